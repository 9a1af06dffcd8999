/*
 * Handles a tap on one society row. It saves the row's label, its society id and its user society
 * id to shared preferences, then asks the adapter to switch the user society on the server. The
 * society id is kept only if the first cached account marks that society as approved; otherwise
 * "blank" is saved under SocietyId.
 */
package app.society.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.AccountApiData.Residence;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SocietySelectListener implements View.OnClickListener {
    public final UserSocietiesAdapter adapter;
    public final int position;

    public SocietySelectListener(UserSocietiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The label has the form block/flat-building name; block A, flat 101 in Green Court gives
        // "A/101-Green Court".
        adapter.context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit().putString("societyame",
                adapter.societies.get(position).getUserFlat().getBlock() + "/" + adapter.societies.get(position).getUserFlat().getFlat() + "-" + adapter.societies.get(position).getSociety().getBuildingName()).commit();
        SharedPreferences.Editor editor = adapter.context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        String idSociety = adapter.societies.get(position).getIdSociety();
        // This first write of SocietyId is replaced below by either the same id or "blank", so the
        // approval check decides the value that stays.
        editor.putString("SocietyId", idSociety).commit();
        List<AccountData> data1 = UserSession.getInstance().accounts;
        boolean isApprove = false;

        // only society which approve in accounts will store
        // societyId to prefs
        // society name to prefs always will be stored
        if (data1 != null && data1.size() > 0) {
            // Approval is read from the first account's residence whose user society is the
            // chosen one. With no accounts, or no such residence, it stays false.
            AccountData data = data1.get(0);
            if (data != null) {
                ArrayList<Residence> residences = data.getResidences();
                if (residences != null && residences.size() > 0) {
                    for (Residence residence : residences) {
                        // The loop has no break, so if several residences match, the last one's
                        // approval is the one used.
                        if (residence.getUserSociety() != null && residence.getUserSociety().getId() == adapter.societies.get(position).getId())
                            isApprove = residence.getUserSociety().isApprove();
                    }
                }
            }
        }
        if (isApprove) {
            editor.putString("SocietyId", idSociety).commit();
        } else {
            editor.putString("SocietyId", "blank").commit();
        }


        // The user society id is saved before setRadioClickStatus sends the change, and it stays
        // saved whatever the server answers.
        adapter.context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit().putInt("UserSocietyId", adapter.societies.get(position).getId()).commit();
        adapter.setRadioClickStatus(adapter.context, adapter.societies.get(position).getId());
    }
}
