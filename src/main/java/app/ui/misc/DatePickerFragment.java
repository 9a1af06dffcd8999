package app.ui.misc;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a date and writes it into targetView, as dd/MM/yyyy, or as yyyy-MM-dd when
 * dateMode is MODE_ISO. No date before the earliest allowed one is taken: minDate (yyyy-MM-dd,
 * with useMinDate or isFromDate), else startDate (as this picker wrote it, with useStartDate),
 * else for an end date (setIsEndDate(true)) the date last picked for a start, else today.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** dateMode of the screens that build an ISO date-time from the text. */
    public static final int MODE_ISO = 10;

    /** The date last picked by a picker that was not told it picks an end date. */
    private static Calendar lastStartDate;

    public TextView targetView;
    public int dateMode;
    public String minDate;
    public boolean useMinDate;
    public boolean isFromDate;
    public String startDate;
    public boolean useStartDate;
    public boolean isEndDate;

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    public void setIsEndDate(boolean isEndDate) {
        this.isEndDate = isEndDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar earliest = earliestDate();
        Calendar shown = Calendar.getInstance();
        if (shown.before(earliest)) {
            shown = earliest;
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (targetView == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year, month, dayOfMonth);
        Calendar earliest = earliestDate();
        if (chosen.before(earliest)) {
            Toast.makeText(targetView.getContext(), targetView.getContext().getString(R.string.shared_date_too_early,
                    format().format(earliest.getTime())), Toast.LENGTH_SHORT).show();
            return;
        }
        targetView.setText(format().format(chosen.getTime()));
        if (!isEndDate) {
            lastStartDate = chosen;
        }
    }

    public SimpleDateFormat format() {
        return new SimpleDateFormat(dateMode == MODE_ISO ? "yyyy-MM-dd" : "dd/MM/yyyy", Locale.ENGLISH);
    }

    /** The first day that may be picked, at midnight. */
    public Calendar earliestDate() {
        Calendar earliest = null;
        if ((useMinDate || isFromDate) && minDate != null) {
            earliest = parse(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH), minDate);
        } else if (useStartDate && startDate != null) {
            earliest = parse(format(), startDate);
        } else if (isEndDate && lastStartDate != null) {
            earliest = (Calendar) lastStartDate.clone();
        }
        if (earliest == null) {
            earliest = Calendar.getInstance();
            earliest.set(earliest.get(Calendar.YEAR), earliest.get(Calendar.MONTH), earliest.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            earliest.set(Calendar.MILLISECOND, 0);
        }
        return earliest;
    }

    private static Calendar parse(SimpleDateFormat format, String text) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
