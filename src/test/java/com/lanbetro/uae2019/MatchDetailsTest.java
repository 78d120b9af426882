/*
 * Checks the match-details screen for four sample matches: a finished one with its header, score,
 * events and line-up image; a live one; one not yet started, whose kick-off is shown in the
 * device's zone; and one without a line-up. A last test closes the screen before its replies
 * arrive.
 */
package com.lanbetro.uae2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static stubserver.AppRunner.waitFor;

import android.widget.ImageView;
import android.widget.ListView;

import com.lanbetro.uae2019.activity.MatchDetailsAct;

import org.junit.Test;

import java.util.Arrays;
import java.util.TimeZone;

public class MatchDetailsTest extends ServerTestBase {

    /** The match's header once loaded: date slot, time slot, stadium. */
    private static String header(MatchDetailsAct match) throws InterruptedException {
        // The header comes from the server, so a non-empty stadium text shows that the reply has
        // been applied.
        waitFor(() -> text(match, R.id.stadiummatch).length() > 0);
        return text(match, R.id.matchdate) + "|" + text(match, R.id.timematch) + "|" + text(match, R.id.stadiummatch);
    }

    @Test
    public void finishedMatchShowsHeaderEventsAndLineup() throws Exception {
        MatchDetailsAct match = start(MatchDetailsAct.class, "match", "1");
        // A finished match puts "FT" in the date slot and leaves the time slot empty.
        assertEquals("FT||Zayed Sports City Stadium", header(match));
        assertEquals("United Arab Emirates 1 1 Bahrain", text(match, R.id.home_team_name) + " " + text(match, R.id.txtscorea)
                + " " + text(match, R.id.txtscoreb) + " " + text(match, R.id.away_team_name));

        ListView events = match.findViewById(R.id.mdtlist);
        assertEquals(Arrays.asList("Mohamed Al Romaihi", "78"), row(events, 0));
        assertEquals(Arrays.asList("80", "Ali Mabkhout"), row(events, 1));

        ImageView lineup = match.findViewById(R.id.composViewimg);
        // The line-up image loads asynchronously; once it has a drawable, the nolive text must
        // stay hidden.
        waitFor(() -> lineup.getDrawable() != null);
        assertFalse(match.findViewById(R.id.nolive).isShown());
    }

    @Test
    public void liveMatchShowsItsStatus() throws Exception {
        assertEquals("67'|Live|Sharjah Stadium", header(start(MatchDetailsAct.class, "match", "3")));
    }

    @Test
    public void matchNotStartedShowsItsKickoffInTheDevicesZone() throws Exception {
        // Fixing the zone makes the local kick-off 20:00; ServerTestBase restores the previous
        // zone after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
        assertEquals("14/01/2019|20:00|Hazza bin Zayed Stadium", header(start(MatchDetailsAct.class, "match", "4")));
    }

    @Test
    public void matchWithoutLineupShowsTheNoLiveText() throws Exception {
        MatchDetailsAct match = start(MatchDetailsAct.class, "match", "2");
        waitFor(() -> match.findViewById(R.id.nolive).isShown());
    }

    @Test
    public void leavingBeforeTheHeaderAndLineupArriveDoesNotCrash() throws Exception {
        leaveBeforeTheReplies(MatchDetailsAct.class, "match", "1");
    }
}
