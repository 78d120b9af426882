/*
 * Shows one image for the match named by the host activity's "match" intent extra, or a fallback
 * text view when there is none. onCreateView binds both views and starts AsyncT. Its background
 * step posts the match value as form field "group" and collects the reply. Its onPostExecute then
 * runs on the main thread and chooses which of the two views is visible. Only the first
 * "#"-separated part of the reply is used, as the image location. closeStreaming keeps exitTime as
 * a time stamp that moves forward only after more than two seconds.
 */
package com.lanbetro.uae2019.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetro.uae2019.R;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CompostionFragment extends Fragment implements OnPreparedListener {

    private ImageView composViewimg;
    String url;
    String mtchstr;
    TextView nolive;
    private long exitTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_composition, container, false);

        composViewimg = view.findViewById(R.id.composViewimg);
        nolive = view.findViewById(R.id.nolive);
        // The activity must have been started with extras carrying "match"; with no extras bundle
        // this line throws a NullPointerException.
        mtchstr = getActivity().getIntent().getExtras().getString("match");
        // The task starts on every view creation, so coming back to this screen fetches the image
        // again.
        new AsyncT().execute();

        return view;
    }

    @Override
    public void onPrepared() {

    }

    public void closeStreaming() {
        // Example: with exitTime at 5000, a call at 6500 leaves it unchanged because 1500 is not
        // over 2000, while a call at 7100 sets it to 7100.
        if ((System.currentTimeMillis() - this.exitTime) > 2000) {
            this.exitTime = System.currentTimeMillis();
        }
    }

    class AsyncT extends AsyncTask<Void, Void, Void> {
        String response;

        // Posts the match id and reads the whole reply into response
        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                // Both name and value are URL-encoded, so a match value containing & or = stays
                // inside one form field.
                String data = URLEncoder.encode("group", "UTF-8") + "=" + URLEncoder.encode(mtchstr, "UTF-8");

                URL url = new URL("http://203.0.113.10/lanbetro/get_compos.php");
                URLConnection conn = url.openConnection();
                // setDoOutput makes the connection send a body, which turns the request into a
                // POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // readLine strips line breaks and nothing adds them back, so a multi-line reply is
                // joined into one string.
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
                    // reader is still null if the failure came before the reply stream opened. The
                    // NullPointerException from close is then swallowed here, and response stays
                    // null.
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

            // A null response, from any failure, and the literal "nodata" both show the fallback
            // text.
            if (this.response == null || this.response.equals("nodata")) {

                composViewimg.setVisibility(View.GONE);
                nolive.setVisibility(View.VISIBLE);


            } else {
                String[] pts = this.response.split("#");

                // split drops trailing empty parts, so a reply of "##" yields an empty array,
                // which the length check catches. The first part must also exceed 10 characters: a
                // reply of "x#y" gives "x" and shows the fallback.
                if (pts.length > 0 && pts[0].length() > 10) {

                    // Both Picasso caches are bypassed, so each visit downloads the current image
                    // rather than one cached earlier under the same location.
                    Picasso.with(getContext()).load(pts[0]).networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(composViewimg);
                    composViewimg.setVisibility(View.VISIBLE);
                    nolive.setVisibility(View.GONE);
                } else {

                    composViewimg.setVisibility(View.GONE);
                    nolive.setVisibility(View.VISIBLE);

                }
            }
        }
    }
}
