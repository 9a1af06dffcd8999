/*
 * Shows a modal dialog that requests a one-time code for an appointment and then submits the code
 * the user types to a check-in or check-out endpoint. onCreateDialog reads the appointment and the
 * "from" action from the arguments and, when the id is nonzero, requests a code through sendOtp
 * right away. The send and verify requests both go through the shared RequestManager queue with
 * this fragment as success and error listener, so onResponse and onErrorResponse serve both and
 * tell them apart only by the response body. Each request opens progressDialog first and each
 * callback dismisses it; refreshCallback must be set by the caller before any response arrives,
 * since both callbacks can invoke it.
 */
package app.osr.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import static app.ui.misc.AppUtils.copyWindowAttributes;
import static app.ui.misc.AppUtils.newBuilder;

public class OsrOtpDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public EditText otpEditText;
    public TextView submitOtpText;
    public Window dialogWindow;
    public int appointmentId;
    public OsrAppointment appointment;
    public AppPreferences userSession;
    public RequestManager apiClient;
    /**
     * action holds the "from" argument; "check_in" selects the check-in endpoint and every other
     * value selects check-out. The two tags label the send and verify requests in the queue.
     */
    public String action, sendOtpTag = "SEND_OTP_TAG", verifyOtpTag = "PUT_OTP_VERIFY";
    public ProgressDialog progressDialog;
    public ImageView resendOtpImage;
    public OnRefreshListener refreshCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        LinearLayout lin = new LinearLayout(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.fragment_generate_osr, lin, false);

        otpEditText = (EditText) dialogView.findViewById(R.id.mEditEnterOtp);
        resendOtpImage = (ImageView) dialogView.findViewById(R.id.mImageResendOtp);
        submitOtpText = (TextView) dialogView.findViewById(R.id.mtxtSubmitOtp);
        userSession = new AppPreferences(getActivity());
        // Requires the arguments to carry a parcelable "data" appointment and a "from" string.
        appointment = getArguments().getParcelable("data");
        appointmentId = appointment.getId();
        action = getArguments().getString("from");

        resendOtpImage.setOnClickListener(this);
        submitOtpText.setOnClickListener(this);

        // An id of 0 skips the automatic code request, though pressing the resend image still
        // calls sendOtp with that id.
        if (appointmentId != 0) {
            sendOtp();
        }

        final Dialog dialogView2 = new Dialog(getActivity());

        dialogView2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        copyWindowAttributes(dialogView2, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogView2.setCanceledOnTouchOutside(false);
        // The dialog is shown before its attributes and content are set, so the copied
        // wrap-content layout params are applied to the window that is already on screen.
        dialogView2.show();
        dialogView2.getWindow().setAttributes(layoutParams);
        dialogView2.setContentView(dialogView);

        return dialogView2;
    }

    public final void sendOtp() {

        // The builder ends in "&token=" so appendTokenAndBuild can add the session token as the
        // last query value; for id 42 the URL becomes "...?id=42&token=" followed by the token.
        StringBuilder url = newBuilder("https://api.backend.example/osr_send_otp.json?id=")
                .append(appointmentId)
                .append("&token=");
        String url2 = AppUtils.appendTokenAndBuild(userSession, url);

        // The progress dialog opens before the network check, so the offline branch has to dismiss
        // it at once or it would stay up with no request pending.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

        if (AppUtils.isNetworkAvailable(getActivity())) {
            try {

                apiClient = RequestManager.getInstance(getActivity());
                // GET with no body; the reply comes back to onResponse or onErrorResponse of this
                // fragment.
                apiClient.addToRequestQueue(sendOtpTag, Request.Method.GET, url2, null, this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressDialog.dismiss();
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mtxtSubmitOtp:

                // Only emptiness is checked here; any other content goes to the server as typed.
                String otp = otpEditText.getText().toString();

                if (TextUtils.isEmpty(otp)) {
                    AppUtils.showToast(getActivity(), "Please Enter Otp");
                } else {
                    Log.e("from", newBuilder("").append(getArguments().getString("from")).toString());
                    String url1 = "";
                    if (action.equals("check_in")) {

                        StringBuilder url = newBuilder("https://api.backend.example/osr_staff_check_in.json?id=")
                                .append(appointmentId)
                                .append("&otp=")
                                .append(Uri.encode(otp))
                                .append("&token=");
                        url1 = AppUtils.appendTokenAndBuild(userSession, url);

                    } else {

                        StringBuilder url = newBuilder("https://api.backend.example/osr_staff_check_out.json?id=")
                                .append(appointmentId)
                                .append("&otp=")
                                .append(Uri.encode(otp))
                                .append("&token=");
                        url1 = AppUtils.appendTokenAndBuild(userSession, url);

                    }

                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        try {

                            apiClient = RequestManager.getInstance(getActivity());
                            // The verify call is a PUT with a null body, so the id, code and token
                            // all travel in the query string.
                            apiClient.addToRequestQueue(verifyOtpTag, Request.Method.PUT, url1, null, this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }


                break;

            case R.id.mImageResendOtp:
                // Clearing the field before a resend keeps an old code from being submitted
                // against the newly sent one.
                otpEditText.setText("");
                sendOtp();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = this.dialogWindow.getAttributes();

        // Applied in onStart because the dialog window only exists after onCreateDialog; the area
        // behind is dimmed to 75 percent.
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onResponse(Object result) {

        // The queue is expected to deliver a JSONObject; the same handler receives both send and
        // verify replies.
        JSONObject response = (JSONObject) result;
        progressDialog.dismiss();
        Log.e("response", "" + response);
        try {

            // A reply carrying "code" is treated as a server message: its "message" is toasted and
            // the dialog stays open so the user can retry or resend.
            if (response.has("code")) {
                String message = response.getString("message");
                AppUtils.showToast(getActivity(), message);
            } else {
                // Only a non-empty "staff_check_in" value counts as success, which refreshes the
                // caller and closes the dialog; a send reply with neither key just leaves the
                // dialog waiting for input.
                if (response.has("staff_check_in")) {
                    if (response.getString("staff_check_in") != null && !response.getString("staff_check_in").isEmpty()) {
                        refreshCallback.onRefresh();
                        getDialog().dismiss();
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley Error", newBuilder("").append(error.getMessage()).toString());
        // Any failed send or verify ends the flow: the progress dialog goes away, the caller is
        // asked to refresh and this dialog closes.
        progressDialog.dismiss();
        refreshCallback.onRefresh();
        getDialog().dismiss();
    }
}
