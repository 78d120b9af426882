/*
 * Shows a pull-to-refresh list of news items with a banner ad and an interstitial ad. onRefresh
 * checks connectivity, attaches a fresh CustomNewsAdapter and starts AsyncT. AsyncT posts a fixed
 * form pair on a background thread and keeps the raw reply. Its onPostExecute, on the main thread,
 * splits the reply into NewsRow objects in newsList and sends clicks to DetailNewsActivity with
 * the item's URL. Clicks also step a static counter that offers the interstitial on the first of
 * every three clicks, and each resume requests a new interstitial.
 */
package com.lanbetro.uae2019.fragment;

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
import com.lanbetro.uae2019.activity.DetailNewsActivity;
import com.lanbetro.uae2019.adapter.CustomNewsAdapter;
import com.lanbetro.uae2019.model.NewsRow;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressWarnings("All")
public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public CustomNewsAdapter newsadapter;
    /**
     * Rows backing the list; cleared and refilled only on a successful fetch.
     */
    public ArrayList<NewsRow> newsList = new ArrayList<>();
    private ListView newslistView;
    TextView emptyView;
    /**
     * Click counter cycling 1, 2, 3; static, so the cycle carries over to later instances of this
     * fragment in the same process.
     */
    private static int sharedAd = 1;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Replaces any earlier interstitial with a new one and starts loading it; called from
     * onCreateView and from every onResume, so returning from a detail screen requests a fresh ad.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {
        // When the ad has not finished loading, showing is skipped rather than waited for.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // The ads SDK is initialised before the banner request is made.
        MobileAds.initialize(view.getContext(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = view.findViewById(R.id.adViewnews);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();

        //fill empty view on listview
        emptyView = view.findViewById(R.id.emptynews);

        //fill listview
        newslistView = view.findViewById(R.id.list_news);

        //Pull to refresh
        swipeRefreshLayout = view.findViewById(R.id.refreshnews);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load at once; it must come after emptyView, newslistView and
        // swipeRefreshLayout are found, since onRefresh uses all three.
        onRefresh();

        return view;
    }

    @Override
    public void onRefresh() {

        // The spinner is forced on because onRefresh is also called directly from onCreateView.
        swipeRefreshLayout.setRefreshing(true);
        //is network available
        if (!isNetworkAvailable()) {
            Toast.makeText(getContext(), "Check your connection !", Toast.LENGTH_LONG).show();
            //show empty view
            emptyView.setVisibility(View.VISIBLE);
            newslistView.setEmptyView(emptyView);
            swipeRefreshLayout.setRefreshing(false);
        }else{
            // The new adapter, given the fragment, is attached before the fetch starts, and
            // onPostExecute notifies this same instance.
            newsadapter = new CustomNewsAdapter( this);
            newslistView.setAdapter(newsadapter);
            new AsyncT().execute();
        }
    }


    class AsyncT extends AsyncTask<Void, Void, Void> {

        /**
         * Null if the request throws; handled like a "nodata" reply.
         */
        String response;

        @Override
        protected Void doInBackground(Void... params) {

            BufferedReader reader = null;
            try {
                URL url = new URL("http://203.0.113.10/lanbetro/get_news.php");
                // A fixed, URL-encoded form pair; no user input goes into this request.
                String data1 = URLEncoder.encode("respgxx", "UTF-8") + "=" + URLEncoder.encode("value", "UTF-8");

                //open connection
                URLConnection con = url.openConnection();

                //send data
                con.setDoOutput(true);
                OutputStreamWriter os = new OutputStreamWriter(con.getOutputStream());
                os.write(data1);
                // Flushing pushes the body out before getInputStream sends the request and reads
                // the reply.
                os.flush();

                //Read server response
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // readLine strips line breaks, so lines are concatenated before the '@' and '#'
                // split.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                response = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Throws when reader was never assigned; the empty catch swallows that.
                    reader.close();
                } catch (Exception ignored) {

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
                newsList.clear();
                // Records split on '@' and fields on '#'; split drops trailing empty records.
                String[] res1 = response.split("@");
                //loop to values
                for (int i = 0; i < res1.length; i++) {
                    // to get the value one by one using #
                    String[] res2 = res1[i].split("#");
                    // Needs at least 7 fields: numeric id, title, description, image, author,
                    // date, URL; shorter records are skipped.
                    if (res2.length < 7) {
                        continue;
                    }
                    NewsRow cd = new NewsRow();
                    try {
                        // A non-numeric id is only logged; the row is still added, without
                        // setIdnews being called.
                        cd.setIdnews(Integer.parseInt(res2[0]));
                    } catch (NumberFormatException e) {
                        System.out.println("Could not parse " + e);
                    }
                    cd.setNewsTitle(res2[1]);
                    cd.setNewsdesc(res2[2]);
                    cd.setNewsimg(res2[3]);
                    cd.setNewsauthor(res2[4]);
                    cd.setNewsdate(res2[5]);
                    cd.setNewsurl(res2[6]);
                    //add the row to the list
                    newsList.add(cd);
                }
                // Reads newsList at click time, so it sees the rows of the latest load.
                newslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NewsRow data = newsList.get(position);
                        Intent intent = new Intent(getContext(), DetailNewsActivity.class);
                        // Only the article URL is passed, under the "url" key.
                        intent.putExtra("url", data.getNewsurl());
                        startActivity(intent);
                        // Trace: click 1 sees 1, offers the ad and moves to 2; click 2 moves to 3;
                        // click 3 resets to 1; click 4 offers the ad again. The counter advances
                        // even when no ad is loaded.
                        if (sharedAd == 1) {
                            showInterstitialAd();
                            sharedAd++;
                        } else if (sharedAd == 2) {
                            sharedAd++;
                        } else if (sharedAd == 3) {
                            sharedAd = 1;
                        }
                    }
                });
                // Notifies the adapter attached in onRefresh; no setAdapter is needed because that
                // instance is already on the list.
                newsadapter.notifyDataSetChanged();
                emptyView.setVisibility(View.INVISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
