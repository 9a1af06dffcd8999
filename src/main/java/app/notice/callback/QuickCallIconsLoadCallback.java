package app.notice.callback;

import com.android.lockated.model.AdminModel.AdminDirectoty.Quick_Call_Icon;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickCallIconsLoadCallback implements Response.Listener<JSONObject> {
    
    public final QuickCallFragment fragment;
    
    public QuickCallIconsLoadCallback(QuickCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject responseObject) {
        JSONObject response = responseObject;
    
        try {
            // The list is cleared before the array is read. A missing quick_call_icon key throws
            // here and leaves it empty, and an empty array also leaves it empty; the adapter is
            // notified in both cases.
            fragment.quickCallIcons.clear();
            if (response.getJSONArray("quick_call_icon").length() > 0) {
                JSONArray JsonArrayIcon = response.getJSONArray("quick_call_icon");
                Gson gsonparser = new Gson();
                Quick_Call_Icon admindirctory;
                for (int i = 0; i < JsonArrayIcon.length(); i++) {
                
                    admindirctory = gsonparser.fromJson(JsonArrayIcon.getJSONObject(i).toString(), Quick_Call_Icon.class);
                    // With no stored id, each icon keeps the selected flag parsed from JSON.
                    // Otherwise only the icon with the matching id is marked, so the user's choice
                    // survives a reload.
                    if (!fragment.selectedIconId.equalsIgnoreCase("")) {
                    
                        int id = admindirctory.getId();
                        if (fragment.selectedIconId.equalsIgnoreCase("" + id)) {
                            admindirctory.setSelected(true);
                        } else {
                            admindirctory.setSelected(false);
                        }
                    }
                    fragment.quickCallIcons.add(admindirctory);
                }
            }
            fragment.iconAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // a malformed response is ignored
            fragment.iconAdapter.notifyDataSetChanged();
        }
    }
}
