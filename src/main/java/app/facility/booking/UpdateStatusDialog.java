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
import app.util.ToastUtils;
import d.o.d.c_2;
import e.a.c.q;
import e.a.c.u;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that posts the chosen status for one facility booking as an osr_log entry. On a response
 * it refreshes the caller and closes.
 */
public class UpdateStatusDialog extends c_2 implements View.OnClickListener, q.a_2, q.b_2, AdapterView.OnItemSelectedListener {

    public Window dialogWindow;
    public ImageView closeButton;
    public AppPreferences session;
    public Spinner statusSpinner;
    public LinearLayout submitButton;
    public OnRefreshListener refresher;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    public int facilityId;

    @Override
    public Dialog R0(Bundle savedInstanceState) {
        View contentView = o().getLayoutInflater().inflate(R.layout.fragment_update_facility_status, new LinearLayout(o()), false);
        session = new AppPreferences(o());
        closeButton = contentView.findViewById(R.id.imageClose);
        submitButton = contentView.findViewById(R.id.linearSubmit);
        statusSpinner = contentView.findViewById(R.id.mSpinnerStatus);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        statusSpinner.setOnItemSelectedListener(this);

        Bundle b = j;
        if (b != null) {
            // facilityId stays 0 when there are no arguments or no "id" key.
            facilityId = b.getInt("id");

        }
        Dialog dialog = new Dialog(o());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, layoutParams);
        // These two assignments override any width and height that copyWindowAttributes put in
        // layoutParams.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close the dialog. Only the close button or a response closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        window.setAttributes(layoutParams);
        dialog.setContentView(contentView);//set the layout to xml file
        return dialog;
    }

    @Override
    public void Z(Bundle instance) {
        super.Z(instance);
    }

    @Override
    public void l(u error) {
        // Errors are only logged, and the dialog stays open.
        Log.e("VolleyError", "" + error);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageClose) {
            j0.dismiss();
        } else if (id == R.id.linearSubmit) {
            // Position 0 counts as no choice, so the request is refused until a real status is
            // picked.
            if (statusSpinner.getSelectedItemPosition() == 0)
                ToastUtils.showToast(o(), "Please Select Status");
            else {
                JSONObject jsonObject = new JSONObject();
                JSONObject mainJsonObject = new JSONObject();
                try {
                    jsonObject.put("about", "FacilityBooking");
                    // This stores the selected spinner item itself, not its position.
                    jsonObject.put("current_status", statusSpinner.getSelectedItem());
                    jsonObject.put("about_id", facilityId);
                    // For id 12 the body is
                    // {"osr_log":{"about":"FacilityBooking","current_status":<item>,"about_id":12}}.
                    mainJsonObject.put("osr_log", jsonObject);
                } catch (JSONException e) {
                    // A JSONException is only printed, and the request below is still sent with
                    // the fields already put.
                    e.printStackTrace();
                }
                if (d.c0.u.y0(o())) {
                    // progressDialog is assigned only here, which is what w checks before closing.
                    progressDialog = ProgressDialog.show(o(), "", "Please Wait...", false);
                    String url = AppUtils.appendToken(session, AppUtils.newBuilder("https://www.crm-server.example/crm/create_osr_log.json?token="));
                    Log.e("mainJsonObject", "" + mainJsonObject);
                    requestManager = RequestManager.getInstance(o());
                    requestManager.addToRequestQueue("POST", 1, url, mainJsonObject, this, this);
                } else
                    ToastUtils.showToast(o(), o().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void r0() {
        super.r0();
        dialogWindow = j0.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // dimAmount runs from 0 (no dim) to 1 (fully dark). 0.75 leaves the screen behind faintly
        // visible.
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void w(Object response) {
        AppUtils.logJson("", (JSONObject) response, "Response");
        // only close and refresh when this dialog started the request
        if (progressDialog != null) {
            progressDialog.dismiss();
            // refresher is never assigned in this class, so whoever shows the dialog must set it
            // before a submit.
            refresher.onRefresh();
            j0.dismiss();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
