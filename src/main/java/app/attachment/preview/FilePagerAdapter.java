/*
 * Builds ViewPager pages for a list of AttachmentFile entries, choosing each page's display from
 * the entry's mimeType. JPEG and PNG images are fetched through ImageDownloader with Glide request
 * options. PDF and OpenXML Office documents get a fixed-size icon loaded by Picasso, plus the file
 * name taken from the URI path. instantiateItem adds each page to the container and returns that
 * view as the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package app.attachment.preview;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.listener.item.OnItemClickListener;
import com.android.app.common.util.AttachmentFile;
import com.android.app.common.util.ImageDownloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FilePagerAdapter extends PagerAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<AttachmentFile> files;
    /**
     * Receives taps on each page's image, together with the page index.
     */
    public OnItemClickListener clickListener;

    public FilePagerAdapter(Context applicationContext, ArrayList<AttachmentFile> files, FragmentManager fragmentManager, OnItemClickListener clickListener) {
        this.files = files;
        inflater = LayoutInflater.from(applicationContext);
        this.clickListener = clickListener;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem(). The cast assumes the multiple_image root is
        // a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.multiple_image, container, false);
        TextView filename = viewLayout.findViewById(R.id.filename);
        ImageView imageEdit = viewLayout.findViewById(R.id.mImageEdit);
        ProgressBar mProgressBarSmallView = viewLayout.findViewById(R.id.mProgressBarSmallView);
        // The image view's existing layout params are edited in place below, and the changes apply
        // when the page is laid out after addView.
        ViewGroup.LayoutParams params = imageEdit.getLayoutParams();
        // Only the path part of the uri is kept, so file.getName() yields its last segment; for
        // example, a path ending in /docs/report.pdf gives report.pdf.
        String imagePath = files.get(position).uri;
        String imageSet = Uri.parse(imagePath).getPath();
        File file = new File(imageSet);
        Log.e("Path", file.getName());
        String mimeType = files.get(position).mimeType;
        // Only the exact strings image/jpeg, image/jpg and image/png count as images; any other
        // image type falls to the last branch and gets the text-file icon.
        if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg") || mimeType.equals("image/png")) {
            filename.setVisibility(View.GONE);
            // Caches both the original and the resized data on disk, crops the image to fill the
            // view, and loads it ahead of normal-priority requests.
            RequestOptions optionsSmall = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().priority(Priority.HIGH);
            ImageDownloader downloadSmall = new ImageDownloader(imageEdit, mProgressBarSmallView, null, 10);
            downloadSmall.download(imagePath, optionsSmall);
        } else if (mimeType.equals("application/pdf")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            // Document icons are fixed at 100 by 100, and LayoutParams sizes are in pixels.
            params.width = 100;
            params.height = 100;
            Picasso.get().load(R.drawable.pdf).into(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            Picasso.get().load(R.drawable.word).into(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            Picasso.get().load(R.drawable.ppt).into(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            Picasso.get().load(R.drawable.spreadsheet).into(imageEdit, null);
        } else {
            // Unmatched types get a 100 by 80 icon and the file name, and the label's visibility
            // is left as the layout defines it.
            params.width = 100;
            params.height = 80;
            filename.setText(file.getName());
            Picasso.get().load(R.drawable.txt_file).into(imageEdit, null);
        }
        // ViewPager expects instantiateItem to attach the view it returns, so the page is added
        // here.
        container.addView(viewLayout);
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the page is built, so the listener gets the index this
                // view was created for.
                clickListener.onItemClick(view, position);
            }
        });
        return viewLayout;
    }
}
