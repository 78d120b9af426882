/*
 * Fragment that lists groups fetched from a server and opens a details screen when a row is
 * tapped. onCreateView inflates the layout, wires the swipe-to-refresh listener and calls
 * onRefresh at once. onRefresh checks connectivity, then either shows the empty view or installs a
 * new adapter and starts AsyncTGroup. That task POSTs a fixed form field, reads the whole reply in
 * the background, and on the UI thread parses it into groupList before notifying the adapter. An
 * interstitial ad is reloaded on each view creation and resume, and a static counter decides on
 * which clicks it is shown.
 */
package com.lanbetro.uae2019.tabhost;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.activity.GrpdetailsActivity;
import com.lanbetro.uae2019.adapter.CustomGroupsAdapter;
import com.lanbetro.uae2019.model.GroupRow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GroupsAct extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Refilled by AsyncTGroup and read by the click listener, which indexes it by list position,
     * so its order must match the rows shown.
     */
    public ArrayList<GroupRow> groupList = new ArrayList<GroupRow>();
    public CustomGroupsAdapter groupadapter;
    TextView emptyView;
    private ListView grouplistView;
    private InterstitialAd interstitialAd;


    public GroupsAct() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reports only whether an active network is connected, not whether the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Each call replaces interstitialAd with a new instance, dropping any ad already loaded.
        loadInterstitialAd();


        View view = inflater.inflate(R.layout.groupes, container, false);

        emptyView = view.findViewById(R.id.emptygrp);
        grouplistView = view.findViewById(R.id.grouplist);
        swipeRefreshLayout = view.findViewById(R.id.refreshgrp);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Starts the first load without a swipe; it must run after the three views are found,
        // because onRefresh uses swipeRefreshLayout, emptyView and grouplistView.
        onRefresh();


        return view;

    }

    // Counts group clicks so the interstitial is shown only on every third one
    static private int sharedAd=1;

    @Override
    public void onResume() {
        super.onResume();

        // Runs again when returning from the details activity, so a new ad object is loading for
        // the next click.
        loadInterstitialAd();

    }

    @Override
    public void onRefresh() {
        //starting refresh
        swipeRefreshLayout.setRefreshing(true);
        // With no network no task is started, so the spinner has to be stopped here.
        if (!isNetworkAvailable()) {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            emptyView.setVisibility(View.VISIBLE);
            grouplistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        } else {

            // A new adapter is set before the task runs, and the adapter receives the fragment
            // itself.
            groupadapter = new CustomGroupsAdapter(this, getContext());
            grouplistView.setAdapter(groupadapter);
            new AsyncTGroup().execute();

        }



    }


    class AsyncTGroup extends AsyncTask<Void, Void, Void> {
          /**
           * Stays null if the request throws, and onPostExecute then shows the empty view.
           */
          String response;

        protected void onPreExecute() {
            super.onPreExecute();
        }

       @Override
        protected Void doInBackground(Void... voids) {

            BufferedReader reader = null;
            try {
                // Defined URL  where to send data
                URL url = new URL("http://203.0.113.10/lanbetro/get_allgroup.php");

                // Send POST data request
                String data = URLEncoder.encode("respgxx", "UTF-8") + "=" + URLEncoder.encode("value", "UTF-8");
                // Calling setDoOutput makes the HTTP connection send the written form data as a
                // POST body.
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                // Append Server Response To Content String
                response = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return null;
        }


        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null reply means the request failed; the literal "nodata" is the server's empty
            // answer, and both cases leave groupList untouched.
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);


            } else {
                // Cleared before parsing so that repeated refreshes don't add the same groups
                // twice.
                groupList.clear();
                // Groups are separated by '@', fields within a group by '#'
                final String[] resp = response.split("@");
                // Example: "A#t1#i1#t2#i2#t3#i3#t4#i4@B#..." yields one row per '@' segment. A
                // segment with fewer than 9 '#' fields is left out.
                for (int i = 0; i < resp.length; i++) {
                    // String.split drops trailing empty fields, so a segment ending in '#' still
                    // counts 9 fields; any fields after the ninth are ignored.
                    final String[] resp2 = resp[i].split("#");
                    if (resp2.length < 9) {
                        continue;
                    }

                    GroupRow group_row = new GroupRow();
                    group_row.setGroupName(resp2[0]);
                    group_row.setTeam1(resp2[1]);
                    group_row.setImgtm1(resp2[2]);
                    group_row.setTeam2(resp2[3]);
                    group_row.setImgtm2(resp2[4]);
                    group_row.setTeam3(resp2[5]);
                    group_row.setImgtm3(resp2[6]);
                    group_row.setTeam4(resp2[7]);
                    group_row.setImgtm4(resp2[8]);
                    groupList.add(group_row);
                }

                // Takes you to the group details activity
                grouplistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                        GroupRow group_row = groupList.get(position);

                        Intent intent = new Intent(getContext(), GrpdetailsActivity.class);

                        // Only the group name is passed, under the key "group".
                        intent.putExtra("group",group_row.getGroupName());

                        startActivity(intent);


                        // Trace: sharedAd 1 shows the ad and becomes 2, the next click moves it to
                        // 3, and the one after resets it to 1, so the ad is tried on clicks 1, 4,
                        // 7. The field is static, so the count carries over between fragment
                        // instances.
                        if(sharedAd==1) {
                            showInterstitialAd();
                            sharedAd++;
                        }else{
                            if(sharedAd==2) {
                                sharedAd++;
                            }else{
                                if(sharedAd==3){
                                    sharedAd=1;
                                }
                            }
                        }

                    }});

                // INVISIBLE hides the empty view but keeps its layout space.
                emptyView.setVisibility(View.INVISIBLE);
                groupadapter.notifyDataSetChanged();

                swipeRefreshLayout.setRefreshing(false);


            }

        }


    }


    //___________________________
    //_____ FULL SCREEN ADS_______

    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


    }
    private void showInterstitialAd() {
        // If the ad hasn't finished loading, the click goes through without an ad, yet the counter
        // has still advanced.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }



}
