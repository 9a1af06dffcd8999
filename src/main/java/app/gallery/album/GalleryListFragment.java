/*
 * Shows every gallery image grouped by day in a three-column grid, with each day under a
 * full-width header. The fetch is sent from onCreateView, so a new request goes out each time the
 * view is built. onResponse parses the reply with Gson into one GallerySection per non-empty day.
 * It then wires a SectionedGalleryAdapter and an AlbumSpanSizeLookup onto a fresh
 * GridLayoutManager and toggles the empty-state text. Tapping an image opens ImageViewerFragment
 * on that day's items.
 */
package app.gallery.album;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Gallery.TimeList.GallaryList;
import com.android.lockated.model.Gallery.TimeList.Gallery;
import com.lockated.android.R;

import app.gallery.adapter.GallerySection;
import app.gallery.adapter.SectionedGalleryAdapter;
import app.listener.item.OnItemPositionListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GalleryListFragment extends Fragment implements OnItemPositionListener, Response.ErrorListener, Response.Listener {

    public RecyclerView recyclerView;

    public AppPreferences session;

    public TextView emptyText;

    public RequestManager volleyHelper;

    public ProgressDialog progressDialog;

    /**
     * Replaced with a new list each time a reply is parsed. onItemPosition indexes it by section,
     * and it is null until the first reply has been parsed.
     */
    public List<GallerySection> galleries;

    /**
     * Used only as the request tag.
     */
    public static final String TAG = SectionedGalleryAdapter.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
        View view = layoutInflater.inflate(R.layout.fragment_gallary_list, viewGroup, false);
        session = new AppPreferences(getActivity());
        recyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        emptyText = (TextView)view.findViewById(R.id.noData);
        if(AppUtils.isNetworkAvailable(getActivity())){
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            String s = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.society-app.example/galleries/datewise.json?token="));
            volleyHelper = RequestManager.getInstance(getActivity());
            volleyHelper.addToRequestQueue(TAG, Request.Method.GET, s, null, this, this);
        }else{
            AppUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onItemPosition(View view, int pos, int pos1){
    // Only taps on the image view react. pos picks the section in galleries, and pos1 is passed to
    // the viewer as "position". For example, pos 1 and pos1 2 hand galleries.get(1).items and
    // position 2 to the viewer.
    if(view.getId() == R.id.mImageView){
        ImageViewerFragment imageviewerfragment = new ImageViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos1);
        bundle.putParcelableArrayList("AlbumImageArray", galleries.get(pos).items);
        imageviewerfragment.setArguments(bundle);
        imageviewerfragment.show(getChildFragmentManager(), "PreviewDialog");
    }
    }

    @Override
    public void onErrorResponse(VolleyError error){
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onResponse(Object Object){
    JSONObject json = (JSONObject)Object;
    if(progressDialog != null && progressDialog.isShowing())
        progressDialog.dismiss();
    Gson gsonparser = new Gson();
    // A null or empty reply changes nothing on screen apart from closing the progress dialog.
    if(json != null && json.length() > 0){
        GallaryList gallarylist = gsonparser.fromJson(json.toString(), GallaryList.class);
        ArrayList arraylist = gallarylist.getGalleries();
        galleries = new ArrayList<>();
        // Days with no images are dropped, so section indices can differ from the reply's. With
        // three days where the middle one is empty, the third day becomes section 1.
        for(int i = 0;i<arraylist.size();i++)
            if(((Gallery)arraylist.get(i)).getGalleries().size() != 0)
                galleries.add(new GallerySection(((Gallery)arraylist.get(i)).getGalleries(),((Gallery)arraylist.get(i)).getDay()));
        SectionedGalleryAdapter sectiongalleryadapter = new SectionedGalleryAdapter(getActivity(),galleries ,this);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getActivity(), 3);
        // The lookup asks this adapter for each position's view type, so it must get the same
        // adapter that is set on the RecyclerView below.
        AlbumSpanSizeLookup albumspansizelookup = new AlbumSpanSizeLookup(this, sectiongalleryadapter);
        gridlayoutmanager.setSpanSizeLookup(albumspansizelookup);
        recyclerView.setLayoutManager(gridlayoutmanager);
        recyclerView.setAdapter(sectiongalleryadapter);
        sectiongalleryadapter.notifyDataSetChanged();
        if(galleries.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
    }
}
