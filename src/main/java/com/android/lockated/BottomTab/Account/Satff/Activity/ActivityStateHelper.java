package com.android.lockated.BottomTab.Account.Satff.Activity;

/**
 * Clears the static search views StaffDetailActivity keeps, so a closed screen is not held.
 */
public class ActivityStateHelper {

    public static void reset() {
        StaffDetailActivity.searchEditText = null;
        StaffDetailActivity.searchIcon = null;
        StaffDetailActivity.searchLayout = null;
    }
}
