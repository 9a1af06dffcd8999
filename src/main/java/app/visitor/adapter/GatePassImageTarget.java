package app.visitor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.transition.Transition;

import app.ui.misc.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The type Gate pass image target.
 */
public class GatePassImageTarget extends SimpleTarget {

    public final ExpectedVisitorAdapter fragment;
    public final int position;
    public final View view;

    /**
     * Instantiates a new Gate pass image target.
     *
     * @param fragment   the fragment
     * @param position   the position
     * @param view       the view
     */
    public GatePassImageTarget(ExpectedVisitorAdapter fragment, int position, View view) {
        this.fragment = fragment;
        this.position = position;
        this.view = view;
    }

    /**
     * The resource is cast to Bitmap, so the request must load a bitmap.
     */
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The Base64 image is stored on the adapter and then passed, with the same position and
        // view, to addFavourite.
        this.fragment.notes = AppUtils.bitmapToBase64(bitmap);
        fragment.addFavourite(position, view, fragment.notes);
    }
}
