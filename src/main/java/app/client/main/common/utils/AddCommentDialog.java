/*
 * Inflates dialog_add_comment and routes its three buttons through one onClick. The attach button
 * starts a gallery pick whose result arrives in onActivityResult, which decodes the image,
 * compresses it to JPEG and stores it as Base64 in imageBase64. Submit passes the trimmed comment
 * together with whatever imageBase64 holds at that moment. The opener must set activityCallback
 * before submit is tapped.
 */
package app.client.main.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.listener.OnInfoChangedListener;
import app.ui.misc.AppUtils;

/**
 * Asks for a comment on a complaint, with an optional image from the gallery, and hands both to
 * the screen that opened it: onInfoChanged(comment, image), the image as Base64 JPEG text or null.
 */
public class AddCommentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The request code that lets onActivityResult recognise the gallery result.
     */
    public static final int PICK_IMAGE = 301;

    public OnInfoChangedListener activityCallback;
    public EditText commentEdit;
    public ImageView attachImage;
    /**
     * Stays null until an image is picked and decoded; each later successful pick overwrites it.
     */
    public String imageBase64;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_comment, container, false);
        commentEdit = view.findViewById(R.id.commentEDT);
        attachImage = view.findViewById(R.id.attachImage);
        TextView submit = view.findViewById(R.id.submitTXT);
        TextView cancel = view.findViewById(R.id.cancelTXT);
        attachImage.setOnClickListener(this);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attachImage:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result is delivered to this fragment's
                // onActivityResult.
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.submitTXT:
                String comment = AppUtils.getText(commentEdit).trim();
                // A comment of only whitespace counts as empty, and the dialog stays open.
                if (comment.length() == 0) {
                    AppUtils.showToast(getActivity(), getString(R.string.helpdesk_comment_empty));
                } else {
                    // imageBase64 is null here when no image was picked.
                    activityCallback.onInfoChanged(comment, imageBase64);
                    dismiss();
                }
                break;
            case R.id.cancelTXT:
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves any earlier image in place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Content that cannot be decoded as a bitmap leaves the stored image and the
                // preview unchanged, with no message.
                if (bitmap != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Quality 80 on the 0 to 100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    // NO_WRAP keeps the Base64 text on one line with no newline characters.
                    imageBase64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                    attachImage.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                // A read failure shows a toast and keeps any earlier image.
                AppUtils.showToast(getActivity(), getString(R.string.helpdesk_image_error));
            }
        }
    }
}
