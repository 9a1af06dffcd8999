package app.main.ui.covidcare.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.lockated.covid_care.activity.CovidCareActivity;

/**
 * File uploads of the covid-care page: the page's callback is kept on the activity and a file
 * chooser is started under request code 1, which CovidCareActivity.onActivityResult answers.
 */
public class CovidCareChromeClient extends WebChromeClient {
    public final CovidCareActivity activity;

    public CovidCareChromeClient(CovidCareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        return true;
    }
}
