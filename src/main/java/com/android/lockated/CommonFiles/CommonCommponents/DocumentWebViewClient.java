/*
 * Toggles a document page between its progress bar and its web view while a page loads.
 * onPageStarted hides the web view and shows the bar, and onPageFinished reverses that. Both act
 * on views held by the adapter passed in, so that adapter's webView and progressBar must be set
 * before any load starts.
 */
package com.android.lockated.CommonFiles.CommonCommponents;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.attachment.preview.DocumentViewerFragment;

public class DocumentWebViewClient extends WebViewClient {
    public final DocumentViewerFragment.ImagePagerAdapter holder;

    public DocumentWebViewClient(DocumentViewerFragment.ImagePagerAdapter imagePagerAdapter) {
        this.holder = imagePagerAdapter;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // The progress bar takes up the space only while a page is loading.
        this.holder.webView.setVisibility(View.VISIBLE);
        this.holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.holder.webView.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Returning false lets this web view load every link itself instead of passing the URL to
        // another app.
        return false;
    }
}
