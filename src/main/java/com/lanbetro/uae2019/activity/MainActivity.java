/*
 * Builds the launcher's tab bar: a FragmentTabHost over the support fragment manager holding six
 * tabs, each backed by a fragment class that the host creates when its tab is shown. Each tab's
 * tag is also the tag of its fragment, which is how tests reach a tab's fragment through
 * findFragmentByTag.
 */
package com.lanbetro.uae2019.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.lanbetro.uae2019.R;
import com.lanbetro.uae2019.fragment.NewsFragment;
import com.lanbetro.uae2019.fragment.ScorerFragment;
import com.lanbetro.uae2019.fragment.SettingsFragment;
import com.lanbetro.uae2019.fragment.StadiumFragment;
import com.lanbetro.uae2019.fragment.TreemapFragment;
import com.lanbetro.uae2019.tabhost.GroupsAct;

/**
 * The launcher: the top-level screens as tabs, Groups first.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; realtabcontent is the container that receives the
        // selected tab's fragment.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Groups is added first, so it is tab index 0 and the tab shown on launch; tests select
        // tabs by this order, for example 1 for News and 5 for Settings.
        tabHost.addTab(tabHost.newTabSpec("groups").setIndicator("Groups"), GroupsAct.class, null);
        tabHost.addTab(tabHost.newTabSpec("news").setIndicator("News"), NewsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("scorers").setIndicator("Scorers"), ScorerFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("stadiums").setIndicator("Stadiums"), StadiumFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tree").setIndicator("Tree"), TreemapFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("settings").setIndicator("Settings"), SettingsFragment.class, null);
    }
}
