/*
 * Shows a pull-to-refresh list of stadium rows fetched over HTTP, and loads an ad into the
 * layout's ad view. onCreateView finds the views and triggers the first load through onRefresh.
 * When the device is online, onRefresh installs a fresh adapter and starts an AsyncT. The task
 * posts a form field in the background and joins the reply into one string. Then, on the UI
 * thread, it parses the reply into stdList and notifies the adapter. Both branches of
 * onPostExecute, and the offline branch of onRefresh, turn the refresh spinner off.
 */
package com.lanbetro.uae2019.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.adapter.CustomStadiumsAdapter;
import com.lanbetro.uae2019.model.StdRow;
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

public class StadiumFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = StadiumFragment.class.getSimpleName();
    /**
     * Cleared and refilled only by onPostExecute, and only when the reply is neither null nor
     * "nodata".
     */
    public ArrayList<StdRow> stdList = new ArrayList<>();
    /**
     * Replaced by a new instance on every online refresh; onPostExecute notifies whichever adapter
     * is current when it runs.
     */
    public CustomStadiumsAdapter stdadapter;
    private ListView stdlistView;

    private AdView mAdView;

    private SwipeRefreshLayout swipeRefreshLayout;
    TextView emptyView;

    public StadiumFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stadium,container,false);

        MobileAds.initialize(view.getContext(), "ca-app-pub-0000000000000000~0000000000");

        // Get the ad view from the fragment layout
        mAdView = view.findViewById(R.id.adViewstd);

        // Request an ad without any test devices
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        emptyView = view.findViewById(R.id.emptystd);

        stdlistView = view.findViewById(R.id.stdlist);

        swipeRefreshLayout = view.findViewById(R.id.refreshstd);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loads data on first display; it must come after the lookups above because it uses
        // swipeRefreshLayout, emptyView and stdlistView.
        onRefresh();

        return view;

    }


    @Override
    public void onRefresh() {

        swipeRefreshLayout.setRefreshing(true);


        // Without a network the current adapter and rows stay in place.
        if(!isNetworkAvailable())
        {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            // setEmptyView makes the list show emptyView whenever its adapter has no items.
            stdlistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }
        else {
            stdadapter = new CustomStadiumsAdapter(StadiumFragment.this);
            stdlistView.setAdapter(stdadapter);
            // Each refresh starts a new task with its own response field, so a reply from an
            // earlier task cannot leak into a later one.
            new AsyncT().execute();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, or when one exists but is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    class AsyncT extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if any step of the request or the read throws; onPostExecute treats that the
         * same as "nodata".
         */
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL("http://203.0.113.10/lanbetro/get_stadium.php");
                String data = URLEncoder.encode("respgxx", "UTF-8") + "=" + URLEncoder.encode("value", "UTF-8");
                URLConnection conn = url.openConnection();
                // With output enabled, the connection sends the encoded field as a POST body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // Closing the writer finishes the body; the reply is read only after that.
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder data1 = new StringBuilder();
                String line1 = "";
                try {
                    // Lines are joined without separators, so line breaks in the reply vanish
                    // before the split below.
                    while ((line1 = reader.readLine()) != null) {
                        data1.append(line1);
                    }
                    response = data1.toString();



                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        reader.close();
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A failed request leaves no response; show the empty state as for "nodata"
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            } else {


                // Cleared here so rows from an earlier reply are replaced rather than appended to.
                stdList.clear();


                // Rows are split on "@" and columns on "#". For example, "Dubai#Stadium
                // A#a.png@Bad" gives one row with city Dubai, name Stadium A and image a.png,
                // while "Bad" has one column and is skipped.
                String rowSplit[] = response.split("@");
                for (int i = 0; i < rowSplit.length; i++) {
                    String colSplit[] = rowSplit[i].split("#");

                    // Columns past the third are ignored. An empty reply splits into one empty
                    // row, which is skipped here; the list then ends empty while the empty view is
                    // set invisible.
                    if (colSplit.length < 3) {
                        continue;
                    }

                    StdRow s = new StdRow();
                    s.setStdcity(colSplit[0]);
                    s.setStdname(colSplit[1]);
                    s.setStdimg(colSplit[2]);

                    stdList.add(s);

                }
                // The list redraws with the new rows only after this notification.
                stdadapter.notifyDataSetChanged();
                emptyView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);

            }

        }


    }

}
