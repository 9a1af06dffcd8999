/*
 * Shows one or two embedded web reports for a single dashboard tab. onCreateView reads a "title"
 * and a list of "apiUrls" from the arguments and inflates a one-WebView or two-WebView layout
 * based on the title. Each WebView goes through setupWebView and then loadEmbedUrl with its
 * matching URL. loadEmbedUrl fetches JSON with Volley, takes response.result.embedurl and loads
 * it. The spinner is hidden when the request fails or when AppWebViewClients sees the page finish.
 * A file pick started by the page is kept in filePathCallback until onActivityResult answers it
 * with request code 1.
 */
package com.android.lockated.WebViewForDashboard.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lockated.android.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import app.network.RequestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends Fragment  {

    public WebView webViewOne;
    public WebView webViewTwo;
    /**
     * The empty default stops the title comparisons in onCreateView from failing on null when the
     * fragment has no arguments.
     */
    public String title = "";
    /**
     * Entry 0 feeds webViewOne and entry 1 feeds webViewTwo, which is used only by the "Visitors &
     * Staffs" layout.
     */
    public ArrayList<String> apiUrls = new ArrayList<>();
    public ProgressBar progressBar;
    public ProgressBar secondProgressBar;
    /**
     * Holds the WebView's pending file-chooser callback. onShowFileChooser sets it,
     * onActivityResult answers and clears it, and a new chooser replaces any earlier one.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Shows the spinner, then sends an asynchronous GET to url and expects JSON such as
     * {"response":{"result":{"embedurl":"X"}}}, in which case X is loaded into webView. A missing
     * key at any level, or a body that is not JSON, leaves embedUrl null and hides the spinner.
     */
    public final void loadEmbedUrl(String url, WebView webView, ProgressBar progressBar) {

        progressBar.setVisibility(View.VISIBLE);

        String path = url;

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String embedUrl = null;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("response")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                        if (jsonObject1.has("result")) {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("result");
                            if (jsonObject2.has("embedurl")) {
                                embedUrl = jsonObject2.getString("embedurl");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When a URL is found the spinner stays visible, and
                // AppWebViewClients.onPageFinished hides it once the embedded page has loaded.
                if (embedUrl != null) {
                    webView.loadUrl(embedUrl);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                progressBar.setVisibility(View.GONE);
            }
        });

        // The request goes onto the queue from RequestManager, so both callbacks run later, after
        // this method has returned.
        RequestManager.getInstance(getContext()).getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Must run before loadEmbedUrl so that the client that hides progressBar is already attached
     * when the embed page starts loading.
     */
    public void setupWebView(WebView webView, final ProgressBar progressBar) {

        // The AppWebViewClients constructor already makes progressBar visible.
        webView.setWebViewClient(new AppWebViewClients(progressBar));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Keeping the callback lets onActivityResult deliver the chosen files. Returning
                // true tells the WebView that the fragment will answer the callback.
                ReportFragment.this.filePathCallback = filePathCallback;
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                return true;
            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Hands the download to the system DownloadManager, which saves the file into the
                // public Downloads folder and posts a notification when it completes.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                request.setMimeType(mimetype);
                // Sends the WebView's cookies for this URL, so a download that needs the page's
                // session still gets them.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // guessFileName builds the name from Content-Disposition, the URL or the MIME
                // type. The title and the saved file get the same name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

                DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getContext(), "Downloading File", Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult gives null when the chooser is cancelled or returns without data. That null
        // is still passed on so the page stops waiting, and the field is cleared so the same
        // callback is not answered twice.
        if (requestCode == 1 && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            title = getArguments().getString("title");
            // addAll appends to the list, so if the view is created again on the same instance,
            // copies are added after the existing entries and indices 0 and 1 still hold the first
            // URLs.
            apiUrls.addAll(getArguments().getStringArrayList("apiUrls"));
        }

        View root_view = null;

        // Five titles share the single-WebView layout, and only "Visitors & Staffs" uses the
        // two-WebView layout.
        if (title.equalsIgnoreCase("Helpdesk")) {
            root_view = inflater.inflate(R.layout.fragment_report_one_webview, container, false);
        } else if (title.equalsIgnoreCase("Response TAT")) {
            root_view = inflater.inflate(R.layout.fragment_report_one_webview, container, false);
        }else if (title.equalsIgnoreCase("Users")) {
            root_view = inflater.inflate(R.layout.fragment_report_one_webview, container, false);
        }else if (title.equalsIgnoreCase("CMS")) {
            root_view = inflater.inflate(R.layout.fragment_report_one_webview, container, false);
        }else if (title.equalsIgnoreCase("Flats")) {
            root_view = inflater.inflate(R.layout.fragment_report_one_webview, container, false);
        } else if (title.equalsIgnoreCase("Visitors & Staffs")) {
            root_view = inflater.inflate(R.layout.fragment_report_two_webview, container, false);
        }

        // Both layouts are read with the ids progress_circular1 and webVw1, so both are expected
        // to contain them.
        progressBar = root_view.findViewById(R.id.progress_circular1);

        if (title.equalsIgnoreCase("Helpdesk")) {
            webViewOne = root_view.findViewById(R.id.webVw1);

            setupWebView(webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);

        } else if (title.equalsIgnoreCase("Response TAT")) {
            webViewOne = root_view.findViewById(R.id.webVw1);

            setupWebView(webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);

        }else if (title.equalsIgnoreCase("Users")) {
            webViewOne = root_view.findViewById(R.id.webVw1);

            setupWebView(webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);

        }else if (title.equalsIgnoreCase("CMS")) {
            webViewOne = root_view.findViewById(R.id.webVw1);

            setupWebView(webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);

        }else if (title.equalsIgnoreCase("Flats")) {
            webViewOne = root_view.findViewById(R.id.webVw1);

            setupWebView(webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);

        } else if (title.equalsIgnoreCase("Visitors & Staffs")) {
            // Each WebView gets its own progress bar so that each can hide independently. This
            // branch reads apiUrls at indices 0 and 1, so it needs at least two URLs.
            webViewOne = root_view.findViewById(R.id.webVw1);
            webViewTwo = root_view.findViewById(R.id.webVw2);
            secondProgressBar = root_view.findViewById(R.id.progress_circular2);

            setupWebView(webViewOne, progressBar);
            setupWebView(webViewTwo, secondProgressBar);

            loadEmbedUrl(apiUrls.get(0), webViewOne, progressBar);
            loadEmbedUrl(apiUrls.get(1), webViewTwo, secondProgressBar);
        }

        return root_view;
    }

    /**
     * Keeps every navigation inside the WebView and hides the given progress bar when a page
     * finishes loading.
     */
    public class AppWebViewClients extends WebViewClient {
        public ProgressBar progressBar;

        public AppWebViewClients(ProgressBar progresBar) {
            this.progressBar = progresBar;
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in the same WebView and returns true, so the page is not handed to
            // another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
