/*
 * Keeps one quick call icon selected in the fragment's grid. A tap clears every icon's flag, marks
 * the tapped icon and stores its id in the fragment as a string, then refreshes the adapter.
 */
package app.notice.callback;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class QuickCallIconClickListener implements AdapterView.OnItemClickListener {
    
    public final QuickCallFragment fragment;
    
    public QuickCallIconClickListener(QuickCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first leaves exactly one icon selected after each tap.
        for (int i = 0; i < fragment.quickCallIcons.size(); i++) {
            fragment.quickCallIcons.get(i).setSelected(false);
        }
        fragment.selectedIconId = fragment.quickCallIcons.get(position).getId() + "";
        Log.d("quick_call_icon_id", fragment.selectedIconId);
        fragment.quickCallIcons.get(position).setSelected(true);
        fragment.iconAdapter.notifyDataSetChanged();
    }
}
