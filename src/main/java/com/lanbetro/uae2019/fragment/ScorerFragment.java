/*
 * Shows a pull-to-refresh ranking of top scorers under a banner ad. onRefresh checks connectivity,
 * attaches a fresh CustomPlayerAdapter and starts AsyncT. AsyncT posts a fixed form pair on a
 * background thread and keeps the raw reply. Its onPostExecute, on the main thread, splits that
 * reply into PlayerRow objects in playerList and notifies the adapter, and both of its branches
 * stop the spinner.
 */
package com.lanbetro.uae2019.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.adapter.CustomPlayerAdapter;
import com.lanbetro.uae2019.model.PlayerRow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressWarnings("All")
public class ScorerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String url = "http://203.0.113.10/lanbetro/get_stadium.php";

    private ListView playerlistView;
    public CustomPlayerAdapter playeradapter;
    /**
     * Rows backing the list; cleared and refilled on each successful fetch.
     */
    public ArrayList<PlayerRow> playerList = new ArrayList<>();
    private AdView mAdView;
    TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no default network exists, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorer, container, false);

         /*Ads*/
        MobileAds.initialize(view.getContext(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = view.findViewById(R.id.adViewsoc);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //fill empty view on listview
        emptyView = view.findViewById(R.id.emptyscore);

        //fill listview
        playerlistView = view.findViewById(R.id.playerlist);

        //Pull to refresh
        swipeRefreshLayout = view.findViewById(R.id.refreshplayer);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load starts at once, after all three views it uses have been found.
        onRefresh();

        return view;
    }

    @Override
    public void onRefresh() {

        // Forced on because onRefresh also runs directly from onCreateView, not only by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        //is network available
        if (!isNetworkAvailable()) {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            //show empty view
            emptyView.setVisibility(View.VISIBLE);
            playerlistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // The fragment is handed to the new adapter, which is attached before the fetch;
            // onPostExecute notifies this same instance.
            playeradapter = new CustomPlayerAdapter(this);
            playerlistView.setAdapter(playeradapter);
            new AsyncT().execute();
        }
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {

        /**
         * Null if any request step throws; onPostExecute treats that like "nodata".
         */
        String response;

        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                URL url = new URL("http://203.0.113.10/lanbetro/get_topscorer.php");
                String data1 = URLEncoder.encode("respgxx", "UTF-8") + "=" + URLEncoder.encode("value", "UTF-8");

                //open connection
                URLConnection con = url.openConnection();

                //send data
                con.setDoOutput(true);
                OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
                os.write(data1);
                // Flushed so the body is sent before getInputStream issues the request.
                os.flush();

                //Read server response
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // readLine drops line breaks, so lines are joined before splitting.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);

                }

                response = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Throws if reader was never assigned; the catch swallows it.
                    reader.close();
                } catch (Exception ex) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // Records are separated by '@' and fields by '#'.
                String[] sep1 = response.split("@");
                playerList.clear();
                for (int i = 0; i < sep1.length; i++) {
                    String[] sep2 = sep1[i].split("#");
                    // Records need at least 6 fields: index 0 to 3 hold player name, player image,
                    // team and team image, and index 5 holds the score.
                    if (sep2.length < 6) {
                        continue;
                    }
                    PlayerRow cd = new PlayerRow();
                    // The id is the record's 1-based position in the reply, counted before
                    // skipping; if record 0 is too short, the first row added gets id 2.
                    cd.setIdplayer(i+1);
                    cd.setNameplayer(sep2[0]);
                    cd.setImgplayer(sep2[1]);
                    cd.setTeamplayer(sep2[2]);
                    cd.setImgteamplayer(sep2[3]);
                    cd.setScore(sep2[5]);
                    playerList.add(cd);
                }
                // Redraws the list through the adapter attached in onRefresh.
                playeradapter.notifyDataSetChanged();
                emptyView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);

            }
        }
    }
}
