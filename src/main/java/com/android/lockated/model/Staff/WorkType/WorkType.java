package com.android.lockated.model.Staff.WorkType;

/**
 * One work type of society_staff_types.json (staff_type[]): its id and name.
 */
public class WorkType {

    public int id;
    public String name;

    public WorkType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
