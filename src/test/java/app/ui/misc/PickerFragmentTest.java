/*
 * Tests DatePickerFragment and TimePickerFragment, filling plain TextViews as the create screens
 * do. The pickers are shown through the real dialogs or called through onDateSet and onTimeSet.
 * The tests check the text written, the date format chosen, and the refusals when an end comes
 * before its start. For a date, that start comes from an earlier start picker or from a given date
 * string. For a time, it comes from the start time's view or from a time saved by an earlier
 * picker.
 */
package app.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The date and time pickers, started as the create screens start them. */
@RunWith(RobolectricTestRunner.class)
public class PickerFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity and two
     * empty target views.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final TextView start = new TextView(activity);
    private final TextView end = new TextView(activity);

    /**
     * The dialog is created only when the fragment shows, hence the idle before the dialog is
     * fetched. The positive button then delivers the date to the picker.
     */
    private void pickDate(DatePickerFragment picker, Calendar day) {
        picker.show(activity.getSupportFragmentManager(), "DatePicker");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Dates are built relative to today, so a test does not depend on when it runs; Calendar.add
     * carries over into the month and year when needed.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static String text(String pattern, Calendar day) {
        // The English locale keeps the expected text in the same fixed digits and pattern that the
        // pickers' output is compared with.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void writesTheChosenDateIntoTheCallersView() {
        DatePickerFragment picker = new DatePickerFragment();
        // By default the picked date is written as dd/MM/yyyy.
        picker.targetView = end;
        pickDate(picker, inDays(3));
        assertEquals(text("dd/MM/yyyy", inDays(3)), end.getText().toString());

        // the event and album screens build ISO dates from the text
        DatePickerFragment isoPicker = new DatePickerFragment();
        isoPicker.targetView = start;
        // dateMode 10 switches the output to the yyyy-MM-dd form.
        isoPicker.dateMode = 10;
        pickDate(isoPicker, inDays(1));
        assertEquals(text("yyyy-MM-dd", inDays(1)), start.getText().toString());
    }

    @Test
    public void refusesAnEndDateBeforeTheStart() {
        // the poll screen: the end picker is bounded by the date the start picker took
        DatePickerFragment startPicker = new DatePickerFragment();
        startPicker.setTargetView(start);
        startPicker.setIsEndDate(false);
        // The start picker, marked as not an end date, keeps the date it took, five days ahead.
        pickDate(startPicker, inDays(5));
        DatePickerFragment endPicker = new DatePickerFragment();
        endPicker.setTargetView(end);
        endPicker.setIsEndDate(true);
        // A day four days ahead falls before that start, so the end view stays empty and a toast
        // names the earliest allowed date.
        endPicker.onDateSet(null, inDays(4).get(Calendar.YEAR), inDays(4).get(Calendar.MONTH), inDays(4).get(Calendar.DAY_OF_MONTH));
        assertEquals("", end.getText().toString());
        assertEquals("Pick a date on or after " + text("dd/MM/yyyy", inDays(5)) + ".", ShadowToast.getTextOfLatestToast());

        // the staff screen: valid-till is bounded by the valid-from text
        DatePickerFragment tillPicker = new DatePickerFragment();
        tillPicker.targetView = end;
        // Here the bound is the startDate text rather than an earlier picker. The day before it is
        // refused, and the same day is written, so the bound is inclusive.
        tillPicker.useStartDate = true;
        tillPicker.startDate = text("dd/MM/yyyy", inDays(2));
        tillPicker.onDateSet(null, inDays(1).get(Calendar.YEAR), inDays(1).get(Calendar.MONTH), inDays(1).get(Calendar.DAY_OF_MONTH));
        assertEquals("", end.getText().toString());
        tillPicker.onDateSet(null, inDays(2).get(Calendar.YEAR), inDays(2).get(Calendar.MONTH), inDays(2).get(Calendar.DAY_OF_MONTH));
        assertEquals(text("dd/MM/yyyy", inDays(2)), end.getText().toString());
    }

    @Test
    public void writesTheChosenTimeAndRefusesAnEndBeforeTheStart() {
        // the staff screen: the end time is checked against the start time's view
        TimePickerFragment startPicker = new TimePickerFragment();
        startPicker.targetView = start;
        // checkTime is set on the start picker too; the time 9:30 is written zero-padded as 09:30.
        startPicker.checkTime = true;
        startPicker.show(activity.getSupportFragmentManager(), "TimePicker");
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(9, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:30", start.getText().toString());

        TimePickerFragment endPicker = new TimePickerFragment();
        endPicker.targetView = end;
        // The end picker reads its bound from the start view's text, so 9:15 is refused with a
        // toast. 18:05 is written with the minutes padded.
        endPicker.startTimeView = start;
        endPicker.checkTime = true;
        endPicker.onTimeSet(null, 9, 15);
        assertEquals("", end.getText().toString());
        assertEquals("The end time cannot be before the start time.", ShadowToast.getTextOfLatestToast());
        endPicker.onTimeSet(null, 18, 5);
        assertEquals("18:05", end.getText().toString());

        // the event and poll screens: the end picker is bounded by the time the start picker took
        TimePickerFragment savedEnd = new TimePickerFragment();
        savedEnd.setTargetView(end);
        savedEnd.setUseSavedTime(true);
        // A picker set to use the saved time refuses 8:00, which comes before the start time taken
        // above, so the end view keeps 18:05.
        savedEnd.onTimeSet(null, 8, 0);
        assertEquals("18:05", end.getText().toString());
    }
}
