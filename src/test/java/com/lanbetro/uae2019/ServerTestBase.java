package com.lanbetro.uae2019;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.AppRunner.texts;
import static stubserver.AppRunner.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetro.uae2019.activity.MainActivity;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

/** Runs each test against the server stand-in with the sample data, and restores the time zone. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    private StubServer server;
    /**
     * Captured at construction, before any test sets its own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void startServer() throws IOException {
        // The path is resolved against the test's working directory.
        server = StubServer.start(Paths.get("stubs/data.txt"));
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Serves the given data instead of the sample data. */
    void serve(String data) throws IOException {
        // The sample server is stopped first, so only one server runs at a time.
        server.stop();
        Path file = Files.createTempFile("data", ".txt");
        Files.writeString(file, data);
        server = StubServer.start(file);
    }

    /** MainActivity, on the tab at the given index once the tab has been created. */
    static MainActivity mainOnTab(int index) throws InterruptedException {
        // setup runs create, start and resume before any tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(index);
        // The tab's fragment is added through a pending transaction, so it is polled for by tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) != null);
        return main;
    }

    static <T extends Activity> T start(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen and closes it again before its requests' replies reach the main thread. The
     * image loader is dropped first, as in a new process that opens this screen before any other.
     */
    static void leaveBeforeTheReplies(Class<? extends Activity> type, String key, String value) throws Exception {
        // Clears Picasso's static instance, so the next Picasso.with builds a new one.
        Field loader = Picasso.class.getDeclaredField("singleton");
        loader.setAccessible(true);
        loader.set(null, null);
        List<Runnable> requests = new ArrayList<>();
        // Background tasks are collected rather than run, so no reply can arrive before destroy.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        // The requests run only after destroy, then idling delivers their results to the destroyed
        // screen. The test passes if nothing throws.
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to fill, then gives the texts of row i as its adapter makes it. */
    static List<String> row(ListView list, int i) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
        // A null convertView forces a freshly inflated row instead of a recycled one.
        return texts(list.getAdapter().getView(i, null, list));
    }

    /** Taps row i of the list and gives the intent that the tap started. */
    static Intent tap(Activity activity, ListView list, int i) {
        // The id passed matches getItemId, which returns the position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
