package app.staff.db;

/**
 * One row of the NotificationDatabase table as NotificationDaoImpl writes and reads it. A notId of
 * 0 is stored as NULL, so the table's AUTOINCREMENT key gives a new row its id.
 */
public class NotificationEntity {
    public int notId;

    public String title;

    public String message;

    public String image;

    public String timestamp;

    public String userId;

    public String ntype;

    public String noticeId;

    public String eventId;

    public String gatekeeperId;

    public String senderId;

    public String forceClose;

    public String complaintId;

    public String osrAppointmentId;

    public String facilityBookingId;

    public String invoiceId;

    public String societyStaffId;
}
