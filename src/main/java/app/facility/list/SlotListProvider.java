package app.facility.list;

import com.android.lockated.model.facility.FacilitySlot.Slot;

import java.util.List;

/**
 * Supplies no slots: the list method always returns null, never an empty list.
 */
public class SlotListProvider implements e.i.a.a_2<Slot> {
    @Override
    public List a() {
        return null;
    }
}
