/*
 * On a suggestion tap, finds the society named in societyNameField, passes it to fillSociety, and
 * records its id in societyId.
 */
package app.account.personal;

import android.view.View;
import android.widget.AdapterView;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;

public class SocietyNameClickListener implements AdapterView.OnItemClickListener{

    public final SocietyDetailFragment fragment;

    public SocietyNameClickListener(SocietyDetailFragment SocietyDetailF){
        this.fragment = SocietyDetailF;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Lookup by text index, not by position. A name missing from societyNames gives -1, and
        // get then throws.
        int pos = fragment.societyNames.indexOf(fragment.societyNameField.getText().toString());
        fragment.fillSociety(fragment.societies.get(pos));
        fragment.societyId = fragment.societies.get(pos).getId();
    }
}
