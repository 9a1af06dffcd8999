package app.staff.db;

import android.database.Cursor;

import d.y.h_2;
import d.y.j_2;
import d.y.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class StaffDaoImpl implements StaffDao {
  public final h_2 __db;

  public final d.y.c_2<StaffEntity> __insertionAdapterOfStaffEntity;

  public final l_2 __preparedStmtOfDeleteAll;

  public StaffDaoImpl(h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfStaffEntity = new d.y.c_2<StaffEntity>(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites a row the new one conflicts with instead of failing.
        return "INSERT OR REPLACE INTO `LockatedStaff` (`staff_id`,`staff_firstname`,`staff_latname`,`ImagePath`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(d.a0.a.f.f_2 stmt, StaffEntity value) {
        // Bind positions 1 to 4 follow the INSERT's column order. Null strings are bound as SQL
        // NULL.
        stmt.e.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.e.bindNull(2);
        } else {
          stmt.e.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.e.bindNull(3);
        } else {
          stmt.e.bindString(3, value.lastName);
        }
        if (value.imagePath == null) {
          stmt.e.bindNull(4);
        } else {
          stmt.e.bindString(4, value.imagePath);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteAll = new l_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM LockatedStaff";
        return _query;
      }
    };
  }

  public List<StaffEntity> getAll() {
    final String _sql = "SELECT * FROM LockatedStaff";
    final j_2 _statement = j_2.f(_sql, 0);
    __db.b();
    final Cursor _cursor = d.y.n.b_2.b(__db, _statement, false, null);
    try {
      // Columns are found by name, so the table's column order does not matter, only the names.
      final int _cursorIndexOfId = c.a.b.b.a_2.E(_cursor, "staff_id");
      final int _cursorIndexOfFirstName = c.a.b.b.a_2.E(_cursor, "staff_firstname");
      final int _cursorIndexOfLastName = c.a.b.b.a_2.E(_cursor, "staff_latname");
      final int _cursorIndexOfImagePath = c.a.b.b.a_2.E(_cursor, "ImagePath");
      // The list is sized from the row count. An empty table gives an empty list, never null.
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
      // The cursor and statement are released even when reading a row throws.
      _cursor.close();
      _statement.j();
    }
  }
}
