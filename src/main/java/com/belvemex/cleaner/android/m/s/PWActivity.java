/*
 * Shows the web page named by the "url" extra, with the optional "title" extra as the toolbar
 * title and a progress bar while it loads. The extras are read before initToolbar, which needs the
 * title. initViews runs before setupWebView, which uses the WebView it finds. JavaScript and zoom
 * are turned off in the WebView settings.
 */
package com.belvemex.cleaner.android.m.s;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvemex.cleaner.android.R;
import com.leritas.common.base.BaseActivity;

public class PWActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String pageTitle;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);

        Intent i = getIntent();
        url = i.getStringExtra("url");
        pageTitle = i.getStringExtra("title");

        initToolbar();
        initViews();
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link loads in this same WebView, and returning true tells the
                // WebView it was handled here, so links stay inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar becomes INVISIBLE, which keeps its space in
                // the layout, only at 100, and shows the current value otherwise.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(url);
    }

    private void initViews() {
        webView = findViewById(R.id.hu);
        progressBar = findViewById(R.id.ht);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.fi);
        // A null or empty title extra leaves the toolbar with its existing title.
        if (!TextUtils.isEmpty(pageTitle)) {
            toolbar.setTitle(pageTitle);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the toolbar is treated the same as pressing back.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        // Returns true for every item, so each selection counts as handled here.
        return true;
    }
}
