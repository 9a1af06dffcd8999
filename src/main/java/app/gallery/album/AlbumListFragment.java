/*
 * Shows the user's photo albums as a grid and opens one when it is tapped. Each onResume checks
 * the network, shows a blocking progress dialog and sends a GET for the album list with the
 * session token appended, with this fragment as both the success and the error callback.
 * onResponse clears the albums list and refills it from the "albums" array with Gson. It then
 * posts an AlbumListRefresher, which builds the adapter and grid from that same list. onItemClick
 * reads the list by position, so adapter positions must match its order.
 */
package app.gallery.album;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Gallery.activity.GallaryAlbumItemActivity;
import com.android.lockated.model.Gallery.AlbumList.Album;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.listener.item.OnItemPositionListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.gallery.adapter.AlbumListAdapter;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListFragment extends Fragment implements OnItemClickListener, Response.ErrorListener, Response.Listener, OnItemPositionListener {

    /**
     * Used as the request tag for the album fetch.
     */
    public static final String TAG = AlbumListFragment.class.getSimpleName();

    public AlbumListAdapter adapter;

    public AppPreferences session;

    public TextView emptyText;

    public ProgressDialog progressDialog;

    public ArrayList<Album> albums;

    public RecyclerView recyclerView;

    public RequestManager volleyHelper;

    public RecyclerView.LayoutManager layoutManager;

    public AlbumListFragment(){}

    @Override
    public void onCreate(Bundle bundl)
    {
    super.onCreate(bundl);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fragment_gallary_album_list, viewGroup, false);
        // The list exists from view creation on. onResponse clears and refills it.
        albums = new ArrayList<>();
        session = new AppPreferences(getActivity());
        recyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        emptyText = (TextView)view.findViewById(R.id.noData);
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onResume(){
    super.onResume();
    // Runs on every resume, so coming back from an album screen reloads the list. Offline, only a
    // toast appears and the current grid stays as it is.
    if(AppUtils.isNetworkAvailable(getActivity())){
        String s = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.society-app.example/albums.json?token="));
        // The user cannot cancel this dialog. It is dismissed only in onResponse or
        // onErrorResponse.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
        volleyHelper = RequestManager.getInstance(getActivity());
        String s3 = TAG;
        volleyHelper.addToRequestQueue(s3, Request.Method.GET, s, null, this, this);
    }else{
        AppUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
    }
    }

    @Override
    public void onItemClick(View view, int pos){
    // pos indexes albums directly. For example, the third cell (pos 2) sends albums.get(2) as
    // "data" together with 2 as "position".
    Intent intent = new Intent(getActivity(), GallaryAlbumItemActivity.class);
    intent.putExtra("data", albums.get(pos));
    intent.putExtra("position", pos);
    startActivity(intent);
    }

    @Override
    public void onResponse(Object Object){
    JSONObject json = (JSONObject)Object;
    if(progressDialog != null && progressDialog.isShowing()){
        progressDialog.dismiss();
    }
    try{
        Gson gsonpars = new Gson();
        // The list is cleared before the checks below. A reply that is empty or lacks "albums"
        // therefore leaves the list empty and posts no refresh, so the grid is not rebuilt.
        albums.clear();
        if(json != null && json.length() > 0){
            Album album;
            if(json.has("albums")){
                JSONArray albumJArray = json.getJSONArray("albums");
                for(int i = 0;i<albumJArray.length();i++){
                   album = gsonpars.fromJson(albumJArray.getJSONObject(i).toString(), Album.class);
                    albums.add(album);
                }
                (new Handler(Looper.getMainLooper())).post(new AlbumListRefresher(this));
            }
        }
    }catch(JSONException jexcep){
        jexcep.printStackTrace();
    }
    }

    @Override
    public void onItemPosition(View view, int poz, int poz1){

    }
}
