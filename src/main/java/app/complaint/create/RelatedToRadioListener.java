/*
 * Maps the checked button's position in the group to the matching entry of relatedToIds and
 * records it, setting relatedToSelected. The bounds check ignores a cleared group, where
 * indexOfChild(null) gives -1, as well as any child with no matching id.
 */
package app.complaint.create;

import android.widget.RadioGroup;

/**
 * The "related to" choice: its issue type id is sent as issue_type_id.
 */
public class RelatedToRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CreateComplaintFragment fragment;

    public RelatedToRadioListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index >= 0 && index < fragment.relatedToIds.size()) {
            fragment.issueTypeId = fragment.relatedToIds.get(index);
            fragment.relatedToSelected = true;
        }
    }
}
