/*
 * Lets the user pick a status for one facility booking and posts it to the server as an osr_log
 * entry. onCreateDialog builds a full-width untitled dialog and reads the facility id from the id
 * argument. A submit click checks the spinner, builds the JSON body and queues a POST with this
 * dialog as both Volley callbacks. On success the progress dialog closes, the refresher is told to
 * reload and this dialog dismisses; on error only the progress dialog closes.
 */
package app.facility.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import androidx.fragment.app.DialogFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateStatusDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {

    public Window dialogWindow;
    public ImageView closeButton;
    public AppPreferences session;
    public Spinner statusSpinner;
    public LinearLayout submitButton;
    /**
     * Assigned from outside this class; onResponse calls onRefresh on it without a null check, so
     * the caller must set it before a successful reply arrives.
     */
    public OnRefreshListener refresher;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    public int facilityId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_update_facility_status, new LinearLayout(getActivity()), false);
        session = new AppPreferences(getActivity());
        closeButton = contentView.findViewById(R.id.imageClose);
        submitButton = contentView.findViewById(R.id.linearSubmit);
        statusSpinner = contentView.findViewById(R.id.mSpinnerStatus);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        statusSpinner.setOnItemSelectedListener(this);

        Bundle b = getArguments();
        if (b != null) {
            // Bundle.getInt returns 0 when the key is missing, so about_id is then sent as 0.
            facilityId = b.getInt("id");

        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        window.setAttributes(layoutParams);
        dialog.setContentView(contentView);//set the layout to xml file
        return dialog;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are logged and the progress dialog is closed, and this dialog stays open.
        Log.e("VolleyError", "" + error);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageClose) {
            getDialog().dismiss();
        } else if (id == R.id.linearSubmit) {
            // Position 0 counts as no choice, so the spinner's first entry serves as a prompt; any
            // other position is submitted with its item as current_status.
            if (statusSpinner.getSelectedItemPosition() == 0)
                AppUtils.showToast(getActivity(), "Please Select Status");
            else {
                JSONObject jsonObject = new JSONObject();
                JSONObject mainJsonObject = new JSONObject();
                try {
                    jsonObject.put("about", "FacilityBooking");
                    // For example, with facilityId 12 the body becomes
                    // {"osr_log":{"about":"FacilityBooking","current_status":<selected
                    // item>,"about_id":12}}.
                    jsonObject.put("current_status", statusSpinner.getSelectedItem());
                    jsonObject.put("about_id", facilityId);
                    mainJsonObject.put("osr_log", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // progressDialog is assigned only here, which is what onResponse checks before closing.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                    String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.crm-server.example/crm/create_osr_log.json?token="));
                    Log.e("mainJsonObject", "" + mainJsonObject);
                    requestManager = RequestManager.getInstance(getActivity());
                    // The POST carries the body built above; its reply arrives in onResponse or
                    // onErrorResponse of this dialog.
                    requestManager.addToRequestQueue("POST", Request.Method.POST, url, mainJsonObject, this, this);
                } else
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // onStart runs after onCreateDialog, so the dim and the transparent background override
        // the white background set there.
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResponse(Object response) {
        AppUtils.logJson("", (JSONObject) response, "Response");
        // only close and refresh when this dialog started the request
        if (progressDialog != null) {
            progressDialog.dismiss();
            // The owner reloads its data first, and only then does this dialog dismiss itself.
            refresher.onRefresh();
            getDialog().dismiss();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
