package app.db.notice;

import java.util.List;

/**
 * The NoticeBoardRead table's queries, as NoticeBoardReadDaoImpl runs them.
 */
public interface NoticeBoardReadDao {
    List<NoticeBoardRead> getAll();

    void update(NoticeBoardRead noticeBoardRead);

    /** Stores the row, replacing one with the same noticeBoardId. */
    void insert(NoticeBoardRead noticeBoardRead);
}
