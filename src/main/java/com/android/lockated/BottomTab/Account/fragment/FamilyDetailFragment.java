/*
 * Shows the first account's family members, servants and general details as rows in three
 * containers, and lets the user add, edit and delete them through dialog fragments. onViewCreated
 * takes the lists from the UserSession singleton. When a session list is not empty, the fragment's
 * field points at that same list object. Each list is then drawn with addFamilyRow, addServantRow
 * or addGeneralDetailRow. The dialogs are handed this fragment, and the update methods below write
 * changes into both the fragment's list and the session's list, then redraw. Delete results arrive
 * in onResponse, which rebuilds the matching list from the server's JSON.
 */
package com.android.lockated.BottomTab.Account.fragment;

import com.android.lockated.Home.activity.CRMActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.personal.AddFamilyFragment;
import app.account.personal.AddGeneralDetailFragment;
import app.account.personal.AddServantFragment;
import app.account.personal.DeleteFamilyMemberDialogListener;
import app.account.personal.DeleteServantDialogListener;
import app.listener.FamilyDetailView;
import app.listener.Markable;
import app.listener.Selectable;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.AccountApiData.FamilyData;
import com.android.lockated.model.AccountApiData.GeneralDetailData;
import com.android.lockated.model.AccountApiData.ServantData;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.misc.AppUtils;

/**
 * Acts as the click listener for the add, edit and skip views, and as the Volley listener for both
 * delete requests. onResponse tells the two delete requests apart by the tag on
 * sessionManager.jsonRequest, not by the content of the response.
 */
public class FamilyDetailFragment extends Fragment implements View.OnClickListener,
        Selectable,
        Markable,
        FamilyDetailView,
        Response.Listener,
        Response.ErrorListener {

    /**
     * Host activity, set in onAttach. It is used to inflate rows, load strings and build dialogs,
     * so row building needs the fragment to be attached first.
     */
    public Activity activity;

    /**
     * Two of these views are swapped by visibility. Only one of generalAddLayout and
     * generalEditLayout is shown at a time, depending on whether any general detail exists.
     */
    public LinearLayout
            familyAddLayout,
            servantAddLayout,
            generalAddLayout,
            generalEditLayout,
            familyRowAddLayout,
            servantRowAddLayout;

    /**
     * Apart from skipButton, these fields are reassigned for every inflated row. After a redraw
     * they hold the views of the last row built, not of any particular row.
     */
    public TextView
            rowIndexText,
            rowNameText,
            skipButton,
            rowSexText,
            rowContactText,
            rowMaterialStatusText;

    /**
     * familyRowView, servantRowView and generalRowView point at the most recently inflated row of
     * each kind. updateGeneralDetail relies on this when it removes generalRowView.
     */
    public ViewGroup
            familyContainer,
            servantContainer,
            generalContainer,
            familyRowView,
            servantRowView,
            generalRowView;

    /**
     * Either a fresh list or the session's own family list, whichever onViewCreated picked.
     * Because of this, a change to one may also be a change to the other.
     */
    public ArrayList<FamilyData> familyList;
    public ArrayList<ServantData> servantList;
    public ArrayList<GeneralDetailData> generalDetailList;

    public UserSession accountDataManager;
    public RequestManager sessionManager;
    public ProgressDialog progressDialog;
    public AppPreferences apiClient;

    /**
     * bottomViewFlag comes from the "mFamilyBottomView" argument. It is 0 when that argument or
     * the whole bundle is absent, which shows the skip button and sets the title.
     */
    public int bottomViewFlag, pendingIndex;

    public FamilyDetailFragment() {
    }

    /**
     * Inflates one family row for familyList.get(index) and inserts it at that index. The index
     * must be in range for familyList, and no larger than the container's child count. Callers
     * build rows in ascending order after clearing the container.
     */
    public final void addFamilyRow(int index) {

        familyRowView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.fragment_family_details_row, familyContainer, false);
        familyRowAddLayout = (LinearLayout) familyRowView.findViewById(R.id.mLLFamilyMemberAdd);
        rowIndexText = (TextView) familyRowView.findViewById(R.id.mTextViewFamilyDetailRowIndex);
        rowNameText = (TextView) familyRowView.findViewById(R.id.mTextViewFamilyDetailRowName);
        rowSexText = (TextView) familyRowView.findViewById(R.id.mTextViewFamilyDetailRowSex);
        rowContactText = (TextView) familyRowView.findViewById(R.id.mTextViewFamilyDetailRowContact);
        rowMaterialStatusText = (TextView) familyRowView.findViewById(R.id.mTextViewFamilyDetailRowContactMaterialStatus);

        // The position is stored as the row's tag so that showFamilyRowMenu can read it back from
        // the clicked view.
        familyRowAddLayout.setTag(index);
        // Shown numbering is 1-based, so index 0 is displayed as "1".
        rowIndexText.setText("" + (index + 1));
        rowNameText.setText(familyList.get(index).getName());
        rowSexText.setText(familyList.get(index).getGender());
        rowContactText.setText(familyList.get(index).getMobile());
        rowMaterialStatusText.setText(familyList.get(index).getRelationship());

        familyRowAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFamilyRowMenu(v);
            }
        });

        // Adding at an explicit index keeps rows in list order. Building 0, 1, 2 on an empty
        // container appends each row at the end.
        familyContainer.addView(familyRowView, index);
    }

    /**
     * Same as addFamilyRow but for servantList. It reuses the same row text field names, and the
     * last text view shows marital status instead of relationship.
     */
    public final void addServantRow(int index) {

        servantRowView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.fragment_servant_details_row, servantContainer, false);
        servantRowAddLayout = (LinearLayout) servantRowView.findViewById(R.id.mLLFamilyServantAdd);
        rowIndexText = (TextView) servantRowView.findViewById(R.id.mTextViewFamilyDetailRowIndex);
        rowNameText = (TextView) servantRowView.findViewById(R.id.mTextViewFamilyDetailRowName);
        rowSexText = (TextView) servantRowView.findViewById(R.id.mTextViewFamilyDetailRowSex);
        rowContactText = (TextView) servantRowView.findViewById(R.id.mTextViewFamilyDetailRowContact);
        rowMaterialStatusText = (TextView) servantRowView.findViewById(R.id.mTextViewFamilyDetailRowContactMaterialStatus);

        servantRowAddLayout.setTag(index);
        rowIndexText.setText("" + (index + 1));
        rowNameText.setText(servantList.get(index).getName());
        rowSexText.setText(servantList.get(index).getGender());
        rowContactText.setText(servantList.get(index).getMobile());
        // A case-insensitive "N" shows the unmarried string. Any other value, including "Y" or an
        // empty string, shows married.
        if (servantList.get(index).getMarried().equalsIgnoreCase("N"))
            rowMaterialStatusText.setText(activity.getString(R.string.unmarried));
        else
            rowMaterialStatusText.setText(activity.getString(R.string.married));

        servantRowAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServantRowMenu(v);
            }
        });

        servantContainer.addView(servantRowView, index);
    }

    /**
     * Builds the read-only general details row for generalDetailList.get(index). Text fields fall
     * back to the no_details string or to blank when their value is empty. The pet spinner and
     * both vehicle buttons are disabled, so the row can only be changed through the edit dialog.
     */
    public final void addGeneralDetailRow(int index) {

        TextView doctorNameTextView, emergencyContactPersonTextView,
                doctorContactTextView, emergencyContactTextView, carRegNumberTextView;
        RadioGroup vehicleRadioGroup;
        RadioButton twoWheelerRadioButton, fourWheelerRadioButton;
        Spinner petSpinner;

        generalRowView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.fragment_family_general_row, generalContainer, false);
        doctorNameTextView = (TextView) generalRowView.findViewById(R.id.mTextViewGeneralDetailRowName);
        doctorContactTextView = (TextView) generalRowView.findViewById(R.id.mTextViewGeneralDetailRowContact);
        emergencyContactPersonTextView = (TextView) generalRowView.findViewById(R.id.mTextViewGeneralEmergencyRowName);
        emergencyContactTextView = (TextView) generalRowView.findViewById(R.id.mTextViewGeneralEmergencyRowContact);
        carRegNumberTextView = (TextView) generalRowView.findViewById(R.id.mTextViewGeneralVehcleNumber);
        vehicleRadioGroup = (RadioGroup) generalRowView.findViewById(R.id.mRadioGroupVehicle);
        twoWheelerRadioButton = (RadioButton) generalRowView.findViewById(R.id.mRadioTwoWheeler);
        fourWheelerRadioButton = (RadioButton) generalRowView.findViewById(R.id.mRadioFourWheeler);
        petSpinner = (Spinner) generalRowView.findViewById(R.id.mPetsArray);

        petSpinner.setEnabled(false);
        twoWheelerRadioButton.setEnabled(false);
        fourWheelerRadioButton.setEnabled(false);

        // An empty doctor name shows the no_details text. The doctor phone below shows blank
        // instead, so a missing contact reads as a single "no details" entry.
        if (!generalDetailList.get(index).getDoc_name().equalsIgnoreCase(""))
            doctorNameTextView.setText(generalDetailList.get(index).getDoc_name());
        else doctorNameTextView.setText(getContext().getString(R.string.no_details));

        if (!generalDetailList.get(index).getDoc_phone().equalsIgnoreCase(""))
            doctorContactTextView.setText(generalDetailList.get(index).getDoc_phone());
        else doctorContactTextView.setText("");

        if (!generalDetailList.get(index).getEmergency_contact_person().equalsIgnoreCase(""))
            emergencyContactPersonTextView.setText(generalDetailList.get(index).getEmergency_contact_person());
        else emergencyContactPersonTextView.setText(getContext().getString(R.string.no_details));

        if (!generalDetailList.get(index).getEcp_phone().equalsIgnoreCase(""))
            emergencyContactTextView.setText(generalDetailList.get(index).getEcp_phone());
        else emergencyContactTextView.setText("");

        // The stored pets value is used directly as the spinner position. It must therefore be a
        // valid index into the spinner's entries.
        petSpinner.setSelection(generalDetailList.get(index).getPets());

        if (!generalDetailList.get(index).getVeh_reg_number().equalsIgnoreCase(""))
            carRegNumberTextView.setText(generalDetailList.get(index).getVeh_reg_number());
        else carRegNumberTextView.setText(getContext().getString(R.string.no_details));

        // 0 = no vehicle, 2 = two wheeler, anything else = four wheeler
        if (generalDetailList.get(index).getVehicle() != 0) {
            if (generalDetailList.get(index).getVehicle() == 2) {
                twoWheelerRadioButton.setChecked(true);
                fourWheelerRadioButton.setChecked(false);
            } else {
                twoWheelerRadioButton.setChecked(false);
                fourWheelerRadioButton.setChecked(true);
            }
        } else {
            twoWheelerRadioButton.setChecked(false);
            fourWheelerRadioButton.setChecked(false);
        }

        // Inserted at the given index. updateGeneralDetail re-adds index 0 after removing the old
        // row.
        generalContainer.addView(generalRowView, index);
    }

    /**
     * Replaces the whole family list, and acts only when mode is 0; other modes are ignored. The
     * session's account is pointed at the passed list. The fragment keeps its own list object and
     * refills it item by item, redrawing each row.
     */
    public void setFamilyList(ArrayList<FamilyData> familyList, int mode) {

        if (mode == 0) {
            familyContainer.removeAllViews();
            // If familyList is the session's list (set in onViewCreated), this clear also empties
            // the session copy. setFamily then replaces that list in the account with the passed
            // one.
            this.familyList.clear();
            accountDataManager.accounts.get(0).getFamily().clear();
            accountDataManager.accounts.get(0).setFamily(familyList);
            for (int i = 0; i < familyList.size(); i++) {
                this.familyList.add(familyList.get(i));
                addFamilyRow(i);
            }
        }
    }

    /**
     * Servant counterpart of setFamilyList with the same mode 0 rule. It follows the same order:
     * clear views, clear both lists, hand the passed list to the session, then copy and redraw
     * each item.
     */
    public void setServantList(ArrayList<ServantData> servantList, int mode) {

        if (mode == 0) {
            servantContainer.removeAllViews();
            this.servantList.clear();
            accountDataManager.accounts.get(0).getServants().clear();
            accountDataManager.accounts.get(0).setServants(servantList);
            for (int i = 0; i < servantList.size(); i++) {
                this.servantList.add(servantList.get(i));
                addServantRow(i);
            }
        }
    }

    /**
     * Opens the family dialog in mode 1 with the member at position. Mode 1 is the edit path, as
     * opposed to the mode 0 add path used in onClick. The position lets the dialog report back
     * which entry to update.
     */
    public void openFamilyDialog(int position) {

        FragmentManager fragmentManager = getFragmentManager();
        AddFamilyFragment familyFragment = new AddFamilyFragment();
        familyFragment.setFamilyDetailView(this);

        FamilyData familyData = familyList.get(position);
        familyFragment.setData(1, familyData, position);
        familyFragment.show(fragmentManager, "FamilyDetailFragment");
    }

    /**
     * Copies each field of familyData into the existing entry at position, rather than replacing
     * the object. Rows are redrawn from the fragment list, and the same fields are then written
     * into the session's entry. When both lists are one object, the second set of writes just
     * repeats the first.
     */
    public void updateFamilyMember(FamilyData familyData, int mode, int position) {

        // All rows are removed first because addFamilyRow inserts by index, and rebuilding every
        // row keeps the numbering and tags in step with the list.
        familyContainer.removeAllViews();

        familyList.get(position).setId(familyData.getId());
        familyList.get(position).setId_user(familyData.getId_user());
        familyList.get(position).setGender(familyData.getGender());
        familyList.get(position).setName(familyData.getName());
        familyList.get(position).setRelationship(familyData.getRelationship());
        familyList.get(position).setMobile(familyData.getMobile());
        familyList.get(position).setDob(familyData.getDob());
        familyList.get(position).setMarried(familyData.getMarried());
        familyList.get(position).setAnniversary(familyData.getAnniversary());

        for (int j = 0; j < familyList.size(); j++) {
            addFamilyRow(j);
        }

        accountDataManager.accounts.get(0).getFamily().get(position).setId(familyData.getId());
        accountDataManager.accounts.get(0).getFamily().get(position).setId_user(familyData.getId_user());
        accountDataManager.accounts.get(0).getFamily().get(position).setGender(familyData.getGender());
        accountDataManager.accounts.get(0).getFamily().get(position).setName(familyData.getName());
        accountDataManager.accounts.get(0).getFamily().get(position).setRelationship(familyData.getRelationship());
        accountDataManager.accounts.get(0).getFamily().get(position).setMobile(familyData.getMobile());
        accountDataManager.accounts.get(0).getFamily().get(position).setDob(familyData.getDob());
        accountDataManager.accounts.get(0).getFamily().get(position).setMarried(familyData.getMarried());
        accountDataManager.accounts.get(0).getFamily().get(position).setAnniversary(familyData.getAnniversary());
    }

    /**
     * Opens the servant dialog in edit mode 1 for the servant at position, mirroring
     * openFamilyDialog.
     */
    public void openServantDialog(int position) {

        FragmentManager fragmentManager = getFragmentManager();
        AddServantFragment servantFragment = new AddServantFragment();
        servantFragment.setFamilyDetailView(this);

        ServantData servantData = servantList.get(position);
        servantFragment.setData(1, servantData, position);
        servantFragment.show(fragmentManager, "FamilyDetailFragment");
    }

    /**
     * Updates the servant at position field by field in both the fragment list and the session
     * list, then rebuilds every servant row. Unlike family data, there is no relationship or
     * anniversary field to copy.
     */
    public void updateServant(ServantData servantData, int mode, int position) {

        servantList.get(position).setId(servantData.getId());
        servantList.get(position).setId_user(servantData.getId_user());
        servantList.get(position).setGender(servantData.getGender());
        servantList.get(position).setName(servantData.getName());
        servantList.get(position).setMobile(servantData.getMobile());
        servantList.get(position).setDob(servantData.getDob());
        servantList.get(position).setMarried(servantData.getMarried());

        accountDataManager.accounts.get(0).getServants().get(position).setId(servantData.getId());
        accountDataManager.accounts.get(0).getServants().get(position).setId_user(servantData.getId_user());
        accountDataManager.accounts.get(0).getServants().get(position).setGender(servantData.getGender());
        accountDataManager.accounts.get(0).getServants().get(position).setName(servantData.getName());
        accountDataManager.accounts.get(0).getServants().get(position).setMobile(servantData.getMobile());
        accountDataManager.accounts.get(0).getServants().get(position).setDob(servantData.getDob());
        accountDataManager.accounts.get(0).getServants().get(position).setMarried(servantData.getMarried());

        servantContainer.removeAllViews();
        for (int i = 0; i < servantList.size(); i++) {
            addServantRow(i);
        }
    }

    /**
     * Mode 0 adds the first general detail and switches the section from the add view to the edit
     * view. Any other mode overwrites entry 0 of both lists and redraws that single row. Only
     * index 0 is ever edited, since the edit click always opens generalDetailList.get(0).
     */
    public void updateGeneralDetail(GeneralDetailData generalDetailData, int mode) {
        if (mode == 0) {
            generalAddLayout.setVisibility(View.GONE);
            generalEditLayout.setVisibility(View.VISIBLE);
            // The add path is only reachable while the add view is shown, that is, when the
            // session list was empty. In that case generalDetailList is a separate list and adding
            // to both does not double the entry.
            generalDetailList.add(generalDetailData);

            accountDataManager.accounts.get(0).getGeneralDetails().add(generalDetailData);
            // Rows are built from the session list's size. After the add above that is normally
            // one row, at index 0.
            for (int i = 0; i < accountDataManager.accounts.get(0).getGeneralDetails().size(); i++) {
                addGeneralDetailRow(i);
            }
        } else {
            GeneralDetailData generalDetailData1 = accountDataManager.accounts.get(0).getGeneralDetails().get(0);

            generalDetailData1.setId(generalDetailData.getId());
            generalDetailData1.setId_user(generalDetailData.getId_user());
            generalDetailData1.setPets(generalDetailData.getPets());
            generalDetailData1.setDoc_name(generalDetailData.getDoc_name());
            generalDetailData1.setDoc_phone(generalDetailData.getDoc_phone());
            generalDetailData1.setEmergency_contact_person(generalDetailData.getEmergency_contact_person());
            generalDetailData1.setEcp_phone(generalDetailData.getEcp_phone());
            generalDetailData1.setVehicle(generalDetailData.getVehicle());
            generalDetailData1.setVeh_reg_number(generalDetailData.getVeh_reg_number());

            generalDetailList.get(0).setId(generalDetailData.getId());
            generalDetailList.get(0).setId_user(generalDetailData.getId_user());
            generalDetailList.get(0).setPets(generalDetailData.getPets());
            generalDetailList.get(0).setDoc_name(generalDetailData.getDoc_name());
            generalDetailList.get(0).setDoc_phone(generalDetailData.getDoc_phone());
            generalDetailList.get(0).setEmergency_contact_person(generalDetailData.getEmergency_contact_person());
            generalDetailList.get(0).setEcp_phone(generalDetailData.getEcp_phone());
            generalDetailList.get(0).setVehicle(generalDetailData.getVehicle());
            generalDetailList.get(0).setVeh_reg_number(generalDetailData.getVeh_reg_number());

            // Removes the last inflated general row, which is the only one in this single-entry
            // section, before building a fresh row at index 0.
            generalContainer.removeView(generalRowView);
            addGeneralDetailRow(0);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment expects to be attached to an Activity.
        // The action bar code in onViewCreated further expects an AppCompatActivity.
        this.activity = (Activity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bottomViewFlag = bundle.getInt("mFamilyBottomView");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Every view lookup and data load happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_family_detail_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three lists start empty and are only replaced by the session's lists when those are
        // non-empty. Drawing loops below therefore never see a null list.
        apiClient = new AppPreferences(activity);
        familyList = new ArrayList<>();
        servantList = new ArrayList<>();
        generalDetailList = new ArrayList<>();

        FrameLayout main_layout = (FrameLayout) view.findViewById(R.id.layout_family_detail);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        this.accountDataManager = UserSession.getInstance();
        this.sessionManager = RequestManager.getInstance(activity);
        skipButton = (TextView) view.findViewById(R.id.mButtonFamilyDetailSkip);
        familyAddLayout = (LinearLayout) view.findViewById(R.id.mLLFamilyDetailAdd);
        servantAddLayout = (LinearLayout) view.findViewById(R.id.mLLServantDetailAdd);
        generalAddLayout = (LinearLayout) view.findViewById(R.id.mLLGeneralDetailAdd);
        generalEditLayout = (LinearLayout) view.findViewById(R.id.mLLGeneralDetailEdit);
        familyContainer = (ViewGroup) view.findViewById(R.id.mFamilyDetailContainer);
        servantContainer = (ViewGroup) view.findViewById(R.id.mServantDetailContainer);
        generalContainer = (ViewGroup) view.findViewById(R.id.mGeneralDetailContainer);

        familyAddLayout.setOnClickListener(this);
        servantAddLayout.setOnClickListener(this);
        generalAddLayout.setOnClickListener(this);
        generalEditLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Flag 0 shows the skip button and sets the action bar title to family_detail. Any other
        // value hides the skip button and leaves the title alone.
        if (bottomViewFlag == 0) {
            skipButton.setVisibility(View.VISIBLE);
            ((AppCompatActivity) activity).getSupportActionBar()
                    .setTitle(getString(R.string.family_detail));
        } else {
            skipButton.setVisibility(View.GONE);
        }

        List<AccountData> accountDataList = accountDataManager.accounts;
        // Only the first account is read. With no accounts, all three lists stay empty, and the
        // general add and edit views keep their layout-defined visibility.
        if (!accountDataList.isEmpty()) {

            if (!accountDataList.get(0).getFamily().isEmpty()) {
                // Assigning the session's list here, rather than copying it, is what makes later
                // changes in either place affect both.
                familyList = accountDataList.get(0).getFamily();
            }
            if (!accountDataList.get(0).getServants().isEmpty()) {
                servantList = accountDataList.get(0).getServants();
            }
            if (!accountDataList.get(0).getGeneralDetails().isEmpty()) {
                generalAddLayout.setVisibility(View.GONE);
                generalEditLayout.setVisibility(View.VISIBLE);
                generalDetailList = accountDataList.get(0).getGeneralDetails();
            } else {
                generalEditLayout.setVisibility(View.GONE);
                generalAddLayout.setVisibility(View.VISIBLE);
            }
        }

        // Initial draw. Each loop adds rows at ascending indexes into containers that start empty.
        for (int i = 0; i < familyList.size(); i++) {
            addFamilyRow(i);
        }
        for (int i = 0; i < servantList.size(); i++) {
            addServantRow(i);
        }
        for (int i = 0; i < generalDetailList.size(); i++) {
            addGeneralDetailRow(i);
        }
    }

    /**
     * Dispatches by view id. The add cases open a dialog with mode 0 and no data, and the edit
     * case opens one with mode 1 and the existing entry. Family and servant dialogs share the tag
     * "FamilyDetailFragment", while both general dialogs use "GeneralDetailFragment".
     */
    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager;
        switch (view.getId()) {
            case R.id.mLLFamilyDetailAdd:
                fragmentManager = getFragmentManager();
                AddFamilyFragment addFamilyFragment = new AddFamilyFragment();
                addFamilyFragment.setFamilyDetailView(this);
                addFamilyFragment.setData(0, null, 0);
                addFamilyFragment.show(fragmentManager, "FamilyDetailFragment");
                break;
            case R.id.mButtonFamilyDetailSkip:
                // The skip button opens CRMActivity and closes the host activity. It does nothing
                // if the fragment is not attached.
                if (null != activity) {
                    startActivity(new Intent(activity, CRMActivity.class));
                    activity.finish();
                }
                break;
            case R.id.mLLServantDetailAdd:
                fragmentManager = getFragmentManager();
                AddServantFragment addServantFragment = new AddServantFragment();
                addServantFragment.setFamilyDetailView(this);
                addServantFragment.setData(0, null, 0);
                addServantFragment.show(fragmentManager, "FamilyDetailFragment");
                break;
            case R.id.mLLGeneralDetailAdd:
                fragmentManager = getFragmentManager();
                AddGeneralDetailFragment addGeneralDetailFragment = new AddGeneralDetailFragment();
                addGeneralDetailFragment.setFamilyDetailView(this);
                addGeneralDetailFragment.setData(0, null);
                addGeneralDetailFragment.show(fragmentManager, "GeneralDetailFragment");
                break;
            case R.id.mLLGeneralDetailEdit:
                fragmentManager = getFragmentManager();
                AddGeneralDetailFragment generalDetailFragment = new AddGeneralDetailFragment();
                generalDetailFragment.setFamilyDetailView(this);
                // Edit always targets entry 0. This view is only made visible when general details
                // exist, so the list is not empty here.
                GeneralDetailData detailData = generalDetailList.get(0);
                generalDetailFragment.setData(1, detailData);
                generalDetailFragment.show(fragmentManager, "GeneralDetailFragment");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the attachment check so that it closes even when no
        // activity is available to show the error.
        progressDialog.dismiss();
        if (activity != null) {
            // Shows the request error to the user
            AppUtils.showRequestError(activity, error);
        }
    }

    @Override
    public void onResponse(Object object) {

        // The response is treated as a JSONObject that carries the full updated list under
        // "user_family" or "user_servants".
        JSONObject jsonObject = (JSONObject) object;

        if (activity != null) {

            // The request tag tells which delete request this response belongs to
            if (sessionManager.jsonRequest.getTag().toString().equals("DeleteFamilyMemberFragment")) {
                // Both lists are cleared before parsing, and each array item is turned into a
                // FamilyData with Gson. The container is cleared and redrawn only after the whole
                // array parses.
                progressDialog.dismiss();
                try {
                    this.familyList.clear();
                    accountDataManager.accounts.get(0).getFamily().clear();

                    ArrayList<FamilyData> tempFamilyList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("user_family");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject familyObject = jsonArray.getJSONObject(i);
                        tempFamilyList.add(new Gson().fromJson(familyObject.toString(), FamilyData.class));
                    }

                    familyContainer.removeAllViews();
                    for (int j = 0; j < tempFamilyList.size(); j++) {
                        familyList.add(tempFamilyList.get(j));
                        addFamilyRow(j);
                    }
                    // If familyList is the session's own list, the items are already in it from
                    // the loop above, and adding again would duplicate each one. So items are only
                    // added when the two lists are separate objects. For example, with 3 returned
                    // members and one shared list, the list ends with 3 entries, not 6.
                    for (int k = 0; k < tempFamilyList.size(); k++) {
                        if (familyList != accountDataManager.accounts.get(0).getFamily())
                            accountDataManager.accounts.get(0).getFamily().add(tempFamilyList.get(k));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (sessionManager.jsonRequest.getTag().toString().equals("DeleteServantFragment")) {
                // The servant delete response is handled the same way, using the "user_servants"
                // array and ServantData.
                progressDialog.dismiss();
                try {
                    this.servantList.clear();
                    accountDataManager.accounts.get(0).getServants().clear();

                    ArrayList<ServantData> tempServantList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("user_servants");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject servantObject = jsonArray.getJSONObject(i);
                        tempServantList.add(new Gson().fromJson(servantObject.toString(), ServantData.class));
                    }

                    servantContainer.removeAllViews();
                    for (int j = 0; j < tempServantList.size(); j++) {
                        servantList.add(tempServantList.get(j));
                        addServantRow(j);
                    }
                    // This identity check guards against duplicates in the same way as the family
                    // branch above.
                    for (int k = 0; k < tempServantList.size(); k++) {
                        if (servantList != accountDataManager.accounts.get(0).getServants())
                            accountDataManager.accounts.get(0).getServants().add(tempServantList.get(k));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the row position back from the tag set in addFamilyRow; the tag holds an Integer,
     * which is unboxed here. It shows a list dialog built from list_row_action_array, and a
     * DeleteFamilyMemberDialogListener handles the chosen item with this fragment and that
     * position.
     */
    public void showFamilyRowMenu(View view) {

        final int position = (int) view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Perform an action");
        DeleteFamilyMemberDialogListener listener = new DeleteFamilyMemberDialogListener(this, position);
        builder.setItems(R.array.list_row_action_array, listener);
        builder.show();
    }

    /**
     * Servant version of showFamilyRowMenu. It uses the tag set in addServantRow and a
     * DeleteServantDialogListener for the chosen action.
     */
    public void showServantRowMenu(View view) {

        final int position = (int) view.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Perform an action");
        DeleteServantDialogListener listener = new DeleteServantDialogListener(this, position);
        builder.setItems(R.array.list_row_action_array, listener);
        builder.show();
    }
}
