/*
 * A full-screen WebView activity that loads a fixed web app URL, with a back image button handled
 * by CovidCareBackClickListener. Page chrome behaviour and downloads are delegated to
 * CovidCareChromeClient and CovidCareDownloadListener, both constructed with this activity.
 * onActivityResult answers whichever pending file callback matches the request code:
 * filePathCallback for code 1 and uploadMessage for code 2. The system back button steps through
 * the WebView's history before it closes the activity.
 */
package com.android.lockated.covid_care.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.covidcare.ui.CovidCareBackClickListener;
import app.main.ui.covidcare.web.CovidCareChromeClient;
import app.covidcare.ui.CovidCareDownloadListener;

public class CovidCareActivity extends AppCompatActivity {
    public WebView     webView;
    public ImageView   backButton;
    /**
     * Multi-file chooser callback, answered for request code 1 and then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri upload callback, answered for request code 2 and then cleared.
     */
    public ValueCallback<Uri> uploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (null == uploadMessage) return;
            // The result is null when the pick was cancelled, returned no data or ended without
            // RESULT_OK. The null is still delivered so the page stops waiting.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        else if (requestCode == 1) {
            if (null == filePathCallback) return;

            // FileChooserParams.parseResult exists only from API 21. On older versions the
            // callback is cleared without being answered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }

            filePathCallback = null;
        }
    }

    /**
     * Back moves through the WebView's history first. super.onBackPressed() runs only when there is no
     * page to return to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_care);

        backButton = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webVw);

        backButton.setOnClickListener(new CovidCareBackClickListener(this));
        webView.loadUrl("https://covidrelief.glideapp.io/");
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Turns on localStorage and sessionStorage for the loaded page.
        webView.getSettings().setDomStorageEnabled(true);
        // Lets audio and video on the page start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setWebChromeClient(new CovidCareChromeClient(this));
        webView.setDownloadListener(new CovidCareDownloadListener(this));
    }

    /**
     * Keeps link navigation inside the WebView. The constructor that takes a Dialog only shows
     * that dialog, and onCreate uses the no-argument constructor.
     */
    public class AppWebViewClients extends WebViewClient {

        public AppWebViewClients(Dialog progressDialog) {
            progressDialog.show();
        }

        public AppWebViewClients() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reloads the link in the same WebView and returns true, so no external browser is
            // opened.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
