/*
 * A NoticeBoardRead row: one notice board id and whether it was read.
 */
package app.db.notice;

public class NoticeBoardRead {
    public int noticeBoardId;
    public boolean isRead;
}
