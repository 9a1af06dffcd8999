package app.attachment.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.network.RequestManager;

import com.android.lockated.CommonFiles.utils.ZoomableImageView;

import com.lockated.android.R;

import e.a.c.w.i_2;

/**
 * Dialog showing a zoomable image from a local file or a URL. Only the close button dismisses it.
 */
public class ImagePreviewDialog extends d.o.d.c_2 implements View.OnClickListener {

    public ImageView mClose;
    public String imagePath;
    public com.android.lockated.CommonFiles.utils.ZoomableImageView zoomImageView;
    public i_2 imageLoader;

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        T0(1, 0);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_dialog, container, false);
        zoomImageView = view.findViewById(R.id.displayimage);
        mClose = view.findViewById(R.id.mClose);
        imageLoader = RequestManager.getInstance(o()).getImageLoader();

        // The arguments carry either a local file path or a remote URL
        if (j != null) {
            // imagePathString wins when both keys are present.
            if (j.containsKey("imagePathString")) {
                imagePath = j.getString("imagePathString");
                // decodeFile returns null for a file it cannot decode, leaving the view empty.
                Bitmap mBitmap1 = BitmapFactory.decodeFile(imagePath);
                zoomImageView.setImageBitmap(mBitmap1);
            } else if (j.containsKey("imageUrlString")) {
                imagePath = j.getString("imageUrlString");
                // The placeholder is set before the remote load starts.
                zoomImageView.setDefaultImageResId(R.drawable.loading);
                zoomImageView.d(imagePath, imageLoader);
            }
        }
        mClose.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        j0.dismiss();
    }

    @Override
    public void r0() {
        super.r0();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        e.a.b.a.a_2.C(j0, params);
        // A null background removes the window's default frame around the image.
        j0.getWindow().setBackgroundDrawable(null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
        params.width = -1;
        params.height = -2;
        j0.getWindow().setAttributes(params);
        // Back and outside taps are both ignored, so mClose is the only way out.
        j0.setCanceledOnTouchOutside(false);
        j0.setCancelable(false);
    }

}
