/*
 * Runs a dialog form that adds a new family member or edits an existing one, then sends it to the
 * server and returns the result to the family screen. setFamilyDetailView and setData must be
 * called before the dialog is shown, because onCreateView reads editMode and familyData, and
 * onResponse casts parentCallback to FamilyDetailFragment. Three external text watchers turn the
 * submit button on only while name, relation and mobile all hold text. onItemSelected records the
 * spinner positions and shows or hides the anniversary row. onClick validates the input and queues
 * a POST (add) or PUT (edit) with this fragment as both listeners. onResponse parses the reply
 * with Gson and hands it to the parent.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.lockated.BottomTab.Account.fragment.FamilyDetailFragment;
import com.android.lockated.model.AccountApiData.FamilyData;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.listener.Selectable;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.volley.Request;

public class AddFamilyFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public TextView nameLabel, relationLabel, mobileLabel, dobView, anniversaryLabel, anniversaryView;
    public TextView submitButton;
    public Spinner genderSpinner, maritalSpinner;
    public EditText nameEdit, relationEdit, mobileEdit;
    public View rootView;
    public ProgressDialog progressDialog;
    public AppPreferences addressRepository;
    public Selectable parentCallback;
    /**
     * Recreated empty in every onCreateView, so it only ever holds the members parsed from the
     * latest add response.
     */
    public ArrayList<FamilyData> familyList;
    public RequestManager requestManager;

    /**
     * 0 means add and sends a POST; any other value sends a PUT, and only 1 prefills the form and
     * restores the stored anniversary.
     */
    public int editMode;
    public int familyPosition;
    public FamilyData familyData;
    /**
     * Spinner positions recorded by onItemSelected; position 0 of either spinner is the unselected
     * entry and blocks submit.
     */
    public int genderIndex;
    public int maritalIndex;

    /** The family screen that opened this dialog and gets the result. */
    public void setFamilyDetailView(FamilyDetailFragment familyDetailView) {
        this.parentCallback = familyDetailView;
    }

    /** Mode 0 adds a member; mode 1 edits data, the member at position in the family list. */
    public void setData(int editMode, FamilyData data, int position) {
        this.editMode = editMode;
        this.familyData = data;
        this.familyPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog style without title
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_family, container);

        familyList = new ArrayList<>();

        addressRepository = new AppPreferences(getActivity());

        nameLabel = rootView.findViewById(R.id.mTextViewFamilyMemberName);
        relationLabel = rootView.findViewById(R.id.mTextViewFamilyMemberRelationship);
        mobileLabel = rootView.findViewById(R.id.mTextViewFamilyMemberMobile);
        dobView = rootView.findViewById(R.id.mTextViewFamilyMemberDob);
        anniversaryLabel = rootView.findViewById(R.id.mTextViewAnniversary);
        anniversaryView = rootView.findViewById(R.id.mTextViewFamilyMemberAnniversary);
        TextView cancelButton = rootView.findViewById(R.id.mButtonAddAddressCancel);
        submitButton = rootView.findViewById(R.id.mButtonAddAddress);
        genderSpinner = rootView.findViewById(R.id.mSpinnerFamilyMemberGender);
        maritalSpinner = rootView.findViewById(R.id.mSpinnerFamilyMemberMaritalStatus);
        nameEdit = rootView.findViewById(R.id.mEditTextFamilyMemberName);
        relationEdit = rootView.findViewById(R.id.mEditTextFamilyMemberRelationship);
        mobileEdit = rootView.findViewById(R.id.mEditTextFamilyMemberNumber);

        // The button label follows the mode, which is why setData has to run before the view is
        // created.
        if (editMode == 0) {
            submitButton.setText(R.string.add);
        } else {
            submitButton.setText(R.string.update);
        }

        genderSpinner.setOnItemSelectedListener(this);
        maritalSpinner.setOnItemSelectedListener(this);
        dobView.setOnClickListener(this);
        anniversaryView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Labels start hidden; each field's watcher reveals its label once the field has text.
        nameLabel.setVisibility(View.INVISIBLE);
        relationLabel.setVisibility(View.INVISIBLE);
        mobileLabel.setVisibility(View.INVISIBLE);
        hideAnniversary();

        nameEdit.addTextChangedListener(new FamilyNameWatcher(this));
        relationEdit.addTextChangedListener(new FamilyRelationWatcher(this));
        mobileEdit.addTextChangedListener(new FamilyMobileWatcher(this));

        // Submit starts disabled. In edit mode the setText calls below fire the watchers, which
        // are already attached, so a fully filled member turns it back on.
        disableSubmitButton();

        if (editMode == 1) { // edit mode
            // Maps the stored code to spinner positions "M" → 1 and "F" → 2, and anything else to
            // 0. These are the same positions that submit reads back through genderIndex.
            if (familyData.getGender().equalsIgnoreCase("M")) {
                genderSpinner.setSelection(1);
            } else if (familyData.getGender().equalsIgnoreCase("F")) {
                genderSpinner.setSelection(2);
            } else {
                genderSpinner.setSelection(0);
            }

            // showAnniversary only resets the row to its placeholder. The stored date is filled in
            // by onItemSelected when the spinner reports position 1.
            if (familyData.getMarried().equalsIgnoreCase("Y")) {
                maritalSpinner.setSelection(1);
                showAnniversary();
            } else if (familyData.getMarried().equalsIgnoreCase("N")) {
                maritalSpinner.setSelection(2);
                hideAnniversary();
            } else {
                maritalSpinner.setSelection(0);
            }

            // The literal string "null" marks a missing date. Showing the placeholder instead lets
            // submit turn it back into "".
            if ("null".equals(familyData.getDob())) {
                dobView.setText(R.string.dob);
            } else {
                dobView.setText(familyData.getDob());
            }

            nameEdit.setText(familyData.getName());
            relationEdit.setText(familyData.getRelationship());
            mobileEdit.setText(familyData.getMobile());
        }

        return rootView;
    }

    /**
     * Static entry points used by the watcher classes, which hold only a reference to this
     * fragment.
     */
    public static void enableSubmitButton(AddFamilyFragment parent) {
        parent.submitButton.setEnabled(true);
        parent.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(parent.getActivity(), R.color.primary));
    }

    public static void clearSubmitState(AddFamilyFragment parent) {
        parent.disableSubmitButton();
    }

    public final void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_text));
    }

    /**
     * Resetting the text to the placeholder makes a later submit send "" instead of a date picked
     * before the row was hidden.
     */
    public final void hideAnniversary() {
        anniversaryView.setText(R.string.anniversary);
        anniversaryLabel.setVisibility(View.GONE);
        anniversaryView.setVisibility(View.GONE);

    }

    public final void showAnniversary() {
        anniversaryView.setText(R.string.anniversary);
        anniversaryLabel.setVisibility(View.VISIBLE);
        anniversaryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The progress dialog always exists here, because onClick creates it before queuing the
        // request that leads to this callback.
        progressDialog.dismiss();
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mButtonAddAddressCancel:
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                break;


            case R.id.mButtonAddAddress:
                if (getDialog() != null) {
                    String name = nameEdit.getText().toString();
                    String relation = relationEdit.getText().toString();
                    String mobile = mobileEdit.getText().toString();
                    String dob = dobView.getText().toString();
                    String anniversary = anniversaryView.getText().toString();
                    // An unchanged placeholder label means no date was picked, so it is sent as an
                    // empty string.
                    if (dob.equals(getActivity().getResources().getString(R.string.dob))) {
                        dob = "";
                    }
                    if (anniversary.equals(getActivity().getResources().getString(R.string.anniversary))) {
                        anniversary = "";
                    }

                    // Every check runs and none stops early, so msg and focusView end up holding
                    // the last failing check in this order, the spinner checks included. For
                    // example, an empty mobile fails both the blank check and the length check, so
                    // the toast shows the mobile-number message.
                    boolean returnFlag = false;
                    boolean selectionFlag = false;
                    String msg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    String gender = "";
                    String married = "";

                    View focusView = null;

                    if (TextUtils.isEmpty(name)) {
                        focusView = nameEdit;
                        returnFlag = true;
                        msg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    }

                    if (TextUtils.isEmpty(relation)) {
                        focusView = relationEdit;
                        returnFlag = true;
                        msg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    }

                    if (TextUtils.isEmpty(mobile)) {
                        focusView = mobileEdit;
                        returnFlag = true;
                        msg = getActivity().getResources().getString(R.string.signup_blank_field_error);
                    }

                    // Only the length is checked, and it must be exactly 10 characters; the
                    // content is not checked for digits here.
                    if (mobile.length() != 10) {
                        focusView = mobileEdit;
                        returnFlag = true;
                        msg = getActivity().getResources().getString(R.string.mobile_number_error);
                    }

                    // Position 1 sends "M", and any position above 0 other than 1 sends "F".
                    if (genderIndex == 0) {
                        msg = getActivity().getResources().getString(R.string.gender_message_error);
                        selectionFlag = true;
                    } else if (genderIndex == 1) {
                        gender = "M";
                    } else {
                        gender = "F";
                    }

                    // Position 0 is the unselected entry. Position 1 sends "Y" with the anniversary
                    // the form holds, and any other position sends "N" with none.
                    if (maritalIndex == 0) {
                        msg = getActivity().getResources().getString(R.string.matrial_message_error);
                        selectionFlag = true;
                    } else if (maritalIndex == 1) {
                        married = "Y";
                    } else {
                        married = "N";
                        anniversary = "";
                    }

                    // Text-field errors come first: they move focus to the offending field before
                    // the toast.
                    if (returnFlag) {
                        focusView.requestFocus();
                        AppUtils.showToast(getActivity(), msg);
                        return;
                    }

                    if (selectionFlag) {
                        AppUtils.showToast(getActivity(), msg);
                        return;
                    } else {
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            // Shown before the request is queued; both onResponse and
                            // onErrorResponse dismiss it.
                            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                            progressDialog.show();

                            if (editMode == 0) {
                                // Add: POSTs to the collection URL with the member wrapped in a
                                // one-element array under "user_family". appendTokenAndBuild adds
                                // the token from AppPreferences.
                                StringBuilder baseUrl = AppUtils.newBuilder("https://www.service.example/user_families.json", "?token=");

                                JSONObject familyObject = new JSONObject();
                                JSONObject familyMemObject = new JSONObject();
                                JSONArray familyArray = new JSONArray();

                                try {
                                    familyMemObject.put("name", name);
                                    familyMemObject.put("gender", gender);
                                    familyMemObject.put("relationship", relation);
                                    familyMemObject.put("mobile", mobile);
                                    familyMemObject.put("dob", dob);
                                    familyMemObject.put("married", married);
                                    familyMemObject.put("anniversary", anniversary);

                                    familyArray.put(0, familyMemObject);

                                    familyObject.put("user_family", familyArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                requestManager = RequestManager.getInstance(getActivity());
                                // This fragment is passed as both the success listener and the
                                // error listener, so exactly one of onResponse or onErrorResponse
                                // ends the progress dialog.
                                requestManager.addToRequestQueue("AddNewAddressFragment",
                                        Request.Method.POST, AppUtils.appendTokenAndBuild(addressRepository, baseUrl),
                                        familyObject, this, this);

                            } else {
                                // Edit: sends the same fields as a single object, not an array,
                                // under "user_family". The URL carries the member's id, so
                                // familyData must not be null here.
                                JSONObject familyMemObject = new JSONObject();
                                JSONObject familyObject = new JSONObject();

                                try {
                                    familyMemObject.put("name", name);
                                    familyMemObject.put("gender", gender);
                                    familyMemObject.put("relationship", relation);
                                    familyMemObject.put("mobile", mobile);
                                    familyMemObject.put("dob", dob);
                                    familyMemObject.put("married", married);
                                    familyMemObject.put("anniversary", anniversary);

                                    familyObject.put("user_family", familyMemObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                StringBuilder baseUrl = AppUtils.newBuilder("https://www.service.example/user_families/").append(familyData.getId()).
                                        append(".json?token=");

                                requestManager = RequestManager.getInstance(getActivity());
                                requestManager.addToRequestQueue("AddNewAddressFragment",
                                        Request.Method.PUT, AppUtils.appendTokenAndBuild(addressRepository, baseUrl),
                                        familyObject, this, this);
                            }

                        } else {
                            AppUtils.showToast(getActivity(), getActivity().getResources().
                                    getString(R.string.internet_connection_error));
                        }
                    }
                }
                break;

            case R.id.mTextViewFamilyMemberDob:
                showDatePicker(dobView);
                break;

            case R.id.mTextViewFamilyMemberAnniversary:
                showDatePicker(anniversaryView);
                break;
        }
    }

    public final void showDatePicker(TextView dateView){
        // The picker always opens on today's date, not on the date the field currently shows.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. No zero padding is added, so 5
                // March 2020 becomes "2020-3-5".
                dateView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, year, month, day);

        dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.mSpinnerFamilyMemberGender:
                genderIndex = position;
                break;

            case R.id.mSpinnerFamilyMemberMaritalStatus:
                maritalIndex = position;

                // In edit mode, choosing married brings back the stored anniversary unless it is
                // the "null" string. In add mode the row is only shown with its placeholder. Any
                // other position hides and clears the row.
                if (editMode == 1) {
                    if (position == 1) {
                        showAnniversary();
                        if (familyData.getAnniversary().equals("null")) {
                            anniversaryView.setText(R.string.anniversary);
                        } else {
                            anniversaryView.setText(familyData.getAnniversary());
                        }

                    } else {
                        hideAnniversary();
                    }
                } else {
                    if (position == 1)
                        showAnniversary();
                    else {
                        hideAnniversary();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @Override
    public void onStart() {
        super.onStart();

        // Starts from a copy of the dialog's current window attributes so that only width and
        // height change: full screen width, height fitted to the content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(getDialog(), params);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onResponse(Object response) {
        // Always dismisses the progress dialog; the parent is only notified while the fragment is
        // still attached and its dialog still exists.
        progressDialog.dismiss();
        if (getActivity() != null) {
            if (getDialog() != null) {
                getDialog().dismiss();
                // This local shadows the familyData field, which is reassigned from the parsed
                // reply only in the edit branch.
                JSONObject familyData = (JSONObject) response;

                if (editMode == 0) { // for add mode
                    try {
                        // Add mode expects the reply to repeat the "user_family" array. Each
                        // element becomes a FamilyData through Gson, and the whole list goes to
                        // the parent.
                        JSONArray intermediateArray = familyData.getJSONArray("user_family");

                        for (int i = 0; i < intermediateArray.length(); i++) {
                            FamilyData data = new com.google.gson.Gson().fromJson(intermediateArray.getJSONObject(i).toString(), FamilyData.class);
                            familyList.add(data);
                        }
                        ((FamilyDetailFragment) parentCallback).setFamilyList(familyList, editMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { // for edit mode
                    try {
                        // Edit mode parses the whole reply as one FamilyData and passes it with
                        // familyPosition, so the parent can replace that entry.
                        this.familyData = new com.google.gson.Gson().fromJson(familyData.toString(), FamilyData.class);
                        ((FamilyDetailFragment) parentCallback).updateFamilyMember(this.familyData, editMode, familyPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
