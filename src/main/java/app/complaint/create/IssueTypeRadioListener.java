/*
 * Records the checked issue kind on the fragment: the button's visible text becomes complaintType,
 * and issueTypeSelected is set.
 */
package app.complaint.create;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The kind of issue (complaint, suggestion ...): its label is sent as complaint_type.
 */
public class IssueTypeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CreateComplaintFragment fragment;

    public IssueTypeRadioListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When the group is cleared, checkedId is -1 and no button is found, so nothing changes.
        RadioButton button = group.findViewById(checkedId);
        if (button != null) {
            fragment.complaintType = button.getText().toString();
            fragment.issueTypeSelected = true;
        }
    }
}
