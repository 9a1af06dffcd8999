/*
 * Declares the Room database stored in the file "LOCKATED", exposing DAOs for the staff and
 * notification tables, with one shared instance built lazily by getInstance. The builder registers
 * three migrations so a file at schema version 1 or 2 can be upgraded to version 3, and each
 * migration creates the NotificationDatabase table when it is missing. Queries on the main thread
 * are allowed.
 */
package com.android.lockated.BottomTab.Account.Satff.LocalDataBase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.staff.db.NotificationDao;
import app.staff.db.StaffDao;

public abstract class StaffDataBase extends RoomDatabase {

    /**
     * Null until the first getInstance or getDatabase call; every later call returns this same
     * object.
     */
    public static StaffDataBase instance;
    /**
     * staffDao serves the LockatedStaff table, notificationDao (also getNotificationDao) the
     * NotificationDatabase table.
     */
    public abstract StaffDao staffDao();
    public abstract NotificationDao notificationDao();

    public NotificationDao getNotificationDao() {
        return notificationDao();
    }

    /** Same as getInstance. */
    public static StaffDataBase getDatabase(Context context) {
        return getInstance(context);
    }
    public static StaffDataBase getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the long-lived singleton keeps no reference to the
            // caller's short-lived context.
            RoomDatabase.Builder<StaffDataBase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    StaffDataBase.class, "LOCKATED");
            builder.allowMainThreadQueries();
            builder.addMigrations(MIGRATION_1_2);
            // With both a direct 1→3 step and the 1→2, 2→3 chain registered, a version-1 file has
            // a path to version 3 either way.
            builder.addMigrations(MIGRATION_1_3);
            builder.addMigrations(MIGRATION_2_3);
            instance = builder.build();
        }
        return instance;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT) ");
        }
    };
    public static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        // CREATE TABLE IF NOT EXISTS does nothing when the table already exists, so a table made
        // by an earlier step keeps its old columns.
        database.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT,society_staff_id TEXT) ");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE  IF NOT EXISTS  NotificationDatabase (not_id INTEGER NOT NULL PRIMARY KEY, title TEXT ,message TEXT , image TEXT , timestamp TEXT , user_id TEXT , ntype TEXT , notice_id TEXT , event_id TEXT , gatekeeper_id TEXT , sender_id TEXT , force_close TEXT , complaint_id TEXT , osr_appointment_id TEXT , facility_booking_id TEXT , invoice_id TEXT,society_staff_id TEXT) ");
        // Add the column only when the existing table lacks it
        try {
            // SQLite cannot prepare a statement that names a missing column, so this throws
            // exactly when society_staff_id is absent; for example, a table made by MIGRATION_1_2
            // lacks it and gets the ALTER, while one just made by the CREATE above already has it
            // and is left unchanged.
            database.execSQL("SELECT society_staff_id FROM NotificationDatabase");
        } catch (Exception exception) {
            database.execSQL("ALTER TABLE NotificationDatabase ADD COLUMN society_staff_id TEXT;");
        }
        }
    };
}
