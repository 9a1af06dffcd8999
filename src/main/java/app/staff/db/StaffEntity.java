/*
 * Holds one staff row: numeric id, first and last name, image path.
 */
package app.staff.db;

public class StaffEntity {
    public int id;

    public String firstName;

    public String lastName;

    public String imagePath;
}
