/*
 * On a suggestion tap, finds the society whose name matches the office-name text, then copies its
 * city, building name and address lines into the fragment's fields. It also stores the society's
 * id in societyId.
 */
package app.account.personal;

import android.view.View;
import android.widget.AdapterView;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;
import com.android.lockated.model.SocietyData;

public class SocietyAddressClickListener  implements AdapterView.OnItemClickListener {

    public final SocietyDetailFragment fragment;

    public SocietyAddressClickListener(SocietyDetailFragment SocietyDetailF) {
        this.fragment = SocietyDetailF;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is ignored, and the match is by text. This requires societyNames and
        // societies to be parallel lists. Text not in societyNames gives -1, and the get below
        // then throws.
        int pos = fragment.societyNames.indexOf(fragment.officeNameField.getText().toString());
        SocietyData item = fragment.societies.get(pos);
        fragment.cityField.setText(item.getCity());
        fragment.officeNameField.setText(item.getBuilding_name());
        fragment.officeAddress1Field.setText(item.getAddress1());
        fragment.officeAddress2Field.setText(item.getAddress2());

        // Sets societyId, which is separate from the pendingSocietyId that the clear watcher
        // resets.
        fragment.societyId = fragment.societies.get(pos).getId();
    }
}
