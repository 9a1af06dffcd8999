package com.android.lockated.BottomTab.Account.Satff.LocalDataBase;

import android.content.Context;

import d.y.h_2;

import app.main.home.tabs.account.staff.db.NotificationDao;
import app.staff.db.StaffDao;

/**
 * Database holding the staff and notification tables, shared through one static instance.
 */
public abstract class StaffDataBase extends h_2 {

    public static StaffDataBase instance;
    /**
     * The names are crossed: staffDao returns NotificationDao and notificationDao returns
     * StaffDao.
     */
    public abstract NotificationDao staffDao();
    public abstract StaffDao notificationDao();
    /**
     * The first call builds from the application context so no activity is held; later calls
     * return the same instance and ignore their argument.
     */
    public static StaffDataBase getInstance(Context context) {
        if (instance == null) {
            h_2.a_2 builder = c.a.b.b.a_2.v(context.getApplicationContext(),
                    StaffDataBase.class, "LOCKATED");
            builder.h = true;
            // Three paths are registered: 1 to 2, 1 to 3 directly, and 2 to 3, so a file at
            // version 1 or 2 can reach 3.
            builder.a(MIGRATION_1_2);
            builder.a(MIGRATION_1_3);
            builder.a(MIGRATION_2_3);
            instance = (StaffDataBase) builder.b();
        }
        return instance;
    }

    /**
     * Version 2 of the notification table has no society_staff_id column.
     */
    public static final d.y.m.a_2 MIGRATION_1_2 = new d.y.m.a_2(1, 2) {
        @Override
        public void a(d.a0.a.b_2 database) {
        ((d.a0.a.f.a_2) database).e.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT) ");
        }
    };
    /**
     * The direct path creates the table with society_staff_id already in place.
     */
    public static final d.y.m.a_2 MIGRATION_1_3 = new d.y.m.a_2(1, 3) {
        @Override
        public void a(d.a0.a.b_2 database) {
        ((d.a0.a.f.a_2) database).e.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT,society_staff_id TEXT) ");
        }
    };
    /**
     * On a version-2 file, IF NOT EXISTS leaves the old table as it is. The SELECT below throws
     * only when society_staff_id is absent, and that exception triggers the ALTER.
     */
    public static final d.y.m.a_2 MIGRATION_2_3 = new d.y.m.a_2(2, 3) {
        @Override
        public void a(d.a0.a.b_2 database) {
        ((d.a0.a.f.a_2) database).e.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT,society_staff_id TEXT) ");
        // Add the column only when the existing table lacks it
        try {
            ((d.a0.a.f.a_2) database).e.execSQL("SELECT society_staff_id FROM NotificationDatabase");
        } catch (Exception exception) {
            ((d.a0.a.f.a_2) database).e.execSQL("ALTER TABLE NotificationDatabase ADD COLUMN society_staff_id TEXT;");
        }
        }
    };
}
