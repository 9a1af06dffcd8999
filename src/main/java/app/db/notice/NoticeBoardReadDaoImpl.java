package app.db.notice;

import android.database.Cursor;

import d.a0.a.f.f_2;
import d.y.h_2;
import d.y.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoticeBoardReadDaoImpl implements NoticeBoardReadDao {
    public final h_2 __db;

    public final d.y.b_2<NoticeBoardRead> __updateAdapterOfNoticeBoardRead;

    public NoticeBoardReadDaoImpl(h_2 __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Binds noticeBoardId to both the SET and WHERE placeholders, so the key is rewritten to
        // itself and only isRead actually changes.
        this.__updateAdapterOfNoticeBoardRead = new d.y.b_2<NoticeBoardRead>(__db) {
            @Override
            public String b() {
                return "UPDATE OR ABORT `NoticeBoardRead` SET `noticeBoard_id` = ?,`isRead` = ? WHERE `noticeBoard_id` = ?";
            }

            @Override
            public void d(f_2 statement, NoticeBoardRead value) {
                statement.e.bindLong(1, value.noticeBoardId);
                final int _tmp;
                // Booleans are stored as 1 or 0.
                _tmp = value.isRead ? 1 : 0;
                statement.e.bindLong(2, _tmp);
                statement.e.bindLong(3, value.noticeBoardId);
            }
        };
    }

    // Returns every row; an empty table gives an empty list, never null.
    public List<NoticeBoardRead> getAll() {
        final String _sql = "SELECT * FROM NoticeBoardRead";
        final j_2 _statement = j_2.f(_sql, 0);
        __db.b();
        final Cursor _cursor = d.y.n.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfNoticeBoardId = c.a.b.b.a_2.E(_cursor, "noticeBoard_id");
            final int _cursorIndexOfIsRead = c.a.b.b.a_2.E(_cursor, "isRead");
            final List<NoticeBoardRead> _result = new ArrayList<NoticeBoardRead>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoticeBoardRead _item;
                _item = new NoticeBoardRead();
                _item.noticeBoardId = _cursor.getInt(_cursorIndexOfNoticeBoardId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                // Any nonzero value reads as true.
                _item.isRead = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping a row throws, so the cursor is always closed.
            _cursor.close();
            _statement.j();
        }
    }

}
