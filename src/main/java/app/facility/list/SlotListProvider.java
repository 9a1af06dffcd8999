/*
 * A Section of Slot items whose getChildItems returns null, so it provides no list of child slots.
 */
package app.facility.list;

import com.android.lockated.model.facility.FacilitySlot.Slot;
import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

public class SlotListProvider implements Section<Slot> {
    @Override
    public List getChildItems() {
        return null;
    }
}
