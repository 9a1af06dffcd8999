/*
 * Shows a society's public directory as a grid of cards and lets the user call an entry.
 * onCreateView builds an empty list that it shares with DirectoryAdapter, checks module flags and
 * society membership, and sends one Volley GET. onResponse fills that same list from the
 * 'public_directories' array and refreshes the grid. Tapping a card opens a popup whose Call and
 * Cancel buttons go to CallClickListener and DismissDialogClickListener. If CALL_PHONE is missing,
 * callPosition remembers the row until onRequestPermissionsResult dials it.
 */
package app.society.directory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.lockated.model.usermodel.Directory.SocietyDirctory.PublicDirectory;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lockated.android.R;


import de.hdodenhof.circleimageview.CircleImageView;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocietyDirectoryFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    /**
     * Backing list, shared by reference with the adapter; onResponse appends to it, so it must
     * exist before the request is sent.
     */
    ArrayList<PublicDirectory> directories;
    /**
     * 0 when the session holds the 'blank' marker, otherwise the parsed society id.
     */
    int societyId;
    DirectoryAdapter adapter;
    GridView listView;
    RequestManager volleyRequest;
    ProgressBar progressBar;
    AppPreferences session;
    /**
     * Set in onAttach; the adapter passes it to Glide when loading row icons.
     */
    Activity activity;
    /**
     * Shown in place of the grid whenever the config, permission, membership or data checks fail.
     */
    TextView errorText;
    /** The row whose call waits for the answer to the CALL_PHONE request. */
    int callPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context would throw
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_socity_directory_new, container, false);
        directories = new ArrayList<>();
        progressBar = view.findViewById(R.id.mProgressBarView);
        session = new AppPreferences(getActivity());
        errorText = view.findViewById(R.id.mTxtError);
        listView = view.findViewById(R.id.listView);
        // Set the adapter
        societyId = "blank".equals(session.getSocietyId()) ? 0 : Integer.parseInt(session.getSocietyId());
        // The adapter is given the same list instance that onResponse later fills, which is why
        // notifyDataSetChanged alone is enough to show new rows.
        adapter = new DirectoryAdapter(getActivity(), directories);
        listView.setAdapter(adapter);

        // Loading is gated by three flags. quickCallActive false shows the config error, and
        // quickCallsShow false shows the permission error. quickCallsIndex false leaves the empty
        // grid with no message at all.
        if (ModulePermissions.quickCallActive) {
            if (DashboardMenu.quickCallsIndex) {
                if (DashboardMenu.quickCallsShow) {
                    if (getActivity() != null) {
                        // A 'blank' society id means the user is not in a society, so the grid is
                        // swapped for that message and no request is made.
                        if (!session.getSocietyId().equals("blank")) {
                            // When AppUtils.isNetworkAvailable returns false the internet-connection toast is shown and
                            // no request goes out.
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                session = new AppPreferences(getActivity());
                                // Builds the public_directories.json URL with society_id and an
                                // empty token parameter for appendTokenAndBuild to fill; for
                                // example, societyId 42 yields '...society_id=42&token=' before
                                // the token is added.
                                StringBuilder societyUrl = AppUtils.newBuilder("https://www.residence-app.example/public_directories.json?",
                                        "society_id=").append(societyId).append("&token=");
                                String url = AppUtils.appendTokenAndBuild(session, societyUrl);
                                // The token value is masked before logging, up to the next '&':
                                // 'token=abc&x=1' logs as 'token=***&x=1', and a null url logs as
                                // 'null'.
                                Log.e("soc url", "" + (url == null ? null : url.replaceAll("token=[^&]*", "token=***")));
                                volleyRequest = RequestManager.getInstance(getActivity());
                                // This fragment is both the success and the error listener, so the
                                // result lands in onResponse or onErrorResponse.
                                volleyRequest.addToRequestQueue("QuickCallFragment", Request.Method.GET, url, null, this, this);
                            } else {
                                AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.not_in_society);
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_permission_error);
                }
            }
        } else {
            listView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }

        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides the spinner in every case, but AppUtils.showRequestError runs only while the
        // fragment still has an activity.
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("QuickCall List");
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the request yields a JSONObject; a null response falls through to the no-data
        // branch.
        JSONObject josnObject = (JSONObject) response;
        // All UI work is skipped if the fragment has been detached by the time the response
        // arrives.
        if (getActivity() != null) {
            try {
                if (josnObject != null && josnObject.length() > 0) {
                    // Needs both a 'code' key and a non-empty 'public_directories' array; anything
                    // else, including an empty array, shows the no-data message.
                    if (josnObject.has("code") && josnObject.has("public_directories")
                            && josnObject.getJSONArray("public_directories").length() > 0) {
                        JSONArray directoriesJSONArray = josnObject.getJSONArray("public_directories");
                        Gson gson = new Gson();
                        // Each element goes through its JSON string so Gson can map it onto
                        // PublicDirectory; rows are appended without clearing the list first.
                        for (int i = 0; i < directoriesJSONArray.length(); i++) {
                            PublicDirectory directory = gson.fromJson(directoriesJSONArray.getJSONObject(i).toString(), PublicDirectory.class);
                            directories.add(directory);
                        }
                        // Needed because the adapter reads the shared list directly; without it
                        // the grid keeps the old row count.
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.no_data_error);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                // Any JSON or Gson failure is printed, leaving the grid as it was, possibly partly
                // filled.
                e.printStackTrace();
            }
        }
    }

    /** Request code 11 is CallClickListener's: once CALL_PHONE is granted, the waiting call is placed. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission request is cancelled, hence the length
        // check before index 0 is read.
        if (requestCode == 11 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            adapter.dialPhone(callPosition);
    }

    /**
     * Adapter over the shared list. It is also the single click listener for every card, and it
     * reads the row index back from the card's tag.
     */
    public class DirectoryAdapter extends BaseAdapter implements View.OnClickListener {

        public final ArrayList<PublicDirectory> items;
        public Context context;
        public LayoutInflater inflater;

        public DirectoryAdapter(Context context, ArrayList<PublicDirectory> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the PublicDirectory; code here reads items directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View view) {
            // getView stores the row index as the card's tag; a view without an Integer tag would
            // make this cast fail.
            int position = (int) view.getTag();
            View deleteDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.quick_call_popup_new, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setView(deleteDialogView);
            // Back presses cannot close the popup; it closes only through Cancel or Call, both of
            // which dismiss it.
            dialog.setCancelable(false);
            TextView numberTxt = deleteDialogView.findViewById(R.id.numberTXT);
            // The empty-string prefix forces a String, so a null mobile shows as 'null'.
            numberTxt.setText("" + items.get(position).getMobile());
            TextView cancelTxt = deleteDialogView.findViewById(R.id.cancelTXT);
            TextView callTxt = deleteDialogView.findViewById(R.id.callTXT);
            cancelTxt.setOnClickListener(new DismissDialogClickListener(this, dialog));
            callTxt.setOnClickListener(new CallClickListener(this, dialog, position));
            dialog.show();
        }

        public final void dialPhone(int position) {
            // Builds a tel: URI from the entry's mobile; for example, mobile 12345 gives
            // 'tel:12345'.
            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse(AppUtils.newBuilder("tel:").append(items.get(position).getMobile()).toString()));
            // ACTION_CALL needs CALL_PHONE; without it the method returns silently, so callers
            // must have the permission first, as CallClickListener arranges.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Uses the fragment's startActivity, so the fragment must still be attached when this
            // runs.
            startActivity(dialIntent);
        }

        // Lets the click listeners outside this class ask the fragment for permissions.
        public SocietyDirectoryFragment getFragment() {
            return SocietyDirectoryFragment.this;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DirectoryViewHolder holder;
            // A holder is created once per inflated row and reused through the row's tag, yet its
            // child views are looked up again below on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.socitychild_new, parent, false);
                holder = new DirectoryViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (DirectoryViewHolder) convertView.getTag();
            }
            holder.nameText = (TextView) convertView.findViewById(R.id.mTextDirectoryName);
            holder.numberText = (TextView) convertView.findViewById(R.id.mTextNumber);
            holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
            holder.emailText = (TextView) convertView.findViewById(R.id.mEmail_Id);
            holder.serviceText = (TextView) convertView.findViewById(R.id.mServiceType);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.imgIMG);
            // Recycled rows get their new position written to the tag, so a click always opens the
            // row currently shown.
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(this);

            try {
                holder.nameText.setText(items.get(position).getFirstname() + " " + items.get(position).getLastname());
                holder.numberText.setText(items.get(position).getMobile());
                String email = items.get(position).getEmail();
                // Only an empty string hides the email; a null email leaves the view visible with
                // null text, which displays nothing.
                if (email != null && email.equals("")) {
                    holder.emailText.setVisibility(View.GONE);
                } else {
                    holder.emailText.setVisibility(View.VISIBLE);
                    holder.emailText.setText(items.get(position).getEmail());
                }
                holder.serviceText.setText(items.get(position).getNature());
                // Glide is bound to the fragment's activity field from onAttach, not to the
                // adapter's context.
                Glide.with(activity).asBitmap().load(items.get(position).getIcon_url()).into(holder.imageView);
            } catch (Exception e) {
                // Any failure while filling the row is printed, and the row may be left partly
                // filled.
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views; stored as the tag of each inflated row.
     */
    class DirectoryViewHolder {
        private TextView nameText;
        private TextView serviceText;
        private TextView emailText;
        private CircleImageView imageView;
        private TextView numberText;
        private CardView cardView;
    }
}
