/*
 * Downloads the society's staff, leaves out anyone already working at the user's own flat and
 * anyone marked "Personal", and stores the rest in a local database through StaffDataBase.
 * onCreateView clears that table and sends the request; onResponse filters the reply into
 * staffList, and saveStaffToDb writes it to the database and reloads allStaff. Search text arrives
 * as StaffSearchEvent messages on EventBus while the fragment is started, and these narrow
 * allStaff into filteredStaff. Tapping a result puts a StaffDetailFragment in place of the search
 * container.
 */
package app.staff.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.model.Staff.SocietyStaff.SocietyStaffs;
import com.android.lockated.model.Staff.SocietyStaff.StaffWorking;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.staff.StaffSearchEvent;
import app.staff.adapter.StaffSearchAdapter;
import app.staff.db.StaffEntity;
import app.ui.misc.AppUtils;

import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffSearchFragment extends Fragment implements Response.Listener, Response.ErrorListener, OnItemClickListener {

    public ArrayList<SocietyStaffs> staffList;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public Activity activity;
    public StaffSearchAdapter searchAdapter;
    public RequestManager apiHelper;
    public AppPreferences sessionManager;
    public StaffDataBase database;
    public StaffEntity staffEntity;

    /**
     * The staff rows read back from the local database, and the source that every search filters.
     */
    public List<StaffEntity> allStaff;
    public List<StaffEntity> filteredStaff;

    /**
     * Set by serarchMessage in lower case. While it is non-empty, onItemClick takes the row from
     * filteredStaff instead of allStaff.
     */
    public String searchQuery;

    public StaffSearchFragment() {}


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_staff_search, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.societylist);
        layoutManager = new LinearLayoutManager(activity);
        sessionManager = new AppPreferences(activity);
        apiHelper = RequestManager.getInstance(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity, 1));

        staffList = new ArrayList<SocietyStaffs>();
        staffEntity = new StaffEntity();

        database = StaffDataBase.getInstance(activity);
        // The stored staff are deleted before anything is read, so the list is rebuilt from the
        // rows that saveStaffToDb writes once the fetch answers.
        database.staffDao().deleteAll();
        allStaff = database.staffDao().getAll();
        searchAdapter = new StaffSearchAdapter(activity, allStaff, getFragmentManager(), this);
        recyclerView.setAdapter(searchAdapter);
        // The results stay hidden until a search message arrives.
        recyclerView.setVisibility(View.GONE);

        // Both branches send the same request; results reach the adapter only later, through
        // onResponse and saveStaffToDb.
        if (allStaff.size() == 0) {

            fetchSocietyStaffs();
            Log.e("size", allStaff.size() + "");
            searchAdapter.notifyDataSetChanged();

        } else {
            fetchSocietyStaffs();
            allStaff = database.staffDao().getAll();
            Log.e("size", allStaff.size() + "");
            searchAdapter.notifyDataSetChanged();
        }


        return view;
    }

    public final void fetchSocietyStaffs() {
        if (AppUtils.isNetworkAvailable(activity)) {
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.app-backend.example/search_society_staff", ".json?society_id=");
            // The URL is built as society id first, then "&token=", then the token itself.
            AppUtils.appendSocietyId(sessionManager, urlBuilder, "&token=");
            String url = AppUtils.appendTokenAndBuild(sessionManager, urlBuilder);
            AppUtils.log("", url, "StaffDetailsSearch");
            apiHelper.addToRequestQueue("StaffDetails", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showMessage(activity, R.string.internet_connection_error,activity);
        }
    }

    /**
     * Failures are ignored, so the table stays empty and searches find nothing.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.e("StaffResponse", jsonObject.toString());
        try {
            com.google.gson.Gson gsonParser = new com.google.gson.Gson();
            // A reply without a society_staffs key leaves staffList and the database unchanged.
            if (jsonObject.has("society_staffs")) {
                JSONArray jsonArray = jsonObject.getJSONArray("society_staffs");
                for (int i = 0; i < jsonArray.length(); i++) {

                    SocietyStaffs socStaff = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(),
                            SocietyStaffs.class);
                    boolean showStaff = true;

                    try {
                        Log.e("", Integer.parseInt(sessionManager.getAssociateFlatId()) + "");
                    } catch (Exception e) {
                        Log.e("", e+"");
                    }

                    // staff already working at the user's own flat are left out
                    for (StaffWorking staffWorking : socStaff.getStaffWorkings()) {


                        try {
                            Log.e("", staffWorking.getFlatId().intValue() + "");
                        } catch (Exception e) {
                            Log.e("", e+"");
                        }

                        // A staff member is hidden if any of their workings has the same flat id
                        // as the user's associated flat. For example, with an associated flat id
                        // of "12", a working whose flat id is 12 leaves that staff member out of
                        // staffList.
                        if (staffWorking != null && staffWorking.getFlatId() != null
                                && Integer.parseInt(sessionManager.getAssociateFlatId()) == staffWorking.getFlatId().intValue()) {
                            showStaff = false;
                        }
                    }
                    if (showStaff) {
                        staffList.add(socStaff);
                    }
                }

                Log.e("Size",""+staffList.size());
                saveStaffToDb();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.staffLayout:
                int id;
                // The position refers to whichever list is currently showing: the filtered results
                // while a query is set, or the full list otherwise.
                if(searchQuery != null && !searchQuery.equals("")){
                     id = filteredStaff.get(position).id;
                }else {
                     id = allStaff.get(position).id;
                    Log.e("Staff Id", String.valueOf(id));
                }
                Log.e("Staff Id", String.valueOf(id));

                EventBus.getDefault().post(new StaffSearchEvent(String.valueOf(id)));

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("staffDetail");
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                fragmentTransaction.addToBackStack(null);


                // The detail fragment gets the staff id as a string and SearchOn set to "true". It
                // replaces the contents of serchContainer under the tag "staffDetail".
                Fragment mFrag = new StaffDetailFragment();
                Bundle mArgs = new Bundle();
                mArgs.putString("id", String.valueOf(id));
                mArgs.putString("SearchOn", "true");
                Log.e("Staff_ID",""+id);
                mFrag.setArguments(mArgs);
                FragmentTransaction mFt = getFragmentManager().beginTransaction();
                mFt.replace(R.id.serchContainer, mFrag, "staffDetail").commit();

        }
    }

    /**
     * Only staff whose type is set and is not "Personal" are written to the database. One
     * staffEntity instance is filled again for each row before insertStaff is called.
     */
    public final void saveStaffToDb() {
        if(staffList.size()>0){
            for (int i = 0; i < staffList.size(); i++) {
                if (staffList.get(i).getStaffType() != null && !staffList.get(i).getStaffType().equals("Personal")) {
                    staffEntity.id = staffList.get(i).getId();
                    staffEntity.firstName = staffList.get(i).getFirstName();
                    staffEntity.lastName = staffList.get(i).getLastName();
                    staffEntity.imagePath = staffList.get(i).getDocument();
                    database.staffDao().insertStaff(staffEntity);
                    Log.e("Staff Inserted ", "Sucessfull");
                }
            }
            // Reloads the full list from the database so that later searches filter the rows just
            // stored.
            allStaff = database.staffDao().getAll();
            Log.e("size", allStaff.size() + "");
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so search messages posted
        // while it is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which lets this method change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void serarchMessage(final StaffSearchEvent event) {

        // A non-empty message shows the results filtered by that text, and an empty message hides
        // the list.
        if(event == null || !event.getSearchMsg().equals("") || event.getSearchMsg().length() !=0) {
            recyclerView.setVisibility(View.VISIBLE);
            filteredStaff = new ArrayList<>();
            searchQuery = event.getSearchMsg().toLowerCase();

            for (StaffEntity staffEntity : allStaff) {
                // Matching ignores case and looks for the text anywhere in the first or last name.
                // For example, the query "an" matches both "Anita" and "Khan".
                if (staffEntity.firstName.toLowerCase().contains(searchQuery) || staffEntity.lastName.toLowerCase().contains(searchQuery)) {
                    Log.e("List", searchQuery);
                    filteredStaff.add(staffEntity);
                }
            }
            searchAdapter.addAll(filteredStaff);
        }else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
