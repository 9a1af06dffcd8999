/*
 * Collects a poll's subject, two to four options, start and end date and time, and its audience,
 * then either previews them in a PollNoticeDialog or posts them as JSON to the polls endpoint.
 * Every clickable view routes into one onClick switch keyed by view id. The date and time text
 * views hold their placeholder labels until a picker writes into them, so a placeholder means "not
 * chosen yet", and picking an earlier field resets the later ones. The groupId field is shared
 * with UserGroupClickListener, which writes it when a group row is picked. Volley calls back into
 * onResponse or onErrorResponse, and both dismiss the progress dialog first.
 */
package app.polls.create;

import com.android.lockated.Admin.AdminActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.lockated.model.AccountApiData.AccountData;
import com.lockated.android.R;

import app.poll.ui.PollNoticeDialog;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.network.JsonRequest;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a poll
 * on selecting participants and visibility of created poll
 */

public class CreatePollFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Source of the society id, user society id and token used in the request, and of the stored
     * group list that UserGroupClickListener reads through this field.
     */
    public AppPreferences session;
    public TextView startTimeText;
    public TextView endTimeText;

    public TextView endDateText;
    public ImageView startDateIcon;
    public ImageView endDateIcon;
    public ImageView startTimeIcon;
    public ImageView endTimeIcon;
    public TextView previewButton;
    public TextView proceedButton;
    public View rootView;

    /**
     * 0 shares the poll with all members; any other value is the id of the user group chosen in
     * the group dialog. It ends up in the "shared" and "group_id" fields of the first option.
     */
    public int groupId = 0;
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    public String societyId;

    public String startTime;
    public String endTime;
    public String endDate;
    public String subject;
    public String startDate;
    public String option1;
    public String option2;
    public String option3;
    public String option4;

    public UserSession accountStore;
    public EditText subjectEdit;
    public EditText option1Edit;
    public EditText option2Edit;
    public EditText option3Edit;
    public EditText option4Edit;
    public TextView startDateText;

    public FragmentManager fragmentManager;

    public TextView allMembersText;
    public TextView groupMembersText;
    /**
     * Passed to the preview dialog as the "duration" argument; the shown handler only ever raises
     * it to 1 and does not lower it.
     */
    public int selectedDuration = 0;

    /**
     * Makes the two audience labels act as a two-way toggle: the selected one gets white text on
     * the primary colour, and the other gets primary text on the bordered card background.
     */
    public final void highlightTab(TextView onText, TextView offText) {

        onText.setTextColor(getResources().getColor(R.color.white));
        onText.setBackgroundColor(getResources().getColor(R.color.primary));
        offText.setTextColor(getResources().getColor(R.color.primary));
        offText.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_card_layout));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself. The progress dialog is created once here and reused for every submit.
        rootView = inflater.inflate(R.layout.fragment_polls, container, false);
        session = new AppPreferences(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        LinearLayout mLinearParent = rootView.findViewById(R.id.LinearParent);
        startDateIcon = rootView.findViewById(R.id.mIageStartDate);
        endDateIcon = rootView.findViewById(R.id.mImageEndDate);
        startTimeIcon = rootView.findViewById(R.id.mImageStartTIme);
        endTimeIcon = rootView.findViewById(R.id.mImageEndTime);
        startDateText = rootView.findViewById(R.id.mTextStartdate);
        endDateText = rootView.findViewById(R.id.mTextEndDate);
        startTimeText = rootView.findViewById(R.id.mTextStartTime);
        endTimeText = rootView.findViewById(R.id.mTextEndTime);
        allMembersText = rootView.findViewById(R.id.allMembers);
        groupMembersText = rootView.findViewById(R.id.groupMembers);
        subjectEdit = rootView.findViewById(R.id.mEditTextSubject);
        option1Edit = rootView.findViewById(R.id.mOption1);
        option2Edit = rootView.findViewById(R.id.mOption2);
        option3Edit = rootView.findViewById(R.id.mOption3);
        option4Edit = rootView.findViewById(R.id.mOption4);
        previewButton = rootView.findViewById(R.id.mPreview);
        proceedButton = rootView.findViewById(R.id.mProceed);

        // All these listeners point to this fragment, so every tap ends up in the single onClick
        // switch.
        allMembersText.setOnClickListener(this);
        groupMembersText.setOnClickListener(this);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
        endTimeIcon.setOnClickListener(this);
        startTimeIcon.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is dismissed before the detach check so it still closes when the fragment has
        // left its activity during the request.
        progressDialog.dismiss();
        if (getActivity() != null)
            AppUtils.showRequestError(getActivity(), error);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a checked state is recorded; unchecking leaves the earlier value in place.
        if (b) {
            selectedDuration = 1;
        }

    }

    @Override
    public void onClick(View view) {
        DatePickerFragment datePickerFragment;
        TimePickerFragment timePickerFragment;

        switch (view.getId()) {

            // Proceed copies every field into the member strings and validates them in a fixed
            // order. The first failing check shows its toast and stops, and only a fully valid
            // form reaches the network step.
            case R.id.mProceed:

                accountStore = UserSession.getInstance();
                List<AccountData> accounts = accountStore.accounts;
                societyId = session.getSocietyId();
                subject = subjectEdit.getText().toString();
                startDate = startDateText.getText().toString();
                startTime = startTimeText.getText().toString();
                endTime = endTimeText.getText().toString();
                endDate = endDateText.getText().toString();
                option1 = option1Edit.getText().toString();
                option2 = option2Edit.getText().toString();
                option3 = option3Edit.getText().toString();
                option4 = option4Edit.getText().toString();
                subject = subjectEdit.getText().toString();

                // Options 3 and 4 are optional. Dates and times are checked against their
                // placeholder labels because the text views are the only record of what was
                // picked.
                if (TextUtils.isEmpty(subject)) {
                    AppUtils.showToast(getContext(), "Please Fill Subject");
                } else if (TextUtils.isEmpty(option1)) {
                    AppUtils.showToast(getContext(), "Please Fill Option1");
                } else if (TextUtils.isEmpty(option2)) {
                    AppUtils.showToast(getContext(), "Please Fill Option2");
                } else if (startDate.equals("Start Date")) {
                    AppUtils.showToast(getContext(), "Please select Start Date");
                } else if (endDate.equals("End Date")) {
                    AppUtils.showToast(getContext(), "Please select End date");
                } else if (startTime.equals("Start Time")) {
                    AppUtils.showToast(getContext(), "Please select Start Time");
                } else if (endTime.equals("End Time")) {
                    AppUtils.showToast(getContext(), "Please select End Time");
                } else if (startDate.equals(endDate) && startTime.equals(endTime)) {
                    AppUtils.showToast(getContext(), "Start time & end time cannot be same");
                } else {
                    // Without a network connection only a toast is shown and nothing is queued.
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        JSONObject AllDetails = AppUtils.newRequestJson(progressDialog);
                        JSONArray OptionsDetails = new JSONArray();

                        // The first option also carries the sharing settings of the poll
                        JSONObject groupObject = new JSONObject();
                        JSONObject Options2 = new JSONObject();
                        JSONObject Options3 = new JSONObject();
                        JSONObject Options4 = new JSONObject();

                        try {

                            // For example, groupId 0 gives shared "0" and group_id "0", while
                            // groupId 7 gives shared "1" and group_id "7". Both values are sent as
                            // strings.
                            if (groupId == 0) {
                                groupObject.put("shared", "" + groupId);
                                groupObject.put("group_id", "" + groupId);

                            } else {

                                groupObject.put("shared", "1");
                                groupObject.put("group_id", "" + groupId);

                            }
                            groupObject.put("user_society_id", "" + session.getUserSocietyId());
                            AllDetails.put("subject", subject);
                            AllDetails.put("society_id", societyId);
                            // The server timestamps join the date text and the time text with a
                            // literal "T", in whatever format the pickers wrote them.
                            AllDetails.put("start", startDate + "T" + startTime);
                            AllDetails.put("end", endDate + "T" + endTime);
                            groupObject.put("name", option1);
                            Options2.put("name", option2);
                            // JSONArray.put(index, ...) pads with nulls up to the index, so
                            // writing index 2 or 3 first is allowed; indices 0 and 1 are written
                            // last and replace that padding. A blank option3 moves a filled option4
                            // to index 2.
                            if (!option3.equals("")) {
                                Options3.put("name", option3);
                                OptionsDetails.put(2, Options3);
                            }
                            if (!option4.equals("")) {
                                Options4.put("name", option4);
                                OptionsDetails.put(option3.equals("") ? 2 : 3, Options4);
                            }

                            OptionsDetails.put(0, groupObject);
                            OptionsDetails.put(1, Options2);
                            AllDetails.put("options", OptionsDetails);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Uses the app-wide queue from RequestManager. The tag lets requests
                            // from this screen be found and cancelled by that name.
                            requestQueue = RequestManager.getInstance(getActivity()).getRequestQueue();
                            // This fragment is both the success listener and the error listener,
                            // so the result comes back to onResponse or onErrorResponse.
                            Request<?> jsonObjectRequest = new JsonRequest(Request.Method.POST, "https://www.polls-app.example/polls.json?token=" + session.getToken(), AllDetails, this, this);
                            jsonObjectRequest.setTag("CreatePollsFragment");
                            // The arguments are an initial timeout of 0 ms, at most one retry, and
                            // a backoff multiplier of 1.
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
                            requestQueue.add(jsonObjectRequest);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }

                }
                break;

            // The end date and both times depend on the start date, so choosing a start date
            // resets them to their placeholders and they must be picked again.
            case R.id.mIageStartDate:
                endDateText.setText("End Date");
                startTimeText.setText("Start Time");
                endTimeText.setText("End Time");
                datePickerFragment = new DatePickerFragment();
                datePickerFragment.setTargetView(startDateText);
                datePickerFragment.setIsEndDate(false);
                datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;

            // The times are reset here as well. The end date picker opens only after a start date
            // exists; until then a toast is shown instead.
            case R.id.mImageEndDate:
                startTimeText.setText("Start Time");
                endTimeText.setText("End Time");
                if (!startDateText.getText().toString().equals("Start Date")) {
                    datePickerFragment = new DatePickerFragment();
                    datePickerFragment.setTargetView(endDateText);
                    datePickerFragment.setIsEndDate(true);
                    datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.start_date_not_selected));
                }
                break;


            // When the two date labels match, meaning a single-day poll, the end time is cleared
            // and the picker is opened with setUseSavedTime(false). On different days the picker
            // keeps its default setting.
            case R.id.mImageStartTIme:
                if (!endDateText.getText().toString().equals(startDateText.getText().toString())) {
                    timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setTargetView(startTimeText);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TimePicker");
                } else {
                    endTimeText.setText("End Time");
                    timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setTargetView(startTimeText);
                    timePickerFragment.setUseSavedTime(false);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TimePicker");
                }
                break;

            // This mirrors the start-time case: a single-day poll opens the end picker with
            // setUseSavedTime(true), the opposite of the start picker's setting.
            case R.id.mImageEndTime:

                if (!endDateText.getText().toString().equals(startDateText.getText().toString())) {
                    timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setTargetView(endTimeText);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TimePicker");

                } else {
                    timePickerFragment = new TimePickerFragment();
                    timePickerFragment.setTargetView(endTimeText);
                    timePickerFragment.setUseSavedTime(true);
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TimePicker");
                }

                break;
            // Preview runs the same checks as Proceed except the same start-and-end check, and it
            // sends nothing to the server.
            case R.id.mPreview:
                subject = subjectEdit.getText().toString();
                startDate = startDateText.getText().toString();
                startTime = startTimeText.getText().toString();
                endTime = endTimeText.getText().toString();
                endDate = endDateText.getText().toString();
                option1 = option1Edit.getText().toString();
                option2 = option2Edit.getText().toString();
                option3 = option3Edit.getText().toString();
                option4 = option4Edit.getText().toString();
                subject = subjectEdit.getText().toString();

                if (TextUtils.isEmpty(subject)) {
                    AppUtils.showToast(getContext(), "Please Fill Subject");
                } else if (TextUtils.isEmpty(option1)) {
                    AppUtils.showToast(getContext(), "Please Fill Option1");
                } else if (TextUtils.isEmpty(option2)) {
                    AppUtils.showToast(getContext(), "Please Fill Option2");
                } else if (startDate.equals("Start Date")) {
                    AppUtils.showToast(getContext(), "Please select Start Date");
                } else if (endDate.equals("End Date")) {
                    AppUtils.showToast(getContext(), "Please select End date");
                } else if (startTime.equals("Start Time")) {
                    AppUtils.showToast(getContext(), "Please select Start Time");
                } else if (endTime.equals("End Time")) {
                    AppUtils.showToast(getContext(), "Please select End Time");
                } else {

                    PollNoticeDialog previewNoticeDialog = new PollNoticeDialog();
                    Bundle args = new Bundle();
                    args.putString("subject", subject);
                    // Date and time are joined with a space for display here, unlike the "T" used
                    // in the request body.
                    args.putString("startdate", startDate + " " + startTime);
                    args.putString("enddate", endDate + " " + endTime);
                    args.putString("duration", "" + selectedDuration);
                    args.putString("option1", option1);
                    args.putString("option2", option2);
                    // Empty optional options are passed as the literal string "blank" instead of
                    // being left out, so the dialog always receives all four option keys.
                    if (!option3.equals("")) {
                        args.putString("option3", option3);
                    } else {
                        args.putString("option3", "blank");
                    }
                    if (!option4.equals("")) {
                        args.putString("option4", option4);
                    } else {
                        args.putString("option4", "blank");
                    }
                    previewNoticeDialog.setArguments(args);
                    previewNoticeDialog.show(fragmentManager, "PreviewDialog");
                }
                break;

            case R.id.allMembers:
                highlightTab(allMembersText, groupMembersText);
                // Going back to all members resets the audience to 0.
                groupId = 0;
                break;

            case R.id.groupMembers:
                // The group tab is highlighted as soon as it is tapped, but groupId changes only
                // when a row is picked. Dismissing the dialog keeps the previous groupId, either 0
                // or an earlier group.
                highlightTab(groupMembersText, allMembersText);

                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Whome to send");
                // groupNames and UserGroupClickListener read the same stored "usergroups" array,
                // so row index i in the list maps to element i of that array.
                builder.setItems(UserGroupClickListener.groupNames(session), new UserGroupClickListener(this));

                final AlertDialog dialog = builder.create();
                dialog.show();

                // The attributes are copied from the dialog's current window and then changed to
                // full width and a fixed height of 450 pixels. This is done after show() so they
                // apply to the dialog's live window.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = 450;
                dialog.getWindow().setAttributes(lp);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                break;
            default:
                break;
        }
    }

    /**
     * A response containing "id" is taken as a created poll and opens AdminActivity on the "Polls"
     * module. Any other response shows a generic toast.
     */
    @Override
    public void onResponse(Object response) {
        Intent activity;
        JSONObject jsonResponse = (JSONObject) response;
        progressDialog.dismiss();
        // A fragment detached during the request has no activity to start from, so it stops here
        // after closing the dialog.
        if (getActivity() == null)
            return;
        if (jsonResponse.has("id")) {
            activity = new Intent(getActivity(), AdminActivity.class);
            activity.putExtra("moduleName", "Polls");
            // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing AdminActivity in the
            // task are cleared off, so the back stack does not return to this form.
            activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(activity);
        } else {
            AppUtils.showToast(getActivity(), "Error response");
        }

    }
}
