/*
 * Web view client that holds the PlaceholderPagerAdapter it was built with and keeps link loads
 * inside the web view.
 */
package com.android.lockated.CommonFiles.CommonCommponents;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.attachment.preview.PlaceholderPagerAdapter;

public class PlaceholderWebViewClient extends WebViewClient {
    /**
     * Set once in the constructor and final, so it cannot be replaced later.
     */
    public final PlaceholderPagerAdapter holder;

    public PlaceholderWebViewClient(PlaceholderPagerAdapter placeholderPagerAdapter) {
        this.holder = placeholderPagerAdapter;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        throw null;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        throw null;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        // Load errors get only the default handling, and no view is changed here.
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false keeps each navigation inside this web view rather than handing the URL
        // to another app.
        return false;
    }
}
