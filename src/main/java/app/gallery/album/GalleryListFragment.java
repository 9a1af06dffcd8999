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

import d.c0.u;

import e.a.c.q;
import e.g.d.j_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A date-wise gallery with one header per day and that day's images in a three-column grid.
 * Tapping an image opens a viewer over that day only.
 */
public class GalleryListFragment extends Fragment implements OnItemPositionListener, q.a_2, q.b_2 {

    public RecyclerView recyclerView;

    public AppPreferences session;

    public TextView emptyText;

    public RequestManager volleyHelper;

    public ProgressDialog progressDialog;

    public List<GallerySection> galleries;

    public static final String TAG = SectionedGalleryAdapter.class.getSimpleName();

    @Override
    public void Z(Bundle bundle){
        super.Z(bundle);
    }

    @Override
    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
        View view = layoutInflater.inflate(R.layout.fragment_gallary_list, viewGroup, false);
        session = new AppPreferences(o());
        recyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        emptyText = (TextView)view.findViewById(R.id.noData);
        // The fetch starts during view creation, so every new view reloads the galleries.
        if(u.y0(o())){
            progressDialog = ProgressDialog.show(o(), "", "Please Wait...", false);
            String s = e.a.b.a.a_2.d(session, e.a.b.a.a_2.r("https://www.society-app.example/galleries/datewise.json?token="));
            volleyHelper = RequestManager.getInstance(o());
            volleyHelper.addToRequestQueue(TAG, 0, s, null, this, this);
        }else{
            AppUtils.showToast(o(), I().getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onItemPosition(View view, int pos, int pos1){
    if(view.getId() == R.id.mImageView){
        ImageViewerFragment imageviewerfragment = new ImageViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos1);
        bundle.putParcelableArrayList("AlbumImageArray", galleries.get(pos).items);
        imageviewerfragment.G0(bundle);
        imageviewerfragment.W0(r(), "PreviewDialog");
    }
    }

    @Override
    public void l(e.a.c.u error){
        u.J0(o(), error);
    }

    @Override
    public void w(Object Object){
    JSONObject json = (JSONObject)Object;
    if(progressDialog != null && progressDialog.isShowing())
        progressDialog.dismiss();
    j_2 gsonparser = new j_2();
    // A null or empty response leaves the grid and the empty text as they were.
    if(json != null && json.length() > 0){
        GallaryList gallarylist = gsonparser.b(json.toString(), GallaryList.class);
        ArrayList arraylist = gallarylist.getGalleries();
        galleries = new ArrayList<>();
        // Days with no images are skipped, so no header appears without images under it.
        for(int i = 0;i<arraylist.size();i++)
            if(((Gallery)arraylist.get(i)).getGalleries().size() != 0)
                galleries.add(new GallerySection(((Gallery)arraylist.get(i)).getGalleries(),((Gallery)arraylist.get(i)).getDay()));
        SectionedGalleryAdapter sectiongalleryadapter = new SectionedGalleryAdapter(o(),galleries ,this);
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(o(), 3);
        AlbumSpanSizeLookup albumspansizelookup = new AlbumSpanSizeLookup(this, sectiongalleryadapter);
        // The lookup is set before the manager is attached, so headers span the full row from the
        // first layout.
        gridlayoutmanager.N = albumspansizelookup;
        recyclerView.setLayoutManager(gridlayoutmanager);
        recyclerView.setAdapter(sectiongalleryadapter);
        sectiongalleryadapter.e_4.b();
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
