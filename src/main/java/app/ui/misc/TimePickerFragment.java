package app.ui.misc;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lets the user pick a time of day and writes it into targetView as HH:mm. An end time before its
 * start is refused: the start is the text of startTimeView (with checkTime), or, with useSavedTime,
 * the time last picked by a picker that did not use the saved time.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /** Minutes after midnight of the time last picked without useSavedTime, or -1. */
    private static int savedMinutes = -1;

    public TextView targetView;
    public TextView startTimeView;
    public boolean checkTime;
    public boolean useSavedTime;

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    public void setUseSavedTime(boolean useSavedTime) {
        this.useSavedTime = useSavedTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(requireContext(), this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (targetView == null) {
            return;
        }
        int minutes = hourOfDay * 60 + minute;
        int start = -1;
        if (checkTime && startTimeView != null) {
            start = minutesOf(startTimeView.getText().toString());
        } else if (useSavedTime) {
            start = savedMinutes;
        }
        if (start >= 0 && minutes < start) {
            Toast.makeText(targetView.getContext(), R.string.shared_time_before_start, Toast.LENGTH_SHORT).show();
            return;
        }
        targetView.setText(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute));
        if (!useSavedTime) {
            savedMinutes = minutes;
        }
    }

    /** Minutes after midnight of an HH:mm text, or -1 when the text is no such time. */
    private static int minutesOf(String text) {
        String[] parts = text.trim().split(":");
        try {
            return parts.length == 2 ? Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
