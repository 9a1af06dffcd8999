/*
 * Builds a full-screen WebView in code, titles the action bar from the intent and loads the given
 * address with JavaScript on. The up arrow closes the screen.
 */
package com.android.lockated.ResidentialUser.Convineance;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The outside site a "Click To Order" category opens (HomeBannerFragment): the "url" extra in a web
 * page titled with the "from" extra.
 */
public class RechargeAndServicesActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // The action bar can be absent under some themes, so the title and up arrow are set only
        // when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("from"));
        }
        // With a WebViewClient set, links tapped on the page open inside this WebView instead of
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Trimmed because stray spaces would spoil the address. Without a "url" extra the page
            // stays blank.
            webView.loadUrl(url.trim());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
