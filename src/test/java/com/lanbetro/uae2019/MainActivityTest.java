/*
 * Smoke tests for each tab of MainActivity, selected by index through mainOnTab: Groups loads
 * first, Scorers and Stadiums show the sample data, Tree has a plain colour background, and
 * Settings shows its toast.
 */
package com.lanbetro.uae2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.AppRunner.waitFor;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.lanbetro.uae2019.activity.MainActivity;
import com.lanbetro.uae2019.fragment.TreemapFragment;
import com.lanbetro.uae2019.tabhost.GroupsAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void startsOnGroups() throws Exception {
        MainActivity main = mainOnTab(0);
        GroupsAct groups = (GroupsAct) main.getSupportFragmentManager().findFragmentByTag("groups");
        // groupList fills asynchronously; the sample data holds two groups, with A first.
        waitFor(() -> groups.groupList.size() == 2);
        assertEquals("A", groups.groupList.get(0).getGroupName());
    }

    @Test
    public void scorersAreRankedByGoals() throws Exception {
        ListView list = mainOnTab(2).findViewById(R.id.playerlist);
        // Each scorer row reads rank, name and goals, so the player with two goals ranks above the
        // player with one.
        assertEquals(Arrays.asList("1", "Sunil Chhetri", "2"), row(list, 0));
        assertEquals(Arrays.asList("2", "Ahmed Khalil", "1"), row(list, 1));
    }

    @Test
    public void stadiumsShowNameAndCity() throws Exception {
        ListView list = mainOnTab(3).findViewById(R.id.stdlist);
        assertEquals(Arrays.asList("Zayed Sports City Stadium", "Abu Dhabi"), row(list, 0));
    }

    @Test
    public void treeShowsItsLayout() throws Exception {
        TreemapFragment tree = (TreemapFragment) mainOnTab(4).getSupportFragmentManager().findFragmentByTag("tree");
        // Only the tree tab's root background is checked, and only that it is a plain colour.
        assertTrue(tree.getView().getBackground() instanceof ColorDrawable);
    }

    @Test
    public void settingsShowsItsToast() throws Exception {
        mainOnTab(5);
        assertEquals("Hello toast!", ShadowToast.getTextOfLatestToast());
    }
}
