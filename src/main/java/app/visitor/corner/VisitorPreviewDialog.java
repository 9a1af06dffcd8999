package app.visitor.corner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.lockated.model.expectedVisitor.ServiceProviders.DeliveryServiceProvider;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;
import app.visitor.adapter.ServiceProviderAdapter;

/**
 * Adds an expected cab: the cab company, the last four characters of its number, the date and
 * time. A company and a complete number are required.
 */
public class VisitorPreviewDialog extends DialogFragment implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    public Context context;
    public AppPreferences session;
    public EditText vehicleField;
    public TextView dateView, timeView, submitView;
    public RecyclerView providerRecycler;
    public ArrayList<DeliveryServiceProvider> providers = new ArrayList<>();
    public ServiceProviderAdapter providerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cab_preview, container, false);
        session = new AppPreferences(context);
        vehicleField = view.findViewById(R.id.mEditVehicleNumber);
        dateView = view.findViewById(R.id.mTextExpectedDate);
        timeView = view.findViewById(R.id.mTextExpectedTime);
        submitView = view.findViewById(R.id.mSubmit);
        providerRecycler = view.findViewById(R.id.mProviderRecycler);
        providerRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        providerAdapter = new ServiceProviderAdapter(context, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                providerAdapter.selectedPosition = position;
                providerAdapter.notifyDataSetChanged();
            }
        }, providers);
        providerRecycler.setAdapter(providerAdapter);
        for (int id : new int[]{R.id.mTextExpectedDate, R.id.mTextExpectedTime, R.id.mSubmit, R.id.mClose}) {
            view.findViewById(id).setOnClickListener(this);
        }
        if (d.c0.u.y0(context)) {
            RequestManager.getInstance(context).addToRequestQueue("Providers", Request.Method.GET,
                    AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/delivery_service_providers.json?token=")),
                    null, this, this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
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

    public final void submit() {
        String vehicle = vehicleField.getText().toString().trim().toUpperCase();
        if (providerAdapter.selectedPosition < 0) {
            AppUtils.showToast(context, "Please Select Cab Company");
        } else if (vehicle.length() != 4) {
            AppUtils.showToast(context, "Please Enter Last 4 Digits of Vehicle Number");
        } else if (TextUtils.isEmpty(dateView.getText()) || TextUtils.isEmpty(timeView.getText())) {
            AppUtils.showToast(context, "Please Select Date and Time");
        } else {
            JSONObject body = new JSONObject();
            try {
                JSONObject gatekeeper = new JSONObject();
                gatekeeper.put("guest_type", "Cab");
                gatekeeper.put("delivery_service_provider", providers.get(providerAdapter.selectedPosition).getName());
                gatekeeper.put("guest_vehicle_number", vehicle);
                gatekeeper.put("expected_at", dateView.getText() + "T" + timeView.getText());
                body.put("gatekeeper", gatekeeper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitView.setEnabled(false);
            String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/gatekeepers.json?token="));
            RequestManager.getInstance(context).addToRequestQueue("CreateCab", Request.Method.POST, url, body, this, this);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.has("delivery_service_providers")) {
                JSONArray array = response.getJSONArray("delivery_service_providers");
                for (int i = 0; i < array.length(); i++) {
                    providers.add(new Gson().fromJson(array.getJSONObject(i).toString(), DeliveryServiceProvider.class));
                }
                providerAdapter.notifyDataSetChanged();
            } else if (response.has("id")) {
                AppUtils.showToast(context, context.getString(R.string.visitor_added));
                if (getActivity() instanceof VisitorsTabActivity && ((VisitorsTabActivity) getActivity()).pagerAdapter != null) {
                    ((VisitorsTabActivity) getActivity()).pagerAdapter.refresh();
                }
                dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        submitView.setEnabled(true);
        d.c0.u.J0(context, error);
    }
}
