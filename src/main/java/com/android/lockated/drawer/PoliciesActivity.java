/*
 * Shows a web page in a WebView under a toolbar. The page address comes from the launching
 * intent's "url" extra, and the title comes from a field on the application object. A
 * WebViewClient switches among three views: a progress bar while a page loads, the WebView once it
 * finishes, and an error layout when loading fails. The error layout's retry text reloads the same
 * address. When the intent's "delay" extra is "delay", the toolbar is hidden, a logo layout is
 * shown and a PoliciesHideTask is posted for 20 seconds later; the same extra decides the small
 * logo in updateLayoutState. Mailto links open an email chooser instead of loading.
 */
package com.android.lockated.drawer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.android.lockated.LockatedApplication;
import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.policies.PoliciesHideTask;

/**
 * The fields are public and are written in onCreate. They are read by the static
 * updateLayoutState, the anonymous WebViewClient and onClick, so they are all assigned before the
 * first loadUrl call.
 */
public class PoliciesActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    /**
     * Read once from the intent and null if the extra is absent. Retry reuses it, so a retry
     * always requests the first page, not a link followed since.
     */
    public String url;
    public ImageView smallLogo;
    public LinearLayout logoLayout;

    // Shows the loaded page and hides the progress and error views.
    public static void updateLayoutState(PoliciesActivity activity) {
        // The small logo is shown only when the "delay" extra is exactly the string "delay". Any
        // other value, or no extras at all, hides it.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().containsKey("delay") && activity.getIntent().getExtras().getString("delay").equals("delay")) {
            activity.smallLogo.setVisibility(View.VISIBLE);
        } else {
            activity.smallLogo.setVisibility(View.GONE);
        }
        activity.webView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        webView = findViewById(R.id.mWebViewPolicies);
        smallLogo = findViewById(R.id.smallLockatedLogo);
        logoLayout = findViewById(R.id.linearLockatedLogo);
        url = getIntent().getStringExtra("url");

        // The title is taken from a shared field on the application instance rather than from the
        // intent, so it is whatever value was last stored there.
        String actionbarTitle = ((LockatedApplication) getApplicationContext()).policiesActionbarTitle;

        progressBar = findViewById(R.id.mPBarPolicies);
        errorLayout = findViewById(R.id.mLLPoliciesError);

        TextView retryText = findViewById(R.id.mTextViewLoadPolicesRetry);
        // JavaScript is enabled and the view is drawn on a hardware layer. LOAD_NO_CACHE makes
        // every load, retries included, go to the network instead of the cache.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        getSupportActionBar().setTitle(actionbarTitle);

        retryText.setOnClickListener(this);

        webView.loadUrl(url);

        // Same "delay" test as in updateLayoutState. In delay mode the toolbar is removed, the
        // logo layout is shown, and PoliciesHideTask is given this activity and run after 20000 ms
        // (20 seconds) on the thread that created the Handler.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("delay") && getIntent().getExtras().getString("delay").equals("delay")) {
            toolbar.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);
            final Handler handler  = new Handler();
            Runnable runnable = new PoliciesHideTask(this);
            handler.postDelayed(runnable, 20000);
        }

        webView.setWebViewClient(new WebViewClient() {
            // Cleared when each load starts and set by onReceivedError. WebView still calls
            // onPageFinished after a failed load, and this flag stops that call from replacing the
            // error layout with the page.
            private boolean loadFailed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadFailed) {
                    updateLayoutState(PoliciesActivity.this);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each navigation hides the page and shows only the progress bar until
                // onPageFinished or onReceivedError settles the final state.
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the error layout stays visible; its retry text reloads url through onClick.
                loadFailed = true;
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A mailto: link opens a chooser for ACTION_SEND of type message/rfc822. The
                // recipient, subject and chooser title all come from string resources, and
                // returning true stops the WebView from navigating.
                if (url.startsWith("mailto:")) {
                    String email = url.replaceFirst("mailto:", "").trim();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.contact_us_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_us_subject));
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.contact_us_message)));
                    return true;
                }
                // Any other URL is loaded in this same WebView and reported as handled, so links
                // stay inside the activity and each one runs onPageStarted again.
                view.loadUrl(url);

                return true;

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Retry reloads the address from the intent, which restarts the progress, page and error
        // cycle.
        if (v.getId() == R.id.mTextViewLoadPolicesRetry) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just finishes this activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
