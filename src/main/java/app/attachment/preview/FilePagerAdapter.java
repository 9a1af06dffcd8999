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

import app.listener.item.OnItemClickListener;
import com.android.app.common.util.AttachmentFile;
import com.android.app.common.util.ImageDownloader;

import com.lockated.android.R;

import d.o.d.r;

import e.n.a.u;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over AttachmentFile items. JPEG and PNG files are downloaded into the page; other types
 * show an icon and the file name.
 */
public class FilePagerAdapter extends d.f0.a.a_2 {
    public final LayoutInflater inflater;
    public final ArrayList<AttachmentFile> files;
    public OnItemClickListener clickListener;

    public FilePagerAdapter(Context applicationContext, ArrayList<AttachmentFile> files, r fragmentManager, OnItemClickListener clickListener) {
        this.files = files;
        inflater = (LayoutInflater) LayoutInflater.from(applicationContext);
        this.clickListener = clickListener;

    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The object here is the view returned by f(). The cast assumes the multiple_image root is
        // a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int c() {
        return files.size();
    }

    @Override
    public boolean g(View view, Object object) {
        // Each page's key object is its own view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object f(ViewGroup container, final int position) {
        // Inflated without attaching; the page is added to the container further down, before
        // returning.
        View viewLayout = inflater.inflate(R.layout.multiple_image, container, false);
        TextView filename = viewLayout.findViewById(R.id.filename);
        ImageView imageEdit = viewLayout.findViewById(R.id.mImageEdit);
        ProgressBar mProgressBarSmallView = viewLayout.findViewById(R.id.mProgressBarSmallView);
        ViewGroup.LayoutParams params = imageEdit.getLayoutParams();
        String imagePath = files.get(position).uri;
        String imageSet = Uri.parse(imagePath).getPath();
        File file = new File(imageSet);
        Log.e("Path", file.getName());
        String mimeType = files.get(position).mimeType;
        // Only these three image types are downloaded, and they hide the name label.
        if (mimeType.equals("image/jpeg") || mimeType.equals("image/jpg") || mimeType.equals("image/png")) {
            filename.setVisibility(View.GONE);
            e.b.a.r.e_2 optionsSmall = new e.b.a.r.e_2().g(e.b.a.n.u.k_2.a).i().n(e.b.a.e_2.HIGH);
            ImageDownloader downloadSmall = new ImageDownloader(imageEdit, mProgressBarSmallView, null, 10);
            downloadSmall.download(imagePath, optionsSmall);
        } else if (mimeType.equals("application/pdf")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            // Icon pages are sized 100 by 100 in LayoutParams units, which are pixels.
            params.width = 100;
            params.height = 100;
            u.d().e(R.drawable.pdf).e(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            u.d().e(R.drawable.word).e(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            u.d().e(R.drawable.ppt).e(imageEdit, null);
        } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            filename.setVisibility(View.VISIBLE);
            filename.setText(file.getName());
            params.width = 100;
            params.height = 100;
            u.d().e(R.drawable.spreadsheet).e(imageEdit, null);
        } else {
            // Unknown types use the text-file icon at 100 by 80. The label keeps whatever
            // visibility the layout gives it.
            params.width = 100;
            params.height = 80;
            filename.setText(file.getName());
            u.d().e(R.drawable.txt_file).e(imageEdit, null);
        }
        container.addView(viewLayout);
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the page is created.
                clickListener.onItemClick(view, position);
            }
        });
        return viewLayout;
    }
}
