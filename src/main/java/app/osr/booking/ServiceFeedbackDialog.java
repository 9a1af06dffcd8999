/*
 * Collects a smiley rating and a written comment and submits them either as appointment feedback
 * or as a helpdesk complaint log, chosen by the "from" argument. onCreateDialog reads "from", "id"
 * and, for helpdesk, the ticket number and title; the SmileRating widget reports the chosen level
 * through onRatingSelected into rating, which onClick validates before building the JSON body.
 * Both submissions are queued on the shared RequestManager with this fragment as listener.
 * onResponse closes the dialog, triggers refreshCallback and shows a thank-you alert, while
 * onErrorResponse only dismisses the progress dialog and reports the error, leaving the form open
 * for another try.
 */
package app.osr.booking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;
import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import static app.ui.misc.AppUtils.copyWindowAttributes;
import static app.ui.misc.AppUtils.newBuilder;

public class ServiceFeedbackDialog extends androidx.fragment.app.DialogFragment implements
        View.OnClickListener,
        SmileRating.OnSmileySelectionListener,
        SmileRating.OnRatingSelectedListener,
        Response.ErrorListener, Response.Listener {

    public EditText feedbackEditText;
    public Window dialogWindow;
    public TextView tickitText, titleText;
    public String tickitId = "", title = "";
    public OnRefreshListener refreshCallback;
    public SmileRating smileRating;
    public LinearLayout submitLayout;
    /**
     * Starts at 0 and only changes in onRatingSelected; a value of 0 or less blocks submission in
     * both branches of onClick.
     */
    public int rating;
    public ImageView closeImage;
    public ProgressDialog progressDialog;
    public AppPreferences userSession;
    /**
     * For "osr" this id goes into the PUT URL path; for "helpdesk" it is sent as about_id in the
     * body.
     */
    public int feedbackId;
    public RequestManager apiClient;
    public String from;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        LinearLayout lin = new LinearLayout(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.fragment_osr_feedback_new, lin, false);

        userSession = new AppPreferences(getActivity());
        closeImage = (ImageView) dialogView.findViewById(R.id.imageClose);
        tickitText = (TextView) dialogView.findViewById(R.id.tickitTXT);
        titleText = (TextView) dialogView.findViewById(R.id.titleTXT);
        submitLayout = (LinearLayout) dialogView.findViewById(R.id.linearSubmit);
        feedbackEditText = (EditText) dialogView.findViewById(R.id.mNewCategoryDescription);
        smileRating = dialogView.findViewById(R.id.smile_ratings);
        smileRating.setOnSmileySelectionListener(this);
        smileRating.setOnRatingSelectedListener(this);

        submitLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // Arguments supply from and id; for "helpdesk" the ticket and title views are shown, the
        // ticket prefixed with "#" (ticket 105 shows "#105"), and for any other source both views
        // are hidden.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            feedbackId = getArguments().getInt("id");
            if (from.equals("helpdesk")) {
                tickitId = getArguments().getString("tickit");
                title = getArguments().getString("title");

                tickitText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);

                tickitText.setText(newBuilder("#").append(tickitId).toString());
                titleText.setText(title);
            } else {
                tickitText.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
            }
        }
        final Dialog dialogView2 = new Dialog(getActivity());

        dialogView2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        copyWindowAttributes(dialogView2, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView2.setCanceledOnTouchOutside(false);
        dialogView2.show();
        dialogView2.getWindow().setAttributes(layoutParams);
        dialogView2.setContentView(dialogView);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the submit row stays
        // reachable while typing the comment.
        dialogView2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialogView2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the dialog counts as another screen view.
        AnalyticsTracker.trackScreen("Service Feedback view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        Log.e("from", newBuilder("").append(from).toString());

        switch (v.getId()) {

            case R.id.linearSubmit:
                // Only "osr" and "helpdesk" are handled; any other from value makes the submit
                // button do nothing.
                if (from.equals("osr")) {
                    if (rating <= 0) {
                        Toast.makeText(getActivity(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                    } else {
                        String feedback = feedbackEditText.getText().toString();
                        // For appointment feedback the comment is required, and a comment of only
                        // whitespace counts as empty.
                        if (feedback.trim().length() < 1) {
                            Toast.makeText(getActivity(), "Please write a feedback to submit", Toast.LENGTH_LONG).show();
                        } else {
                            // Builds {"osr_appointment": {"rating": n, "rating_text": comment}};
                            // the comment is sent untrimmed.
                            JSONObject jsonObjectMain = new JSONObject();
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("rating", rating);
                                jsonObject.put("rating_text", feedback);
                                jsonObjectMain.put("osr_appointment", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Unlike the send path in the OTP dialog, the progress dialog is only
                            // opened after the network check passes, so the offline branch has
                            // nothing to dismiss.
                            if (AppUtils.isNetworkAvailable(getActivity())) {

                                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                                // The booking id sits in the path; id 17 gives
                                // ".../crm/osr_bookings/17.json?token=" followed by the session
                                // token.
                                String url = AppUtils.appendTokenAndBuild(userSession, newBuilder("https://api.backend.example/crm/osr_bookings/").append(feedbackId).append(".json?token="));

                                Log.e("mainJsonObject", "" + jsonObjectMain);

                                apiClient = RequestManager.getInstance(getActivity());
                                apiClient.addToRequestQueue("PUT", Request.Method.PUT, url, jsonObjectMain, this, this);
                            } else {
                                AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }
                        }
                    }
                } else if (from.equals("helpdesk")) {

                    if (rating <= 0) {
                        Toast.makeText(getActivity(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                    } else {
                        String feedback = feedbackEditText.getText().toString();
                        // For helpdesk the comment is optional: a blank or whitespace-only entry
                        // is sent as an empty string.
                        if (feedback.trim().length() < 1) {
                            feedback = "";
                        }

                        JSONObject jsonObjectMain = new JSONObject();
                        JSONObject jsonObject = new JSONObject();

                        try {

                            // Builds {"osr_log": {about, about_id, rating, comment,
                            // user_society_id, user_id}}; user_id is read from preferences with ""
                            // as the default when none is stored.
                            jsonObject.put("about", "ComplaintFeedback");
                            jsonObject.put("about_id", feedbackId);
                            jsonObject.put("rating", rating);
                            jsonObject.put("comment", feedback);
                            jsonObject.put("user_society_id", userSession.getUserSocietyId());
                            jsonObject.put("user_id", userSession.preferences.getString(userSession.userId, ""));

                            jsonObjectMain.put("osr_log", jsonObject);

                            Log.e("jsonObjectMain", "" + jsonObjectMain);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (AppUtils.isNetworkAvailable(getActivity())) {

                            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                            String url = AppUtils.appendTokenAndBuild(userSession, newBuilder("https://api.backend.example/crm/create_osr_log.json?token="));

                            apiClient = RequestManager.getInstance(getActivity());
                            // Helpdesk feedback is created with a POST to the log endpoint instead
                            // of updating a booking.
                            apiClient.addToRequestQueue("POST", Request.Method.POST, url, jsonObjectMain, this, this);
                        } else {
                            AppUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
                        }
                    }
                }
                break;

            case R.id.imageClose:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = this.dialogWindow.getAttributes();
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        this.dialogWindow.setAttributes(lp);
        this.dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // progressDialog is only created when a request is queued, hence the null check before
        // dismissing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onResponse(Object result) {

        JSONObject response = (JSONObject) result;
        AppUtils.logJson("", response, "Response");

        // The response body is not inspected; any successful reply with a progress dialog present
        // closes the form, refreshes the caller and shows the thank-you alert.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            getDialog().dismiss();
            this.refreshCallback.onRefresh();

            // The alert is built on the activity after this dialog is dismissed; its Close button
            // is handled by DismissClickListener, which receives this fragment.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogeTheme);

            alertDialog.setMessage("Thankyou for your valuable feedback.").setNegativeButton("Close", new DismissClickListener(this));
            alertDialog.create().show();
        }
    }


    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        // The rating value is taken from onRatingSelected.
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        // Stores the widget's level as reported; reselecting the same level just writes the same
        // value again.
        rating = level;
    }
}
