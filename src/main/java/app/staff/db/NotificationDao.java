/*
 * Declares the stored-notification queries: list all, find one by complaint, event or notice id,
 * insert, delete by id, delete all.
 */
package app.staff.db;

import java.util.List;

public interface NotificationDao {
  List<NotificationEntity> getAll();

  NotificationEntity findByComplaintId(String complaintId);

  NotificationEntity findByEventId(String eventId);

  NotificationEntity getByNoticeId(String noticeId);

  void insertTask(NotificationEntity entity);

  void deleteById(int notId);

  void deleteAll();
}
