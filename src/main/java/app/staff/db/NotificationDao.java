package app.staff.db;

public interface NotificationDao {
}
