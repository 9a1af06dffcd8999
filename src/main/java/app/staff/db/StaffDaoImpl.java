/*
 * Stores and reads staff rows in the LockatedStaff table with the same Room pattern as the
 * notification store. The constructor builds an insert adapter and a shared delete statement once.
 * insertStaff and deleteAll each run inside a transaction that endTransaction rolls back if the
 * statement throws, and getAll maps every row onto a new StaffEntity.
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
public final class StaffDaoImpl implements StaffDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StaffEntity> __insertionAdapterOfStaffEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StaffDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStaffEntity = new EntityInsertionAdapter<StaffEntity>(__db) {
      @Override
      public String createQuery() {
        // A plain ? for staff_id, so the id is stored exactly as given, 0 included; OR REPLACE
        // swaps out any row whose key clashes. The column named staff_latname receives lastName.
        return "INSERT OR REPLACE INTO `LockatedStaff` (`staff_id`,`staff_firstname`,`staff_latname`,`ImagePath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaffEntity value) {
        // Positions 1 to 4 follow the column list above; null strings are bound as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.imagePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imagePath);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LockatedStaff";
        return _query;
      }
    };
  }

  public void insertStaff(StaffEntity staff) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and the insert is rolled back.
      __insertionAdapterOfStaffEntity.insert(staff);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Shared statement, acquired outside the transaction and released in finally after
    // endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns all staff rows as a new list, in no fixed order since there is no ORDER BY; an empty
   * table gives an empty list.
   */
  public List<StaffEntity> getAll() {
    final String _sql = "SELECT * FROM LockatedStaff";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved before any row is read, so a missing column throws even on an empty
      // table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_firstname");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "staff_latname");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ImagePath");
      final List<StaffEntity> _result = new ArrayList<StaffEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StaffEntity _item;
        _item = new StaffEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
