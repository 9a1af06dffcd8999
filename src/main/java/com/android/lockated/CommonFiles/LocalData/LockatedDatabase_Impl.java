/*
 * Keeps the local notice-read flags in one Room table and gives Room everything it needs to
 * create, open and check that table. Room calls createOpenHelper to build the open helper: the
 * delegate creates the table on a fresh file, checks an existing file against the expected columns
 * on each open, and records the opened database before running registered callbacks. noticeReadDao
 * hands out one DAO per database object, built on first use. clearAllTables empties the table in a
 * transaction, then checkpoints and compacts the file.
 */
package com.android.lockated.CommonFiles.LocalData;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.notice.NoticeBoardReadDao;
import app.db.notice.NoticeBoardReadDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates the version-1 schema (the NoticeBoardRead table), checks an opened file against it and
 * hands out the one DAO, written the way Room's processor writes an _Impl.
 */
public final class LockatedDatabase_Impl extends LockatedDatabase {
  /**
   * Volatile so the unlocked read in noticeReadDao sees a DAO fully built by another thread inside
   * the synchronized block.
   */
  public volatile NoticeBoardReadDao noticeReadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The hash strings passed after it are what the helper
    // compares with the hash stored in the file, to tell whether the file was written for this
    // schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // noticeBoard_id is the primary key, so the table holds at most one read flag per notice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NoticeBoardRead` (`noticeBoard_id` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`noticeBoard_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the first hash to the helper below,
        // so a file created by this code passes the identity check the next time it is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3d1f0c8a6b2e4d5f9a7c1e0b2d4f6a8c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `NoticeBoardRead`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker starts and before user callbacks
        // run, so both already find a usable database.
        LockatedDatabase_Impl.this.mDatabase = _db;
        LockatedDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LockatedDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LockatedDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LockatedDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text sync triggers before a migration runs; this schema declares no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
        // A primary-key position of 1 marks noticeBoard_id as the only key column, and 0 leaves
        // isRead out of the key; true matches the NOT NULL in the CREATE statement.
        _columns.put("noticeBoard_id", new TableInfo.Column("noticeBoard_id", "INTEGER", true, 1, null, 1));
        _columns.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        final TableInfo _info = new TableInfo("NoticeBoardRead", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "NoticeBoardRead");
        // Any difference in columns, types, nullability, key, foreign keys or indices fails the
        // check, and the message carries both table descriptions so the mismatch can be read off.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "NoticeBoardRead(app.db.notice.NoticeBoardRead).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3d1f0c8a6b2e4d5f9a7c1e0b2d4f6a8c", "5b7d9f1a3c5e7b9d1f3a5c7e9b1d3f5a");
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NoticeBoardRead`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failed DELETE is rolled back and the transaction is
      // closed before the checkpoint. VACUUM runs only when no outer transaction is still open,
      // because SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only NoticeBoardRead is tracked for changes; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NoticeBoardRead");
  }

  @Override
  public NoticeBoardReadDao noticeReadDao() {
    // Double-checked locking: the fast path reads without a lock, and the second check inside the
    // lock stops two racing threads from each building a DAO.
    if (noticeReadDao != null) {
      return noticeReadDao;
    } else {
      synchronized(this) {
        if(noticeReadDao == null) {
          noticeReadDao = new NoticeBoardReadDaoImpl(this);
        }
        return noticeReadDao;
      }
    }
  }
}
