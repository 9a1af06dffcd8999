/*
 * Lists the user's societies as radio buttons and checks the one whose id matches the saved user
 * society id. Each row gets a SocietySelectListener, which saves preferences and then calls
 * setRadioClickStatus. That method sends a GET request carrying the token and the chosen id, with
 * this adapter as both the success and the error listener. When a successful response contains an
 * id, the new flat id is saved and the CRM activity is opened.
 */
package app.society.adapters;

import com.android.lockated.Home.activity.CRMActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.userSocieties.UserSocieties;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSocietiesAdapter extends RecyclerView.Adapter implements Response.ErrorListener, Response.Listener {
    public Context context;
    public AppPreferences preferences;
    /**
     * SocietySelectListener also reads this list by the position it got at bind time, so the list
     * must not shrink between a bind and a tap.
     */
    public List<UserSocieties> societies;

    public UserSocietiesAdapter(Context ctx, List<UserSocieties> societyList) {
        super();
        this.context = ctx;
        this.societies = societyList;
        preferences = new AppPreferences(context);

    }

    @Override
    public int getItemCount() {
        return societies.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_societies_list, viewGroup, false);
        return new SocietyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0, int i) {
        SocietyViewHolder holder = (SocietyViewHolder) b0;
        // A row whose society has no building name is cleared: no text, no check state and no
        // listener.
        if (societies.get(i).getSociety().getBuildingName() != null) {
            String societyInfo = societies.get(i).getUserFlat().getBlock() + "/" + societies.get(i).getUserFlat().getFlat() + "-" + societies.get(i).getSociety().getBuildingName();
            holder.radioButton.setText(societyInfo);
            // Each bind sets the check state explicitly, so a reused button never keeps another
            // row's check. Other rows change their state only when they are bound again.
            if (societies.get(i).getId() == preferences.getUserSocietyId())
                holder.radioButton.setChecked(true);
            else
                holder.radioButton.setChecked(false);

            // The listener keeps i from this bind, so a tap uses that position until the row is
            // bound again.
            holder.radioButton.setOnClickListener(new SocietySelectListener(UserSocietiesAdapter.this, i));
        } else {
            holder.radioButton.setText("");
            holder.radioButton.setChecked(false);
            holder.radioButton.setOnClickListener(null);
        }
    }

    public void setRadioClickStatus(Context mContext, int UserSocityId) {
        // The request is sent only when isNetworkAvailable returns true. Otherwise the internet connection error
        // message is shown.
        if (AppUtils.isNetworkAvailable(mContext)) {
            String mainUrl = "https://api.society-app.example/change_user_society.json?token=";
            // The token and the id are appended as they are; an id of 42 ends the URL with
            // &user_society_id=42.
            String url = new StringBuilder().append(mainUrl).append(preferences.getToken()).
                    append("&user_society_id=").append(UserSocityId).toString();
            // The tag HomeActivityUserSocieties names this request in the queue, and both
            // callbacks come back to this adapter.
            RequestManager.getInstance(mContext).addToRequestQueue("HomeActivityUserSocieties",
                    Request.Method.GET, url, null, UserSocietiesAdapter.this, UserSocietiesAdapter.this);
        } else AppUtils.showMessage(mContext, R.string.internet_connection_error, context);
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject, so this request has to deliver a JSON object body.
        JSONObject object = (JSONObject) response;
        if (context != null) {
            Log.e("Resposne", object.toString());
            // customUrl is reset to "blank" on every response, before the code checks whether the
            // switch succeeded.
            preferences.editor.putString(preferences.customUrl, "blank").commit();

            // A body without an id counts as a failed switch: nothing more happens and no message
            // is shown.
            if (object.has("id")) { // if society change is success
                // store society flat id of
                // new society id into prefs
                if (object.has("user_flat")) {
                    try {
                        JSONObject flatObject = object.getJSONObject("user_flat");
                        int flatId = flatObject.getInt("id");
                        // If the id inside user_flat is missing or not an integer, the exception
                        // is printed and the redirect below still runs.
                        context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit().putInt("SocietyFlatId", flatId).commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // redirect to CRM home
                Intent intent = new Intent(context, CRMActivity.class);
                // With CLEAR_TOP, if CRMActivity is already in the task, the activities above it
                // are closed and it is brought to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are shown only while a context is held, in the same way onResponse checks it.
        if (context != null)
            AppUtils.showRequestError(context, error);
    }

    public class SocietyViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;

        public SocietyViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.societyNameText);
        }
    }
}
