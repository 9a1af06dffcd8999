/*
 * Shows the user's torvolin requests as a vertical list. Each row gives the number, category,
 * created date and time, pay mode, payment status and status. onViewCreated builds the list,
 * adapter and layout, then sends a GET with the session token when online. onResponse appends each
 * parsed request to the shared list and notifies the adapter. An empty array, an empty reply or a
 * request error hides the list and shows the no-data text instead. Each row's click listener reads
 * the position tag set during binding to open that request's details.
 */
package app.torvolin.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Torvolin.activity.CreateTorvolinActivity;
import com.android.lockated.model.torvolin.TorvolinRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's torvolin requests, loaded from the server each time the view is created. The
 * floating button opens the create screen.
 */
public class TorvolinListFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public TextView errorText;

    public RecyclerView recyclerView;

    public ArrayList<TorvolinRequest> torvolinRequests;

    public ProgressBar progressBar;

    public RequestManager volleyHelper;

    public TorvolinAdapter adapter;

    public FloatingActionButton addButton;

    public AppPreferences session;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
    // Only inflates. The views are looked up and the request sent in onViewCreated.
    return layoutInflater.inflate(R.layout.fragment_torvolin, viewGroup, false);
    }

    @Override
    public void onClick(View view){
    // Only the floating button is registered with this listener.
    if (view.getId() == R.id.fab)
        startActivity(new Intent(getActivity(), CreateTorvolinActivity.class));
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle){
        // A new list is made for each view. The adapter below holds this same instance, so rows
        // added in onResponse() reach it without being passed again.
        torvolinRequests = new ArrayList<>();
        errorText = (TextView)view.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutmanager);
        progressBar = (ProgressBar)view.findViewById(R.id.mProgressBarView);
        androidx.fragment.app.FragmentActivity fragmentactivity = getActivity();
        session = new AppPreferences(fragmentactivity);
        adapter = new TorvolinAdapter(getActivity(), torvolinRequests);
        recyclerView.setAdapter(adapter);
        addButton = (FloatingActionButton)view.findViewById(R.id.fab);
        addButton.setOnClickListener(this);
        // Requests go out only when the fragment is attached and online. Offline, a toast appears
        // and the list stays empty.
        if(getActivity() != null)
            if(AppUtils.isNetworkAvailable(getActivity())){
                // shows the progress bar and builds the request URL with the session token
                String s = AppUtils.appendTokenAndBuild(session, AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.society-app.example/torvolin_requests.json?token="));
                volleyHelper = RequestManager.getInstance(getActivity());
                // Tagged "TorvolinFragment". This fragment receives both the reply and the error.
                volleyHelper.addToRequestQueue("TorvolinFragment", Request.Method.GET, s, null, this, this);
            }else{
                AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
    }

    @Override
    public void onResponse(Object obj){
        // The reply arrives as a JSONObject, so it is cast before use and also logged.
        JSONObject jSONObject = (JSONObject) obj;
        AppUtils.logJson("", jSONObject, "Response");
        // The progress bar is hidden before anything else, whatever the reply holds.
        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        // A detached fragment skips every list and error-text update.
        if(getActivity() != null)
            if(jSONObject != null && jSONObject.length() > 0){
                try{
                    // getJSONArray throws when "torvolin_requests" is missing. The catch below then
                    // leaves the list as it was and shows no message.
                    if(jSONObject.getJSONArray("torvolin_requests").length() > 0){
                        Gson gsonparser;
                        JSONArray jsonarray = jSONObject.getJSONArray("torvolin_requests");
                        Gson gsonparser1 = new Gson();
                        gsonparser = gsonparser1;
                        // Each element is parsed on its own with Gson into a TorvolinRequest.
                        for(int i = 0;i<jsonarray.length();i++){
                            TorvolinRequest fitoutrequest;
                            fitoutrequest = gsonparser.fromJson(jsonarray.getJSONObject(i).toString(), TorvolinRequest.class);
                            // Rows are only appended. The list starts empty in onViewCreated, so one response
                            // fills it once.
                            torvolinRequests.add(fitoutrequest);
                        }
                        // One notify after the loop redraws all the appended rows at once.
                        adapter.notifyDataSetChanged();
                    }else{
                        // An empty array counts as no data, the same as an empty reply.
                        recyclerView.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.no_data_error);
                    }
                }catch(Exception exception){
                    exception.printStackTrace();
                }
            }else{
                recyclerView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_data_error);
            }
    }

    @Override
    public void onErrorResponse(VolleyError error){
        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        // Any request error shows the same no-data text as an empty reply. The list is hidden, not
        // cleared.
        if(getActivity() != null){
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    /**
     * An inner class, so it can only be built through a fragment instance. It binds rows from the
     * list it was given and inflates them with its context.
     */
    public class TorvolinAdapter extends RecyclerView.Adapter{

        /**
         * Used to inflate rows in onCreateViewHolder and to start the detail screen in
         * TorvolinItemClickListener. Here it is the fragment's activity.
         */
        public Context context;

        public final ArrayList<TorvolinRequest> torvolinRequests;

        @Override
        public int getItemCount(){
            return torvolinRequests.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder torvolinViewHolder1, int pos){
            TorvolinViewHolder torvolinViewHolder = (TorvolinViewHolder) torvolinViewHolder1;
            // Text fields are filled only inside this check. The position tag and click listener
            // after it are set on every bind.
            if(torvolinRequests.size() > 0){
                TextView textview = torvolinViewHolder.torvolinNumberText;
                // Shows the id with a leading "#", so id 42 becomes "#42".
                String s = AppUtils.newBuilder("#").append(torvolinRequests.get(pos).getId()).toString();
                textview.setText(s);
                TextView textview1 = torvolinViewHolder.titleText;
                String s1 = torvolinRequests.get(pos).getCategoryName();
                textview1.setText(s1);
                TextView textview2 = torvolinViewHolder.startDateText;
                String s2 = torvolinRequests.get(pos).getCreatedAt();
                // Falls back to "No Date" when createdAt is null or the literal text "null".
                String s3 = "No Date";
                if(s2 != null && !s2.equals("null")){
                    if(!s2.equals("null")){
                        s3 = "No data";
                        try{
                            // Keeps only the part before "T" and reformats it from yyyy-MM-dd to
                            // dd/MM/yy. If parsing fails, s3 keeps the raw date part, because it
                            // was assigned before the parse.
                            if(s2.contains("T")){
                                int i = s2.indexOf("T");
                                s3 = s2.substring(0, i);
                            }else{
                                s3 = s2;
                            }
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date date = simpledateformat.parse(s3);
                            SimpleDateFormat simpledateformat1 = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
                            s3 = simpledateformat1.format(date);
                        }catch(Exception exception){
                            exception.printStackTrace();
                        }
                    }
                    StringBuilder stringbuilder = (new StringBuilder()).append("");
                    // The time part is everything after the first "T". Without a "T", indexOf
                    // gives -1 and the whole value is used.
                    int j = s2.indexOf("T");
                    String s5 = s2.substring(j + 1);
                    Log.e("trimTime", stringbuilder.append(s5).toString());
                    StringBuilder stringbuilder1 = (new StringBuilder()).append("");
                    // The default tokenizer splits on whitespace, so s6 is s5 up to its first
                    // space.
                    StringTokenizer stringtokenizer = new StringTokenizer(s5);
                    String s6 = stringtokenizer.nextToken();
                    Log.e("Format", stringbuilder1.append(s6).toString());
                    // parse() reads from the start and may leave trailing text. A time such as
                    // 14:05:30 followed by more characters therefore still becomes 02:05 PM under
                    // hh:mm a in an English locale.
                    SimpleDateFormat simpledateformat2 = new SimpleDateFormat("HH:mm:ssss", Locale.getDefault());
                    try{
                        Date date1 = simpledateformat2.parse(s6);
                        SimpleDateFormat simpledateformat3 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        s5 = simpledateformat3.format(date1);
                    }catch(ParseException parseexception){
                        parseexception.printStackTrace();
                    }
                    Log.e("trimTime", "" + s5);
                    StringBuilder stringbuilder2 = (new StringBuilder()).append(s3).append(" ");
                    // The final text is the date, a space, then the time, e.g. a dd/MM/yy date
                    // followed by 02:05 PM.
                    s3 = stringbuilder2.append(s5).toString();
                }
                textview2.setText(s3);
                boolean flag4;
                // A null or empty pay mode is shown as "ONLINE".
                if(torvolinRequests.get(pos).getPayMode() != null && !torvolinRequests.get(pos).getPayMode().equals("")){
                    flag4 = true;
                }else{
                    flag4 = false;
                }
                if(flag4)
                    torvolinViewHolder.paymentModeText.setText(torvolinRequests.get(pos).getPayMode());
                else
                    torvolinViewHolder.paymentModeText.setText("ONLINE");
                // Payment status falls back to "Pending" when there is no lock payment or its
                // status is null or empty.
                if(torvolinRequests.get(pos).getLockPayment() != null){
                    if(torvolinRequests.get(pos).getLockPayment().getPaymentStatus() != null && !torvolinRequests.get(pos).getLockPayment().getPaymentStatus().equals("")){
                        torvolinViewHolder.paymentStatusText.setText(torvolinRequests.get(pos).getLockPayment().getPaymentStatus());
                    }else{
                        torvolinViewHolder.paymentStatusText.setText("Pending");
                    }
                }else{
                    torvolinViewHolder.paymentStatusText.setText("Pending");
                }
        // A null status name is shown as "Pending". Any other value is shown as it is.
        if(torvolinRequests.get(pos).getStatusName() != null){
            StringBuilder s8 = AppUtils.newBuilder("");
            String s9 = torvolinRequests.get(pos).getStatusName();
            String s10 = s8.append(s9).toString();
            torvolinViewHolder.statusText.setText(s10);
        }else{
            torvolinViewHolder.statusText.setText("Pending");
                }
            }
                // TorvolinItemClickListener reads this position tag. A new listener, bound to this
                // adapter, is made on each bind.
                torvolinViewHolder.torvolinLayout.setTag(Integer.valueOf(pos));
                torvolinViewHolder.torvolinLayout.setOnClickListener(new TorvolinItemClickListener(this));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i){
            // Every view type uses the same row layout.
            TorvolinViewHolder fitoutviewholder = new TorvolinViewHolder(LayoutInflater.from(context).inflate((R.layout.torvolin_list_child), viewgroup, false));
            return fitoutviewholder;
        }

        /**
         * Keeps the caller's list rather than a copy. getItemCount() and onBindViewHolder() read it directly, so the
         * fragment's additions show up here.
         */
        public TorvolinAdapter(Context context, ArrayList<TorvolinRequest> torvolinRequests){
            this.context = context;
            this.torvolinRequests = torvolinRequests;
            AppUtils.logList(torvolinRequests, AppUtils.newBuilder(""), "arrayList");
        }

        /**
         * Holds a row's views, looked up once per inflated row.
         */
        public class TorvolinViewHolder extends RecyclerView.ViewHolder{

            /**
             * The whole row. onBindViewHolder sets the click listener on it.
             */
            public LinearLayout torvolinLayout;

            public TextView torvolinNumberText;

            public TextView paymentModeText;

            public TextView paymentStatusText;

            public TextView titleText;

            public TextView startDateText;

            public TextView statusText;

            public TorvolinViewHolder(View view){
                super(view);
                torvolinLayout = (LinearLayout)view.findViewById(R.id.torvolinLayout);
                torvolinNumberText = (TextView)view.findViewById(R.id.mTxtTorvoLinNumber);
                paymentModeText = (TextView)view.findViewById(R.id.mTxtPaymentMode);
                paymentStatusText = (TextView)view.findViewById(R.id.mTxtPaymentStatus);
                titleText = (TextView)view.findViewById(R.id.mTxtTorvoLinTitle);
                startDateText = (TextView)view.findViewById(R.id.mTxtTorvoLinStart);
                TextView textview = (TextView)view.findViewById(R.id.mTxtTorvoLinType);
                statusText = (TextView)view.findViewById(R.id.mTxtTorvoLinStatus);
                TextView textview1 = (TextView)view.findViewById(R.id.mTxtTorvoLinEnd);
            }
        }
    }
}
