/*
 * Stand-in for the maker's country code picker view (com.lockated.countrycodepicker), which is not
 * published. It shows the selected country's calling code; a tap lists the countries to choose
 * from. getHint() is an example mobile number of the selected country, whose length the screens
 * take as the number of digits a mobile number has there; the registered number field gets it as
 * its hint. Only the members the app calls.
 */
package com.lockated.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountryCodePicker extends LinearLayout {

    public interface OnCountryChangeListener {
        void onCountryChanged();
    }

    /** Name, ISO name code, calling code and an example mobile number (national digits). */
    private static final String[][] COUNTRIES = {
            {"India", "IN", "91", "8123456789"},
            {"United Arab Emirates", "AE", "971", "501234567"},
            {"Singapore", "SG", "65", "81234567"},
            {"United Kingdom", "GB", "44", "7400123456"},
            {"United States", "US", "1", "2015550123"},
    };

    private final TextView codeText;
    private String[] selected = COUNTRIES[0];
    private EditText numberEdit;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        codeText = new TextView(context);
        addView(codeText);
        setOnClickListener(v -> showCountries());
        show();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public void setEditText_registeredCarrierNumber(EditText editText) {
        numberEdit = editText;
        show();
    }

    public void setCountryForPhoneCode(int phoneCode) {
        select(find(2, String.valueOf(phoneCode)));
    }

    public void setCountryForNameCode(String nameCode) {
        select(find(1, nameCode == null ? "" : nameCode.toUpperCase()));
    }

    public String getSelectedCountryName() {
        return selected[0];
    }

    public String getSelectedCountryNameCode() {
        return selected[1];
    }

    public String getSelectedCountryCode() {
        return selected[2];
    }

    public String getHint() {
        return selected[3];
    }

    private String[] find(int column, String value) {
        for (String[] country : COUNTRIES) {
            if (country[column].equals(value)) {
                return country;
            }
        }
        return null;
    }

    private void select(String[] country) {
        if (country != null && country != selected) {
            selected = country;
            show();
            if (listener != null) {
                listener.onCountryChanged();
            }
        }
    }

    private void show() {
        codeText.setText("+" + selected[2]);
        if (numberEdit != null) {
            numberEdit.setHint(selected[3]);
        }
    }

    private void showCountries() {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][0] + " (+" + COUNTRIES[i][2] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> select(COUNTRIES[which]))
                .show();
    }
}
