/*
 * A dialog that asks for a cancellation reason and sends a PUT to the admin endpoint that sets one
 * booking's status to Cancelled. onCreateDialog builds a custom Dialog, reads the booking id from
 * the arguments under "id" and wires up the close icon and the submit area. Submit builds the
 * request body and shows a progress dialog. On success, onResponse hides the progress dialog,
 * calls bookingListener.onRefresh and closes the dialog. On error, the dialog stays open.
 * bookingListener is not assigned in this class and must be set before a successful response
 * arrives.
 */
package app.facility.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelBookingDialogFragment extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {
    public LinearLayout submitLayout;
    public EditText reasonInput;
    public ProgressDialog progressDialog;
    public UserSession userProfile;
    public AppPreferences session;
    public RequestManager apiClient;
    public Window dialogWindow;
    public ImageView closeImage;
    public int bookingId;
    public OnRefreshListener bookingListener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflating against a throwaway LinearLayout with attach set to false lets the layout's
        // own sizes apply without adding the view to any parent.
        View dialogView = inflater.inflate( R.layout.fragment_cancel_facility_booking, new LinearLayout(getActivity()), false);
        this.userProfile = UserSession.getInstance();
        this.session = new AppPreferences(getActivity());
        closeImage = dialogView.findViewById(R.id.imageClose);
        submitLayout = dialogView.findViewById(R.id.linearSubmit);
        reasonInput =  dialogView.findViewById(R.id.edtCancelReason);
        submitLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        Bundle bundle=getArguments();
        if (bundle != null) {
            // Without arguments bookingId stays 0, and the request goes to
            // ".../facility_bookings/0.json".
            bookingId=bundle.getInt("id");
        }
        Dialog b = new Dialog(getActivity());
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(b, lWindowParams);
        lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A tap outside does not close the dialog. Only the close icon or a successful cancel
        // does.
        b.setCanceledOnTouchOutside(false);
        b.show();
        b.getWindow().setAttributes(lWindowParams);
        b.setContentView(dialogView);
        return b;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are logged, the progress dialog is hidden and a notice is shown. The dialog is not closed.
        Log.e("VolleyError", "" + error);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (getActivity() != null) {
            AppUtils.showToast(getActivity(), "Could not cancel the booking. Please try again.");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClose:
                getDialog().dismiss();
                break;
            case R.id.linearSubmit:
                JSONObject mainJsonObject = new JSONObject();
                JSONObject childJsonObject = new JSONObject();
                try {
                    // The canceler is the first account in the user session. Only JSONException is
                    // caught, so an empty accounts list is not handled here.
                    mainJsonObject.put("canceler_id", userProfile.accounts.get(0).getId());
                    // The reason is sent as typed, even when empty. The body looks like
                    // {"facility_booking":{"canceler_id":id,"comment":reason,"current_status":"Cancelled","canceled_by":"Admin"}}.
                    mainJsonObject.put("comment", reasonInput.getText().toString());
                    mainJsonObject.put("current_status", "Cancelled");
                    mainJsonObject.put("canceled_by", "Admin");
                    childJsonObject.put("facility_booking", mainJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // Setting progressDialog is what lets onResponse refresh the list and close
                    // this dialog.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                    // For booking 42 this builds ".../admin/facility_bookings/42.json?token=", and
                    // appendTokenAndBuild then adds the session token.
                    StringBuilder userurl = AppUtils.newBuilder("https://www.backend.example/crm/admin/facility_bookings/").append(bookingId).append(".json?token=");
                    String url = AppUtils.appendTokenAndBuild(session, userurl);
                    apiClient = RequestManager.getInstance(getActivity());
                    Log.e("mainJsonObject", "" + childJsonObject);
                    apiClient.addToRequestQueue("PUT", Request.Method.PUT, url, childJsonObject, this, this);
                } else {
                    AppUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Dims the screen behind the dialog to 75% and makes the window background transparent,
        // replacing the white background set in onCreateDialog.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        AppUtils.logJson("", jsonObject, "Response");
        // The refresh and the dismiss depend on the progress dialog existing, which is the case
        // after every submit sent from this dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            bookingListener.onRefresh();
            getDialog().dismiss();
        }
    }

    /**
     * No view in this dialog is registered for these spinner callbacks.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
