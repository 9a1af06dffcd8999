/*
 * Collects a user's residence as a society flat, an individual house or an office, and posts it to
 * the server. onViewCreated binds the views and seeds each cascading spinner with a placeholder at
 * position 0, paired with id 0 in a parallel id list. It then shows the session's first saved
 * residence read-only, if there is one, and queues the complex search. Picking a complex fills its
 * address and requests its towers, picking a tower requests its flats, and picking a flat records
 * flatId. Every reply reaches onResponse, which branches on the tag read from
 * apiRequester.jsonRequest. Submit validates by residence type and sends a JSON body built from
 * the fields and the ids gathered along that chain.
 */
package com.android.lockated.BottomTab.Account.fragment;

import com.android.lockated.Home.activity.CRMActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.AccountApiData.Residence;
import com.android.lockated.model.SocietyData;
import com.android.lockated.model.UserBlockFlat.SocietyBlock;
import com.android.lockated.model.UserBlockFlat.SocietyBlocks;
import com.android.lockated.model.UserBlockFlat.SocietyFlat;
import com.android.lockated.model.UserBlockFlat.SocietyFlats;
import com.lockated.android.R;

import app.account.personal.SocietyAddressClearWatcher;
import app.account.personal.SocietyAddressClickListener;
import app.account.personal.SocietyFamilyDialogListener;
import app.account.personal.SocietyInputWatcher;
import app.account.personal.SocietyNameClickListener;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocietyDetailFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, Response.ErrorListener, Response.Listener {

    /**
     * These view fields are public, so the watcher and listener helpers that receive this fragment
     * in onViewCreated can read and change them; all are bound in onViewCreated, before any
     * listener is attached.
     */
    public EditText cityField;
    public EditText pinCodeField;
    public EditText houseAddress1Field;
    public EditText houseAddress2Field;
    public AutoCompleteTextView societyNameField;
    public EditText blockField;
    public EditText landlineField;
    public EditText societyAddress1Field;
    public EditText societyAddress2Field;
    public EditText intercomField;
    public EditText flatNumberField;
    public EditText officeBlockField;
    public EditText officeAddress1Field;
    public EditText officeAddress2Field;
    public EditText officeIntercomField;
    public EditText officeFlatField;
    public RadioGroup ownershipGroup;
    public RadioGroup livesHereGroup;
    public RadioGroup isPrimaryGroup;
    public RadioButton ownerRadio, tenantRadio, builderRadio;
    public RadioButton livesYesRadio, livesNoRadio;
    public RadioButton isPrimaryYesRadio, isPrimaryNoRadio;
    public TextView skipButton;
    public TextView submitButton;
    public Spinner societySpinner;
    /**
     * Id of the complex picked in societySpinner, read from societies at position minus one. The
     * type spinner resets it to 0 at positions 0 and 2, and submit sends it as society_id.
     */
    public int societyId;
    /**
     * Label of the complex picked in the spinner; after a successful post it is copied into the
     * read-only name field.
     */
    public String societyName;
    /**
     * Set from the tower spinner on every selection, before the placeholder check, and sent as
     * block on submit.
     */
    public String blockName;
    /**
     * Set only when a real flat is picked, so a placeholder pick keeps the previous value.
     */
    public String flatName;
    /**
     * Server id of the picked flat, looked up in flatIds by spinner position; sent as
     * society_flat_id.
     */
    public int flatId;
    public LinearLayout houseDetailsLayout;
    public LinearLayout societyDetailsLayout;
    public LinearLayout officeDetailsLayout;
    public RequestManager apiRequester;
    public ProgressBar progressBar;
    public AutoCompleteTextView officeNameField;
    /**
     * Parsed complexes in reply order; index i matches spinner position i+1 because position 0 is
     * the placeholder.
     */
    public ArrayList<SocietyData> societies;
    public UserSession accountHolder;
    public Spinner societyTypeSpinner;
    public Spinner stateSpinner;
    /**
     * State spinner position plus one; fillResidence maps back with stateId minus one, so state id
     * 5 selects position 4.
     */
    public int stateId;
    public LinearLayout societyNameLayout;
    public LinearLayout blockFlatEditLayout;
    public LinearLayout blockFlatSpinnerLayout;
    public ProgressDialog progressDialog;
    /**
     * Id lists parallel to the adapters: entry k is the server id of adapter item k, with 0 at
     * index 0 for the placeholder. blockIds and flatIds are read by spinner position, so each must
     * be cleared and reseeded together with its adapter.
     */
    public ArrayList<Integer> societyIds;
    public ArrayList<Integer> blockIds;
    public ArrayList<Integer> flatIds;
    public Spinner blockSpinner;
    public Spinner flatSpinner;
    public NavController navController;
    public Activity activity;
    public int bottomBarVisibility; // if 0 then visible
    public AppPreferences userPreferences;
    public ArrayList<String> societyNames;
    public ArrayAdapter<String> nameAdapter;
    /**
     * Mirrors the type spinner: 0 none chosen, 1 society, 2 individual house, 3 office. It starts
     * at 1 until a selection event changes it, and onClick picks its validation branch from it.
     */
    public int societyType = 1;
    /**
     * Each holds at most one parsed tower or flat reply, because the list is cleared before a
     * reply is added.
     */
    public ArrayList<SocietyBlocks> blockResponses;
    public ArrayList<SocietyFlats> flatResponses;
    /**
     * Saved residences of the session's first account, or an empty list; only index 0 is shown.
     */
    public ArrayList<Residence> residences;
    public int pendingSocietyId;
    public ArrayAdapter<String> societyAdapter;
    public ArrayAdapter<String> blockAdapter;
    public ArrayAdapter<String> flatAdapter;
    /**
     * Request tags; onResponse compares the tag of apiRequester.jsonRequest with these to pick a
     * handler, so each queued request needs its matching tag.
     */
    private static final String MY_SOCIETY_GET = "SocietyDetailFragment";
    private static final String SOCIETY_POST = "SocietyDetailPost";
    private static final String GET_BLOCK_REQUEST = "GET_BLOCK_REQUEST";
    private static final String GET_FLAT_REQUEST = "GET_FLAT_REQUEST";

    // Disables the submit button of the given fragment.
    public static void disableSubmitButtonOf(SocietyDetailFragment fragment) {
        fragment.disableSubmitButton();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity. The stored reference is used for
        // every later adapter, dialog, network check and message.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the value stays 0, which shows the skip button and enables the
            // dialog after a successful submit.
            bottomBarVisibility = getArguments().getInt("mBottomBarView");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_society_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        app.analytics.AnalyticsTracker.trackScreen("Society Details");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Wrapped so that a view outside a navigation host does not abort setup; navController
            // then stays null.
            navController = androidx.navigation.Navigation.findNavController(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared request manager; requests queued through it report back to onResponse and
        // onErrorResponse here.
        apiRequester = RequestManager.getInstance(activity);
        societyNameLayout = view.findViewById(R.id.societyNameLayout);
        blockFlatEditLayout = view.findViewById(R.id.societyBlockFlatEditLayout);
        blockFlatSpinnerLayout = view.findViewById(R.id.societyBlockFlatSpinnerLayout);
        houseDetailsLayout = view.findViewById(R.id.mLLHouseDetails);
        societyDetailsLayout = view.findViewById(R.id.mLLSocietyDetails);
        progressBar = view.findViewById(R.id.mProgressBarView);
        cityField = view.findViewById(R.id.mEditTextSocietyCity);
        pinCodeField = view.findViewById(R.id.mEditTextSocietyPinCode);
        houseAddress1Field = view.findViewById(R.id.mEditTextHouseAddress1);
        houseAddress2Field = view.findViewById(R.id.mEditTextHouseAddress2);
        societyNameField = view.findViewById(R.id.mEditTextSocietyName);
        // Suggestions appear after two typed characters; the office name field uses the same
        // threshold.
        societyNameField.setThreshold(2);
        blockField = view.findViewById(R.id.mEditTextSocietyBlock);
        landlineField = view.findViewById(R.id.mEditTextLandlineNumber);
        societyAddress1Field = view.findViewById(R.id.mEditTextSocietyAddress1);
        societyAddress2Field = view.findViewById(R.id.mEditTextSocietyAddress2);
        intercomField = view.findViewById(R.id.mEditTextSocietyIntercom);
        flatNumberField = view.findViewById(R.id.mEditTextSocietyFlatNumber);
        officeDetailsLayout = view.findViewById(R.id.mLLOfficeDetails);
        officeNameField = view.findViewById(R.id.mEditTextOfficeName);
        officeNameField.setThreshold(2);
        officeBlockField = view.findViewById(R.id.mEditTextOfficeBlock);
        officeAddress1Field = view.findViewById(R.id.mEditTextOfficeAddress1);
        officeAddress2Field = view.findViewById(R.id.mEditTextOfficeAddress2);
        officeIntercomField = view.findViewById(R.id.mEditTextOfficeIntercom);
        officeFlatField = view.findViewById(R.id.mEditTextOfficeFlatNumber);
        ownershipGroup = view.findViewById(R.id.radioGroupOwnership);
        livesHereGroup = view.findViewById(R.id.radioGroupLivesHere);
        isPrimaryGroup = view.findViewById(R.id.radioGroupIsPrimary);
        ownerRadio = view.findViewById(R.id.mRadioOwner);
        tenantRadio = view.findViewById(R.id.mRadioTenant);
        builderRadio = view.findViewById(R.id.mRadioBuilder);
        livesYesRadio = view.findViewById(R.id.mRadioLivesYes);
        livesNoRadio = view.findViewById(R.id.mRadioLivesNo);
        isPrimaryYesRadio = view.findViewById(R.id.mRadioIsPrimaryYes);
        isPrimaryNoRadio = view.findViewById(R.id.mRadioIsPrimaryNo);
        skipButton = view.findViewById(R.id.mButtonSocietyDetailSkip);
        submitButton = view.findViewById(R.id.mButtonSocietyDetailSubmit);
        societyTypeSpinner = view.findViewById(R.id.mSpinnerSocietyType);
        stateSpinner = view.findViewById(R.id.mSpinnerSocietyState);
        blockSpinner = view.findViewById(R.id.mSpinnerBlock);
        flatSpinner = view.findViewById(R.id.mSpinnerFlat);
        societySpinner = view.findViewById(R.id.mSpinnerSociety);
        // The three cascading spinners share this fragment as listener, and onItemSelected tells
        // them apart by view id.
        societySpinner.setOnItemSelectedListener(this);
        blockSpinner.setOnItemSelectedListener(this);
        flatSpinner.setOnItemSelectedListener(this);
        societyIds = new ArrayList<>();
        blockIds = new ArrayList<>();
        flatIds = new ArrayList<>();
        // Each adapter starts with a placeholder at position 0 and its id list with 0 at index 0,
        // which keeps adapter position and id index aligned. The selection handlers treat position
        // 0 as nothing chosen.
        societyAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
        societyAdapter.add("Select Complex");
        societyIds.add(0, 0);
        societySpinner.setAdapter(societyAdapter);
        blockAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
        blockAdapter.add("Select Tower");
        blockIds.add(0, 0);
        blockSpinner.setAdapter(blockAdapter);
        flatAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
        flatAdapter.add("Select Flat");
        flatIds.add(0, 0);
        flatSpinner.setAdapter(flatAdapter);
        // Tower and flat replies are parsed into these; onResponse clears them before adding.
        blockResponses = new ArrayList<>();
        flatResponses = new ArrayList<>();
        // Session, preferences and layout setup run inside one try. An exception here leaves the
        // later listeners unregistered, yet the complex request below is still queued.
        try {
            residences = new ArrayList<>();
            societies = new ArrayList<>();
            societyNames = new ArrayList<>();
            accountHolder = UserSession.getInstance();
            userPreferences = new AppPreferences(activity);
            List<AccountData> accounts = accountHolder.accounts;
            // Only the first account is read; if there is no account, or its residence list is
            // empty, residences stays the empty list created above.
            if (!accounts.isEmpty() && !accounts.get(0).getResidences().isEmpty())
                residences = accounts.get(0).getResidences();
            // Starting layout: all three detail sections hidden, submit greyed, and both the name
            // and block/flat edit rows and the spinners shown. The branch below then decides which
            // of them stay.
            hideHouseDetails();
            hideSocietyDetails();
            hideOfficeDetails();
            disableSubmitButton();
            showSocietyName();
            societySpinner.setVisibility(View.VISIBLE);
            showBlockFlatEdit();
            blockFlatSpinnerLayout.setVisibility(View.VISIBLE);

            // Skip is offered only when the arguments value is 0, and a saved residence hides it
            // below in any case.
            if (bottomBarVisibility == 0)
                skipButton.setVisibility(View.VISIBLE);
            else
                skipButton.setVisibility(View.GONE);
            // A saved residence makes the screen read-only. Fields are disabled, skip is hidden
            // and disabled, and the submit button is visible but still disabled from the call
            // above. fillResidence then selects the type and fills the matching section.
            if (!residences.isEmpty()) {
                skipButton.setVisibility(View.GONE);
                skipButton.setEnabled(false);
                disableFields();
                showSocietyDetails();
                submitButton.setVisibility(View.VISIBLE);
                fillResidence(residences.get(0));
            } else {
                // New user: typing starts at the pin code and the type spinner sits at its
                // placeholder. Complex, tower and flat are chosen from spinners, while the
                // free-text name and block/flat rows are hidden.
                pinCodeField.setEnabled(true);
                pinCodeField.requestFocus();
                submitButton.setVisibility(View.VISIBLE);
                societyTypeSpinner.setSelection(0);
                blockFlatSpinnerLayout.setVisibility(View.VISIBLE);
                societySpinner.setVisibility(View.VISIBLE);
                blockFlatEditLayout.setVisibility(View.GONE);
                societyNameLayout.setVisibility(View.GONE);
            }

            societyTypeSpinner.setOnItemSelectedListener(this);
            stateSpinner.setOnItemSelectedListener(this);
            skipButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            // The helpers receive this fragment and act on its public fields. One name adapter
            // serves both the society and the office name fields, so both suggest from
            // societyNames.
            officeNameField.addTextChangedListener(new SocietyAddressClearWatcher(this));
            cityField.addTextChangedListener(new SocietyInputWatcher(this));
            nameAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, societyNames);
            societyNameField.setAdapter(nameAdapter);
            societyNameField.setOnItemClickListener(new SocietyNameClickListener(this));
            officeNameField.setAdapter(nameAdapter);
            officeNameField.setOnItemClickListener(new SocietyAddressClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress bar shown here is hidden again by both onResponse and onErrorResponse.
        if (AppUtils.isNetworkAvailable(activity)) {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            // Tagged MY_SOCIETY_GET; onResponse fills the society spinner from the reply. This runs each
            // time the view is created.
            apiRequester.addToRequestQueue(MY_SOCIETY_GET, Request.Method.GET, AppUtils.newBuilder("https://www.portal.example/api/societies/search?q[app_id_eq]=", "1").toString(), null, this, this);
        } else
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);

    }

    /**
     * Copies a saved residence into the form. A residenceType of "office" selects type position 3
     * and fills the office section. "society" selects 1, swaps the spinners for the name and
     * block/flat rows, and fills them. Any other value, including null, selects 2 and fills the
     * house address. A missing or unmatched value leaves ownership at builder, lives-here at no
     * and primary at no. A null model does nothing, and a non-null model must carry a non-null
     * address child and society.
     */
    public final void fillResidence(Residence model) {
        if (model != null) {
            cityField.setText(model.getAddressChild().getCity());
            pinCodeField.setText(model.getAddressChild().getZipcode());
            if (model.getResidenceType() != null && model.getResidenceType().equalsIgnoreCase("office")) {
                societyTypeSpinner.setSelection(3);
                // State ids are one-based and spinner positions zero-based, so state id 1 selects
                // position 0.
                stateSpinner.setSelection((model.getSociety().getStateId()) - 1);
                officeNameField.setText(model.getSociety().getBuildingName());
                officeBlockField.setText(model.getBlock());
                landlineField.setText(model.getLandline());
                officeAddress1Field.setText(model.getAddressChild().getAddress1());
                officeAddress2Field.setText(model.getAddressChild().getAddress2());
                // The intercom may arrive as the text "null"; that and a real null both show as an
                // empty field.
                if (model.getIntercom() != null && !model.getIntercom().equalsIgnoreCase("null"))
                    officeIntercomField.setText(model.getIntercom());
                else
                    officeIntercomField.setText("");
                officeFlatField.setText(model.getFlat());
            } else if (model.getResidenceType() != null && model.getResidenceType().equalsIgnoreCase("society")) {
                societyTypeSpinner.setSelection(1);
                societySpinner.setVisibility(View.GONE);
                blockFlatSpinnerLayout.setVisibility(View.GONE);
                showSocietyName();
                showBlockFlatEdit();
                stateSpinner.setSelection((model.getSociety().getStateId()) - 1);
                societyNameField.setText(model.getSociety().getBuildingName());
                blockField.setText(model.getBlock());
                landlineField.setText(model.getLandline());
                societyAddress1Field.setText(model.getAddressChild().getAddress1());
                societyAddress2Field.setText(model.getAddressChild().getAddress2());
                if (model.getIntercom() != null && !model.getIntercom().equalsIgnoreCase("null"))
                    intercomField.setText(model.getIntercom());
                else
                    intercomField.setText("");
                flatNumberField.setText(model.getFlat());
            } else {
                societyTypeSpinner.setSelection(2);
                stateSpinner.setSelection((model.getSociety().getStateId()) - 1);
                houseAddress1Field.setText(model.getAddressChild().getAddress1());
                houseAddress2Field.setText(model.getAddressChild().getAddress2());
                landlineField.setText(model.getLandline());
            }

            // Ownership is matched without regard to case; anything other than owner or tenant,
            // null included, checks builder.
            if (model.getOwnership() != null && model.getOwnership().equalsIgnoreCase("owner"))
                ownerRadio.setChecked(true);
            else if (model.getOwnership() != null && model.getOwnership().equalsIgnoreCase("tenant"))
                tenantRadio.setChecked(true);
            else
                builderRadio.setChecked(true);

            if (model.getLivesHere() != null && model.getLivesHere().equalsIgnoreCase("yes"))
                livesYesRadio.setChecked(true);
            else
                livesNoRadio.setChecked(true);

            // Primary is read from the nested user-society record: value 1 means yes, and any
            // other value or a missing record means no.
            if (model.getUserSociety() != null && model.getUserSociety().getIsPrimary() == 1)
                isPrimaryYesRadio.setChecked(true);
            else
                isPrimaryNoRadio.setChecked(true);
        }
    }

    /**
     * Copies the picked complex's city, building name, both address lines and postcode into the
     * society section. The complex spinner calls it with the entry at position minus one.
     */
    @SuppressLint("LongLogTag")
    public final void fillSociety(SocietyData model) {
        cityField.setText(model.getCity());
        Log.e("mEditTextSocietyName", "" + model.getBuilding_name());
        Log.e("mEditTextSocietyAddress1", "" + model.getBuilding_name());
        Log.e("mEditTextSocietyAddress2", "" + model.getBuilding_name());
        societyNameField.setText(model.getBuilding_name());
        societyAddress1Field.setText(model.getAddress1());
        societyAddress2Field.setText(model.getAddress2());
        pinCodeField.setText(model.getPostcode());
    }

    /**
     * Locks the shared inputs and the house and society sections. Office fields and the complex,
     * tower and flat spinners are not touched here.
     */
    public final void disableFields() {
        societyTypeSpinner.setEnabled(false);
        stateSpinner.setEnabled(false);
        cityField.setEnabled(false);
        pinCodeField.setEnabled(false);
        houseAddress1Field.setEnabled(false);
        houseAddress2Field.setEnabled(false);
        ownerRadio.setEnabled(false);
        tenantRadio.setEnabled(false);
        builderRadio.setEnabled(false);
        livesYesRadio.setEnabled(false);
        livesNoRadio.setEnabled(false);
        isPrimaryYesRadio.setEnabled(false);
        isPrimaryNoRadio.setEnabled(false);
        societyNameField.setEnabled(false);
        blockField.setEnabled(false);
        landlineField.setEnabled(false);
        societyAddress1Field.setEnabled(false);
        societyAddress2Field.setEnabled(false);
        intercomField.setEnabled(false);
        flatNumberField.setEnabled(false);
    }

    /**
     * Shared failure path for every queued request. It dismisses the submit dialog if one was ever
     * created, hides the load indicator, and reports the error while the activity reference is
     * set.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        if (activity != null)
            AppUtils.showRequestError(activity, error);
    }

    public final void showSocietyName() {
        societyNameLayout.setVisibility(View.VISIBLE);
    }

    public final void showBlockFlatEdit() {
        blockFlatEditLayout.setVisibility(View.VISIBLE);
    }

    public final void hideHouseDetails() {
        houseDetailsLayout.setVisibility(View.GONE);
    }

    public final void showSocietyDetails() {
        societyDetailsLayout.setVisibility(View.VISIBLE);
    }

    public final void hideSocietyDetails() {
        societyDetailsLayout.setVisibility(View.GONE);
    }

    public final void hideOfficeDetails() {
        officeDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Handles the skip and submit buttons by view id; other clicks fall through to default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.mButtonSocietyDetailSkip:
                i = new Intent(activity, CRMActivity.class);
                // Opens CRMActivity in a new task and clears any activities above an existing
                // instance of it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.mButtonSocietyDetailSubmit:
                // Every text field is read up front, before the type branch below blanks the
                // fields of the sections not in use.
                String cityString = cityField.getText().toString();
                String pinCodeString = pinCodeField.getText().toString();
                String address1String = houseAddress1Field.getText().toString();
                String address2String = houseAddress2Field.getText().toString();
                String societyNameString = societyNameField.getText().toString();
                blockField.getText().toString();
                String intercomString = intercomField.getText().toString();
                String address1societyString = societyAddress1Field.getText().toString();
                String address2societyString = societyAddress2Field.getText().toString();
                String landlineString = landlineField.getText().toString();
                flatNumberField.getText().toString();
                String officeNameString = officeNameField.getText().toString();
                officeBlockField.getText().toString();
                String officeIntercomString = officeIntercomField.getText().toString();
                String officeAddress1String = officeAddress1Field.getText().toString();
                String officeAddress2String = officeAddress2Field.getText().toString();
                String officeFlatString = officeFlatField.getText().toString();
                // error starts as the blank-field message, and each failing check overwrites it,
                // so the toast shows the last failure's message; focusView likewise ends on the
                // last failing text field. With an empty city and no tower, focus goes to city but
                // the toast asks for a tower.
                String error = getResources().getString(R.string.signup_blank_field_error);
                boolean cancel = false;
                boolean isSpinner = false;
                View focusView = null;
                String name;
                String address1;
                String address2;
                String intercom;
                String residenceType;
                if (TextUtils.isEmpty(cityString)) {
                    focusView = cityField;
                    error = getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(pinCodeString)) {
                    focusView = pinCodeField;
                    error = getResources().getString(R.string.signup_blank_field_error);
                    cancel = true;
                }
                // The tower and flat spinners are checked for every residence type, so house and
                // office submissions also need both chosen.
                if (blockSpinner.getSelectedItemPosition() == 0) {
                    error = getResources().getString(R.string.select_tower);
                    cancel = true;
                }
                if (flatSpinner.getSelectedItemPosition() == 0) {
                    error = getResources().getString(R.string.select_flat);
                    cancel = true;
                }
                // A missing radio choice sets isSpinner, which suppresses the focus request. The
                // flag is never reset, so one missing choice skips the focus request even when a
                // text field also failed.
                if (ownershipGroup.getCheckedRadioButtonId() == -1) {
                    error = getResources().getString(R.string.select_ownership);
                    cancel = true;
                    isSpinner = true;
                }
                if (livesHereGroup.getCheckedRadioButtonId() == -1) {
                    error = getResources().getString(R.string.select_live);
                    cancel = true;
                    isSpinner = true;
                }
                if (isPrimaryGroup.getCheckedRadioButtonId() == -1) {
                    error = getResources().getString(R.string.select_is_primary);
                    cancel = true;
                    isSpinner = true;
                }
                // Each type branch blanks the other sections' fields before checking its own, so
                // text typed in another section is discarded on submit. A house sends an empty
                // name and intercom.
                if (societyType == 2) {       // Individual user
                    name = "";
                    societyAddress1Field.setText("");
                    societyAddress2Field.setText("");
                    societyNameField.setText("");
                    blockField.setText("");
                    flatNumberField.setText("");
                    intercomField.setText("");
                    officeAddress1Field.setText("");
                    officeAddress2Field.setText("");
                    officeNameField.setText("");
                    officeBlockField.setText("");
                    officeFlatField.setText("");
                    officeIntercomField.setText("");
                    if (TextUtils.isEmpty(address1String)) {
                        focusView = houseAddress1Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    if (TextUtils.isEmpty(address2String)) {
                        focusView = houseAddress2Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    address1 = address1String;
                    address2 = address2String;
                    residenceType = "individual";
                    intercom = "";
                } else if (societyType == 1) {
                    houseAddress1Field.setText("");
                    houseAddress2Field.setText("");
                    officeAddress1Field.setText("");
                    officeAddress2Field.setText("");
                    officeNameField.setText("");
                    officeBlockField.setText("");
                    officeFlatField.setText("");
                    officeIntercomField.setText("");
                    if (TextUtils.isEmpty(address1societyString)) {
                        focusView = societyAddress1Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    if (TextUtils.isEmpty(address2societyString)) {
                        focusView = societyAddress2Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    name = societyNameString;
                    address1 = address1societyString;
                    address2 = address2societyString;
                    residenceType = "society";
                    intercom = intercomString;
                } else if (societyType == 3) {
                    houseAddress1Field.setText("");
                    houseAddress2Field.setText("");
                    societyAddress1Field.setText("");
                    societyAddress2Field.setText("");
                    societyNameField.setText("");
                    blockField.setText("");
                    flatNumberField.setText("");
                    intercomField.setText("");
                    if (TextUtils.isEmpty(officeNameString)) {
                        focusView = officeNameField;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    if (TextUtils.isEmpty(officeFlatString)) {
                        focusView = officeFlatField;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    if (TextUtils.isEmpty(officeAddress1String)) {
                        focusView = officeAddress1Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    if (TextUtils.isEmpty(officeAddress2String)) {
                        focusView = officeAddress2Field;
                        error = getResources().getString(R.string.signup_blank_field_error);
                        cancel = true;
                    }
                    name = officeNameString;
                    address1 = officeAddress1String;
                    address2 = officeAddress2String;
                    residenceType = "office";
                    intercom = officeIntercomString;
                } else {
                    // No residence type chosen
                    cancel = true;
                    // Type 0 is refused with whatever message the earlier checks left, which is at
                    // least the blank-field default.
                    isSpinner = true;
                    name = "";
                    address1 = "";
                    address2 = "";
                    intercom = "";
                    residenceType = "";
                }
                // Any failure shows a toast and sends nothing. Without network a message is shown
                // and no dialog is created.
                if (cancel) {
                    if (isSpinner) {
                        AppUtils.showToast(activity, error);
                    } else {
                        if (focusView != null)
                            focusView.requestFocus();
                        AppUtils.showToast(activity, error);
                    }
                } else if (AppUtils.isNetworkAvailable(activity)) {

                    // The dialog stays up until onResponse or onErrorResponse dismisses it.
                    progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Ids come from the spinner chain: societyId from the complex pick, flatId
                        // and flatName from the flat pick, and blockName from the tower pick. They
                        // keep their last values, and org.json drops the key when flatName or
                        // blockName is still null.
                        jsonObject.put("society_id", societyId);
                        jsonObject.put("name", name);
                        jsonObject.put("residence_type", residenceType);
                        jsonObject.put("society_flat_id", flatId);
                        jsonObject.put("flat", flatName);
                        jsonObject.put("block", blockName);
                        jsonObject.put("address1", address1);
                        jsonObject.put("address2", address2);
                        jsonObject.put("city", cityString);
                        jsonObject.put("zipcode", pinCodeString);
                        jsonObject.put("state_id", stateId);
                        // The country id is fixed at 1; the state id comes from the state spinner.
                        jsonObject.put("country_id", 1);
                        // Each radio pair falls back to its last option when the first is not
                        // checked; validation above has already required a choice in each group.
                        if (ownerRadio.isChecked())
                            jsonObject.put("ownership", "owner");
                        else if (tenantRadio.isChecked())
                            jsonObject.put("ownership", "tenant");
                        else
                            jsonObject.put("ownership", "builder");

                        if (livesYesRadio.isChecked())
                            jsonObject.put("lives_here", "yes");
                        else
                            jsonObject.put("lives_here", "no");

                        if (isPrimaryYesRadio.isChecked())
                            jsonObject.put("is_primary", 1);
                        else
                            jsonObject.put("is_primary", 0);

                        jsonObject.put("intercom", intercom);
                        jsonObject.put("landline", landlineString);
                        Log.e("jsonObject", "" + jsonObject);
                        Log.e("url", "https://www.portal.example/user_flats.json");
                        // The token travels as a query parameter. The SOCIETY_POST tag is what onResponse
                        // matches to handle the reply.
                        apiRequester.addToRequestQueue(SOCIETY_POST, Request.Method.POST, "https://www.portal.example/user_flats.json?token=" + userPreferences.getToken(), jsonObject, this, this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                break;
            default:
                break;
        }
    }

    /**
     * Greys the text as well as disabling the button. Picking a real complex restores both.
     */
    public final void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.secondary_text));
    }

    /**
     * Single dispatcher for the type, complex, tower, flat and state spinners, telling them apart
     * by parent view id.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e("Position", "" + position);
        // Maps type positions to societyType and shows one section. Positions 0 and 2 reset
        // societyId, while 1 and 3 keep the last complex id.
        if (parent.getId() == R.id.mSpinnerSocietyType) {
            switch (position) {
                case 0:
                    societyType = 0;
                    societyId = 0;
                    hideHouseDetails();
                    hideOfficeDetails();
                    hideSocietyDetails();
                    break;
                case 1:
                    societyType = 1;
                    hideHouseDetails();
                    hideOfficeDetails();
                    showSocietyDetails();
                    break;
                case 2:
                    societyType = 2;
                    societyId = 0;
                    hideOfficeDetails();
                    hideSocietyDetails();
                    houseDetailsLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    societyType = 3;
                    hideHouseDetails();
                    hideSocietyDetails();
                    officeDetailsLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (parent.getId() == R.id.mSpinnerSociety) {
            // Cleared the Adapter
            blockResponses.clear();
            // Any complex change, including a return to the placeholder, resets the tower list to
            // its placeholder before the new request. The flat list is not reset in this branch.
            blockAdapter.clear();
            blockAdapter.notifyDataSetChanged();
            blockIds.clear();
            blockAdapter.add("Select Tower");
            blockIds.add(0, 0);
            if (parent.getSelectedItemPosition() != 0) {
                societyName = parent.getSelectedItem().toString();
                // Position minus one skips the placeholder, so spinner position 3 reads societies
                // index 2.
                fillSociety(societies.get(position - 1));
                societyId = societies.get(position - 1).getId();
                Log.e("societyId", "" + societyId);
                showSocietyDetails();
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The tower URL is built from the complex id and finished by
                    // AppUtils.appendTokenAndBuild with the stored preferences. The reply is
                    // tagged GET_BLOCK_REQUEST.
                    String url = AppUtils.appendTokenAndBuild(userPreferences, AppUtils.newBuilder("https://www.portal.example/get_society_blocks.json?society_id=")
                            .append(societyId)
                            .append("&token="));
                    AppUtils.log("", url, "getSocietyBlocks url");
                    apiRequester.addToRequestQueue(GET_BLOCK_REQUEST, Request.Method.GET, url, null, this, this);
                } else {
                    AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                }
                // Submit is enabled as soon as a real complex is picked, even without network; the
                // tower and flat checks wait for the click.
                submitButton.setEnabled(true);
                submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.primary));
            } else {
                // Back at the placeholder, the fields that fillSociety filled are cleared and
                // submit is greyed again.
                cityField.setText("");
                societyNameField.setText("");
                societyAddress1Field.setText("");
                societyAddress2Field.setText("");
                pinCodeField.setText("");
                hideSocietyDetails();
                disableSubmitButton();
            }
        } else if (parent.getId() == R.id.mSpinnerBlock) {
            blockName = parent.getSelectedItem().toString();
            // Cleared the Adapter
            flatResponses.clear();
            flatAdapter.clear();
            flatAdapter.notifyDataSetChanged();
            flatIds.clear();
            flatAdapter.add("Select Flat");
            flatIds.add(0, 0);
            if (parent.getSelectedItemPosition() != 0) {
                Log.e("Block selected", parent.getSelectedItem().toString());
                Log.e("Block slecled position", "" + parent.getSelectedItemPosition());
                // blockIds is index-aligned with the adapter, so position 2 reads blockIds.get(2),
                // the id of the second tower in the last reply.
                int id_block = blockIds.get(parent.getSelectedItemPosition());
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The flat request carries both the complex id and the tower id; its reply is
                    // tagged GET_FLAT_REQUEST.
                    String url = AppUtils.appendTokenAndBuild(userPreferences, AppUtils.newBuilder("https://www.portal.example//get_society_flats.json?society_id=")
                            .append(societyId)
                            .append("&society_block_id=")
                            .append(id_block)
                            .append("&token="));
                    AppUtils.log("", url, "getSocietyBlocks url");
                    apiRequester.addToRequestQueue(GET_FLAT_REQUEST, Request.Method.GET, url, null, this, this);
                } else {
                    AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                }
            }
        } else if (parent.getId() == R.id.mSpinnerFlat) {
            // A placeholder pick leaves flatName and flatId at their previous values.
            if (parent.getSelectedItemPosition() != 0) {
                flatName = parent.getSelectedItem().toString();
                Log.e("Block slecled position", AppUtils.newBuilder("")
                        .append(parent.getSelectedItemPosition())
                        .toString());
                Log.e("Id", "" + flatIds.get(parent.getSelectedItemPosition()));
                flatId = flatIds.get(parent.getSelectedItemPosition());
            }

        } else if (parent.getId() == R.id.mSpinnerSocietyState) {
            // Positions are zero-based and state ids one-based, so position 0 gives state id 1.
            stateId = position + 1;
        }
    }

    /**
     * Shared success path. It hides the load indicator and dismisses any dialog first, then picks
     * a branch by the tag of the request apiRequester.jsonRequest refers to when the reply is
     * handled. A tag matching none of the four constants does nothing more.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object result) {
        // Every request here is a JSON request, so the reply is cast to JSONObject; a reply of any
        // other type would throw a ClassCastException.
        JSONObject response = (JSONObject) result;
        AppUtils.logJson("", response, "Response");
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        if (progressDialog != null)
            progressDialog.dismiss();
        if (activity != null) {
            if (apiRequester.jsonRequest.getTag().toString().equals(MY_SOCIETY_GET)) {
                try {
                    // Each complex is appended to societies, the adapter and societyIds in the
                    // same order. A missing building_name or id throws a JSONException, which the
                    // catch turns into a stopped loop with the earlier rows kept.
                    societies.clear();
                    JSONArray jsonArray = response.getJSONArray("societies");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        SocietyData model = new SocietyData(obj);
                        societies.add(model);
                        societyAdapter.add(obj.getString("building_name"));
                        societyIds.add(obj.getInt("id"));
                    }
                    societyAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (apiRequester.jsonRequest.getTag().toString().equals(GET_BLOCK_REQUEST)) {
                // The tower list is rebuilt from this reply alone, so index 0 is read as this
                // reply. An exception inside the loop stops it and keeps the rows already added.
                SocietyBlocks data = new Gson().fromJson(response.toString(), SocietyBlocks.class);
                blockResponses.clear();
                blockAdapter.clear();
                blockIds.clear();
                blockAdapter.add("Select Tower");
                blockIds.add(0, 0);
                blockResponses.add(data);
                try {
                    for (int i = 0; i < blockResponses.get(0).getSocietyBlocks().size(); i++) {
                        blockAdapter.add(blockResponses.get(0).getSocietyBlocks().get(i).getName());
                        blockIds.add(blockResponses.get(0).getSocietyBlocks().get(i).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blockAdapter.notifyDataSetChanged();
            } else if (apiRequester.jsonRequest.getTag().toString().equals(GET_FLAT_REQUEST)) {
                // Same rule as for towers: the flat list is rebuilt from this reply alone, and
                // index 0 is read as this reply.
                SocietyFlats data = new Gson().fromJson(response.toString(), SocietyFlats.class);
                flatResponses.clear();
                flatAdapter.clear();
                flatIds.clear();
                flatAdapter.add("Select Flat");
                flatIds.add(0, 0);
                flatResponses.add(data);
                try {
                    for (int i = 0; i < flatResponses.get(0).getSocietyFlats().size(); i++) {
                        flatAdapter.add(flatResponses.get(0).getSocietyFlats().get(i).getFlatNo());
                        flatIds.add(flatResponses.get(0).getSocietyFlats().get(i).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flatAdapter.notifyDataSetChanged();
            } else if (apiRequester.jsonRequest.getTag().toString().equals(SOCIETY_POST)) {
                try {
                    disableFields();
                    submitButton.setVisibility(View.GONE);
                    societySpinner.setVisibility(View.GONE);
                    blockFlatSpinnerLayout.setVisibility(View.GONE);
                    societyNameField.setText(societyName);
                    flatNumberField.setText(flatName);
                    blockField.setText(blockName);
                    showSocietyName();
                    showBlockFlatEdit();
                    // The reply body is parsed by Gson as a Residence, so a revisit of this view
                    // within the same session shows it through the saved-residence path.
                    Residence model = new Gson().fromJson(response.toString(), Residence.class);
                    // The new residence is appended to the first account when the session holds
                    // one.
                    if (!accountHolder.accounts.isEmpty())
                        accountHolder.accounts.get(0).getResidences().add(model);

                    // The dialog appears only when the arguments value was 0. It cannot be
                    // cancelled, and its OK button goes to SocietyFamilyDialogListener, which
                    // receives this fragment.
                    if (bottomBarVisibility == 0) {
                        if (activity != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Society details submitted.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new SocietyFamilyDialogListener(this));
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty: losing a selection changes no state here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
