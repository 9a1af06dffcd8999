/*
 * Builds the add-cab form on the shared expected-visit dialog: a grid of cab companies loaded once
 * from the network, a vehicle-number field, and the parent's date and time views. The dialog is
 * the listener for both the company request and the create call. onResponse fills the company list
 * when that key is present and calls added() when a reply carries an "id". submit() reads the
 * adapter's selectedPosition and the field, checks them in order, and posts a "Cab" entry only
 * when all checks pass.
 */
package app.visitor.corner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.expectedVisitor.ServiceProviders.DeliveryServiceProvider;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.visitor.adapter.ServiceProviderAdapter;

/**
 * Adds an expected cab: the cab company, the last four characters of its number, the date and
 * time. A company and a complete number are required.
 */
public class VisitorPreviewDialog extends ExpectedVisitDialog {

    public EditText vehicleField;
    public RecyclerView providerRecycler;
    /**
     * Shared with providerAdapter and appended to by onResponse; selectedPosition indexes into
     * this list.
     */
    public ArrayList<DeliveryServiceProvider> providers = new ArrayList<>();
    public ServiceProviderAdapter providerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cab_preview, container, false);
        bindCommonViews(view);
        vehicleField = view.findViewById(R.id.mEditVehicleNumber);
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
        // Offline, no request is sent, so the grid stays empty and submit() stops at the company
        // check.
        if (AppUtils.isNetworkAvailable(context)) {
            RequestManager.getInstance(context).addToRequestQueue("Providers", Request.Method.GET,
                    AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/delivery_service_providers.json?token=")),
                    null, this, this);
        }
        return view;
    }

    @Override
    public final void submit() {
        // Trimmed and uppercased before the check, so " ab12 " becomes "AB12" and passes. "12345"
        // or "AB1" fail. Only the length of 4 is checked, not which characters are used.
        String vehicle = vehicleField.getText().toString().trim().toUpperCase();
        // Only the first failing check shows a message; the company is checked before the number.
        if (providerAdapter.selectedPosition < 0) {
            AppUtils.showToast(context, "Please Select Cab Company");
        } else if (vehicle.length() != 4) {
            AppUtils.showToast(context, "Please Enter Last 4 Digits of Vehicle Number");
        } else if (TextUtils.isEmpty(dateView.getText()) || TextUtils.isEmpty(timeView.getText())) {
            AppUtils.showToast(context, "Please Select Date and Time");
        } else {
            JSONObject gatekeeper = new JSONObject();
            try {
                gatekeeper.put("guest_type", "Cab");
                gatekeeper.put("delivery_service_provider", providers.get(providerAdapter.selectedPosition).getName());
                gatekeeper.put("guest_vehicle_number", vehicle);
                // The date text, the letter T and the time text are joined as the parent's views
                // show them.
                gatekeeper.put("expected_at", dateView.getText() + "T" + timeView.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post("CreateCab", gatekeeper);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The company list is the only GET reply; any other reply with an "id" is the create
            // response.
            if (response.has("delivery_service_providers")) {
                JSONArray array = response.getJSONArray("delivery_service_providers");
                for (int i = 0; i < array.length(); i++) {
                    providers.add(new Gson().fromJson(array.getJSONObject(i).toString(), DeliveryServiceProvider.class));
                }
                providerAdapter.notifyDataSetChanged();
            } else if (response.has("id")) {
                added();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
