package app.base.core.feature.about.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.session2.AppPreferences;

/**
 * The "About Complex" tab (CrmTabPagerAdapter): a web page. With the argument name "society" it
 * loads the society's url, which the account reply stores (society.url, key societyUrl); other
 * titles give no arguments and the page stays empty.
 */
public class WebFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        if (args != null && "society".equals(args.getString("name"))) {
            AppPreferences preferences = new AppPreferences(inflater.getContext());
            String url = preferences.preferences.getString(preferences.societyUrl, "");
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }
}
