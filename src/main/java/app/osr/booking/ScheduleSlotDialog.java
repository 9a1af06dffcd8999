/*
 * Reschedules the second visit of an appointment in three steps. The user picks a date with
 * DatePickerFragment, which is given dateText as its target. Slots for that date and the
 * appointment's OSR category are then fetched into a two-column grid. Finally the user taps a slot
 * and submits. selectedSlotId is set by onItemClick and reset to 0 by onTextChanged whenever the
 * date text changes, so a slot picked for one date is not sent with another. A single onResponse
 * handles both the slot and the submit replies. It tells them apart by whether progressDialog
 * exists and whether the body has osr_schedules.
 */
package app.osr.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.android.lockated.model.OSR.AppointmentSlot.OSRAppointmentSlot;
import com.android.lockated.model.OSR.AppointmentSlot.OsrSchedule;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.osr.slots.OsrSlotAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a date and a slot for a second visit of the appointment in the arguments' "data" entry. It fetches
 * that date's slots and submits the choice.
 */
public class ScheduleSlotDialog extends DialogFragment implements
    View.OnClickListener, Response.ErrorListener, Response.Listener, OnItemClickListener, TextWatcher {
    /**
     * Read from the arguments' "from" entry; a value of 1 adds ss_accepted = 1 to the submit payload.
     */
    public int source;
    public OnRefreshListener listFragment;
    public ImageView closeButton;
    public ImageView dateIcon;
    public TextView dateText;
    public LinearLayout submitButton;
    public TextView noDataView;
    public TextView slotsButton;
    public RecyclerView slotList;
    public OsrSlotAdapter slotAdapter;
    public RecyclerView.LayoutManager layoutManager;

    public RequestManager apiQueue;
    public UserSession osrManager;
    public AppPreferences sessionManager;
    public ProgressDialog progressDialog;
    public AccountData account;
    public OsrAppointment appointment;
    public Window window;

    public ArrayList<OsrSchedule> schedules;
    /**
     * 0 means no slot is chosen; submit refuses to send while it is 0.
     */
    public int selectedSlotId = 0;
    public int appointmentId;
    /**
     * Copied from dateText on submit; the payload itself reads dateText again.
     */
    public String selectedDate;

    /**
     * Last parsed slot reply; onItemClick maps a tapped position back to a slot id through it.
     */
    public OSRAppointmentSlot slotResponse;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_second_schedule, new LinearLayout(getActivity()), false);

        closeButton = view.findViewById(R.id.imageClose);
        dateIcon= view.findViewById(R.id.mImageDate);

        submitButton = view.findViewById(R.id.linearSubmit);
        slotsButton = view.findViewById(R.id.txtGetSlots);

        dateText = view.findViewById(R.id.txtOsrDate);
        noDataView = view.findViewById(R.id.noData);

        slotList = view.findViewById(R.id.mRecyclerView);

        schedules = new ArrayList<>();

        // Two slots per row; fixed size means changes in the list's content do not resize the
        // RecyclerView.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        slotList.setLayoutManager(layoutManager);
        slotList.setHasFixedSize(true);

        sessionManager = new AppPreferences(getActivity());

        appointment = getArguments().getParcelable("data");

        source = getArguments().getInt("from");

        osrManager = UserSession.getInstance();
        // The first session account is recorded as second_schedule_by; an empty accounts list
        // throws here, before the dialog is built.
        account = osrManager.accounts.get(0);

        appointmentId = appointment.getId();

        dateIcon.setOnClickListener(this);
        slotsButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Watching the date text lets onTextChanged drop the previous date's slots and selection.
        dateText.addTextChangedListener(this);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, params);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // An outside touch cannot close the dialog, so a chosen date and slot are not lost by a
        // stray tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after onCreateDialog each time the dialog starts, laying the 0.75 dim and the white
     * background over the attributes set there.
     */
    public void onStart() {
        super.onStart();

        window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= 2;
        this.window.setAttributes(layoutParams);
        this.window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                dismiss();
                return;
            case R.id.linearSubmit:
                selectedDate = dateText.getText().toString();

                // A date counts as chosen when the text is neither empty nor the "Select Date"
                // placeholder; otherwise the toast at the end of this case runs.
                if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals("Select Date")) {
                    if (selectedSlotId == 0) {
                        AppUtils.showToast(getActivity(), "Please Select Slot");
                        return;
                    }
                    try {
                        JSONObject mainObject = new JSONObject();
                        JSONObject paramsObject = new JSONObject();
                        if (source == 1) {
                            paramsObject.put("ss_accepted", 1);
                        }
                        // Body is {"osr_appointment": {second_schedule_by,
                        // second_visit_schedule_id, second_visit_date}}, with the date sent as the
                        // text shown, plus ss_accepted when source is 1.
                        paramsObject.put("second_schedule_by", account.getId());
                        paramsObject.put("second_visit_schedule_id", selectedSlotId);
                        paramsObject.put("second_visit_date", dateText.getText().toString());

                        mainObject.put("osr_appointment", paramsObject);

                        Log.e("mainJsonObject", ""+mainObject);

                        // The payload is built first; if getActivity() is null, nothing is sent and no
                        // message shows.
                        if (getActivity() == null) {
                            return;
                        }
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                            // The token is concatenated straight from sessionManager.getToken();
                            // the log line below masks it.
                            String url = "https://www.app.example/crm/osr_bookings/" + appointmentId + ".json?token=" + sessionManager.getToken();

                            Log.e("url", "" + url.replaceAll("token=[^&]*", "token=***"));

                            apiQueue = RequestManager.getInstance(getActivity());
                            // The progress dialog created just above is what makes onResponse
                            // treat this reply as a submit result.
                            apiQueue.addToRequestQueue("UPDATE_SCHEDULE", Request.Method.PUT, url, mainObject, this, this);

                        } else {
                            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;

                }
                AppUtils.showToast(getActivity(), "Please Select Date");
                return;
            case R.id.mImageDate:
                TextView mDateView = dateText;
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.targetView = mDateView;
                // The picker gets the appointment's own date as its lower bound, with useMinDate
                // switched on.
                datePickerFragment.minDate = appointment.getOnDate();
                datePickerFragment.useMinDate = true;
                datePickerFragment.show(getChildFragmentManager(), "DatePicker");
                return;
            case R.id.txtGetSlots:
                if (!dateText.getText().equals("Select Date")) {
                    // With no activity attached, nothing is fetched and no message shows.
                    if (getActivity() != null) {
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.app.example/get_schedules.json?token=");
                            AppUtils.appendToken(sessionManager, urlBuilder, "&q[osr_category_id]=");
                            // After the token, the appointment's category id and the date text are
                            // added as the q[osr_category_id] and q[on_date] filters.
                            String url = urlBuilder.append(appointment.getOsrCategoryId()).append("&q[on_date]=").append(dateText.getText().toString()).toString();

                            Log.e("getSetupDetails", "" + url.replaceAll("token=[^&]*", "token=***"));

                            apiQueue = RequestManager.getInstance(getActivity());
                            // A GET with no body; its reply carries osr_schedules and is handled
                            // in onResponse.
                            apiQueue.addToRequestQueue("GET_SLOT", Request.Method.GET, url, null, this, this);

                        } else {
                            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }
                    return;
                }
                AppUtils.showToast(getActivity(), "Please Select Category & SubCategory");
                return;
        }
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;

        // A non-null progress dialog means a submit was sent, so the list is refreshed and this
        // dialog closes.
        if (progressDialog != null) {
            progressDialog.dismiss();

            listFragment.onRefresh();
            getDialog().dismiss();
        }
        Log.e("Response", "" + response);

        // Slot replies are recognised by the osr_schedules key; an empty array hides the grid and
        // shows the no-data text.
        if (response.has("osr_schedules")) {
            Gson parser = new Gson();
            try {
                if (response.getJSONArray("osr_schedules").length() > 0) {
                    slotResponse = null;
                    slotResponse = parser.fromJson(response.toString(), OSRAppointmentSlot.class);

                    // schedules is pointed at the parsed list so onTextChanged clears the same
                    // list this new adapter shows; each fetch builds a fresh adapter with no row
                    // highlighted.
                    slotAdapter = new OsrSlotAdapter(schedules = slotResponse.getOsrSchedules(), this, getActivity());

                    slotList.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    slotList.setAdapter(slotAdapter);
                } else {
                    slotList.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley Error", AppUtils.newBuilder("").append(error.getMessage()).toString());
        // Any failure, including a slot fetch, refreshes the list and closes the dialog. The
        // progress dialog exists only after a submit.
        if (progressDialog != null)
            progressDialog.dismiss();

        listFragment.onRefresh();
        getDialog().dismiss();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.linearLayoutSlot) {
            // position is turned into a slot id through the schedule list of the last parsed
            // reply.
            selectedSlotId = slotResponse.getOsrSchedules().get(position).getId();
            AppUtils.log(AppUtils.newBuilder(""), selectedSlotId, "slotId");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to the date text, including one from the picker, empties the shown slots and
        // unsets the chosen slot. Before the first fetch there is no adapter, so only the no-data
        // text is hidden.
        if (slotAdapter != null) {
            selectedSlotId = 0;
            schedules.clear();
            slotAdapter.notifyDataSetChanged();
        }
        noDataView.setVisibility(View.GONE);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
