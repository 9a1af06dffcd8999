/*
 * Restarts the complaint list whenever the search text changes. Each change empties the shared
 * list and shows the progress bar at once. It then posts a resetAndFetch call 4000 ms later with
 * scroll false, so the page counters start again from 1. Every change posts its own delayed call.
 */
package app.helpdesk.pending;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {

    public final PendingComplaintsFragment fragment;

    public SearchTextWatcher(PendingComplaintsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter only sees the empty list at the next notifyDataSetChanged, in onResponse.
        fragment.complaints.clear();

        if (fragment.progressBar.getVisibility() == View.GONE)
            fragment.progressBar.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PendingComplaintsFragment.resetAndFetch(fragment, false);
            }
        }, 4000);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
