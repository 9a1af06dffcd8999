/*
 * Supplies the concrete StaffDataBase that Room instantiates: it builds the SQLite open helper for
 * schema version 3, which creates, drops, validates and opens the LockatedStaff and
 * NotificationDatabase tables and passes those events on to any registered callbacks. It also
 * provides clearAllTables, an invalidation tracker watching both tables, and DAO objects created
 * once on first use and then shared. Data flows in through the DAOs, while the open helper's
 * delegate decides whether a file is created, migrated or rejected before any DAO touches it.
 */
package com.android.lockated.BottomTab.Account.Satff.LocalDataBase;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.staff.db.NotificationDao;
import app.staff.db.NotificationDaoImpl;
import app.staff.db.StaffDao;
import app.staff.db.StaffDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class StaffDataBase_Impl extends StaffDataBase {
  /**
   * Volatile so that the unlocked first check in staffDao() sees a fully constructed DAO published
   * by another thread.
   */
  public volatile StaffDao staffDao;

  public volatile NotificationDao notificationDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) declares the schema version; RoomOpenHelper compares it with the file's stored
    // version to choose between creating, migrating or just opening. The two strings at the end
    // are the expected identity hash and a legacy hash checked against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        SupportSQLiteDatabase _db_1 = _db;
        _db_1
            .execSQL("CREATE TABLE IF NOT EXISTS `LockatedStaff` (`staff_id` INTEGER NOT NULL, `staff_firstname` TEXT, `staff_latname` TEXT, `ImagePath` TEXT, PRIMARY KEY(`staff_id`))");
        SupportSQLiteDatabase _db_2 = _db;
        _db_2.execSQL("CREATE TABLE IF NOT EXISTS `NotificationDatabase` (`not_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `image` TEXT, `timestamp` TEXT, `user_id` TEXT, `ntype` TEXT, `notice_id` TEXT, `event_id` TEXT, `gatekeeper_id` TEXT, `sender_id` TEXT, `force_close` TEXT, `complaint_id` TEXT, `osr_appointment_id` TEXT, `facility_booking_id` TEXT, `invoice_id` TEXT, `society_staff_id` TEXT)");
        SupportSQLiteDatabase _db_3 = _db;
        // room_master_table keeps the identity hash that RoomOpenHelper reads on later opens to
        // detect a schema that changed without a version change.
        _db_3.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SupportSQLiteDatabase _db_4 = _db;
        _db_4.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95e762afae0ff6a51d3a109fadc73c1d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        SupportSQLiteDatabase _db_1 = _db;
        _db_1.execSQL("DROP TABLE IF EXISTS `LockatedStaff`");
        SupportSQLiteDatabase _db_2 = _db;
        _db_2.execSQL("DROP TABLE IF EXISTS `NotificationDatabase`");
        // Runs after both tables are dropped, so callbacks see the database emptied by a
        // destructive migration.
        if (StaffDataBase_Impl.this.mCallbacks != null) {
          // every registered callback must be non-null
          for (int _i = 0, _size = StaffDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (StaffDataBase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
            StaffDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Reached only when the file is newly created, after createAllTables has built the tables.
        if (StaffDataBase_Impl.this.mCallbacks != null) {
          // every registered callback must be non-null
          for (int _i = 0, _size = StaffDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (StaffDataBase_Impl.this.mCallbacks.get(_i) == null) {
              throw new NullPointerException();
            }
            StaffDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored, and passed to internalInitInvalidationTracker, before any
        // registered callback receives it.
        StaffDataBase_Impl.this.mDatabase = _db;
        StaffDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (StaffDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StaffDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StaffDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step touches the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column entry gives name, type, not-null, primary-key position, default value and
        // origin; position 1 marks staff_id as the first and only key column.
        final HashMap<String, TableInfo.Column> _columnsLockatedStaff = new HashMap<String, TableInfo.Column>(4);
        _columnsLockatedStaff.put("staff_id", new TableInfo.Column("staff_id", "INTEGER", true, 1, null,
            1));
        _columnsLockatedStaff.put("staff_firstname", new TableInfo.Column("staff_firstname", "TEXT", false, 0, null, 1));
        _columnsLockatedStaff.put("staff_latname", new TableInfo.Column("staff_latname", "TEXT", false, 0, null, 1));
        _columnsLockatedStaff.put("ImagePath", new TableInfo.Column("ImagePath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockatedStaff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockatedStaff = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockatedStaff = new TableInfo("LockatedStaff", _columnsLockatedStaff, _foreignKeysLockatedStaff, _indicesLockatedStaff);
        final TableInfo _existingLockatedStaff = TableInfo.read(_db, "LockatedStaff");
        // A mismatch returns at once, so NotificationDatabase is not checked when LockatedStaff
        // already fails.
        if (! _infoLockatedStaff.equals(_existingLockatedStaff)) {
          return new RoomOpenHelper.ValidationResult(false, "LockatedStaff(com.android.lockated.BottomTab.Account.Satff.LocalDataBase.LockatedStaff).\n"
                  + " Expected:\n" + _infoLockatedStaff + "\n"
                  + " Found:\n" + _existingLockatedStaff);
        }
        // Sized for the 17 columns listed below; for example, a migrated table still missing
        // society_staff_id reads back 16 columns, equals fails, and Room rejects the open with
        // this Expected/Found text.
        final HashMap<String, TableInfo.Column> _columnsNotificationDatabase = new HashMap<String, TableInfo.Column>(17);
        _columnsNotificationDatabase.put("not_id", new TableInfo.Column("not_id", "INTEGER", true, 1, null, 1));
        _columnsNotificationDatabase.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("ntype", new TableInfo.Column("ntype", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("notice_id", new TableInfo.Column("notice_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("gatekeeper_id", new TableInfo.Column("gatekeeper_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("force_close", new TableInfo.Column("force_close", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("complaint_id", new TableInfo.Column("complaint_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("osr_appointment_id", new TableInfo.Column("osr_appointment_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("facility_booking_id", new TableInfo.Column("facility_booking_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("society_staff_id", new TableInfo.Column("society_staff_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationDatabase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationDatabase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationDatabase = new TableInfo("NotificationDatabase", _columnsNotificationDatabase, _foreignKeysNotificationDatabase, _indicesNotificationDatabase);
        final TableInfo _existingNotificationDatabase = TableInfo.read(_db, "NotificationDatabase");
        if (! _infoNotificationDatabase.equals(_existingNotificationDatabase)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationDatabase(com.android.lockated.BottomTab.Account.Satff.LocalDataBase.NotificationDatabase).\n"
                  + " Expected:\n" + _infoNotificationDatabase + "\n"
                  + " Found:\n" + _existingNotificationDatabase);
        }
        // Only reached when both tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "95e762afae0ff6a51d3a109fadc73c1d", "6a25d560feb466cc2bddb48be54c21b4");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context fails here, before any helper or file is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory comes from the configuration, so the builder decides which SQLite helper
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check, which throws on the main thread unless main-thread queries were
    // allowed, as StaffDataBase's builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LockatedStaff`");
      _db.execSQL("DELETE FROM `NotificationDatabase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In the finally block so the checkpoint and VACUUM run even when a delete throws; VACUUM
      // cannot run inside a transaction, so if the caller holds an outer transaction,
      // endTransaction leaves it open and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and the tracker watches only the
    // two table names, notifying observers after writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockatedStaff","NotificationDatabase");
  }

  @Override
  public StaffDao staffDao() {
    // Double-checked locking: the common path returns without locking, and the synchronized block
    // rechecks so that two racing threads still create only one DAO.
    if (staffDao != null) {
      return staffDao;
    } else {
      synchronized(this) {
        if(staffDao == null) {
          staffDao = new StaffDaoImpl(this);
        }
        return staffDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Same double-checked pattern as staffDao(), guarding the single NotificationDaoImpl.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }
}
