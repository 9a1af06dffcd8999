/*
 * onAttach stores the host Activity, which onCreateDialog needs to inflate the layout and fill
 * three spinners. The status and assignee spinners get a placeholder at position 0 and parallel id
 * lists, so a spinner position indexes its id list directly, and onItemSelected copies the picked
 * id or text into statusId, assignedTo or priority. Pressing submit builds a complaint_log body
 * holding only the fields whose spinner is off position 0 and hands it to showConfirmDialog, whose
 * confirm button posts it. UpdateResponseListener handles success and onErrorResponse handles
 * failure, and both close progressDialog.
 */
package app.helpdesk.pending;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.dashboard2.DashboardMenu;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.listener.OnRefreshListener;
import app.ui.misc.AppUtils;

import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.android.lockated.model.AdminSocietyStaffAssign.SocietyStaffAssign;
import com.android.lockated.model.AdminStatuses.HelpDeskAll;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lockated.android.R;


import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes a complaint's status, priority and assignee. The arguments supply staff, statuses,
 * complaint_id and user_id, and submitting posts one complaint_log after confirmation.
 */
public class HelpdeskPriorityDialog extends DialogFragment implements
        AdapterView.OnItemSelectedListener, View.OnClickListener, Response.ErrorListener {

    /**
     * Read from the complaint_id and user_id arguments and sent as complaint_id and changed_by.
     */
    public String complaintId, userId;
    public ProgressDialog progressDialog;
    public Dialog dialog;
    public Window dialogWindow;
    /**
     * Set in onAttach, which runs before onCreateDialog, and used there for the inflater, the
     * adapters, the preferences and the Dialog.
     */
    public Activity activity;
    public Spinner assigneeSpinner, statusSpinner, prioritySpinner;
    public ArrayList<HelpDeskAll> helpDesks;
    public TextView submitButton, cancelButton;
    /**
     * Parallel to assigneeAdapter: index 0 holds 0 for the placeholder, and index i+1 holds the id
     * of staff member i.
     */
    public ArrayList<Integer> assigneeIds;
    public ArrayAdapter<String> assigneeAdapter;
    public ArrayList<SocietyStaffAssign> staffAssignments;
    /**
     * Parallel to statusAdapter in the same way as assigneeIds; statusColors uses the same
     * indexing, with blank at 0.
     */
    public ArrayList<Integer> statusIds;
    public ArrayList<String> statusColors;
    public ArrayAdapter<String> statusAdapter;
    public ArrayList<Integer> priorityIds;
    /**
     * The last status id picked; it is sent only while the status spinner is off position 0.
     */
    public int statusId;
    public RequestManager requestManager;
    public AppPreferences session;
    /**
     * Not assigned in this class. The caller must set it, because UpdateResponseListener calls its
     * onRefresh after a successful post.
     */
    public OnRefreshListener complaintStore;
    /**
     * Holds the picked priority's display text, not an id, and is sent as it is.
     */
    public String priority = null;
    /**
     * A staff id taken from assigneeIds; it keeps its last non-placeholder pick.
     */
    public int assignedTo = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(
                R.layout.fragment_helpdesk_priority_dilog, new ConstraintLayout(getActivity()), false);
        setStyle(STYLE_NORMAL, R.style.AlerrtDialogTheme);
        assigneeIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        session = new AppPreferences(activity);
        staffAssignments = new ArrayList<>();
        new ArrayList<>();
        assigneeIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        statusColors = new ArrayList<>();
        priorityIds = new ArrayList<>();
        helpDesks = new ArrayList<>();
        priorityIds = new ArrayList<>();
        assigneeSpinner = view
                .findViewById(R.id.mSpinnerAssignTo);
        prioritySpinner = view
                .findViewById(R.id.mSpinnerPriority);
        statusSpinner = view
                .findViewById(R.id.mSpinnerStatus);
        submitButton = view
                .findViewById(R.id.mSubmitHelpdesk);
        cancelButton = view
                .findViewById(R.id.mCancelHelpdesk);
        // With helpdeskEngineerShow set, the priority and assignee spinners are hidden, so status
        // is the only field the user can change.
        if (DashboardMenu.helpdeskEngineerShow) {
            prioritySpinner.setVisibility(View.GONE);
            assigneeSpinner.setVisibility(View.GONE);
        } else {
            prioritySpinner.setVisibility(View.VISIBLE);
            assigneeSpinner.setVisibility(View.VISIBLE);
        }

        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<>(
                activity, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.priority));

        prioritySpinner.setAdapter(priorityAdapter);
        assigneeSpinner.setOnItemSelectedListener(this);
        prioritySpinner.setOnItemSelectedListener(this);
        statusSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without arguments the assignee and status spinners get no adapter, and complaintId and
        // userId stay null.
        if (getArguments() != null) {
            staffAssignments = getArguments().getParcelableArrayList("Society Staff");
            helpDesks = getArguments().getParcelableArrayList("HelpdeskAll");
            complaintId = getArguments().getString("complaint_id");
            userId = getArguments().getString("user_id");

            // Only the first SocietyStaffAssign entry is read. With three staff, the adapter holds
            // the placeholder plus three names and assigneeIds becomes [0, id0, id1, id2], so
            // position 2 maps to id1.
            if (staffAssignments.size() > 0) {
                try {
                    assigneeAdapter = new ArrayAdapter<>(
                            activity,
                            R.layout.support_simple_spinner_dropdown_item);
                    assigneeAdapter.add("Select Assignee");
                    assigneeIds.add(0, 0);

                    for (int i = 0; i < staffAssignments.get(0)
                            .getSocietyStaffs().size(); i++) {

                        assigneeAdapter.add(staffAssignments.get(0)
                                .getSocietyStaffs().get(i).getFirstName() + " " + staffAssignments.get(0)
                                .getSocietyStaffs().get(i).getLastName());
                        assigneeIds.add(staffAssignments.get(0)
                                .getSocietyStaffs().get(i).getId());


                    }
                } catch (Exception e) {
                    // After a failure partway through the loop, the adapter keeps the names added
                    // so far and is still attached below.
                    e.printStackTrace();
                }
                assigneeSpinner.setAdapter(assigneeAdapter);

            }

            if (helpDesks.size() > 0) {
                try {

                    statusAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item);
                    statusAdapter.add("Select Status ");
                    statusIds.add(0, 0);
                    statusColors.add(0, "blank");
                    // Statuses come only from the first HelpDeskAll; names, ids and colour codes
                    // are added together so their indexes match the spinner's.
                    for (int i = 0; i < helpDesks.get(0).getStatuses()
                            .size(); i++) {
                        statusAdapter.add(helpDesks.get(0).getStatuses()
                                .get(i).getName());
                        statusIds.add(helpDesks.get(0).getStatuses()
                                .get(i).getId());
                        statusColors.add(helpDesks.get(0).getStatuses()
                                .get(i).getColorCode());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } try {
                    statusSpinner.setAdapter(statusAdapter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        // A plain Dialog is built, shown and returned here, so getDialog in onClick and onStart
        // works on this window.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, lp);
        // lp comes from AppUtils.copyWindowAttributes and then gets WRAP_CONTENT on both sides; it
        // reaches the window through setAttributes after show.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Second step of submit. The popup's cancel closes only the popup and leaves this dialog and
     * its choices open; confirm closes the popup and posts jsonObject unchanged.
     */
    public void showConfirmDialog(final JSONObject jsonObject) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") final View view = inflater
                .inflate(R.layout.helpdesk_confirm_popup_dialog, null);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        TextView cancelText = view.findViewById(R.id.cancelTXT);
        TextView confirmText = view.findViewById(R.id.confirmTXT);


        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Without network only a toast appears, and no progress dialog is opened.
                if (AppUtils.isNetworkAvailable(activity)) {
                    String url = "https://www.community-portal.example/complaint_logs.json?token=";
                    String finalUrl = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder(url));
                    // Kept in the field so UpdateResponseListener and onErrorResponse can close
                    // it.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                    Log.e("url", "" + url);
                    requestManager = RequestManager.getInstance(activity);
                    requestManager.addToRequestQueue("POST_APPOINTMENT", Request.Method.POST,
                            finalUrl, jsonObject, new UpdateResponseListener(HelpdeskPriorityDialog.this), HelpdeskPriorityDialog.this);

                } else {
                    AppUtils.showToast(activity, getResources().getString(
                            R.string.internet_connection_error));
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // progressDialog is created only on confirm, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(activity, error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mCancelHelpdesk: {

                getDialog().dismiss();

            }
            break;
            case R.id.mSubmitHelpdesk: {


                // for submitting the priority dialog.
                try {
                    // Stays false unless at least one spinner is off position 0; in that case only
                    // the toast appears and nothing is posted.
                    boolean changeInSettings = false;
                    // Set on every submit press, before any check, including presses that end in
                    // Nothing To Update.
                    PendingComplaintsDetailViewActivity.openAdminOnBack = true;
                    final JSONObject jsonObjectMain = new JSONObject();
                    final JSONObject jsonObject = new JSONObject();


                    jsonObjectMain.put(
                            "complaint_id", complaintId);
                    jsonObjectMain.put("changed_by", userId);


                    // Position 0 is the placeholder, so this test means a real status was picked.
                    // For example, picking position 2 earlier set statusId to statusIds.get(2),
                    // the id of the second status.
                    if (statusSpinner.getSelectedItemPosition() != 0) {
                        changeInSettings = true;

                        jsonObjectMain.put("complaint_status_id",
                                statusId);

                    }

                    // priorityAdapter gets no added placeholder, so whatever R.array.priority
                    // holds at index 0 counts as no change.
                    if (prioritySpinner.getSelectedItemPosition() != 0) {
                        changeInSettings = true;

                        jsonObjectMain.put("priority", priority);
                    }

                    if (assigneeSpinner.getSelectedItemPosition() != 0) {
                        changeInSettings = true;

                        jsonObjectMain.put("assigned_to", assignedTo);

                    }
                    // Body shape: {complaint_log: {complaint_id, changed_by, plus any of
                    // complaint_status_id, priority, assigned_to}}.
                    jsonObject.put("complaint_log",
                            jsonObjectMain);

                    Log.e("jsonObjectMain",
                            "" + jsonObject);


                    if (changeInSettings) {
                        showConfirmDialog(jsonObject);
                    } else {
                        AppUtils.showToast(activity, "Nothing To Update");
                    }

                }
                catch (JSONException e) {
                    // A JSON failure is only logged; no popup opens and no toast is shown.
                    Log.e("JSONException",
                            "" + AppUtils.newBuilder("").append(e.getMessage()).toString());
                }

            }
            break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // A pick at position 0 leaves the stored value as it was, but submit still skips that
        // field because it rereads the spinner position. For example, choosing assignee 2 and then
        // the placeholder keeps assignedTo at id1, yet assigned_to is not sent.
        switch (parent.getId()) {
            case R.id.mSpinnerAssignTo: {
                if (position != 0) {
                    Log.e("mSpinnerAssignTo",
                            "" + AppUtils.newBuilder("").append(parent.getSelectedItem()).toString());
                    this.assignedTo = assigneeIds.get(position);
                }
            }
            break;

            case R.id.mSpinnerPriority: {
                if (position != 0) {
                    Log.e("mSpinnerPriority",
                            "" + AppUtils.newBuilder("").append(parent.getSelectedItem()).toString());
                    this.priority = parent.getSelectedItem().toString();
                }

            }
            break;

            case R.id.mSpinnerStatus: {
                if (position != 0) {
                    Log.e("mSpinnerPriority",
                            "" + AppUtils.newBuilder("").append(parent.getSelectedItem()).toString());
                    statusId = statusIds.get(position);
                }
            }
            break;

            default: {
                if (position != 0) {

                    priorityIds.get(position);
                    parent.getSelectedItem().toString();
                }
            }

        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns the Dialog built in onCreateDialog; its window is dimmed behind at
        // 0.75 and given a transparent background.
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
