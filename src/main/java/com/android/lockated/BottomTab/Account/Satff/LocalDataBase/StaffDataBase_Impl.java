package com.android.lockated.BottomTab.Account.Satff.LocalDataBase;

import android.content.Context;

import d.y.f_2;
import d.y.i_2;

import app.main.home.tabs.account.staff.db.NotificationDao;
import app.staff.db.NotificationDaoImpl;
import app.staff.db.StaffDao;
import app.staff.db.StaffDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates the version-3 schema, checks an opened file against it, and hands out one DAO of each
 * kind.
 */
public final class StaffDataBase_Impl extends StaffDataBase {
  public volatile NotificationDao staffDao;

  public volatile StaffDao notificationDao;

  @Override
  public d.a0.a.c_2 f(d.y.a_2 configuration) {
    // 3 is the schema version, the end point of every migration in StaffDataBase.
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(3) {
      @Override
      public void a(d.a0.a.b_2 _db) {
        d.a0.a.f.a_2 _db_1 = (d.a0.a.f.a_2) _db;
        _db_1.e
            .execSQL("CREATE TABLE IF NOT EXISTS `LockatedStaff` (`staff_id` INTEGER NOT NULL, `staff_firstname` TEXT, `staff_latname` TEXT, `ImagePath` TEXT, PRIMARY KEY(`staff_id`))");
        d.a0.a.f.a_2 _db_2 = (d.a0.a.f.a_2) _db;
        // not_id is AUTOINCREMENT here but a plain primary key in the migrations, so new and
        // migrated files differ in that respect.
        _db_2.e.execSQL("CREATE TABLE IF NOT EXISTS `NotificationDatabase` (`not_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `image` TEXT, `timestamp` TEXT, `user_id` TEXT, `ntype` TEXT, `notice_id` TEXT, `event_id` TEXT, `gatekeeper_id` TEXT, `sender_id` TEXT, `force_close` TEXT, `complaint_id` TEXT, `osr_appointment_id` TEXT, `facility_booking_id` TEXT, `invoice_id` TEXT, `society_staff_id` TEXT)");
        d.a0.a.f.a_2 _db_3 = (d.a0.a.f.a_2) _db;
        _db_3.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        d.a0.a.f.a_2 _db_4 = (d.a0.a.f.a_2) _db;
        _db_4.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '95e762afae0ff6a51d3a109fadc73c1d')");
      }

      @Override
      public void b(d.a0.a.b_2 _db) {
        d.a0.a.f.a_2 _db_1 = (d.a0.a.f.a_2) _db;
        _db_1.e.execSQL("DROP TABLE IF EXISTS `LockatedStaff`");
        d.a0.a.f.a_2 _db_2 = (d.a0.a.f.a_2) _db;
        _db_2.e.execSQL("DROP TABLE IF EXISTS `NotificationDatabase`");
        if (StaffDataBase_Impl.this.g != null) {
          // every registered callback must be non-null
          for (int _i = 0, _size = StaffDataBase_Impl.this.g.size(); _i < _size; _i++) {
            if (StaffDataBase_Impl.this.g.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void c(d.a0.a.b_2 _db) {
        if (StaffDataBase_Impl.this.g != null) {
          // every registered callback must be non-null
          for (int _i = 0, _size = StaffDataBase_Impl.this.g.size(); _i < _size; _i++) {
            if (StaffDataBase_Impl.this.g.get(_i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void d(d.a0.a.b_2 _db) {
        // The opened database is stored, and passed to i, before any registered callback receives
        // it.
        StaffDataBase_Impl.this.a = _db;
        StaffDataBase_Impl.this.i(_db);
        if (StaffDataBase_Impl.this.g != null) {
          // Callbacks run in list order, each with the same database.
          for (int _i = 0, _size = StaffDataBase_Impl.this.g.size(); _i < _size; _i++) {
            StaffDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(d.a0.a.b_2 _db) {
        d.y.n.b_2.a(_db);
      }

      @Override
      public i_2.b_2 g(d.a0.a.b_2 _db) {
        // Capacities 4 and 17 equal the column counts. A column added to a CREATE statement above
        // must also be added here, or the comparison fails.
        final HashMap<String, d.y.n.c_2.a_2> _columnsLockatedStaff = new HashMap<String, d.y.n.c_2.a_2>(4);
        _columnsLockatedStaff.put("staff_id", new d.y.n.c_2.a_2("staff_id", "INTEGER", true, 1, null,
            1));
        _columnsLockatedStaff.put("staff_firstname", new d.y.n.c_2.a_2("staff_firstname", "TEXT", false, 0, null, 1));
        _columnsLockatedStaff.put("staff_latname", new d.y.n.c_2.a_2("staff_latname", "TEXT", false, 0, null, 1));
        _columnsLockatedStaff.put("ImagePath", new d.y.n.c_2.a_2("ImagePath", "TEXT", false, 0, null, 1));
        final HashSet<d.y.n.c_2.b_2> _foreignKeysLockatedStaff = new HashSet<d.y.n.c_2.b_2>(0);
        final HashSet<d.y.n.c_2.d_2> _indicesLockatedStaff = new HashSet<d.y.n.c_2.d_2>(0);
        final d.y.n.c_2 _infoLockatedStaff = new d.y.n.c_2("LockatedStaff", _columnsLockatedStaff, _foreignKeysLockatedStaff, _indicesLockatedStaff);
        final d.y.n.c_2 _existingLockatedStaff = d.y.n.c_2.a(_db, "LockatedStaff");
        if (! _infoLockatedStaff.equals(_existingLockatedStaff)) {
          return new i_2.b_2(false, "LockatedStaff(com.android.lockated.BottomTab.Account.Satff.LocalDataBase.LockatedStaff).\n"
                  + " Expected:\n" + _infoLockatedStaff + "\n"
                  + " Found:\n" + _existingLockatedStaff);
        }
        // Seventeen entries: not_id plus sixteen TEXT columns, ending with society_staff_id.
        final HashMap<String, d.y.n.c_2.a_2> _columnsNotificationDatabase = new HashMap<String, d.y.n.c_2.a_2>(17);
        _columnsNotificationDatabase.put("not_id", new d.y.n.c_2.a_2("not_id", "INTEGER", true, 1, null, 1));
        _columnsNotificationDatabase.put("title", new d.y.n.c_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("message", new d.y.n.c_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("image", new d.y.n.c_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("timestamp", new d.y.n.c_2.a_2("timestamp", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("user_id", new d.y.n.c_2.a_2("user_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("ntype", new d.y.n.c_2.a_2("ntype", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("notice_id", new d.y.n.c_2.a_2("notice_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("event_id", new d.y.n.c_2.a_2("event_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("gatekeeper_id", new d.y.n.c_2.a_2("gatekeeper_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("sender_id", new d.y.n.c_2.a_2("sender_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("force_close", new d.y.n.c_2.a_2("force_close", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("complaint_id", new d.y.n.c_2.a_2("complaint_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("osr_appointment_id", new d.y.n.c_2.a_2("osr_appointment_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("facility_booking_id", new d.y.n.c_2.a_2("facility_booking_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("invoice_id", new d.y.n.c_2.a_2("invoice_id", "TEXT", false, 0, null, 1));
        _columnsNotificationDatabase.put("society_staff_id", new d.y.n.c_2.a_2("society_staff_id", "TEXT", false, 0, null, 1));
        final HashSet<d.y.n.c_2.b_2> _foreignKeysNotificationDatabase = new HashSet<d.y.n.c_2.b_2>(0);
        final HashSet<d.y.n.c_2.d_2> _indicesNotificationDatabase = new HashSet<d.y.n.c_2.d_2>(0);
        final d.y.n.c_2 _infoNotificationDatabase = new d.y.n.c_2("NotificationDatabase", _columnsNotificationDatabase, _foreignKeysNotificationDatabase, _indicesNotificationDatabase);
        final d.y.n.c_2 _existingNotificationDatabase = d.y.n.c_2.a(_db, "NotificationDatabase");
        if (! _infoNotificationDatabase.equals(_existingNotificationDatabase)) {
          return new i_2.b_2(false, "NotificationDatabase(com.android.lockated.BottomTab.Account.Satff.LocalDataBase.NotificationDatabase).\n"
                  + " Expected:\n" + _infoNotificationDatabase + "\n"
                  + " Found:\n" + _existingNotificationDatabase);
        }
        return new i_2.b_2(true, null);
      }

      @Override
      public void e(d.a0.a.b_2 _db) {
      }
    }, "95e762afae0ff6a51d3a109fadc73c1d", "6a25d560feb466cc2bddb48be54c21b4");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.a0.a.c_2.b_2 _sqliteConfig = new d.a0.a.c_2.b_2(_context, _name, _openCallback, false);
    final d.a0.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 e() {
    // There are no shadow tables or views; only the two tables are listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "LockatedStaff","NotificationDatabase");
  }

  @Override
  public NotificationDao staffDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the check inside the lock stops two threads each building one.
    if (staffDao != null) {
      return staffDao;
    } else {
      synchronized(this) {
        if(staffDao == null) {
          staffDao = new NotificationDaoImpl(this);
        }
        return staffDao;
      }
    }
  }

  @Override
  public StaffDao notificationDao() {
    // Same pattern as staffDao, guarded by the same lock.
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new StaffDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }
}
