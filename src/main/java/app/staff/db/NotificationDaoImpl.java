/*
 * Stores and reads notification rows in the NotificationDatabase table through Room's runtime
 * classes. The constructor builds one insert adapter and two shared delete statements over the
 * given RoomDatabase, and the write methods reuse them on each call. Every write runs between
 * beginTransaction and endTransaction, with setTransactionSuccessful only after the statement
 * succeeds, so a thrown error rolls it back. Every read acquires a pooled query, maps the cursor's
 * 17 columns onto NotificationEntity fields one by one, then closes the cursor and releases the
 * query in finally. The three single-row lookups match their id with LIKE and keep at most one
 * row.
 */
package app.staff.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
  /**
   * The database that all statements and queries run on; the write methods also call its
   * transaction methods around each statement.
   */
  public final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE below once, and on each insert binds an entity's 17 fields to
   * it in column order.
   */
  public final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  /**
   * Holds the compiled table-wide delete. acquire hands back the cached statement when it is free
   * and compiles a fresh one when another caller holds it, so each acquire needs a matching
   * release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Same sharing rules as the delete-all statement; its one ? takes the not_id of the row to
   * remove.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only builds the statement objects. Their createQuery methods run when a statement is first
   * acquired, so no SQL is compiled until a method runs.
   */
  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL for not_id when notId is 0 and the value itself otherwise, so
        // notId 0 stores NULL and notId 7 stores 7. OR REPLACE means a row that clashes with an
        // existing key deletes that row and takes its place instead of failing.
        return "INSERT OR REPLACE INTO `NotificationDatabase` (`not_id`,`title`,`message`,`image`,`timestamp`,`user_id`,`ntype`,`notice_id`,`event_id`,`gatekeeper_id`,`sender_id`,`force_close`,`complaint_id`,`osr_appointment_id`,`facility_booking_id`,`invoice_id`,`society_staff_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 17 must match the column list in createQuery one for one, so adding or
      // reordering a column means changing both. A null string field is bound as SQL NULL rather
      // than passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // The int notId is widened to long; nullif in the SQL then decides between the id and
        // NULL.
        stmt.bindLong(1, value.notId);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.message == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.message);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.timestamp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.timestamp);
        }
        if (value.userId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.userId);
        }
        if (value.ntype == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ntype);
        }
        if (value.noticeId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.noticeId);
        }
        if (value.eventId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.eventId);
        }
        if (value.gatekeeperId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.gatekeeperId);
        }
        if (value.senderId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.senderId);
        }
        if (value.forceClose == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.forceClose);
        }
        if (value.complaintId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.complaintId);
        }
        if (value.osrAppointmentId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.osrAppointmentId);
        }
        if (value.facilityBookingId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.facilityBookingId);
        }
        if (value.invoiceId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.invoiceId);
        }
        if (value.societyStaffId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.societyStaffId);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // No WHERE clause, so executing it removes every row; it takes no arguments.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationDatabase";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationDatabase WHERE not_id = ?";
        return _query;
      }
    };
  }

  /**
   * Deletes the row whose not_id equals notId inside its own transaction. Example: deleteById(7)
   * binds 7 and removes that row; an id with no row deletes nothing and raises no error.
   */
  public void deleteById(int notId) {
    // Room's guard against running this blocking call from inside a suspending transaction; it
    // throws there instead of continuing.
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction opens; the finally block releases it after
    // endTransaction even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, notId);
    __db.beginTransaction();
    // The delete and setTransactionSuccessful sit inside try so endTransaction always runs.
    try {
      // executeUpdateDelete returns the affected row count, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      final SharedSQLiteStatement __preparedStmtOfDeleteById = this.__preparedStmtOfDeleteById;
      // Release the shared statement so it can be reused
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Stores one notification. A notId of 0 gets a new id from the table; any other id replaces
   * the row that has it.
   */
  public void insertTask(NotificationEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert acquires the adapter's statement, runs bind above and executes it; if it throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfNotificationEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every stored notification.
   */
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction like deleteById's statement, but nothing is bound because
    // the SQL has no ?.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw, so after a failure endTransaction leaves the
      // table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Same rules as findByEventId, applied to notice_id.
   */
  public NotificationEntity getByNoticeId(String noticeId) {
    // One argument slot for the single ?; release in finally returns the pooled query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From NotificationDatabase WHERE notice_id LIKE ? LIMIT 1", 1);
    // A null noticeId binds NULL. Since notice_id LIKE NULL is never true, no row matches and the
    // method returns null.
    if (noticeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, noticeId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction. The cursor must be closed before the pooled
    // statement is released, and the finally block does them in that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row: return null at once, and finally still closes and releases.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final NotificationEntity _result = new NotificationEntity();
      // Unlike the two find methods, each column index is looked up as its field is read, and only
      // after a row is found; getColumnIndexOrThrow throws if the column is absent. A SQL NULL
      // string column reads back as a null field.
      _result.notId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "not_id"));
      _result.title = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title"));
      _result.message = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "message"));
      _result.image = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "image"));
      _result.timestamp = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"));
      _result.userId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id"));
      _result.ntype = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ntype"));
      _result.noticeId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id"));
      _result.eventId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "event_id"));
      _result.gatekeeperId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gatekeeper_id"));
      _result.senderId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id"));
      _result.forceClose = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "force_close"));
      _result.complaintId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_id"));
      _result.osrAppointmentId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "osr_appointment_id"));
      _result.facilityBookingId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "facility_booking_id"));
      _result.invoiceId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id"));
      _result.societyStaffId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "society_staff_id"));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose complaint_id matches complaintId under the LIKE rules described on
   * findByEventId, or null when none does.
   */
  public NotificationEntity findByComplaintId(String complaintId) {
    final String _sql = "SELECT * From NotificationDatabase WHERE complaint_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (complaintId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, complaintId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction, like every read in this class.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 17 indexes are resolved before moveToFirst, so a missing column throws even when no
      // row matches.
      final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(_cursor, "not_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = CursorUtil.getColumnIndexOrThrow(_cursor, "society_staff_id");
      final NotificationEntity _result;
      // moveToFirst is false on an empty result, which makes the method return null.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEntity();
        _result.notId = _cursor.getInt(_cursorIndexOfNotId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.message = _cursor.getString(_cursorIndexOfMessage);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        _result.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.ntype = _cursor.getString(_cursorIndexOfNtype);
        _result.noticeId = _cursor.getString(_cursorIndexOfNoticeId);
        _result.eventId = _cursor.getString(_cursorIndexOfEventId);
        _result.gatekeeperId = _cursor.getString(_cursorIndexOfGatekeeperId);
        _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.forceClose = _cursor.getString(_cursorIndexOfForceClose);
        _result.complaintId = _cursor.getString(_cursorIndexOfComplaintId);
        _result.osrAppointmentId = _cursor.getString(_cursorIndexOfOsrAppointmentId);
        _result.facilityBookingId = _cursor.getString(_cursorIndexOfFacilityBookingId);
        _result.invoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
        _result.societyStaffId = _cursor.getString(_cursorIndexOfSocietyStaffId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, whichever path left the try block.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose event_id matches eventId, or null. LIKE treats % and _ in eventId
   * as wildcards and ignores ASCII case, so "4_" would match "41" and "42". LIMIT 1 keeps one row,
   * and with no ORDER BY, which of several matches comes back is not fixed. A null eventId binds
   * NULL, matches nothing and returns null.
   */
  public NotificationEntity findByEventId(String eventId) {
    // Only the column name differs from the complaint and notice lookups.
    final String _sql = "SELECT * From NotificationDatabase WHERE event_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(_cursor, "not_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = CursorUtil.getColumnIndexOrThrow(_cursor, "society_staff_id");
      final NotificationEntity _result;
      // Reads only the first row; LIMIT 1 means there is at most one anyway.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEntity();
        _result.notId = _cursor.getInt(_cursorIndexOfNotId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.message = _cursor.getString(_cursorIndexOfMessage);
        _result.image = _cursor.getString(_cursorIndexOfImage);
        _result.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.ntype = _cursor.getString(_cursorIndexOfNtype);
        _result.noticeId = _cursor.getString(_cursorIndexOfNoticeId);
        _result.eventId = _cursor.getString(_cursorIndexOfEventId);
        _result.gatekeeperId = _cursor.getString(_cursorIndexOfGatekeeperId);
        _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.forceClose = _cursor.getString(_cursorIndexOfForceClose);
        _result.complaintId = _cursor.getString(_cursorIndexOfComplaintId);
        _result.osrAppointmentId = _cursor.getString(_cursorIndexOfOsrAppointmentId);
        _result.facilityBookingId = _cursor.getString(_cursorIndexOfFacilityBookingId);
        _result.invoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
        _result.societyStaffId = _cursor.getString(_cursorIndexOfSocietyStaffId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as a new list, never null; an empty table gives an empty list. Rows come
   * back in whatever order SQLite yields, as the query has no ORDER BY.
   */
  public List<NotificationEntity> getAll() {
    final String _sql = "SELECT * FROM NotificationDatabase";
    // Zero argument slots, since the SQL has no ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the read outside any transaction; the cursor is closed and the query
    // released in finally even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(_cursor, "not_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = CursorUtil.getColumnIndexOrThrow(_cursor, "society_staff_id");
      // Sized to the row count up front so adding never has to grow the list.
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // call after the last row returns false, ending the loop.
      while(_cursor.moveToNext()) {
        final NotificationEntity _item;
        _item = new NotificationEntity();
        _item.notId = _cursor.getInt(_cursorIndexOfNotId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.message = _cursor.getString(_cursorIndexOfMessage);
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.ntype = _cursor.getString(_cursorIndexOfNtype);
        _item.noticeId = _cursor.getString(_cursorIndexOfNoticeId);
        _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        _item.gatekeeperId = _cursor.getString(_cursorIndexOfGatekeeperId);
        _item.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.forceClose = _cursor.getString(_cursorIndexOfForceClose);
        _item.complaintId = _cursor.getString(_cursorIndexOfComplaintId);
        _item.osrAppointmentId = _cursor.getString(_cursorIndexOfOsrAppointmentId);
        _item.facilityBookingId = _cursor.getString(_cursorIndexOfFacilityBookingId);
        _item.invoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
        _item.societyStaffId = _cursor.getString(_cursorIndexOfSocietyStaffId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
