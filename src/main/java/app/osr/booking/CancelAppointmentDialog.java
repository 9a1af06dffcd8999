/*
 * Cancels one OSR appointment by sending a PUT to its booking URL with the session token.
 * onCreateDialog reads the appointment and wires the close and OK controls. OK builds a JSON body
 * from the first session account, today's date and the typed reason, then queues the request if
 * the network is available. This same instance receives both the reply and the error. listFragment
 * has to be set by whoever creates the dialog before either callback runs.
 */
package app.osr.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.lockated.android.R;

import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.listener.OnRefreshListener;
import app.ui.misc.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a cancellation reason for the appointment in the arguments' "data" entry and sends it. Success and
 * failure both refresh listFragment and close the dialog.
 */
public class CancelAppointmentDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    /**
     * Not assigned in this class; both callbacks call onRefresh on it without a null check.
     */
    public OnRefreshListener listFragment;
    public EditText reasonInput;
    public ImageView closeButton;
    public LinearLayout okButton;
    public RequestManager apiQueue;
    public AppPreferences sessionManager;
    /**
     * Set only when a request is queued; onResponse closes and refreshes only when it is non-null.
     */
    public ProgressDialog progressDialog;
    public UserSession osrManager;
    public OsrAppointment appointment;
    public Window window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after onCreateDialog each time the dialog starts, so the 0.75 dim and the white
     * background are laid over the attributes set there.
     */
    public void onStart() {
        super.onStart();
        this.window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= 2;
        this.window.setAttributes(layoutParams);
        this.window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_osr_cancel_layout, new LinearLayout(getActivity()), false);

        osrManager = UserSession.getInstance();
        // The "data" argument must hold a parcelable OsrAppointment; its id later forms the
        // booking URL.
        appointment = getArguments().getParcelable("data");
        appointment.getId();

        sessionManager = new AppPreferences(getActivity());

        okButton = (LinearLayout) view.findViewById(R.id.linearOk);
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        reasonInput = (EditText) view.findViewById(R.id.edtOsrCancelReason);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, params);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // An outside touch cannot close the dialog, so a half-typed reason is not lost by a stray
        // tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);

        return dialog;
    }

    public void onClick(View v) {
        int id = v.getId();
        // The close icon dismisses, the OK layout submits, and any other id does nothing.
        if (id != R.id.imageClose) {
            if (id == R.id.linearOk) {
                Calendar c = Calendar.getInstance();
                // Cancellation date is the device's current local date, formatted as four-digit
                // year, month and day separated by slashes.
                String formattedDate = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
                JSONObject mainJsonObject = new JSONObject();
                JSONObject accountJsonObject = new JSONObject();
                try {
                    // cancelled_by is the first session account's id, sent as a string; an empty
                    // accounts list throws here.
                    accountJsonObject.put("cancelled_by", ""+ osrManager.accounts.get(0).getId());
                    accountJsonObject.put("cancelled_on", formattedDate);
                    // The reason is sent exactly as typed, even when empty; the body becomes
                    // {"osr_appointment": {cancelled_by, cancelled_on, cancellation_reason}}.
                    accountJsonObject.put("cancellation_reason", reasonInput.getText().toString());

                    mainJsonObject.put("osr_appointment", accountJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // The progress dialog cannot be cancelled by the user; only onResponse or
                    // onErrorResponse closes it.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                    StringBuilder urlBuilder = AppUtils.newBuilder("https://www.app.example/crm/osr_bookings/").append(appointment.getId()).append(".json?token=");
                    // The session token is appended after "token="; the log line below masks its
                    // value.
                    String url = AppUtils.appendTokenAndBuild(sessionManager, urlBuilder);
                    Log.e("url", ""+url.replaceAll("token=[^&]*", "token=***"));
                    Log.e("mainJsonObject", ""+mainJsonObject);

                    apiQueue = RequestManager.getInstance(getActivity());
                    // Queued under the tag PUT_REQUEST, with this fragment as both success and
                    // error listener.
                    apiQueue.addToRequestQueue("PUT_REQUEST", Request.Method.PUT, url, mainJsonObject, this, this);
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onResponse(Object response) {
        AppUtils.logJson("", (JSONObject) response, "Response");
        // Each request sent from this class creates the progress dialog first, so a reply to it
        // takes this branch.
        if (progressDialog != null) {
            progressDialog.dismiss();

            listFragment.onRefresh();
            getDialog().dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley Error", AppUtils.newBuilder("").append(error.getMessage()).toString());
        // A failure ends the same way as a success; apart from the log line, the user sees no
        // error.
        progressDialog.dismiss();

        listFragment.onRefresh();
        getDialog().dismiss();
    }
}
