/*
 * Full-width dialog that shows one image in a zoomable view. The image comes from a local file
 * path or from a URL fetched with the app's Volley ImageLoader, depending on which argument key is
 * present. onCreate removes the title bar and onCreateView loads the image. onStart resizes the
 * window and turns off cancelling, which leaves the close icon as the way out.
 */
package app.attachment.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.network.RequestManager;
import app.ui.misc.AppUtils;

import com.android.lockated.CommonFiles.utils.ZoomableImageView;

import com.lockated.android.R;

import com.android.volley.toolbox.ImageLoader;

public class ImagePreviewDialog extends DialogFragment implements View.OnClickListener {

    public ImageView mClose;
    public String imagePath;
    public com.android.lockated.CommonFiles.utils.ZoomableImageView zoomImageView;
    public ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_image_dialog, container, false);
        zoomImageView = view.findViewById(R.id.displayimage);
        mClose = view.findViewById(R.id.mClose);
        imageLoader = RequestManager.getInstance(getActivity()).getImageLoader();

        // The arguments carry either a local file path or a remote URL
        if (getArguments() != null) {
            // imagePathString wins when both keys exist; the file is decoded at full size on the
            // main thread during view creation.
            if (getArguments().containsKey("imagePathString")) {
                imagePath = getArguments().getString("imagePathString");
                Bitmap mBitmap1 = BitmapFactory.decodeFile(imagePath);
                zoomImageView.setImageBitmap(mBitmap1);
            } else if (getArguments().containsKey("imageUrlString")) {
                imagePath = getArguments().getString("imageUrlString");
                // The loading drawable shows until the ImageLoader delivers the remote image.
                zoomImageView.setDefaultImageResId(R.drawable.loading);
                zoomImageView.loadImage(imagePath, imageLoader);
            }
        }
        mClose.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        // This is the only way to dismiss, because onStart makes the dialog ignore back presses
        // and outside touches.
        getDialog().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // params is handed, with the dialog, to AppUtils.copyWindowAttributes before its width and
        // height are overridden below.
        AppUtils.copyWindowAttributes(getDialog(), params);
        // Clearing the window background leaves only the layout's own drawing visible around the
        // image.
        getDialog().getWindow().setBackgroundDrawable(null);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

}
