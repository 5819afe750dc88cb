package com.melritix.android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the "url" extra in a WebView, with the "title" extra in the action bar.
 */
public class BrowserActivity extends BaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open in this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        enableUp();
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

}
