/*
 * Supplies ViewPager pages for attachment maps, using documents for the page count and bitmaps at
 * the same index for image pages. instantiateItem inflates a page and lets bindItem read the map's
 * docType and filePath, pick the display and attach the page to the container. It then wires the
 * page image to an action dialog. That dialog's PageOptionListener reads documents, bitmaps,
 * fragmentManager and clickListener from this adapter to preview or remove an item, so those
 * fields are shared state. Each page is keyed by its own view and matched by identity.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import app.listener.item.ItemMarker;
import app.ui.misc.AppUtils;

import com.bumptech.glide.Glide;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ImagePagerAdapter extends PagerAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<Map<String, String>> documents;
    public ArrayList<Bitmap> bitmaps;
    public FragmentManager fragmentManager;
    public final Context context;
    /**
     * Written by bindItem for the page being bound and read in the same call; each page overwrites
     * them.
     */
    public String filePath, mimeType;
    /**
     * Assigned after construction; PageOptionListener casts it to CreateNoticeFragment when an
     * item is removed.
     */
    public ItemMarker clickListener;

    public ImagePagerAdapter(Context applicationContext, ArrayList<Bitmap> bitmaps, ArrayList<Map<String, String>> documents, FragmentManager fragmentManager) {
        this.documents = documents;
        this.bitmaps = bitmaps;
        this.context = applicationContext;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(applicationContext);
        AppUtils.logList(documents, AppUtils.newBuilder(""), "documents size");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.multiple_image, container, false);
        ImageView imageEdit = viewLayout.findViewById(R.id.mImageEdit);
        TextView filename = viewLayout.findViewById(R.id.filename);
        // Any exception while binding is logged and swallowed, so a failing item still returns its
        // view and still gets its click handler.
        try {
            bindItem(position, viewLayout, container, imageEdit, filename);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PageOptionListener matches the chosen entry by its text, so these labels must
                // stay identical to the strings it compares.
                CharSequence options[] = new CharSequence[]{"Zoom Image", "Remove"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Select Action!");
                // position is captured per page, so the chosen action applies to the item this
                // page was built for.
                PageOptionListener pageOptionListener = new PageOptionListener(ImagePagerAdapter.this, options, position);
                builder.setItems(options, pageOptionListener);
                builder.show();
            }
        });
        return viewLayout;
    }

    /**
     * Reads the docType and filePath keys from the map at position, fills imageEdit and filename
     * from them, and adds viewLayout to container in every branch; instantiateItem relies on this
     * to attach the page.
     */
    public final void bindItem(int position, View viewLayout, ViewGroup container, ImageView imageEdit, TextView filename) {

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
            // Only the exact docType "image" takes this branch, and its picture comes from bitmaps
            // at the same index rather than from filePath.
            case "image": {

                Glide.with(context).asBitmap().load(bitmaps.get(position)).into(imageEdit);
                container.addView(viewLayout);


                break;
            }
            default: {
                    ViewGroup.LayoutParams params = imageEdit.getLayoutParams();
                    // For documents, only the path part of filePath is kept and its last segment
                    // becomes the label; for example, a path ending in /files/plan.docx shows
                    // plan.docx.
                    String imageSet = Uri.parse(filePath).getPath();
                    File file = new File(imageSet);
                    Log.e("Path", file.getName());

                    switch (mimeType) {
                        // The PDF type and each known OpenXML type get a 100 by 100 pixel icon and
                        // a visible file name.
                        case "application/pdf": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            Picasso.get().load(R.drawable.pdf).into(imageEdit, null);
                            break;
                        }
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            Picasso.get().load(R.drawable.word).into(imageEdit, null);
                            break;
                        }
                        case "application/vnd.openxmlformats-officedocument.presentationml.presentation": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            Picasso.get().load(R.drawable.ppt).into(imageEdit, null);
                            break;
                        }


                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": {
                            filename.setVisibility(View.VISIBLE);
                            filename.setText(file.getName());
                            params.width = 100;
                            params.height = 100;
                            Picasso.get().load(R.drawable.spreadsheet).into(imageEdit, null);
                            break;
                        }
                        // Anything else gets a 100 by 80 icon and the name, and the label keeps
                        // the visibility the layout sets.
                        default: {
                            params.width = 100;
                            params.height = 80;
                            filename.setText(file.getName());
                            Picasso.get().load(R.drawable.txt_file).into(imageEdit, null);
                            break;
                        }
                    }
                container.addView(viewLayout);


                break;

            }
        }
    }
}
