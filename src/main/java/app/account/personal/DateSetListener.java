/*
 * Writes the date picked in a DatePickerDialog into a TextView as year-month-day, adding 1 to the
 * zero-based month and using no zero padding.
 */
package app.account.personal;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    public DateSetListener(final AddServantFragment addServantFragment, final TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        textView.setText(year + "-" + (month + 1) + "-" + day);
    }
}
