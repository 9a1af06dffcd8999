/*
 * Hides the progress bar and shows the web view. Because it touches views, it must be run on the
 * UI thread.
 */
package payment.ccavenue;

import android.view.View;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;

public class ShowPaymentViewRunnable implements Runnable {
    public final WebViewActivity activity;

    public ShowPaymentViewRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
