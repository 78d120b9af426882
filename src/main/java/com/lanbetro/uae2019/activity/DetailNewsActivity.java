/*
 * Shows one web page: a WebView fills the screen and loads the address from the launching intent's
 * "url" extra.
 */
package com.lanbetro.uae2019.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the news page at the "url" extra.
 */
public class DetailNewsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
