/*
 * Handles the choice made in the action dialog of an ImagePagerAdapter page, identified by the
 * option label. "Zoom Image" opens ImagePreviewDialog on that document's filePath. "Remove"
 * deletes the item from both parallel lists and rebuilds the pager on the CreateNoticeFragment
 * that is held as the adapter's clickListener.
 */
package app.attachment.preview;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.listener.item.ItemMarker;
import app.noticeboard.create.CreateNoticeFragment;

import java.util.ArrayList;
import java.util.Map;

public class PageOptionListener implements DialogInterface.OnClickListener {

    public final CharSequence[] options;
    public final ImagePagerAdapter adapter;
    public final int position;

    public PageOptionListener(ImagePagerAdapter adapter, CharSequence[] options, int position){
        this.adapter = adapter;
        this.options = options;
        this.position = position;
    }

    @TargetApi(19)
    @Override
    public void onClick(DialogInterface dialog, int item) {
        // item is an index into options, and the label text at that index decides the action.
        if (options[item].equals("Zoom Image")) {
            ImagePreviewDialog previewImageFragment = new ImagePreviewDialog();
            Bundle args = new Bundle();
            // The path is passed under imagePathString, which makes ImagePreviewDialog decode it
            // as a local file.
            args.putString("imagePathString", adapter.documents.get(position).get("filePath"));
            previewImageFragment.setArguments(args);
            previewImageFragment.show(adapter.fragmentManager, "PreviewDialog");
        } else if (options[item].equals("Remove")) {
            // Removing the same index from both lists keeps bitmaps and documents aligned for the
            // remaining pages.
            adapter.bitmaps.remove(position);
            adapter.documents.remove(position);
            ImagePagerAdapter adapter1 = adapter;
            ItemMarker clickListener = adapter1.clickListener;
            ArrayList<Bitmap> bitmaps = adapter1.bitmaps;
            ArrayList<Map<String, String>> attachments = adapter1.documents;
            // This cast requires the adapter's clickListener to be a CreateNoticeFragment; any
            // other ItemMarker throws ClassCastException.
            CreateNoticeFragment handler = (CreateNoticeFragment) clickListener;
            handler.bitmaps =bitmaps ;
            handler.attachments = attachments;

            if (handler.bitmaps.size() != 0) {

                // A fresh adapter is built over the shortened lists and given the fragment as its
                // listener, so its pages can remove items too.
                ImagePagerAdapter  sailingImageAdapter = new ImagePagerAdapter(handler.getActivity(), handler.bitmaps, handler.attachments, handler.getFragmentManager());
                handler.mImagePager.setAdapter(sailingImageAdapter);
                sailingImageAdapter.notifyDataSetChanged();
                sailingImageAdapter.clickListener = handler;
                handler.dotsContainer.removeAllViews();
                handler.updateDots(handler.attachments.size());
            } else {
                // With no bitmaps left, the page indicator is hidden instead of rebuilt.
                handler.pagerIndicatorLayout.setVisibility(View.GONE);
            }
        }
    }
}
