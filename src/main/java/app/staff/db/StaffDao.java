package app.staff.db;

/**
 * Declares no methods; StaffDaoImpl offers its queries as public methods of its own.
 */
public interface StaffDao {
}
