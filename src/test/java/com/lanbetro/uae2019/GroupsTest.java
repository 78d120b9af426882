/*
 * Checks the Groups tab: the rows built from the sample data and the intent a tap starts; the
 * offline path with its toast and empty view, followed by a refresh once back online; the empty
 * view when the server has no data; and that a group with fewer than four teams is dropped.
 */
package com.lanbetro.uae2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppRunner.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.lanbetro.uae2019.activity.GrpdetailsActivity;
import com.lanbetro.uae2019.activity.MainActivity;
import com.lanbetro.uae2019.tabhost.GroupsAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class GroupsTest extends ServerTestBase {

    @Test
    public void listsGroupsAndOpensTheTappedOne() throws Exception {
        MainActivity main = mainOnTab(0);
        ListView list = main.findViewById(R.id.grouplist);
        assertEquals(Arrays.asList("GROUP B", "Australia", "Jordan", "Syria", "Palestine"), row(list, 1));

        Intent next = tap(main, list, 1);
        assertEquals(GrpdetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B", next.getStringExtra("group"));
    }

    @Test
    public void offlineShowsTheEmptyViewAndARefreshCanRunOnceConnected() throws Exception {
        // The current active network is saved so it can be put back after the test simulates a
        // disconnected Wi-Fi network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        MainActivity main = mainOnTab(0);
        // With no connection, the tab shows the toast and the empty view without waiting, and the
        // refresh spinner stays off.
        assertEquals("Check your connection !", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.emptygrp).isShown());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refreshgrp)).isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The fragment is found by its tab tag and refreshed directly; the list holding two
        // groups, the count in the sample data, shows the reload went through.
        GroupsAct groups = (GroupsAct) main.getSupportFragmentManager().findFragmentByTag("groups");
        groups.onRefresh();
        waitFor(() -> groups.groupList.size() == 2);
        assertFalse(main.findViewById(R.id.emptygrp).isShown());
    }

    @Test
    public void noDataShowsTheEmptyView() throws Exception {
        // An empty reply must end in the emptygrp view; waitFor covers the time the background
        // request takes.
        serve("");
        MainActivity main = mainOnTab(0);
        waitFor(() -> main.findViewById(R.id.emptygrp).isShown());
    }

    @Test
    public void aGroupWithFewerThanFourTeamsIsLeftOut() throws Exception {
        // Each record is split by '#' into kind, group letter, team and flag; group A has one team
        // and group B has four, so only B becomes a row.
        serve("team#A#Qatar#flag.png\nteam#B#Japan#flag.png\nteam#B#Oman#flag.png\nteam#B#Iraq#flag.png\n"
                + "team#B#Vietnam#flag.png");
        ListView list = mainOnTab(0).findViewById(R.id.grouplist);
        assertEquals(Arrays.asList("GROUP B", "Japan", "Oman", "Iraq", "Vietnam"), row(list, 0));
        assertEquals(1, list.getAdapter().getCount());
    }
}
