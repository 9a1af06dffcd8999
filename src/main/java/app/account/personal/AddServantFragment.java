/*
 * Shows a dialog that collects a servant's name, mobile, birth date, gender and marital status,
 * then creates or updates that servant on the backend. The caller must call setData and
 * setFamilyDetailView before the view is built, because onCreateView reads editMode and servant to
 * label the button and prefill the fields. onItemSelected caches the spinner positions in
 * genderIndex and maritalIndex. On submit, onClick reads those positions back, validates the
 * input, builds a JSON body and queues a POST or PUT with this fragment as both listeners.
 * onResponse closes the dialog and passes the parsed result to the family screen, while
 * onErrorResponse only reports the error.
 */
package app.account.personal;

import android.app.DatePickerDialog;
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
import com.android.lockated.model.AccountApiData.ServantData;
import com.lockated.android.R;

import app.listener.FamilyDetailView;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class AddServantFragment extends androidx.fragment.app.DialogFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener, com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public View rootView;
    public TextView nameLabel;
    public TextView mobileLabel;
    public EditText nameEditText;
    public EditText mobileEditText;
    public TextView submitButton;
    public TextView dobView;
    public Spinner genderSpinner;
    public Spinner maritalSpinner;
    /**
     * 0 means add and 1 means edit; onCreateView, onClick and onResponse all branch on it.
     */
    public int editMode = 0;
    /**
     * Spinner position, where 0 means nothing chosen, 1 is sent as "M" and any other position as
     * "F".
     */
    public int genderIndex = 0;
    /**
     * Spinner position, where 0 means nothing chosen, 1 is sent as "Y" and any other position as
     * "N".
     */
    public int maritalIndex = 0;
    /**
     * Created only when a request is queued and dismissed first thing in both Volley callbacks.
     */
    public ProgressDialog progressDialog;
    public FamilyDetailView familyDetailView;
    /**
     * Recreated in each onCreateView and filled from the add response before it is handed to
     * setServantList.
     */
    public ArrayList<ServantData> servants;
    /**
     * In edit mode, the record being edited; its id forms the PUT path, and after a successful
     * update it is replaced by the server's copy.
     */
    public ServantData servant;
    /**
     * Passed back unchanged to updateServant so the family screen knows which row to replace.
     */
    public int servantIndex;
    public AppPreferences userPrefs;

    /** The family screen that opened this dialog and gets the result. */
    public void setFamilyDetailView(FamilyDetailFragment familyDetailView) {
        this.familyDetailView = familyDetailView;
    }

    /** Mode 0 adds a servant; mode 1 edits data, the servant at position in the servant list. */
    public void setData(int editMode, ServantData data, int position) {
        this.editMode = editMode;
        this.servant = data;
        this.servantIndex = position;
    }

    /**
     * Turns submit back on and restores the primary text color, undoing disableSubmitButton.
     */
    public static void enableSubmit(AddServantFragment fragment) {
        fragment.submitButton.setEnabled(true);
        fragment.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.getActivity(), R.color.primary));
    }

    public static void disableSubmit(AddServantFragment fragment) {
        fragment.disableSubmitButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog's title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_add_new_servant, container);
        this.servants = new ArrayList<>();
        this.userPrefs = new AppPreferences(getActivity());
        this.nameLabel = (TextView) this.rootView.findViewById(R.id.mTextViewFamilyMemberName);
        TextView relationshipLabel = (TextView) this.rootView.findViewById(R.id.mTextViewFamilyMemberRelationship);
        this.mobileLabel = (TextView) this.rootView.findViewById(R.id.mTextViewFamilyMemberMobile);
        this.dobView = (TextView) this.rootView.findViewById(R.id.mTextViewFamilyMemberDob);
        TextView cancelButton = (TextView) this.rootView.findViewById(R.id.mButtonAddAddressCancel);
        this.submitButton = (TextView) this.rootView.findViewById(R.id.mButtonAddAddress);
        this.genderSpinner = (Spinner) this.rootView.findViewById(R.id.mSpinnerFamilyMemberGender);
        this.maritalSpinner = (Spinner) this.rootView.findViewById(R.id.mSpinnerFamilyMemberMaritalStatus);
        this.nameEditText = (EditText) this.rootView.findViewById(R.id.mEditTextFamilyMemberName);
        this.mobileEditText = (EditText) this.rootView.findViewById(R.id.mEditTextFamilyMemberNumber);
        // The button label follows the mode set by setData, so setData must run before the view is
        // created.
        if (this.editMode == 0) {
            this.submitButton.setText(R.string.add);
        } else {
            this.submitButton.setText(R.string.update);
        }
        this.genderSpinner.setOnItemSelectedListener(this);
        this.maritalSpinner.setOnItemSelectedListener(this);
        this.dobView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.nameLabel.setVisibility(View.INVISIBLE);
        this.mobileLabel.setVisibility(View.INVISIBLE);
        // The watchers are attached before the edit-mode setText calls below, so those prefills
        // also reach them.
        this.nameEditText.addTextChangedListener(new ErrorHintTextWatcher(this));
        this.mobileEditText.addTextChangedListener(new PetsErrorHintTextWatcher(this));
        // Submit starts disabled in both modes; enableSubmit is the shown way to enable it again.
        disableSubmitButton();
        if (this.editMode == 1) {
            // Maps the stored codes to spinner positions, the inverse of onClick: "M" or "m" gives
            // 1, "F" gives 2, and anything else leaves 0 (unselected); "Y" gives 1, "N" gives 2.
            if (this.servant.getGender().equalsIgnoreCase("M")) {
                this.genderSpinner.setSelection(1);
            } else if (this.servant.getGender().equalsIgnoreCase("F")) {
                this.genderSpinner.setSelection(2);
            } else {
                this.genderSpinner.setSelection(0);
            }
            if (this.servant.getMarried().equalsIgnoreCase("Y")) {
                this.maritalSpinner.setSelection(1);
            } else if (this.servant.getMarried().equalsIgnoreCase("N")) {
                this.maritalSpinner.setSelection(2);
            } else {
                this.maritalSpinner.setSelection(0);
            }
            // The literal text "null" marks a missing birth date, so the dob placeholder is shown
            // instead.
            if ("null".equals(this.servant.getDob())) {
                this.dobView.setText(R.string.dob);
            } else {
                this.dobView.setText(this.servant.getDob());
            }
            this.nameEditText.setText(this.servant.getName());
            this.mobileEditText.setText(this.servant.getMobile());
        }
        return this.rootView;
    }

    public final void disableSubmitButton() {
        this.submitButton.setEnabled(false);
        // A disabled button is also greyed by switching its text to the secondary text color.
        this.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_text));
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The progress dialog is dismissed before the activity check, so the spinner goes away
        // even when the fragment is detached.
        this.progressDialog.dismiss();
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: submit, cancel, and the birth-date field.
        int id = v.getId();
        String name;
        String mobile;
        String dob;
        String gender;
        String married;
        String errorMsg;
        boolean error;
        boolean gError;
        switch (id) {
            case R.id.mButtonAddAddress:
                // Submitting does nothing once the dialog is gone.
                if (this.getDialog() != null) {
                    name = this.nameEditText.getText().toString();
                    mobile = this.mobileEditText.getText().toString();
                    dob = this.dobView.getText().toString();
                    gender = "";
                    married = "";
                    errorMsg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    error = false;
                    gError = false;
                    View focusView = null;
                    // Checks run name, then empty mobile, then length, and each later failure
                    // overwrites focusView and errorMsg. For example, an empty name and an empty
                    // mobile end with focus on the mobile field and mobile_number_error as the
                    // message.
                    if (TextUtils.isEmpty(name)) {
                        focusView = this.nameEditText;
                        errorMsg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                        error = true;
                    }
                    if (TextUtils.isEmpty(mobile)) {
                        focusView = this.mobileEditText;
                        errorMsg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                        error = true;
                    }
                    // Requires exactly 10 characters; any other length, including 0, sets the
                    // field error.
                    if (mobile.length() != 10) {
                        focusView = this.mobileEditText;
                        errorMsg = getActivity().getResources().getString(R.string.mobile_number_error);
                        error = true;
                    }
                    // A missing spinner choice sets gError rather than error, so it gets a toast
                    // but no focus change.
                    if (this.genderIndex == 0) {
                        errorMsg = getActivity().getResources().getString(R.string.gender_message_error);
                        gError = true;
                    } else if (this.genderIndex == 1) {
                        gender = "M";
                    } else {
                        gender = "F";
                    }
                    if (this.maritalIndex == 0) {
                        errorMsg = getActivity().getResources().getString(R.string.matrial_message_error);
                        gError = true;
                    } else if (this.maritalIndex == 1) {
                        married = "Y";
                    } else {
                        married = "N";
                    }
                    // The placeholder text means no date was picked, so an empty dob string is
                    // sent instead.
                    if (dob.equalsIgnoreCase(getString(R.string.dob))) {
                        dob = "";
                    }
                    // errorMsg holds the message of the last failing check in the order above.
                    if (error) {
                        focusView.requestFocus();
                        AppUtils.showToast(getActivity(), errorMsg);
                        return;
                    }
                    if (gError) {
                        AppUtils.showToast(getActivity(), errorMsg);
                        return;
                    }
                    // Offline, no progress dialog is created and only a toast is shown.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        this.progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                        this.progressDialog.show();
                        JSONObject jsonObject;
                        JSONObject jsonObjectServantData;
                        AppPreferences userPrefs;
                        // Add mode sends {"user_servants":[{name, gender, mobile, dob, married}]}
                        // by POST, with the session token appended to the query. A JSONException
                        // is only logged, and the request still goes out with whatever was built.
                        if (this.editMode == 0) {
                            jsonObject = new JSONObject();
                            jsonObjectServantData = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            try {
                                jsonObjectServantData.put("name", name);
                                jsonObjectServantData.put("gender", gender);
                                jsonObjectServantData.put("mobile", mobile);
                                jsonObjectServantData.put("dob", dob);
                                jsonObjectServantData.put("married", married);
                                jsonArray.put(0, jsonObjectServantData);
                                jsonObject.put("user_servants", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            userPrefs = this.userPrefs;
                            RequestManager.getInstance(getActivity()).addToRequestQueue("AddServantDetailFragment", Request.Method.POST, AppUtils.appendTokenAndBuild(userPrefs, AppUtils.newBuilder("https://www.app-backend.example/user_servants.json", "?token=")), jsonObject, this, this);
                            return;
                        }
                        // Edit mode reverses the roles of the two objects: jsonObject holds the
                        // fields, and jsonObjectServantData wraps them as {"user_servant":{...}}
                        // for a PUT on the path built from the servant's id.
                        jsonObject = new JSONObject();
                        jsonObjectServantData = new JSONObject();
                        try {
                            jsonObject.put("name", name);
                            jsonObject.put("gender", gender);
                            jsonObject.put("mobile", mobile);
                            jsonObject.put("dob", dob);
                            jsonObject.put("married", married);
                            jsonObjectServantData.put("user_servant", jsonObject);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        userPrefs = this.userPrefs;
                        RequestManager.getInstance(getActivity()).addToRequestQueue("AddServantDetailFragment", Request.Method.PUT, AppUtils.appendTokenAndBuild(userPrefs, AppUtils.newBuilder("https://www.app-backend.example/user_servants/").append(this.servant.getId()).append(".json?token=")), jsonObjectServantData, this, this);
                        return;
                    }
                    int errorRes = R.string.internet_connection_error;
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(errorRes));
                    break;
                }
                return;
            case R.id.mButtonAddAddressCancel:
                // Cancel closes the dialog without any request.
                if (this.getDialog() != null) {
                    this.getDialog().dismiss();
                    return;
                }
                return;
            case R.id.mTextViewFamilyMemberDob:
                TextView textView = this.dobView;
                Calendar cal = Calendar.getInstance();
                // The picker opens on today's date, and DateSetListener receives dobView so it can
                // write the chosen date there.
                new DatePickerDialog(getActivity(), new DateSetListener(this, textView), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinners also report the setSelection calls made in onCreateView, so edit mode
        // starts with the stored positions cached.
        switch (parent.getId()) {
            case R.id.mSpinnerFamilyMemberGender:
                this.genderIndex = position;
                return;
            case R.id.mSpinnerFamilyMemberMaritalStatus:
                this.maritalIndex = position;
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Existing window attributes are copied first, so only width and height are overridden.
        AppUtils.copyWindowAttributes(this.getDialog(), lp);
        // The dialog spans the full width and is only as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(lp);
    }

    /**
     * Nothing to do here; the cached index keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResponse(Object response) {
        JSONException parseError;
        // Dismissed first, so the spinner closes even if the result is dropped because the
        // fragment is detached or the dialog is gone.
        this.progressDialog.dismiss();
        int i = 0;
        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
        if (getActivity() != null && this.getDialog() != null) {
            this.getDialog().dismiss();
            JSONObject jObject = (JSONObject) response;
            JSONArray jArray;
            // Add mode expects a "user_servants" array, parses each element with Gson, and hands
            // the whole list to the family screen. The cast holds because setFamilyDetailView only
            // accepts a FamilyDetailFragment.
            if (this.editMode == 0) {
                try {
                    jArray = jObject.getJSONArray("user_servants");
                    while (i < jArray.length()) {
                        this.servants.add(gsonParser.fromJson(jArray.getJSONObject(i).toString(), ServantData.class));
                        i++;
                    }
                    ((FamilyDetailFragment) this.familyDetailView).setServantList(this.servants, this.editMode);
                    return;
                } catch (JSONException e2) {
                    parseError = e2;
                    parseError.printStackTrace();
                    return;
                }
            }
            // Edit mode treats the whole response as one servant. It replaces the local copy and
            // passes it with servantIndex, and any failure here is only logged.
            try {
                this.servant = (ServantData) gsonParser.fromJson(jObject.toString(), ServantData.class);
                ((FamilyDetailFragment) this.familyDetailView).updateServant(this.servant, this.editMode, this.servantIndex);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
