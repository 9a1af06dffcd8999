package app.staff.db;

import android.database.Cursor;

import d.y.h_2;
import d.y.j_2;
import d.y.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
  public final h_2 __db;

  public final d.y.c_2<NotificationEntity> __insertionAdapterOfNotificationEntity;

  public final l_2 __preparedStmtOfDeleteAll;

  public final l_2 __preparedStmtOfDeleteById;

  public NotificationDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEntity = new d.y.c_2<NotificationEntity>(__db) {
      @Override
      public String b() {
        // nullif(?, 0) stores NULL in not_id when notId is 0, so an entity with the default 0 is
        // not saved under id 0. Any other value is written as given, and INSERT OR REPLACE
        // replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `NotificationDatabase` (`not_id`,`title`,`message`,`image`,`timestamp`,`user_id`,`ntype`,`notice_id`,`event_id`,`gatekeeper_id`,`sender_id`,`force_close`,`complaint_id`,`osr_appointment_id`,`facility_booking_id`,`invoice_id`,`society_staff_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(d.a0.a.f.f_2 stmt, NotificationEntity value) {
        // notId is bound as-is; the SQL above turns 0 into NULL. Positions 2 to 17 follow the
        // INSERT's column order, and each null field is bound as SQL NULL.
        stmt.e.bindLong(1, value.notId);
        if (value.title == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.title);
        }
        if (value.message == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.message);
        }
        if (value.image == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.image);
        }
        if (value.timestamp == null) {
          stmt.e.bindNull(5);
        } else {
          stmt.e.bindString(5, value.timestamp);
        }
        if (value.userId == null) {
          stmt.e.bindNull(6);
        } else {
          stmt.e.bindString(6, value.userId);
        }
        if (value.ntype == null) {
          stmt.e.bindNull(7);
        } else {
          stmt.e.bindString(7, value.ntype);
        }
        if (value.noticeId == null) {
          stmt.e.bindNull(8);
        } else {
          stmt.e.bindString(8, value.noticeId);
        }
        if (value.eventId == null) {
          stmt.e.bindNull(9);
        } else {
          stmt.e.bindString(9, value.eventId);
        }
        if (value.gatekeeperId == null) {
          stmt.e.bindNull(10);
        } else {
          stmt.e.bindString(10, value.gatekeeperId);
        }
        if (value.senderId == null) {
          stmt.e.bindNull(11);
        } else {
          stmt.e.bindString(11, value.senderId);
        }
        if (value.forceClose == null) {
          stmt.e.bindNull(12);
        } else {
          stmt.e.bindString(12, value.forceClose);
        }
        if (value.complaintId == null) {
          stmt.e.bindNull(13);
        } else {
          stmt.e.bindString(13, value.complaintId);
        }
        if (value.osrAppointmentId == null) {
          stmt.e.bindNull(14);
        } else {
          stmt.e.bindString(14, value.osrAppointmentId);
        }
        if (value.facilityBookingId == null) {
          stmt.e.bindNull(15);
        } else {
          stmt.e.bindString(15, value.facilityBookingId);
        }
        if (value.invoiceId == null) {
          stmt.e.bindNull(16);
        } else {
          stmt.e.bindString(16, value.invoiceId);
        }
        if (value.societyStaffId == null) {
          stmt.e.bindNull(17);
        } else {
          stmt.e.bindString(17, value.societyStaffId);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteAll = new l_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM NotificationDatabase";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new l_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM NotificationDatabase WHERE not_id = ?";
        return _query;
      }
    };
  }

  /**
   * Deletes the row whose not_id equals notId. An id with no matching row deletes nothing and does
   * not throw.
   */
  public void deleteById(int notId) {
    __db.b();
    final d.a0.a.f.f_2 _stmt = this.__preparedStmtOfDeleteById.a();
    _stmt.e.bindLong(1, notId);
    __db.c();
    // The delete and l() sit inside try so g() always runs. If the delete throws, l() is skipped.
    try {
      _stmt.a();
      __db.l();
    } finally {
      __db.g();
      final l_2 __preparedStmtOfDeleteById = this.__preparedStmtOfDeleteById;
      // Release the shared statement so it can be reused
      if (_stmt == __preparedStmtOfDeleteById.c) {
        __preparedStmtOfDeleteById.a.set(false);
      }
    }
  }

  /**
   * LIKE treats "%" and "_" in complaintId as wildcards, and by default SQLite matches ASCII
   * letters case-insensitively. There is no ORDER BY, so which row LIMIT 1 keeps is unspecified
   * when several match.
   */
  public NotificationEntity findByComplaintId(String complaintId) {
    final String _sql = "SELECT * From NotificationDatabase WHERE complaint_id LIKE ? LIMIT 1";
    final j_2 _statement = j_2.f(_sql, 1);
    int _argIndex = 1;
    // A null complaintId is bound as NULL. "LIKE NULL" is never true in SQL, so this always
    // returns null.
    if (complaintId == null) {
      _statement.h(_argIndex);
    } else {
      _statement.i(_argIndex, complaintId);
    }
    __db.b();
    final Cursor _cursor = d.y.n.b_2.b(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order does not matter, only the names.
      final int _cursorIndexOfNotId = c.a.b.b.a_2.E(_cursor, "not_id");
      final int _cursorIndexOfTitle = c.a.b.b.a_2.E(_cursor, "title");
      final int _cursorIndexOfMessage = c.a.b.b.a_2.E(_cursor, "message");
      final int _cursorIndexOfImage = c.a.b.b.a_2.E(_cursor, "image");
      final int _cursorIndexOfTimestamp = c.a.b.b.a_2.E(_cursor, "timestamp");
      final int _cursorIndexOfUserId = c.a.b.b.a_2.E(_cursor, "user_id");
      final int _cursorIndexOfNtype = c.a.b.b.a_2.E(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = c.a.b.b.a_2.E(_cursor, "notice_id");
      final int _cursorIndexOfEventId = c.a.b.b.a_2.E(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = c.a.b.b.a_2.E(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = c.a.b.b.a_2.E(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = c.a.b.b.a_2.E(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = c.a.b.b.a_2.E(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = c.a.b.b.a_2.E(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = c.a.b.b.a_2.E(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = c.a.b.b.a_2.E(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = c.a.b.b.a_2.E(_cursor, "society_staff_id");
      final NotificationEntity _result;
      // Only the first row is read. No match gives null, never an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new NotificationEntity();
        _result.notId = _cursor.getInt(_cursorIndexOfNotId);
        // A NULL text column reads back as a null field, matching how the binder writes null.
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
      _statement.j();
    }
  }

  /**
   * Same rules as findByComplaintId, applied to event_id: LIKE wildcards, an unspecified row when
   * several match, and null when none match.
   */
  public NotificationEntity findByEventId(String eventId) {
    final String _sql = "SELECT * From NotificationDatabase WHERE event_id LIKE ? LIMIT 1";
    final j_2 _statement = j_2.f(_sql, 1);
    int _argIndex = 1;
    // A null eventId never matches, so the method returns null.
    if (eventId == null) {
      _statement.h(_argIndex);
    } else {
      _statement.i(_argIndex, eventId);
    }
    __db.b();
    final Cursor _cursor = d.y.n.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotId = c.a.b.b.a_2.E(_cursor, "not_id");
      final int _cursorIndexOfTitle = c.a.b.b.a_2.E(_cursor, "title");
      final int _cursorIndexOfMessage = c.a.b.b.a_2.E(_cursor, "message");
      final int _cursorIndexOfImage = c.a.b.b.a_2.E(_cursor, "image");
      final int _cursorIndexOfTimestamp = c.a.b.b.a_2.E(_cursor, "timestamp");
      final int _cursorIndexOfUserId = c.a.b.b.a_2.E(_cursor, "user_id");
      final int _cursorIndexOfNtype = c.a.b.b.a_2.E(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = c.a.b.b.a_2.E(_cursor, "notice_id");
      final int _cursorIndexOfEventId = c.a.b.b.a_2.E(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = c.a.b.b.a_2.E(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = c.a.b.b.a_2.E(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = c.a.b.b.a_2.E(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = c.a.b.b.a_2.E(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = c.a.b.b.a_2.E(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = c.a.b.b.a_2.E(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = c.a.b.b.a_2.E(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = c.a.b.b.a_2.E(_cursor, "society_staff_id");
      final NotificationEntity _result;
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
      _statement.j();
    }
  }

  /**
   * Returns every row in SQLite's own order, since there is no ORDER BY.
   */
  public List<NotificationEntity> getAll() {
    final String _sql = "SELECT * FROM NotificationDatabase";
    final j_2 _statement = j_2.f(_sql, 0);
    __db.b();
    final Cursor _cursor = d.y.n.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotId = c.a.b.b.a_2.E(_cursor, "not_id");
      final int _cursorIndexOfTitle = c.a.b.b.a_2.E(_cursor, "title");
      final int _cursorIndexOfMessage = c.a.b.b.a_2.E(_cursor, "message");
      final int _cursorIndexOfImage = c.a.b.b.a_2.E(_cursor, "image");
      final int _cursorIndexOfTimestamp = c.a.b.b.a_2.E(_cursor, "timestamp");
      final int _cursorIndexOfUserId = c.a.b.b.a_2.E(_cursor, "user_id");
      final int _cursorIndexOfNtype = c.a.b.b.a_2.E(_cursor, "ntype");
      final int _cursorIndexOfNoticeId = c.a.b.b.a_2.E(_cursor, "notice_id");
      final int _cursorIndexOfEventId = c.a.b.b.a_2.E(_cursor, "event_id");
      final int _cursorIndexOfGatekeeperId = c.a.b.b.a_2.E(_cursor, "gatekeeper_id");
      final int _cursorIndexOfSenderId = c.a.b.b.a_2.E(_cursor, "sender_id");
      final int _cursorIndexOfForceClose = c.a.b.b.a_2.E(_cursor, "force_close");
      final int _cursorIndexOfComplaintId = c.a.b.b.a_2.E(_cursor, "complaint_id");
      final int _cursorIndexOfOsrAppointmentId = c.a.b.b.a_2.E(_cursor, "osr_appointment_id");
      final int _cursorIndexOfFacilityBookingId = c.a.b.b.a_2.E(_cursor, "facility_booking_id");
      final int _cursorIndexOfInvoiceId = c.a.b.b.a_2.E(_cursor, "invoice_id");
      final int _cursorIndexOfSocietyStaffId = c.a.b.b.a_2.E(_cursor, "society_staff_id");
      // The list is sized from the row count. An empty table gives an empty list, never null.
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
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
      // The cursor and statement are released even when reading a row throws.
      _cursor.close();
      _statement.j();
    }
  }
}
