/*
 * Collects a star rating and an optional comment for one event and posts them as JSON through
 * Volley. onCreate reads the event id from the "id" argument, and onCreateDialog inflates the
 * form, wires the close, add and rating listeners and builds a full-width Dialog. onRatingChanged
 * stores the rating, and the add button builds the payload and queues a POST with this fragment as
 * both the success and the error listener. A response goes to localStorage and closes the dialog,
 * while an error only shows a toast and leaves the dialog open.
 */
package app.event.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FeedbackDialog extends DialogFragment implements
        View.OnClickListener,
        RatingBar.OnRatingBarChangeListener,
        Response.ErrorListener,
        Response.Listener {

    public ImageView closeButton;
    public TextView addButton;
    public Dialog dialog;
    public RatingBar ratingBar;
    public EditText feedbackText;
    /**
     * Zero means no rating chosen yet; only onRatingChanged changes it, and the add button refuses
     * to send while it is 0.
     */
    public float rating;
    public Window dialogWindow;
    public RequestManager volleyManager;
    public AppPreferences apiUrlBuilder;
    /**
     * Receives the response body as a string, paired with the label "Rating".
     */
    public OnPairListener localStorage;
    /**
     * Stays 0 when there is no arguments bundle or no "id" key, because Bundle.getInt defaults to
     * 0.
     */
    public int eventId;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_event_feedback, new ConstraintLayout(getActivity()), false);
        setStyle(STYLE_NORMAL, R.style.AlerrtDialogTheme);
        apiUrlBuilder = new AppPreferences(getActivity());
        volleyManager = RequestManager.getInstance(getActivity());

        ratingBar = view.findViewById(R.id.mEventRatingBar);
        feedbackText = view.findViewById(R.id.mEventFeedBackText);
        closeButton = view.findViewById(R.id.mEventFeedBackClose);
        addButton = view.findViewById(R.id.mEventAddFeedback);

        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        // A separate Dialog is built here and returned; the views wired above belong to its
        // content view.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The params start from what AppUtils.copyWindowAttributes puts into them, and only width
        // and height are then overridden: full width, height fitted to the content.
        AppUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touches outside do not cancel; the close button and a successful response are how the
        // shown code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            eventId = bundle.getInt("id");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close and add ids are handled; clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.mEventFeedBackClose:
                getDialog().dismiss();
                break;
            case R.id.mEventAddFeedback:
                // An exact comparison with 0 is enough because 0 is the value before any star is
                // chosen; for example, a rating of 3.5 passes.
                if (rating == 0) {
                    Toast.makeText(getActivity(),
                            "Please Give Valuable Ratings ", Toast.LENGTH_LONG).show();
                } else {
                    // An empty comment is still sent, as an empty string.
                    String feedback = feedbackText.getText().toString();

                    JSONObject feedbackObject = new JSONObject();

                    JSONObject mainObject = new JSONObject();
                    // This produces a body such as
                    // {"osr_log":{"about":"Event","comment":"Nice","rating":4.0,"about_id":12}}.
                    // If a put throws, the catch only prints it and the request still goes out
                    // with whatever was filled in.
                    try {

                        feedbackObject.put("about", "Event");
                        feedbackObject.put("comment", feedback);
                        feedbackObject.put("rating", rating);
                        feedbackObject.put("about_id", eventId);
                        mainObject.put("osr_log", feedbackObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no network, only a toast is shown; nothing is queued and the dialog
                    // stays open.
                    if ((AppUtils.isNetworkAvailable(getActivity()))) {
                        StringBuilder builder = AppUtils.newBuilder(
                                "https://www.api-service.example/crm/create_osr_log.json?token=");
                        // The base string ends with "token=", and the final URL is whatever
                        // appendTokenAndBuild returns from the stored preferences and that
                        // builder.
                        String url = AppUtils.appendTokenAndBuild(apiUrlBuilder, builder);
                        Log.e("url", "" + url);
                        Log.e("mainJsonObject", "" + mainObject);
                        volleyManager = RequestManager.getInstance(getActivity());
                        // The fragment is passed twice, so onResponse handles success and
                        // onErrorResponse handles failure.
                        volleyManager.addToRequestQueue("EVENT_FEEDBAK", Request.Method.POST, url, mainObject, this, this);
                    } else {
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }

                }

        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rating = rating;
        Log.e("Rating", String.valueOf(rating));
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        // OR-ing keeps the window's existing flags and adds dimming behind it at 0.75.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(
                android.R.color.transparent);
    }

    @Override
    public void onResponse(Object message) {
        // The cast assumes the body is a JSONObject; the null check comes after it.
        JSONObject jsonObject = (JSONObject) message;
        AppUtils.logJson("", jsonObject, "Response");


        if (null != jsonObject) {
            localStorage.onPair(jsonObject.toString(), "Rating");
        }
        // Dismisses even when the body was null and nothing was forwarded.
        getDialog().dismiss();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("EVENT_FEEDBAK", "" + error);
        // getActivity is null once the fragment has detached, and then the toast is skipped; on
        // error the dialog is never dismissed here.
        if (getActivity() != null) {
            Toast.makeText(getActivity(),
                    "Could not send feedback, please try again", Toast.LENGTH_LONG).show();
        }

    }
}
