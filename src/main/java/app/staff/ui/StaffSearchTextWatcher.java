/*
 * Turns typing in the staff search box into EventBus events: each text change posts a
 * StaffSearchEvent with the box's whole current text on the default bus, for whichever subscribers
 * are registered then.
 */
package app.staff.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.staff.StaffSearchEvent;

/**
 * Posts each change of the staff search text as a StaffSearchEvent.
 */
public class StaffSearchTextWatcher implements TextWatcher {
    public final StaffDetailActivity activity;

    public StaffSearchTextWatcher(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Posted from onTextChanged, so each keystroke sends the full text: typing "ra" posts "r"
        // then "ra", and deleting back to empty posts "".
        EventBus.getDefault().post(new StaffSearchEvent(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
