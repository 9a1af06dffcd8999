/*
 * Runs the NoticeBoardRead table's SQL on a Room database, storing isRead as the integer 1 or 0
 * and reading any nonzero value back as true. The constructor builds an update adapter and an
 * insertion adapter, each pairing its SQL with a bind method that fills the placeholders from a
 * row. insert and update run their adapter inside a transaction, and getAll maps every row through
 * a cursor.
 */
package app.db.notice;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoticeBoardReadDaoImpl implements NoticeBoardReadDao {
    public final RoomDatabase __db;

    public final EntityDeletionOrUpdateAdapter<NoticeBoardRead> __updateAdapterOfNoticeBoardRead;

    public final EntityInsertionAdapter<NoticeBoardRead> __insertionAdapterOfNoticeBoardRead;

    public NoticeBoardReadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfNoticeBoardRead = new EntityDeletionOrUpdateAdapter<NoticeBoardRead>(__db) {
            @Override
            public String createQuery() {
                // noticeBoard_id is both set and matched, so an update rewrites the id with its
                // own value and only isRead changes; OR ABORT stops the statement on a constraint
                // failure.
                return "UPDATE OR ABORT `NoticeBoardRead` SET `noticeBoard_id` = ?,`isRead` = ? WHERE `noticeBoard_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoticeBoardRead value) {
                // Placeholders count from 1 in SQL order, so id 7 with isRead true binds 7, 1, 7.
                statement.bindLong(1, value.noticeBoardId);
                final int _tmp;
                _tmp = value.isRead ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, value.noticeBoardId);
            }
        };
        this.__insertionAdapterOfNoticeBoardRead = new EntityInsertionAdapter<NoticeBoardRead>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that conflicts on a unique key before inserting, so
                // repeating an insert for the same key does not fail.
                return "INSERT OR REPLACE INTO `NoticeBoardRead` (`noticeBoard_id`,`isRead`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NoticeBoardRead value) {
                statement.bindLong(1, value.noticeBoardId);
                statement.bindLong(2, value.isRead ? 1 : 0);
            }
        };
    }

    public void insert(NoticeBoardRead noticeBoardRead) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the write back.
            __insertionAdapterOfNoticeBoardRead.insert(noticeBoardRead);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Writes isRead for the row with the same noticeBoardId; no such row, no change.
    public void update(NoticeBoardRead noticeBoardRead) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the count of changed rows, which this method drops.
            __updateAdapterOfNoticeBoardRead.handle(noticeBoardRead);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public List<NoticeBoardRead> getAll() {
        final String _sql = "SELECT * FROM NoticeBoardRead";
        // Takes no bind arguments; the pooled statement goes back through release in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column throws here, before any row is read.
            final int _cursorIndexOfNoticeBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeBoard_id");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final List<NoticeBoardRead> _result = new ArrayList<NoticeBoardRead>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoticeBoardRead _item;
                _item = new NoticeBoardRead();
                _item.noticeBoardId = _cursor.getInt(_cursorIndexOfNoticeBoardId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _item.isRead = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
