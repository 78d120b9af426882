/*
 * Shows the matches of one group, named by the "group" extra of the hosting activity's intent, in
 * a pull-to-refresh list. onRefresh checks connectivity and either shows the empty view or starts
 * AsyncT2. AsyncT2 posts the group name on a background thread and keeps the raw reply in its
 * response field. Its onPostExecute runs on the main thread, splits that reply into MatchRow
 * objects in matchList2, converts UTC kickoff times through getNewDate and wires each row to
 * MatchDetailsAct. onRefresh turns the swipe spinner on, and every branch that ends a load turns
 * it off.
 */
package com.lanbetro.uae2019.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.lanbetro.uae2019.activity.MatchDetailsAct;
import com.lanbetro.uae2019.adapter.CustomMatchAdapter2;
import com.lanbetro.uae2019.model.MatchRow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("All")
public class MatchesGrpFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows shown by the list; rebuilt from scratch on each successful fetch and indexed by list
     * position in the click handler.
     */
    public ArrayList<MatchRow> matchList2 = new ArrayList<>();
    public CustomMatchAdapter2 matchadapter2;
    String grpstr;
    Typeface font;
    TextView emptyView;
    private ListView matchlistView2;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        //store selected group variable
        View view = inflater.inflate(R.layout.fragment_matches_grp, container, false);
        // The hosting activity must carry a "group" extra; with no extras at all, bundle is null
        // and getString throws.
        Intent act = getActivity().getIntent();
        Bundle bundle = act.getExtras();
        grpstr = bundle.getString("group");

        //fill listview
        matchlistView2 = view.findViewById(R.id.listvgrp);

        //fill empty view on listview if nodata
        emptyView = view.findViewById(R.id.emptymvgrp);

        //Pull to refresh
        swipeRefreshLayout = view.findViewById(R.id.refreshmvgrp);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load at once; it must stay below the lookups of the list, empty view
        // and refresh layout, since onRefresh uses all three.
        onRefresh();

        //Fill list
        matchList2.clear();
        // The adapter gets the fragment itself and the context; onRefresh may replace it, and
        // onPostExecute attaches whichever instance is current.
        matchadapter2 = new CustomMatchAdapter2(this, getContext());
        matchlistView2.setAdapter(matchadapter2);

        //fetch matches of selected group
        new AsyncT2().execute();

        return view;
    }

    @Override
    public void onRefresh() {

        // The spinner is forced on here because onRefresh is also called directly from
        // onCreateView, not only by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        //is network available
        if (!isNetworkAvailable()) {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            //show empty view
            emptyView.setVisibility(View.VISIBLE);
            matchlistView2.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }else{
            // A fresh adapter is created here but is only attached to the list once the fetch
            // succeeds, in onPostExecute.
            matchadapter2 = new CustomMatchAdapter2(this, getContext());
            new AsyncT2().execute();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns date and time re-expressed in the device's default time zone as "dd/MM/yyyy HH:mm",
     * or an empty string when the input does not parse.
     */
    public String getNewDate(String date, String time) {
        //convert UTC date to the default timezone
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm'UTC'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date2;
        String outputText = "";
        try {
            // The UTC suffix is appended to match the quoted 'UTC' in the pattern. Example: 18:00
            // read as UTC becomes 22:00 on a device at UTC+4, and 22:30 becomes 02:30 with the
            // next day's date, so the date part can change too.
            date2 = inputFormat.parse(date + " " + time + "UTC");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            outputFormat.setTimeZone(TimeZone.getDefault());
            outputText = outputFormat.format(date2);
        } catch (ParseException e) {
            // On failure outputText stays empty, which callers see as a single blank token.
            e.printStackTrace();
        }
        return outputText;
    }

    //fetches the matches of the selected group
    class AsyncT2 extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if any step of the request throws; onPostExecute treats that like a "nodata"
         * reply.
         */
        String response;

        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                URL url = new URL("http://203.0.113.10/lanbetro/get_grpmatches.php");
                // Form body with the single group parameter, name and value both URL-encoded as
                // UTF-8.
                String groupstr = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(grpstr, "UTF-8");

                //open connection
                URLConnection con = url.openConnection();

                //send data
                con.setDoOutput(true);
                // Writing to the output stream makes the request a POST; closing it finishes the
                // body before the reply is read.
                OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
                os.write(groupstr);
                os.close();

                //Read server response
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // readLine drops line breaks, so a multi-line reply is joined without separators
                // before splitting.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                response = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // If the request failed before reader was assigned, close throws and the empty
                    // catch swallows it.
                    reader.close();
                } catch (Exception ignored) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A missing reply and the literal "nodata" both leave matchList2 untouched and only
            // reveal the empty view.
            if (response == null || response.equals("nodata")) {
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                matchList2.clear();
                // Records are separated by '@' and fields by '#'; split drops trailing empty
                // strings, so a final '@' adds no record.
                String[] res1 = response.split("@");
                //loop to values
                for (int i = 0; i < res1.length; i++) {
                    // to get the value one by one using #
                    String[] res2 = res1[i].split("#");
                    // Records with fewer than 11 fields are skipped. Field order: home team, away
                    // team, UTC date, UTC time, home logo, away logo, home score, away score,
                    // stadium, status, match id.
                    if (res2.length < 11) {
                        continue;
                    }
                    MatchRow cd = new MatchRow();
                    cd.setTeamhome(res2[0]);
                    cd.setTeamaway(res2[1]);
                    // The status field decides what the date and time slots show; "offline" gets
                    // the converted local date and time.
                    if (res2[9].equals("offline")) {
                        //date converter
                        String myslitdate = getNewDate(res2[2], res2[3]);
                        String mydateRl[] = myslitdate.split(" ");
                        // When getNewDate fails it returns "", which splits into one token, so
                        // date and time stay unset instead of indexing past the array.
                        if (mydateRl.length >= 2) {
                            cd.setTimematch(mydateRl[1]);
                            cd.setDatematch(mydateRl[0]);
                        }
                    } else if (res2[9].equals("FT")) {
                        cd.setDatematch("FT");
                    } else {
                        // Any other status text goes into the date slot and the time slot reads
                        // Live.
                        cd.setDatematch(res2[9]);
                        cd.setTimematch("Live");

                    }
                    cd.setTeamhomelogo(res2[4]);
                    cd.setTeamawaylogo(res2[5]);
                    cd.setScoreta(res2[6]);
                    cd.setScoretb(res2[7]);
                    cd.setStadiummatch(res2[8]);
                    cd.setMatchstat(res2[9]);
                    cd.setMatchid(res2[10]);
                    //add the row to the list
                    matchList2.add(cd);
                }
                // Re-registered on each successful load; it reads matchList2 at click time, so it
                // sees the latest rows.
                matchlistView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The clicked position indexes matchList2 directly, and the match id goes
                        // to MatchDetailsAct under the "match" key.
                        MatchRow data = matchList2.get(position);
                        Intent intent = new Intent(getContext(), MatchDetailsAct.class);
                        intent.putExtra("match", data.getMatchid());
                        startActivity(intent);
                    }
                });
                // Attaches the adapter created by the latest onRefresh, then notifies it so the
                // rebuilt rows are drawn.
                matchlistView2.setAdapter(matchadapter2);
                emptyView.setVisibility(View.INVISIBLE);
                matchadapter2.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
