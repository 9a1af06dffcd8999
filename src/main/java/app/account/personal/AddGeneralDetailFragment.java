/*
 * Shows a dialog form for a user's general details and sends it to the backend as JSON. The form
 * covers a doctor's name and phone, an emergency contact and phone, a pets choice, a vehicle type
 * and a registration number. setData must run before the view is built, because onCreateView reads
 * editMode to label and enable the button and, in edit mode, to prefill the fields from
 * detailData. Spinner callbacks keep petsIndex and vehicleType current, and onClick validates the
 * fields and then queues a POST for a new record or a PUT to an existing one. onResponse parses
 * the reply into GeneralDetailData, hands it to the family screen given through
 * setFamilyDetailView, and closes the dialog.
 */
package app.account.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.lockated.BottomTab.Account.fragment.FamilyDetailFragment;
import com.android.lockated.model.AccountApiData.GeneralDetailData;
import com.lockated.android.R;

import app.listener.Markable;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class AddGeneralDetailFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener, AdapterView.OnItemSelectedListener {
    public AppPreferences sessionManager;
    public TextView cancelButton, addButton;
    public TextView docNameLabel, docNumberLabel, emergencyPersonLabel, emergencyNumberLabel, vehicleNumberLabel;
    public EditText docNameField, docNumberField, emergencyPersonField, emergencyNumberField, vehicleNumberField;
    public Spinner petsSpinner, vehicleSpinner;
    /**
     * petsIndex holds the pets spinner position as it is sent; vehicleType holds the backend
     * vehicle code 0, 2 or 4 set in onItemSelected, not the spinner position.
     */
    public int petsIndex = 0, vehicleType;
    public Markable targetFragment;
    public ProgressDialog progressDialog;
    public View rootView;

    /**
     * Read in onCreateView and onClick, so it must be set through setData before the dialog is
     * shown.
     */
    public int editMode = 0;
    /**
     * In edit mode this is the record being changed, and its id forms the PUT URL; after a
     * successful response it is replaced by the server's parsed copy.
     */
    public GeneralDetailData detailData;

    /** The family screen that opened this dialog and gets the result. */
    public void setFamilyDetailView(FamilyDetailFragment familyDetailView) {
        this.targetFragment = familyDetailView;
    }

    /** Mode 0 adds the general details; mode 1 edits data. */
    public void setData(int editMode, GeneralDetailData data) {
        this.editMode = editMode;
        this.detailData = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and theme 0 keeps the default theme for
        // that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_general_detail, container);
        sessionManager = new AppPreferences(getActivity());
        cancelButton = (TextView) rootView.findViewById(R.id.mButtonAddAddressCancel);
        addButton = (TextView) rootView.findViewById(R.id.mButtonAddAddress);
        docNameLabel = (TextView) rootView.findViewById(R.id.mTextViewGeneralDocName);
        docNumberLabel = (TextView) rootView.findViewById(R.id.mTextViewGeneralDocNumber);
        emergencyPersonLabel = (TextView) rootView.findViewById(R.id.mTextViewGeneralEmergencyPerson);
        emergencyNumberLabel = (TextView) rootView.findViewById(R.id.mTextViewGeneralEmergencyNumber);
        vehicleNumberLabel = (TextView) rootView.findViewById(R.id.mTextViewGeneralVehicleNumber);
        petsSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerGeneralDetailPets);
        vehicleSpinner = (Spinner) rootView.findViewById(R.id.mSpinnerGeneralDetailVehicle);
        docNameField = (EditText) rootView.findViewById(R.id.mEditTextGeneralDocName);
        docNumberField = (EditText) rootView.findViewById(R.id.mEditTextGeneralDocNumber);
        emergencyPersonField = (EditText) rootView.findViewById(R.id.mEditTextGeneralEmergencyPersonName);
        emergencyNumberField = (EditText) rootView.findViewById(R.id.mEditTextGeneralEmergencyNumber);
        vehicleNumberField = (EditText) rootView.findViewById(R.id.mEditTextGeneralVehicleNumber);

        // A new entry starts with the button disabled, while an edit starts with it enabled
        // because the fields are prefilled below.
        if (editMode == 0) {
            addButton.setText(R.string.add);
            disableAddButton();
        } else {
            addButton.setText(R.string.update);
            enableAddButton();
        }
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        petsSpinner.setOnItemSelectedListener(this);
        vehicleSpinner.setOnItemSelectedListener(this);

        // The watchers are attached before the edit-mode prefill, so the setText calls below also
        // reach them.
        docNameField.addTextChangedListener(new FormRelationWatcher(this));
        docNumberField.addTextChangedListener(new FormMobileWatcher(this));
        emergencyPersonField.addTextChangedListener(new FormDobWatcher(this));
        emergencyNumberField.addTextChangedListener(new FormAnniversaryWatcher(this));
        vehicleNumberField.addTextChangedListener(new FormAnniversaryDateWatcher(this));

        if (editMode == 1) {
            // The stored pets value is used directly as the spinner position.
            petsSpinner.setSelection(detailData.getPets());
            // This local shadows the vehicleType field, so the field changes only when the spinner
            // reports a selection through onItemSelected.
            int vehicleType = detailData.getVehicle();
            // Vehicle type codes 0, 2 and 4 map to spinner positions 0, 1 and 2
            int vehicleIndex = 0;
            // Any code other than 0, 2 or 4 leaves the spinner at position 0.
            switch (vehicleType) {
                case 0:
                    vehicleIndex = 0;
                    break;
                case 2:
                    vehicleIndex = 1;
                    break;
                case 4:
                    vehicleIndex = 2;
                    break;
            }

            vehicleSpinner.setSelection(vehicleIndex);
            docNameField.setText(detailData.getDoc_name());
            // Moving the cursor to the end of each prefilled text lets the user continue typing
            // after the existing value.
            docNameField.setSelection(docNameField.getText().toString().length());
            docNumberField.setText(detailData.getDoc_phone());
            docNumberField.setSelection(docNumberField.getText().toString().length());
            emergencyPersonField.setText(detailData.getEmergency_contact_person());
            emergencyPersonField.setSelection(emergencyPersonField.getText().toString().length());
            emergencyNumberField.setText(detailData.getEcp_phone());
            emergencyNumberField.setSelection(emergencyNumberField.getText().toString().length());
            vehicleNumberField.setText(detailData.getVeh_reg_number());
            vehicleNumberField.setSelection(vehicleNumberField.getText().toString().length());
        }
        return rootView;
    }

    /**
     * Greys the button with the secondary text colour while disabling it; enableAddButton restores
     * the primary colour and re-enables it.
     */
    public final void disableAddButton() {
        addButton.setEnabled(false);
        addButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_text));
    }

    public final void enableAddButton() {
        addButton.setEnabled(true);
        addButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.primary));
    }

    /**
     * Runs after super.onStart() so the dialog spans the full width while its height follows its
     * content.
     */
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(getDialog(), params);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonAddAddress:
                if (getDialog() != null) {
                    String docName = docNameField.getText().toString();
                    String docNumber = docNumberField.getText().toString();
                    String emergencyPerson = emergencyPersonField.getText().toString();
                    String emergencyNumber = emergencyNumberField.getText().toString();
                    String vehicleNumber = vehicleNumberField.getText().toString();
                    // Default message; every failing check below replaces it with its own message.
                    String message = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    int err = 0;
                    View focusView = null;

                    // The checks run in order and each failure overwrites focusView and message,
                    // so the last failing check decides what is shown. For example, with an empty
                    // doctor name and an empty emergency number, focus goes to the emergency
                    // number field with the mobile number error.
                    if (TextUtils.isEmpty(docName)) {
                        focusView = docNameField;
                        message = getActivity().getResources().getString(R.string.signup_blank_field_error);
                        err = 1;
                    }
                    if (TextUtils.isEmpty(docNumber)) {
                        focusView = docNumberField;
                        message = getString(R.string.mobile_number_error);
                        err = 1;
                    }
                    if (TextUtils.isEmpty(emergencyPerson)) {
                        focusView = emergencyPersonField;
                        message = getString(R.string.signup_blank_field_error);
                        err = 1;
                    }
                    if (TextUtils.isEmpty(emergencyNumber)) {
                        focusView = emergencyNumberField;
                        message = getString(R.string.mobile_number_error);
                        err = 1;
                    }
                    // A vehicle number and a vehicle type must be given together: a number with
                    // code 0 asks for a type, and a code other than 0 with no number asks for a
                    // number.
                    if (!TextUtils.isEmpty(vehicleNumber) && vehicleType == 0) {
                        focusView = vehicleNumberField;
                        message = getString(R.string.select_vehicle_type);
                        err = 1;
                    }
                    if (vehicleType != 0 && TextUtils.isEmpty(vehicleNumber)) {
                        focusView = vehicleNumberField;
                        message = getString(R.string.enter_vehicle_number);
                        err = 1;
                    }

                    // Every branch that sets err also sets focusView, so focusView is non-null
                    // here.
                    if (err == 1) {
                        focusView.requestFocus();
                        AppUtils.showToast(getActivity(), (message));
                    } else {
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            // The progress dialog is kept in progressDialog so that whichever
                            // response callback runs can dismiss it.
                            JSONObject request = AppUtils.newRequestJson(progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false));
                            try {
                                request.put("token", sessionManager.getToken());
                                request.put("doc_name", docName);
                                request.put("doc_phone", docNumber);
                                request.put("emergency_contact_person", emergencyPerson);
                                request.put("ecp_phone", emergencyNumber);
                                // Pets and vehicle go out as strings; for example, the second
                                // vehicle entry sends "2" and the third sends "4".
                                request.put("pets", String.valueOf(petsIndex));
                                request.put("vehicle", String.valueOf(vehicleType));
                                request.put("veh_reg_number", vehicleNumber);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            RequestManager manager = RequestManager.getInstance(getActivity());
                            // An update sends a PUT to the record's id URL, and a new entry
                            // sends a POST to the collection URL.
                            if (editMode == 1) {
                                manager.addToRequestQueue("AddGeneralDetailFragment", Request.Method.PUT, AppUtils.newBuilder("https://www.app-backend.example/user_general_details/").append(detailData.getId()).append(".json").toString(), request, this, this);
                            } else {
                                manager.addToRequestQueue("AddGeneralDetailFragment", Request.Method.POST, "https://www.app-backend.example/user_general_details.json", request, this, this);
                            }
                        } else {
                            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }
                }
                break;

            case R.id.mButtonAddAddressCancel:
                // Cancel closes the dialog without sending anything.
                if (getDialog() != null) getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatching on the parent's id lets one listener serve both spinners.
        switch (parent.getId()) {
            case R.id.mSpinnerGeneralDetailPets:
                petsIndex = position;
                break;
            case R.id.mSpinnerGeneralDetailVehicle:
                // Maps spinner positions to backend codes: position 0 to 0, position 1 to 2, and
                // any later position to 4. This is the inverse of the mapping used for prefilling
                // in onCreateView.
                if (position == 0) {
                    vehicleType = 0;
                } else if (position == 1) {
                    vehicleType = 2;
                } else {
                    vehicleType = 4;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Static helper that lets code holding a reference to the fragment disable its add button.
     */
    public static void disableAddButtonFor(AddGeneralDetailFragment addGeneralDetailFragment) {
        addGeneralDetailFragment.disableAddButton();

    }

    @Override
    public void onResponse(Object result) {
        // The progress dialog is dismissed before the checks below, so it does not stay on screen
        // if the fragment has detached or the dialog has closed.
        progressDialog.dismiss();
        if ((getActivity()) == null || getDialog() == null) {
            return;
        }

        JSONObject response = (JSONObject) result;
        // Gson builds a GeneralDetailData from the response text, and the family screen receives
        // it along with editMode. Any exception from parsing or from that update is only logged,
        // and the dialog is still dismissed afterwards.
        try {
            detailData = new com.google.gson.Gson().fromJson(response.toString(), GeneralDetailData.class);
            ((FamilyDetailFragment) targetFragment).updateGeneralDetail(detailData, editMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDialog().dismiss();
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
        // The error is shown only while an activity is attached, since the activity is passed to
        // showRequestError.
        if (getActivity() != null) AppUtils.showRequestError(getActivity(), error);
    }
}
