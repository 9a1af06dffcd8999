package app.staff.db;

import java.util.List;

/**
 * The LockatedStaff table's queries, as StaffDaoImpl runs them.
 */
public interface StaffDao {
    List<StaffEntity> getAll();

    void insertStaff(StaffEntity staff);

    void deleteAll();
}
