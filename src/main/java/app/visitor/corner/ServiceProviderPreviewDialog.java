/*
 * Builds the add-support-staff form on top of the shared expected-visit dialog and fills two grids
 * from the network: the society's staff categories and the delivery companies. The dialog is the
 * listener for both GET requests and for the create call, so onResponse tells the replies apart by
 * their top-level key. The two lists belong to the dialog and are handed to the adapters, which
 * read them in place. Each adapter's selectedPosition holds what the user picked. submit() reads
 * both selections and posts a support-staff entry only after its checks pass, and a reply carrying
 * an "id" ends the flow through added().
 */
package app.visitor.corner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.expectedVisitor.ServiceProviders.DeliveryServiceProvider;
import com.android.lockated.model.expectedVisitor.VisitorSupportCategory.SupportStaffCategory;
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
import app.visitor.adapter.SupportStaffCategoryAdapter;

/**
 * Adds an expected support-staff visit: the kind of staff (the society's categories), for a
 * delivery the company, the person's name and mobile, the date and time, and an address note.
 * A category is required, and a mobile, when given, must have 10 digits.
 */
public class ServiceProviderPreviewDialog extends ExpectedVisitDialog {

    /**
     * nameField and addressField are optional; submit() sends their text as it stands, empty or
     * not.
     */
    public EditText nameField, mobileField, addressField;
    public TextView providerTitle;
    public RecyclerView categoryRecycler, providerRecycler;
    /**
     * Filled in place by onResponse; categoryAdapter holds this same list, so changes here reach
     * the grid only after notifyDataSetChanged.
     */
    public ArrayList<SupportStaffCategory> categories = new ArrayList<>();
    public ArrayList<DeliveryServiceProvider> providers = new ArrayList<>();
    public SupportStaffCategoryAdapter categoryAdapter;
    /**
     * selectedPosition on each adapter is the only record of the user's choice; submit() treats a
     * negative value as nothing picked.
     */
    public ServiceProviderAdapter providerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_provider_preview, container, false);
        bindCommonViews(view);
        nameField = view.findViewById(R.id.mEditVisitorName);
        mobileField = view.findViewById(R.id.mEditTextMobileNumber);
        addressField = view.findViewById(R.id.mEditAddress);
        providerTitle = view.findViewById(R.id.mTextProviderTitle);
        categoryRecycler = view.findViewById(R.id.mCategoryRecycler);
        providerRecycler = view.findViewById(R.id.mProviderRecycler);
        categoryRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        providerRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        categoryAdapter = new SupportStaffCategoryAdapter(context, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                categoryAdapter.selectedPosition = position;
                categoryAdapter.notifyDataSetChanged();
                // The position >= 0 guard keeps categories.get from running on a cleared
                // selection. The name match ignores case, so "delivery" or "DELIVERY" also shows
                // the company grid. Picking another category hides the grid but leaves
                // providerAdapter.selectedPosition as it was, which is why submit() checks the
                // grid's visibility too.
                boolean delivery = position >= 0 && "Delivery".equalsIgnoreCase(categories.get(position).getName());
                providerTitle.setVisibility(delivery ? View.VISIBLE : View.GONE);
                providerRecycler.setVisibility(delivery ? View.VISIBLE : View.GONE);
            }
        }, categories);
        providerAdapter = new ServiceProviderAdapter(context, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                providerAdapter.selectedPosition = position;
                providerAdapter.notifyDataSetChanged();
            }
        }, providers);
        categoryRecycler.setAdapter(categoryAdapter);
        providerRecycler.setAdapter(providerAdapter);
        addressField.setOnKeyListener(new AddressFieldKeyListener(this));
        // Offline, no request goes out and no message is shown, so both grids stay empty and
        // submit() cannot pass the category check.
        if (AppUtils.isNetworkAvailable(context)) {
            StringBuilder builder = AppUtils.newBuilder("https://www.visitdesk.example/support_staff_categories.json?society_id=");
            // The society id is appended first, then the "&token=" separator that
            // appendTokenAndBuild completes. Reversing these calls would put the token where
            // society_id is expected.
            AppUtils.appendSocietyId(session, builder, "&token=");
            RequestManager.getInstance(context).addToRequestQueue("Categories", Request.Method.GET,
                    AppUtils.appendTokenAndBuild(session, builder), null, this, this);
            RequestManager.getInstance(context).addToRequestQueue("Providers", Request.Method.GET,
                    AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/delivery_service_providers.json?token=")),
                    null, this, this);
        }
        return view;
    }

    @Override
    public final void submit() {
        String mobile = mobileField.getText().toString().trim();
        int category = categoryAdapter.selectedPosition;
        // The checks run in order and only the first failure is shown. The mobile is optional: an
        // empty field passes, while "98765" (5 characters) is rejected. Only the length is checked
        // here, so exactly 10 characters pass.
        if (category < 0) {
            AppUtils.showToast(context, "Please Select Category");
        } else if (!mobile.isEmpty() && mobile.length() != 10) {
            AppUtils.showToast(context, "Please Enter Valid Mobile Number");
        } else if (TextUtils.isEmpty(dateView.getText()) || TextUtils.isEmpty(timeView.getText())) {
            AppUtils.showToast(context, "Please Select Date and Time");
        } else {
            JSONObject gatekeeper = new JSONObject();
            try {
                gatekeeper.put("guest_type", "Support Staff");
                gatekeeper.put("guest_name", nameField.getText().toString().trim());
                gatekeeper.put("guest_number", mobile);
                gatekeeper.put("support_staff_category", categories.get(category).getName());
                // The company is sent only when the Delivery grid is showing and a company is
                // picked, so a choice left over from an earlier Delivery selection is dropped.
                if (providerRecycler.getVisibility() == View.VISIBLE && providerAdapter.selectedPosition >= 0) {
                    gatekeeper.put("delivery_service_provider", providers.get(providerAdapter.selectedPosition).getName());
                }
                // The date text, the letter T and the time text are joined as they appear in the
                // parent's date and time views.
                gatekeeper.put("expected_at", dateView.getText() + "T" + timeView.getText());
                gatekeeper.put("notes", addressField.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post("CreateSupportStaff", gatekeeper);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // Key order decides the branch: categories, then companies, then "id" for the create
            // reply. Entries are appended, not replacing earlier ones, since each list is
            // requested once in onCreateView.
            if (response.has("support_staff_categories")) {
                JSONArray array = response.getJSONArray("support_staff_categories");
                for (int i = 0; i < array.length(); i++) {
                    categories.add(new Gson().fromJson(array.getJSONObject(i).toString(), SupportStaffCategory.class));
                }
                categoryAdapter.notifyDataSetChanged();
            } else if (response.has("delivery_service_providers")) {
                JSONArray array = response.getJSONArray("delivery_service_providers");
                for (int i = 0; i < array.length(); i++) {
                    providers.add(new Gson().fromJson(array.getJSONObject(i).toString(), DeliveryServiceProvider.class));
                }
                providerAdapter.notifyDataSetChanged();
            } else if (response.has("id")) {
                // Only the create call's reply carries "id", so this marks the visit as added.
                added();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
