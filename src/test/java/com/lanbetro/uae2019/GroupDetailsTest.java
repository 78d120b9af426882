/*
 * Checks the group-details screen against the sample data: the standings rows appear in the
 * server's order, the match list shows scores and status slots, a tap opens the match, a group
 * without matches shows the empty view, and closing the screen before the replies land does not
 * crash.
 */
package com.lanbetro.uae2019;

import static org.junit.Assert.assertEquals;
import static stubserver.AppRunner.waitFor;

import android.content.Intent;
import android.widget.ListView;

import com.lanbetro.uae2019.activity.GrpdetailsActivity;
import com.lanbetro.uae2019.activity.MatchDetailsAct;

import org.junit.Test;

import java.util.Arrays;
import java.util.TimeZone;

public class GroupDetailsTest extends ServerTestBase {

    @Test
    public void tableShowsTheTeamsInTheServersOrder() throws Exception {
        GrpdetailsActivity details = start(GrpdetailsActivity.class, "group", "A");
        assertEquals("GROUP A", text(details, R.id.groupcls));
        // The heading is asserted without waiting, but the table comes from the server, so the
        // test waits until the first team cell has text.
        waitFor(() -> text(details, R.id.team1txtcls).length() > 0);
        // ids[i] holds the team, points, played and goal-difference cells of table row i+1,
        // matching expected[i] column by column.
        int[][] ids = {{R.id.team1txtcls, R.id.pts1txtcls, R.id.ply1txtcls, R.id.diff1txtcls},
                {R.id.team2txtcls, R.id.pts2txtcls, R.id.ply2txtcls, R.id.diff2txtcls},
                {R.id.team3txtcls, R.id.pts3txtcls, R.id.ply3txtcls, R.id.diff3txtcls},
                {R.id.team4txtcls, R.id.pts4txtcls, R.id.ply4txtcls, R.id.diff4txtcls}};
        String[][] expected = {{"India", "3", "1", "3"}, {"United Arab Emirates", "1", "1", "0"},
                {"Bahrain", "1", "1", "0"}, {"Thailand", "0", "1", "-3"}};
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                assertEquals(expected[i][j], text(details, ids[i][j]));
            }
        }
    }

    @Test
    public void matchesShowScoreAndStatusOrLocalKickoff() throws Exception {
        // Kick-off times are shown in the device's time zone, so fixing the zone to Asia/Dubai
        // makes the 14/01/2019 20:00 expectation stable; ServerTestBase restores the zone
        // afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
        ListView list = start(GrpdetailsActivity.class, "group", "A").findViewById(R.id.listvgrp);
        // Row 0 is a finished match (scores and "FT"), row 2 a live one (minute and "Live"), and
        // row 3 one not yet played ("-" scores, local date and time).
        assertEquals(Arrays.asList("United Arab Emirates", "1", "1", "Bahrain", "FT"), row(list, 0));
        assertEquals(Arrays.asList("Bahrain", "0", "0", "India", "67'", "Live"), row(list, 2));
        assertEquals(Arrays.asList("Thailand", "-", "-", "United Arab Emirates", "14/01/2019", "20:00"), row(list, 3));
    }

    @Test
    public void tappingAMatchOpensItsDetails() throws Exception {
        GrpdetailsActivity details = start(GrpdetailsActivity.class, "group", "A");
        ListView list = details.findViewById(R.id.listvgrp);
        // row() is called only to wait until the list holds row 1 before tapping it.
        row(list, 1);
        Intent next = tap(details, list, 1);
        assertEquals(MatchDetailsAct.class.getName(), next.getComponent().getClassName());
        // The match id travels as a string extra; row 1 of group A is match "2".
        assertEquals("2", next.getStringExtra("match"));
    }

    @Test
    public void aGroupWithoutMatchesShowsTheEmptyView() throws Exception {
        GrpdetailsActivity details = start(GrpdetailsActivity.class, "group", "B");
        waitFor(() -> details.findViewById(R.id.emptymvgrp).isShown());
    }

    @Test
    public void leavingBeforeTheTableArrivesDoesNotCrash() throws Exception {
        leaveBeforeTheReplies(GrpdetailsActivity.class, "group", "A");
    }
}
