/*
 * Shows the table for one group, taking the group value from the host activity's intent extras
 * under "group". onCreateView binds four rows of image and text views and writes the group header.
 * It then starts an AsyncT, which posts the group to the server in the background. On the UI
 * thread, onPostExecute splits the reply on "#" and fills the rows in five-field blocks, one block
 * per team. If the reply is missing or too short, the views keep what the layout gave them.
 */
package com.lanbetro.uae2019.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetro.uae2019.R;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class TableFragment extends Fragment {

    /**
     * Row k of the table uses img k, team k, ptst k, plt k and difft k, filled in the order the
     * teams appear in the reply.
     */
    ImageView img1,img2,img3,img4;
    TextView team1,team2,team3,team4;
    TextView ptst1,ptst2,ptst3,ptst4,group;
    TextView plt1,plt2,plt3,plt4;
    TextView difft1,difft2,difft3,difft4;

    String grpstr;

    private static final String url = "http://203.0.113.20/worldcup/groups.json";

    public TableFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_table,container,false);

        // Requires the hosting activity to be started with extras carrying a "group" string; the
        // same value is shown in the header and sent in the request.
        Bundle bundle = getActivity().getIntent().getExtras();
        grpstr = bundle.getString("group");

        img1 = view.findViewById(R.id.imgtcls1);
        img2 = view.findViewById(R.id.imgtcls2);
        img3 = view.findViewById(R.id.imgtcls3);
        img4 = view.findViewById(R.id.imgtcls4);

        team1 = view.findViewById(R.id.team1txtcls);
        team2 = view.findViewById(R.id.team2txtcls);
        team3 = view.findViewById(R.id.team3txtcls);
        team4 = view.findViewById(R.id.team4txtcls);
        group = view.findViewById(R.id.groupcls);

        ptst1 = view.findViewById(R.id.pts1txtcls);
        ptst2 = view.findViewById(R.id.pts2txtcls);
        ptst3 = view.findViewById(R.id.pts3txtcls);
        ptst4 = view.findViewById(R.id.pts4txtcls);

        plt1 = view.findViewById(R.id.ply1txtcls);
        plt2 = view.findViewById(R.id.ply2txtcls);
        plt3 = view.findViewById(R.id.ply3txtcls);
        plt4 = view.findViewById(R.id.ply4txtcls);

        difft1 = view.findViewById(R.id.diff1txtcls);
        difft2 = view.findViewById(R.id.diff2txtcls);
        difft3 = view.findViewById(R.id.diff3txtcls);
        difft4 = view.findViewById(R.id.diff4txtcls);

        // Set before the fetch, so the header appears even when the request fails.
        group.setText("GROUP "+grpstr);

        // grpstr must already be set here, because doInBackground reads it on the worker thread.
        new AsyncT().execute();

        return view;
    }


    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL("http://203.0.113.10/lanbetro/get_groupdetails.php");
                // URLEncoder escapes grpstr, so characters such as spaces or "&" cannot break the
                // form field apart.
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(grpstr, "UTF-8");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder data1 = new StringBuilder();
                String line1 = "";
                try {
                    // Lines are concatenated without separators, so the "#" split sees the whole
                    // reply as one line.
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

            // A failed request leaves the response null; the table then stays as it was laid out.
            // A screen left before the reply has no context left for the image loader.
            if (response == null || getContext() == null) {
                return;
            }

            // Team k, counting from 0, owns indices 5k to 5k+4: name, image URL, then the ptst,
            // plt and difft texts. For the third team (k=2) that is indices 10 to 14.
            String[] group = response.split("#");

            // A reply with fewer than 20 fields leaves every view untouched, and fields past index
            // 19 are ignored. String.split drops trailing empty fields, so a reply ending in empty
            // values also counts as short.
            if (group.length < 20) {
                return;
            }

            team1.setText(group[0]);

            // Picasso loads the image asynchronously and sets it on img1 when it arrives;
            // getContext() was checked for null above.
            Picasso.with(getContext()).load(group[1]).into(img1);

            ptst1.setText(group[2]);
            plt1.setText(group[3]);
            difft1.setText(group[4]);

            team2.setText(group[5]);

            Picasso.with(getContext()).load(group[6]).into(img2);

            ptst2.setText(group[7]);
            plt2.setText(group[8]);
            difft2.setText(group[9]);

            team3.setText(group[10]);

            Picasso.with(getContext()).load(group[11]).into(img3);

            ptst3.setText(group[12]);
            plt3.setText(group[13]);
            difft3.setText(group[14]);

            team4.setText(group[15]);

            Picasso.with(getContext()).load(group[16]).into(img4);

            ptst4.setText(group[17]);
            plt4.setText(group[18]);
            difft4.setText(group[19]);


        }



    }
}
