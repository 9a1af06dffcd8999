/*
 * Builds a month grid of day cells for a RecyclerView and marks each day of the shown month by
 * whether a staff attendance record falls on it. The constructor fills the shared dayLabels list
 * once: seven weekday initials, the tail of the previous month, every day of the month, then
 * next-month days until the count is a multiple of seven. onBindViewHolder and the click handler
 * turn a position back into a date through getDateParts and match it against attendanceList, which
 * setAttendance supplies. A click on a day opens a detail dialog built by StaffAttendanceDetail.
 */
package app.attendance.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.StaffAttendace.StaffInout;
import com.lockated.android.R;

import d.b.k.i_2;
import d.j.f.a_2;
import d.o.d.r;

import app.attendance.util.DateTimeUtils;
import app.staff.ui2.AppConstants;
import app.ui.misc.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarAdapter extends RecyclerView.Adapter {
    public Context context;
    public GregorianCalendar calendar;
    /**
     * Holds the most recently built detail dialog so DismissClickListener can close it from the
     * close button.
     */
    public i_2 dialog;

    @Override
    public int getItemCount() {
        // Week-only mode shows just the seven weekday initials; otherwise every grid label counts,
        // header row included.
        if (weekOnly) {
            return 7;
        } else {
            return dayLabels.size();
        }
    }

    public boolean weekOnly;

    public final String[] weekdayNames = {"S", "M", "T", "W", "T", "F", "S"};

    /**
     * Static, so every CalendarAdapter shares one list, and each constructor call replaces the
     * labels that all instances read.
     */
    public static ArrayList<String> dayLabels;
    /**
     * Month lengths indexed from 0 for January; getDaysInMonth adds February's leap day.
     */
    public final int[] daysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public ArrayList<StaffInout> attendanceList;

    /**
     * Number of previous-month cells before day 1, equal to the weekday of the 1st counted from
     * Sunday as 0.
     */
    public int leadingDays = 0;
    /**
     * After the constructor this is one past the last next-month day added, so cellCount -
     * nextMonthDay is the last current-month index.
     */
    public int nextMonthDay = 0;
    /**
     * Total labels built, header included; a multiple of seven once the constructor finishes.
     */
    public int cellCount = 0;

    public int month, year;


    public CalendarAdapter(Context context, int month, int year, ArrayList AttendanceList, r fragmentManager, boolean weekOnly) {

        this.context = context;
        this.month = month;
        this.year = year;
        // Anchors on the 1st of the shown month; month is 0-based as Calendar expects.
        calendar = new GregorianCalendar(this.year,this.month,1);
        Calendar currentDay = Calendar.getInstance();
        this.weekOnly = weekOnly;
        CalendarAdapter.dayLabels = new ArrayList<>();

        int count = 0;
        for(String dayName : weekdayNames) {
            CalendarAdapter.dayLabels.add(dayName);
            cellCount++;
        }

        // Example: a 1st falling on Wednesday gives leadingDays 3.
        switch(calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                leadingDays = 1;
                break;
            case Calendar.TUESDAY:
                leadingDays = 2;
                break;
            case Calendar.WEDNESDAY:
                leadingDays = 3;
                break;
            case Calendar.THURSDAY:
                leadingDays = 4;
                break;
            case Calendar.FRIDAY:
                leadingDays = 5;
                break;
            case Calendar.SATURDAY:
                leadingDays = 6;
                break;
            case Calendar.SUNDAY:
                leadingDays = 0;
                break;
        }

        int prevMonthDays;

        // January's previous month is December, whose length has no leap-year case, so the table
        // lookup alone is enough.
        if(this.month == 0) {
            prevMonthDays = getDaysInMonth(11);
        } else {
            AppUtils.appendAndLog(AppUtils.newBuilder(""), this.month, "Months ");
            prevMonthDays = getDaysInMonth(this.month - 1);
        }

        // Worked example: with a 30-day previous month and leadingDays 3 the bound is 28, so
        // labels 28, 29 and 30 fill positions 7 to 9.
        int prevMonthBound = prevMonthDays - leadingDays + 1;
        for(count = 0; count < leadingDays; count++) {
            CalendarAdapter.dayLabels.add(String.valueOf(prevMonthBound + count));
            cellCount++;
        }

        int currentMonthDays = getDaysInMonth(this.month);
        for(count = 1; count <= currentMonthDays; count++) {
            CalendarAdapter.dayLabels.add(String.valueOf(count));
            cellCount++;
        }

        // Continuing the example with a 31-day month, cellCount reaches 7 + 3 + 31 = 41, so one
        // label "1" goes at position 41, cellCount becomes 42 and nextMonthDay ends at 2.
        nextMonthDay = 1;
        while(cellCount % 7 != 0) {

            CalendarAdapter.dayLabels.add(String.valueOf(nextMonthDay));
            cellCount++;
            nextMonthDay++;
        }
    }

    public final int getDaysInMonth(int month) {

        int days = this.daysInMonth[month];
        // Only February, index 1, gains a day, and only when the adapter's year is a leap year.
        if(month == 1 && this.calendar.isLeapYear(this.year)) {

            days++;
        }

        return days;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DayViewHolder holder = (DayViewHolder) viewHolder;
        if (!weekOnly) {

            // Every field is reset first because holders are reused for other positions; header
            // cells keep this weekday-initial setup.
            holder.weekText.setGravity(Gravity.CENTER);
            holder.dayText.setGravity(Gravity.CENTER);
            holder.weekText.setText(CalendarAdapter.dayLabels.get(position));
            holder.weekText.setVisibility(View.VISIBLE);
            holder.dayText.setVisibility(View.GONE);
            holder.weekText.setTextColor(context.getResources().getColor(R.color.primary_text));
            holder.presentDot.setVisibility(View.INVISIBLE);
            holder.calendarView.setClickable(true);

            // null for positions 0–6, so the header cells skip all date handling below.
            int[] date_value = getDateParts(position);

            if (date_value != null) {
                int month = date_value[1];

                // Days of the shown month are black and enabled; spill-over days from neighbouring
                // months use the accent colour and are disabled.
                if (month == this.month) {
                    holder.weekText.setVisibility(View.GONE);
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(dayLabels.get(position));
                    holder.dayText.setTextColor(Color.BLACK);
                    holder.dayText.setEnabled(true);


                } else {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.weekText.setVisibility(View.GONE);
                    holder.dayText.setText(CalendarAdapter.dayLabels.get(position));
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.accent));
                    holder.dayText.setEnabled(false);
                }

                int countInDay = 0;

                if (date_value[1] == this.month) {

                    // Turns the 0-based month into the 1-based one used in the yyyy-MM-dd key;
                    // getDateParts returns a fresh array, so the change stays local.
                    date_value[1] = this.month + 1;
                    // Without attendance data no dot is shown, since presentDot stays INVISIBLE
                    // from the reset above.
                    if (attendanceList != null && !attendanceList.isEmpty()) {


                        // Zero-pads day and month; for example month index 2 and label "5" give
                        // the key year-03-05.
                        String dayStr = Integer.parseInt(dayLabels.get(position)) < 10 ? AppUtils.newBuilder("0").append(dayLabels.get(position)).toString() : dayLabels.get(position);
                        String monthStr = date_value[1] < 10 ? AppUtils.newBuilder("0").append(date_value[1]).toString() : String.valueOf(date_value[1]);

                        String mDate = AppUtils.newBuilder("").append(this.year).append("-").append(monthStr).append("-").append(dayStr).toString();
                        Log.e("CalenderDateee", mDate);

                        // Stops at the first record whose formatted entry time contains the key;
                        // countInDay acts as a 0/1 flag.
                        for (int i = 0; i < attendanceList.size(); i++) {
                            String dateKey = DateTimeUtils.formatDate(attendanceList.get(i).getEntryTime());
                            Log.e("CalenderInOut", String.valueOf(dateKey));
                            if (dateKey != null && dateKey.contains(mDate)) {
                                countInDay = 1;
                                break;
                            } else {
                                countInDay = 0;
                            }
                        }


                        holder.presentDot.setVisibility(View.VISIBLE);

                        // Days with a record get a green dot and stay clickable; days without get
                        // a red dot and stop taking clicks.
                        if (countInDay != 0) {
                            holder.presentDot.setColorFilter(a_2.b(context, R.color.green), PorterDuff.Mode.SRC_IN);
                            holder.calendarView.setClickable(true);
                        } else {
                            holder.presentDot.setColorFilter(a_2.b(context, R.color.red), PorterDuff.Mode.SRC_IN);
                            holder.calendarView.setClickable(false);
                        }

                    }


                    // currentDay holds the 1-based month here, hence the - 1 when setting mCal.
                    int currentDay = date_value[1];
                    int currentYear = this.year;
                    int currentDate = Integer.parseInt(CalendarAdapter.dayLabels.get(position));

                    Log.e("Datee is Today", currentDay + " " + currentYear + currentDate);

                    Calendar mCal = Calendar.getInstance();
                    Calendar mCurr = Calendar.getInstance();
                    // set() changes only year, month and day, so mCal keeps the current time of
                    // day and only later days compare as greater.
                    mCal.set(currentYear, currentDay - 1, currentDate);

                    boolean isGreater = !mCal.before(mCurr) && !mCal.equals(mCurr);

                    // Future days hide the dot even when a red one was set above.
                    if (isGreater) {
                        holder.presentDot.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {

            // getItemCount returns 7 in this mode, so only the header initials are ever bound
            // here.
            if (position <= 6) {

                holder.weekText.setGravity(Gravity.CENTER);
                holder.dayText.setGravity(Gravity.CENTER);
                holder.weekText.setText(CalendarAdapter.dayLabels.get(position));
                holder.weekText.setTextColor(context.getResources().getColor(R.color.primary_text));
            }
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.list_calender, parent, false);

        return new DayViewHolder(view);
    }

    /**
     * One grid cell: dayText shows dates, weekText shows header initials, presentDot is the
     * attendance marker and calendarView is the click target.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dayText;
        public TextView weekText;
        public ImageView presentDot;
        public LinearLayout calendarView;

        public DayViewHolder(View itemView) {
            super(itemView);

            dayText = itemView.findViewById(R.id.days);
            weekText = itemView.findViewById(R.id.mWeeks);
            presentDot = itemView.findViewById(R.id.presentDots);
            calendarView = itemView.findViewById(R.id.mCalenderView);
            calendarView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Indexes 0–6 are the weekday header, which getDateParts would map to null.
            if (e() > 6) {

                int[] date_value = getDateParts(e());
                if (date_value != null) {
                    int month = date_value[1];

                    // Only days of the shown month open the dialog; the date key is built the same
                    // way as in onBindViewHolder.
                    if (month == CalendarAdapter.this.month) {
                        date_value[1] = CalendarAdapter.this.month + 1;


                        String dayStr = Integer.parseInt(dayLabels.get(e())) < 10 ? AppUtils.newBuilder("0").append(dayLabels.get(e())).toString() : dayLabels.get(e());
                        String monthStr = date_value[1] < 10 ? AppUtils.newBuilder("0").append(date_value[1]).toString() : String.valueOf(date_value[1]);

                        String mDate = AppUtils.newBuilder("").append(CalendarAdapter.this.year).append("-").append(monthStr).append("-").append(dayStr).toString();

                        // Unlike the bind step, this collects every matching record so the dialog
                        // can list each entry and exit.
                        ArrayList<StaffInout> sighnups = new ArrayList<>();
                        for (int i = 0; i < attendanceList.size(); i++) {
                            String dateKey = DateTimeUtils.formatDate(attendanceList.get(i).getEntryTime());
                            Log.e("CalenderInOut", String.valueOf(dateKey));
                            if (dateKey != null) {
                                if (dateKey.contains(mDate)) {
                                    sighnups.add(attendanceList.get(i));
                                }
                            }
                        }

                        StaffAttendanceDetail(CalendarAdapter.this, e(), sighnups);
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the detail dialog for one day's records: mask and temperature come from the
     * first record only, while entry and exit times get one row per record.
     */
    private void StaffAttendanceDetail(CalendarAdapter adapter, int position, ArrayList<StaffInout> mAttmdanceList) {


        i_2.a_2 b = new i_2.a_2(adapter.context);
        LayoutInflater factory = LayoutInflater.from(adapter.context);
        @SuppressLint("InflateParams") final View view = factory.inflate(R.layout.staff_attendance_detail_dialog, null);
        TextView mStaffName = view.findViewById(R.id.mStaffName);
        TextView mStaffType = view.findViewById(R.id.mStaffType);
        LinearLayout inTimeLay = view.findViewById(R.id.inTimeLayout);
        LinearLayout outTimeLay = view.findViewById(R.id.outTimeLayout);
        ImageView closebtn = view.findViewById(R.id.closeRatingDialog);
        ImageView maskImg = view.findViewById(R.id.maskIMG);
        TextView mTxt = view.findViewById(R.id.mTXTtemprature);
        TextView mTXTWearingMask = view.findViewById(R.id.mTXTWearingMask);

        LinearLayout mMaskLayout = view.findViewById(R.id.mMaskLYT);
        LinearLayout mTempLayout = view.findViewById(R.id.mTempLYT);
        LinearLayout mMaskTempLayout = view.findViewById(R.id.mTempMaskLYT);

        closebtn.setOnClickListener(new DismissClickListener(adapter));

        // Name and type come from static AppConstants values, not from the records.
        String name = AppConstants.staffName;
        String type = AppConstants.staffType;
        mStaffName.setText(name);
        mStaffType.setText(type);

        // An empty list leaves both time columns empty and the mask and temperature block in its
        // layout default.
        if (!mAttmdanceList.isEmpty()) {
            // Both values missing hides the whole mask and temperature block; a missing mask value
            // alone still shows the no-mask icon.
            if (mAttmdanceList.get(0).getTemperature() == null && mAttmdanceList.get(0).getMaskChecked() == null) {
                mMaskTempLayout.setVisibility(View.GONE);
            } else {

                if (mAttmdanceList.get(0).getMaskChecked() != null) {
                    if (mAttmdanceList.get(0).getMaskChecked()) {
                        maskImg.setImageResource(R.drawable.ic_mask);
                    } else {
                        maskImg.setImageResource(R.drawable.ic_no_mask);

                    }
                } else {

                    maskImg.setImageResource(R.drawable.ic_no_mask);

                }

                // A null temperature and a temperature of zero both display NA.
                if ((mAttmdanceList.get(0).getTemperature() != null) && (mAttmdanceList.get(0).getTemperature().floatValue() != 0)) {
                    mTxt.setText(AppUtils.newBuilder(" ").append(mAttmdanceList.get(0).getTemperature()).append(adapter.context.getResources().getString(R.string.temperaure_symbol)).toString());
                } else {
                    mTxt.setText(" NA");
                }
            }

            // Each record adds one entry-time row, showing Not Available for a null time; the exit
            // loop below mirrors it, so the two columns line up record by record.
            for (int i = 0; i < mAttmdanceList.size(); i++) {
                LayoutInflater layoutInflater2 = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") TextView inTimeTextView = (TextView) layoutInflater2.inflate(R.layout.in_out_time_text_view, null);
                TextView inTimes = inTimeTextView.findViewById(R.id.inOutTimeTXT);
                if (mAttmdanceList.get(i).getEntryTime() != null) {
                    inTimes.setText(DateTimeUtils.formatTime(mAttmdanceList.get(i).getEntryTime()));
                } else {
                    inTimes.setText("Not Available");
                }
                inTimeLay.addView(inTimeTextView);
            }

            for (int i = 0; i < mAttmdanceList.size(); i++) {
                LayoutInflater layoutInflater3 = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") TextView outTimeTextViw = (TextView) layoutInflater3.inflate(R.layout.in_out_time_text_view, null);
                TextView outTimes = outTimeTextViw.findViewById(R.id.inOutTimeTXT);
                if (mAttmdanceList.get(i).getExitTime() != null) {
                    outTimes.setText(DateTimeUtils.formatTime(mAttmdanceList.get(i).getExitTime()));
                } else {
                    outTimes.setText("Not Available");
                }
                outTimeLay.addView(outTimeTextViw);
            }


        }


        AlertController.AlertParams mLEAVE = b.a;
        mLEAVE.u = view;
        mLEAVE.t = 0;
        mLEAVE.v = false;

        // Kept on the adapter so DismissClickListener, attached to the close button, dismisses
        // this same dialog.
        adapter.dialog = b.a();
        adapter.dialog.setCancelable(true);
        adapter.dialog.show();
    }

    // Returns {day, month, year} of the cell, or null for the weekday header row.
    public final int[] getDateParts(int position) {

        int[] date_value = new int[3];


        if(position <= 6) {

            return null;
        } else if(position <= leadingDays + 6) {

            // Leading cells hold previous-month days; January's previous month is December of the
            // year before.
            date_value[0] = Integer.parseInt(CalendarAdapter.dayLabels.get(position));

            if(this.month == 0){

                date_value[1] = 11;
                date_value[2] = this.year - 1;

            } else {

                date_value[1] = this.month - 1;
                date_value[2] = this.year;
            }

        } else if(position <= cellCount - nextMonthDay) {

            // The day is derived from position: with leadingDays 3, position 10 gives 10 - 9 = 1
            // and position 40 gives 31.
            date_value[0] = position - (leadingDays + 6);
            date_value[1] = this.month;
            date_value[2] = this.year;

        } else {

            // Trailing cells belong to the next month, wrapping December into January of the
            // following year.
            date_value[0] = Integer.parseInt(CalendarAdapter.dayLabels.get(position));

            if(this.month == 11) {
                date_value[1] = 0;
                date_value[2] = this.year + 1;

            } else {

                date_value[1] = this.month + 1;
                date_value[2] = this.year;
            }
        }

        return date_value;
    }

    public void setAttendance(ArrayList<StaffInout> attendanceList) {
        // Copies into a new list, so later adds or removals on the caller's list don't reach the
        // adapter; a null argument throws.
        this.attendanceList = new ArrayList<>();
        this.attendanceList.addAll(attendanceList);
        e_4.b();
    }

}
