package app.db.notice;

/**
 * Declares no methods; getAll exists only on NoticeBoardReadDaoImpl.
 */
public interface NoticeBoardReadDao {
}
