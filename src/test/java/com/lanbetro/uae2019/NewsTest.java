/*
 * Checks the News tab: each row shows a title and date from the sample data, tapping row 1 starts
 * DetailNewsActivity with a WebView that loads that item's page, and an empty reply shows the
 * empty view.
 */
package com.lanbetro.uae2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppRunner.waitFor;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanbetro.uae2019.activity.DetailNewsActivity;
import com.lanbetro.uae2019.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class NewsTest extends ServerTestBase {

    @Test
    public void listsNewsAndOpensTheTappedPage() throws Exception {
        MainActivity main = mainOnTab(1);
        ListView list = main.findViewById(R.id.list_news);
        assertEquals(Arrays.asList("Late penalty saves the hosts", "05/01/2019"), row(list, 0));
        assertEquals(Arrays.asList("India beat Thailand 4-1", "06/01/2019"), row(list, 1));

        Intent next = tap(main, list, 1);
        // The intent the tap started is replayed into a real DetailNewsActivity to find out which
        // URL its WebView loaded.
        DetailNewsActivity page = Robolectric.buildActivity(DetailNewsActivity.class, next).setup().get();
        // The WebView is the only child of the content frame, because setContentView was given it
        // directly.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.example.com/news/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noDataShowsTheEmptyView() throws Exception {
        serve("");
        MainActivity main = mainOnTab(1);
        waitFor(() -> main.findViewById(R.id.emptynews).isShown());
    }
}
