/*
 * Collects a star rating and an optional comment for one event and posts them as feedback.
 * onCreate takes the event id from the "id" argument, and onCreateDialog inflates the form and
 * wires the close icon, submit button and rating bar to this class. onRatingChanged keeps the
 * latest rating in a field that onClick checks before it builds the JSON body and queues a POST
 * through RequestManager, with this dialog as both the success and the error listener. A
 * successful response goes to feedbackLogger and closes the dialog; an error shows a toast and
 * leaves it open for another try.
 */
package event.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;


import app.listener.item.OnPairListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRatingDialog extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, Response.ErrorListener, Response.Listener {

    public RatingBar ratingBar;
    public EditText feedbackText;
    /**
     * Stays 0 until the rating bar reports a change, and onClick treats 0 as "no rating given".
     */
    public float rating;
    public ImageView closeButton;
    public TextView addFeedbackButton;
    public RequestManager requester;
    public Window mWindow;
    public AppPreferences urlBuilder;
    public Dialog dialog;
    /**
     * Remains 0 when the fragment has no arguments; it is sent as about_id.
     */
    public int eventId;
    public OnPairListener feedbackLogger;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_event_feedback_new, new ConstraintLayout(getActivity()), false);
        setStyle(STYLE_NORMAL, R.style.AlerrtDialogTheme);
        urlBuilder = new AppPreferences(getActivity());
        requester = RequestManager.getInstance(getActivity());
        ratingBar = (RatingBar) inflate.findViewById(R.id.mEventRatingBar);
        feedbackText = (EditText) inflate.findViewById(R.id.mEventFeedBackText);
        closeButton = (ImageView) inflate.findViewById(R.id.mEventFeedBackClose);
        addFeedbackButton = (TextView) inflate.findViewById(R.id.mEventAddFeedback);
        closeButton.setOnClickListener(this);
        addFeedbackButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, layoutParams2);
        // The dialog takes the size of the inflated layout.
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams2);
        dialog.setContentView(inflate);
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            eventId = bundle2.getInt("id");
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // The submit button goes through validation, the close icon dismisses, and any other id
        // does nothing.
        if (id != R.id.mEventAddFeedback) {
            if (id == R.id.mEventFeedBackClose) {
                getDialog().dismiss();
            }
        } else if (rating == 0) {
            Toast.makeText(getActivity(), "Please Give Valuable Ratings ", Toast.LENGTH_LONG).show();
        } else {
            String obj = feedbackText.getText().toString();
            // The request body nests the fields under "osr_log", e.g. a 4-star rating with comment
            // "Nice" on event 12 becomes
            // {"osr_log":{"about":"Event","comment":"Nice","rating":4.0,"about_id":12}}; an empty
            // comment is sent as "".
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject.put("about", "Event");
                jSONObject.put("comment", obj);
                jSONObject.put("rating", (double) rating);
                jSONObject.put("about_id", eventId);
                jSONObject2.put("osr_log", jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no network the request is skipped, the connection-error toast is shown and the
            // dialog stays open.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showToast(getActivity(), "Feedback submitted successfully.");
                // The endpoint URL is built by AppUtils.appendTokenAndBuild from the base address
                // and the stored preferences.
                String d = AppUtils.appendTokenAndBuild(urlBuilder, new StringBuilder().append("https://api.service.example/crm/create_osr_log.json?token="));
                Log.e("url",""+d);
                Log.e("mainJsonObject",""+jSONObject2);
                requester =  RequestManager.getInstance(getActivity());
                // 1 is the POST request method
                requester.addToRequestQueue("EVENT_FEEDBAK", Request.Method.POST, d, jSONObject2, this, this);
                // Returning here keeps the connection-error toast below from also showing after a
                // request is queued.
                return;
            }
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * The fromUser flag is ignored, so changes set from code also update the stored rating.
     */
    public void onRatingChanged(RatingBar ratingBar2, float f, boolean z) {
        rating = f;
        Log.e("Rating", String.valueOf(f));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so getDialog() and its window are available here.
        mWindow = getDialog().getWindow();
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.dimAmount = 0.75f;
        // Flag 2 is FLAG_DIM_BEHIND, which makes the 0.75 dimAmount take effect, darkening the
        // screen behind the dialog to three quarters.
        attributes.flags |= 2;
        mWindow.setAttributes(attributes);
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject; a null response skips the listener but the dialog is
        // still dismissed.
        JSONObject jSONObject = (JSONObject) response;
        AppUtils.logJson("", jSONObject, "Response");
        if (jSONObject != null) {
            // The listener receives the raw response text paired with the label "Rating".
            feedbackLogger.onPair(jSONObject.toString(), "Rating");
        }
        getDialog().dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("EVENT_FEEDBAK", "" + error);
        // The fragment may already be detached when the error arrives, and then getActivity() is
        // null and there is no context for a toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),
                    "Could not send feedback, please try again", Toast.LENGTH_LONG).show();
        }
    }
}
