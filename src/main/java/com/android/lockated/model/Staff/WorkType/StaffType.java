package com.android.lockated.model.Staff.WorkType;

/**
 * A staff type; CreateStaffActivity keeps a list of them.
 */
public class StaffType {
}
