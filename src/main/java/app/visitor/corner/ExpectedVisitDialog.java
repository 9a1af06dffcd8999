/*
 * Serves as the base for the expected-visit dialogs. A subclass inflates its layout and calls
 * bindCommonViews, then implements submit, which builds a gatekeeper JSON and hands it to post.
 * post disables Submit and queues the request with the session token. The subclass's onResponse
 * decides on success and calls added, while request failures come back to onErrorResponse, which
 * re-enables Submit.
 */
package app.visitor.corner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lockated.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;

/**
 * What the guest, support-staff and cab dialogs share: a full-width window, the date and time
 * pickers, Submit and Close, the posted gatekeeper and the answer that closes the dialog.
 */
public abstract class ExpectedVisitDialog extends DialogFragment implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    public Context context;
    public AppPreferences session;
    public TextView dateView, timeView, submitView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from attach because the session, the pickers' host and the answers
        // all use it; it stays null until the fragment is attached.
        this.context = context;
    }

    /** Finds the date, time and submit views and listens to them, to Close and to the other ids. */
    public final void bindCommonViews(View view, int... otherIds) {
        // This must run after attach, since the session is built from the stored context and post
        // reads the token from it.
        session = new AppPreferences(context);
        dateView = view.findViewById(R.id.mTextExpectedDate);
        timeView = view.findViewById(R.id.mTextExpectedTime);
        submitView = view.findViewById(R.id.mSubmit);
        // All four ids must exist in the subclass layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.mTextExpectedDate, R.id.mTextExpectedTime, R.id.mSubmit, R.id.mClose}) {
            view.findViewById(id).setOnClickListener(this);
        }
        for (int id : otherIds) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // This is done in onStart because the dialog's window exists by then. The dialog
            // stretches to the screen's width, while its height follows the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTextExpectedDate:
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.targetView = dateView;
                datePicker.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.mTextExpectedTime:
                TimePickerFragment timePicker = new TimePickerFragment();
                timePicker.targetView = timeView;
                // The time picker gets no start view and no useSavedTime, so any time of day is
                // accepted.
                timePicker.show(getFragmentManager(), "TimePicker");
                break;
            case R.id.mSubmit:
                submit();
                break;
            case R.id.mClose:
                dismiss();
                break;
        }
    }

    public abstract void submit();

    /** Posts the gatekeeper to the visitor desk, with Submit off until an error answers. */
    public final void post(String tag, JSONObject gatekeeper) {
        JSONObject body = new JSONObject();
        try {
            body.put("gatekeeper", gatekeeper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Submit is off before the request is queued, so a second tap cannot post the same visit
        // again while the first is in flight.
        submitView.setEnabled(false);
        String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/gatekeepers.json?token="));
        RequestManager.getInstance(context).addToRequestQueue(tag, Request.Method.POST, url, body, this, this);
    }

    /** The visit is added: the tabs reload their lists and the dialog closes. */
    public final void added() {
        AppUtils.showToast(context, context.getString(R.string.visitor_added));
        // The static flag on the list fragment is raised whatever the host is. The direct refresh
        // below runs only inside VisitorsTabActivity, and only once its pager adapter exists.
        GatekeeperListFragment.refreshPending = true;
        if (getActivity() instanceof VisitorsTabActivity && ((VisitorsTabActivity) getActivity()).pagerAdapter != null) {
            ((VisitorsTabActivity) getActivity()).pagerAdapter.refresh();
        }
        dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Submit comes back here and in the subclass's error answer, so a success leaves it off
        // until the dialog closes.
        submitView.setEnabled(true);
        AppUtils.showRequestError(context, error);
    }
}
