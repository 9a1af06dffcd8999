package app.attachment.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import app.listener.item.ItemMarker;

import com.lockated.android.R;

import d.b.k.i_2;
import d.o.d.r;

import e.n.a.u;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Pager over documents with bitmaps at matching positions. Tapping a page offers Zoom Image or
 * Remove. clickListener is not set here; it is assigned after construction and must be a
 * CreateNoticeFragment.
 */
public class ImagePagerAdapter extends d.f0.a.a_2 {

    public final LayoutInflater inflater;
    public final ArrayList<Map<String, String>> documents;
    public ArrayList<Bitmap> bitmaps;
    public r fragmentManager;
    public final Context context;
    public String filePath, mimeType;
    public ItemMarker clickListener;

    public ImagePagerAdapter(Context applicationContext, ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> documents, r fragmentManager) {
        this.documents = documents;
        this.bitmaps = bitmaps;
        this.context = applicationContext;
        this.fragmentManager = fragmentManager;
        inflater = (LayoutInflater) LayoutInflater.from(applicationContext);
        e.a.b.a.a_2.V(documents, e.a.b.a.a_2.r(""), "documents size");
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int c() {
        return documents.size();
    }

    @Override
    public boolean g(View view, Object object) {
        return view == object;
    }

    @Override
    public Object f(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.multiple_image, container, false);
        ImageView imageEdit = viewLayout.findViewById(R.id.mImageEdit);
        TextView filename = viewLayout.findViewById(R.id.filename);
        // A failure while binding is logged, not thrown, so the page still gets its tap handler.
        try {
            bindItem(position, viewLayout, container, imageEdit, filename);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PageOptionListener matches these labels by text, so a label changed here must
                // change there too.
                CharSequence options[] = new CharSequence[]{"Zoom Image", "Remove"};
                i_2.a_2 builder = new i_2.a_2(context);
                builder.a.f = "Select Action!";
                // The listener receives this adapter and the page position captured at creation.
                PageOptionListener pageOptionListener = new PageOptionListener(ImagePagerAdapter.this, options, position);
                AlertController.b_2 params = builder.a;
                params.q = options;
                params.s = pageOptionListener;
                builder.h();
            }
        });
        return viewLayout;
    }

    public final void bindItem(int position, View viewLayout, ViewGroup container, ImageView imageEdit, TextView filename) {

        // mimeType and filePath are fields set from this scan, and the switch below reads them.
        for (Map.Entry<String, String> entry : documents.get(position).entrySet()) {
            System.out.println(entry.getKey() + "=" + entry.getValue());
            if (entry.getKey().equals("docType")) {
                mimeType = entry.getValue();
                Log.e("doctype", mimeType);
            }
            if (entry.getKey().equals("filePath")) {
                filePath = entry.getValue();
                Log.e("filePath", filePath);
            }
        }
        // Images show their bitmap; other documents show a type icon and the file name
        switch (mimeType) {
            // Only the exact value "image" takes the bitmap path. It reads bitmaps at the same
            // position as documents.
            case "image": {

                e.b.a.b_2.e(context).l().B(bitmaps.get(position)).A(imageEdit);
                // Each branch adds the page to the container itself.
                container.addView(viewLayout);


                break;
            }
            default: {
                    ViewGroup.LayoutParams params = imageEdit.getLayoutParams();
                    String imageSet = Uri.parse(filePath).getPath();
                    File file = new File(imageSet);
                    Log.e("Path", file.getName());

                    switch (mimeType) {
                        case "application/pdf": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            // Document icons are 100 by 100 in LayoutParams units, which are
                            // pixels.
                            params.width = 100;
                            params.height = 100;
                            u.d().e(R.drawable.pdf).e(imageEdit, null);
                            break;
                        }
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            u.d().e(R.drawable.word).e(imageEdit, null);
                            break;
                        }
                        case "application/vnd.openxmlformats-officedocument.presentationml.presentation": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            u.d().e(R.drawable.ppt).e(imageEdit, null);
                            break;
                        }


                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            u.d().e(R.drawable.spreadsheet).e(imageEdit, null);
                            break;
                        }
                        default: {
                            // Unknown types use the text-file icon at 100 by 80. The label keeps
                            // whatever visibility the layout gives it.
                            params.width = 100;
                            params.height = 80;
                            filename.setText(file.getName());
                            u.d().e(R.drawable.txt_file).e(imageEdit, null);
                            break;
                        }
                    }
                container.addView(viewLayout);


                break;

            }
        }
    }
}
