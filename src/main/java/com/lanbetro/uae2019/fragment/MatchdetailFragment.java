/*
 * Shows one match, named by the host activity's "match" extra. A header holds team names, logos,
 * scores, stadium and date, time or status, and a list of event rows sits below it. Each refresh,
 * whether from pull-to-refresh or onCreateView, checks connectivity and then starts two tasks that
 * post the same match value to two server scripts. AsyncT fills the header from a "#"-separated
 * reply. AsyncT2 rebuilds the public mdtList from "@"-separated rows and rebinds the
 * CustomMdtAdapter built around this fragment. Results land on the main thread in whichever order
 * the replies arrive.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.adapter.CustomMdtAdapter;
import com.lanbetro.uae2019.model.MdtRow;
import com.squareup.picasso.Picasso;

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

public class MatchdetailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ArrayList<MdtRow> mdtList = new ArrayList<>();
    public CustomMdtAdapter mdtadapter;
    String mtchstr;
    private ListView mdtlistView;
    TextView emptyView;


    private SwipeRefreshLayout swipeRefreshLayout;

    ImageView away_logo;
    ImageView home_logo;

    TextView txtDateMatch;
    TextView txtTimeMatch;
    TextView txtStadiumMatch;
    TextView txtscorea;
    TextView txtscoreb;
    TextView txtTeamHome;
    TextView txtTeamAway;


    String strDateMatch;
    String strTimeMatch;
    String strmatchstat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matchdetail, container, false);
        mtchstr = getActivity().getIntent().getExtras().getString("match");
        mdtlistView = view.findViewById(R.id.mdtlist);
        emptyView = view.findViewById(R.id.emptymdt);

        txtTeamHome = view.findViewById(R.id.home_team_name);
        txtTeamAway = view.findViewById(R.id.away_team_name);
        txtDateMatch = view.findViewById(R.id.matchdate);
        txtTimeMatch = view.findViewById(R.id.timematch);
        txtStadiumMatch = view.findViewById(R.id.stadiummatch);
        txtscorea = view.findViewById(R.id.txtscorea);
        txtscoreb = view.findViewById(R.id.txtscoreb);


        home_logo = view.findViewById(R.id.home_team_img);
        away_logo = view.findViewById(R.id.away_team_img);
        // swipeRefreshLayout and emptyView must be bound before the onRefresh call below, which
        // uses both immediately.
        swipeRefreshLayout = view.findViewById(R.id.refreshmdt);


        swipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh may build its own adapter. The tasks' onPostExecute calls run on the main
        // thread only after onCreateView returns, so the adapter created below is the one AsyncT2
        // later rebinds.
        onRefresh();


        // For the same reason, this clear runs before any task result can arrive.
        mdtList.clear();
        mdtadapter = new CustomMdtAdapter(MatchdetailFragment.this, getContext());
        mdtlistView.setAdapter(mdtadapter);

        return view;
    }

    @Override
    public void onRefresh() {

        // The spinner is turned on here for the automatic first load as well as for a user pull.
        // It is turned off by the no-network branch, by either task's failure branch and by
        // AsyncT2's success branch.
        swipeRefreshLayout.setRefreshing(true);

        if (!isNetworkAvailable()) {

            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();

            emptyView.setVisibility(View.VISIBLE);
            // setEmptyView makes the list show emptyView whenever its adapter reports no rows.
            mdtlistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);

        } else {
            // A fresh adapter is built on each refresh; AsyncT2 installs it on the list when its
            // rows arrive.
            mdtadapter = new CustomMdtAdapter(MatchdetailFragment.this, getContext());

            new AsyncT().execute();
            new AsyncT2().execute();


        }
    }



    /**
     * Returns "" when the row has fewer fields than asked for, so short rows never throw. For
     * example, ["a","b"] at index 3 gives "".
     */
    private static String column(String[] values, int index) {
        return index < values.length ? values[index] : "";
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Converts a UTC date and time to the device time zone; empty on parse failure
    public String getNewDate(String datestr, String timestr) {
        String newDate = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm'UTC'");
        // Example: a time of 18:00 on a device set to UTC+4 comes out as 22:00, with the date
        // moving forward when the shift crosses midnight.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The appended "UTC" matches the quoted literal in the pattern; the time is read as
            // UTC because of setTimeZone above.
            Date mDate = inputFormat.parse(datestr + " " + timestr + "UTC");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            outputFormat.setTimeZone(TimeZone.getDefault());
            newDate = outputFormat.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        // Posts the match id and reads the match header reply into response
        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                // The match value goes as the URL-encoded form field "group", as in the other two
                // requests.
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");

                URL url = new URL("http://203.0.113.10/lanbetro/get_matchdt.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                this.response = sb.toString();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // If the request failed before the reply stream opened, reader is null. The
                    // resulting NullPointerException is swallowed, and response stays null.
                    reader.close();
                } catch (Exception e) {
                }
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // A screen left before the reply has no context left for the image loader.
            if (getContext() == null) {
                return;
            }

            // Guarding null here lets the next check use pts.length. A reply with fewer than ten
            // "#" fields is treated as no data, which keeps pts[0] to pts[9] in range.
            String[] pts = this.response == null ? new String[0] : this.response.split("#");

            if (this.response == null || this.response.equals("nodata") || pts.length < 10) {

                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);


            } else {
                // Field layout: 0 home name, 1 away name, 2 date, 3 time, 4 and 5 home and away
                // logo locations, 6 and 7 the two scores, 8 stadium, 9 status.
                txtTeamHome.setText(pts[0]);
                txtTeamAway.setText(pts[1]);
                strDateMatch = pts[2];
                strTimeMatch = pts[3];

                strmatchstat = pts[9];

                // "offline" shows the converted local date and time, and "FT" puts FT in the date
                // slot and leaves the time text unchanged. Any other status goes in the date slot,
                // with "Live" as the time.
                if (pts[9].equals("offline")) {
                    String[] dd = getNewDate(pts[2], pts[3]).split(" ");
                    txtDateMatch.setText(dd[0]);
                    // getNewDate returns "" on a parse failure, which splits into a single empty
                    // element. The date text is then cleared and the time text left untouched.
                    if (dd.length > 1) {
                        txtTimeMatch.setText(dd[1]);
                    }
                } else if (pts[9].equals("FT")) {

                    txtDateMatch.setText("FT");

                } else {
                    txtDateMatch.setText(strmatchstat);
                    txtTimeMatch.setText("Live");
                }

                txtStadiumMatch.setText(pts[8]);
                txtscorea.setText(pts[6]);
                txtscoreb.setText(pts[7]);
                Picasso.with(getContext()).load(pts[4]).into(home_logo);
                Picasso.with(getContext()).load(pts[5]).into(away_logo);


            }
        }
    }

    class AsyncT2 extends AsyncTask<Void, Void, Void> {
        String response;

        // Posts the match id and reads the match event rows into response
        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");

                URL url = new URL("http://203.0.113.10/lanbetro/get_mdt.php");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                this.response = sb.toString();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }


            return null;

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (this.response == null || this.response.equals("nodata")) {

                // On failure the previous mdtList and adapter stay in place, and only the empty
                // text is shown.
                emptyView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);


            } else {
                // Clearing before parsing means the list holds only this reply's rows, not rows
                // from earlier refreshes.
                mdtList.clear();
                String[] rows = this.response.split("@");


                for (int i = 0; i < rows.length; i++) {

                    // Each row carries two sides of three fields, columns 0-2 and 3-5, and "false"
                    // in column 0 or 3 blanks that side. For example, "P1#12#a.png" fills the
                    // first side. Its column 3 is "" rather than "false", so the second side gets
                    // three empty strings through column.
                    String[] colms = rows[i].split("#");
                    MdtRow row = new MdtRow();

                    if (column(colms, 0).equals("false")) {
                        row.setNameplayer("");
                        row.setTimemdt("");
                        row.setImgmdt("");
                    } else {
                        row.setNameplayer(column(colms, 0));
                        row.setTimemdt(column(colms, 1));
                        row.setImgmdt(column(colms, 2));
                    }

                    if (column(colms, 3).equals("false")) {
                        row.setNameplayer2("");
                        row.setTimemdt2("");
                        row.setImgmdt2("");
                    } else {
                        row.setNameplayer2(column(colms, 3));
                        row.setTimemdt2(column(colms, 4));
                        row.setImgmdt2(column(colms, 5));

                    }

                    mdtList.add(row);

                }


                // Setting the adapter again attaches the one created by the latest refresh, and
                // notifyDataSetChanged then has the list redraw from it.
                mdtlistView.setAdapter(mdtadapter);
                // INVISIBLE hides emptyView but keeps its space in the layout.
                emptyView.setVisibility(View.INVISIBLE);
                mdtadapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);


            }
        }
    }
}
