package app.ui.misc;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lockated.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Takes a picture with the device's camera into a new file, and reads pictures back as bitmaps.
 * The file of each capture is kept by its request code, so the caller's onActivityResult finds it
 * with getCapturedImagePath(requestCode).
 */
public class ImageUtils {

    private static final Map<Integer, String> capturedPaths = new HashMap<>();

    /**
     * Opens the camera; the picture is written to a new JPEG file of the app. Every caller passes
     * false for both flags, and none tells what true would change, so they are not read.
     */
    public static void openCamera(Activity activity, String title, int requestCode, boolean flag1, boolean flag2) {
        Intent intent = captureIntent(activity, requestCode);
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /** The same for a fragment, whose onActivityResult then gets the answer. */
    public static void openCamera(Fragment fragment, String title, int requestCode, boolean flag1, boolean flag2) {
        Intent intent = captureIntent(fragment.requireContext(), requestCode);
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /** The file the capture started with this request code writes to, or null. */
    public static String getCapturedImagePath(int requestCode) {
        return capturedPaths.get(requestCode);
    }

    public static Bitmap getBitmap(Context context, Uri uri) throws IOException {
        return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
    }

    private static Intent captureIntent(Context context, int requestCode) {
        File file;
        try {
            String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + "_";
            file = File.createTempFile(name, ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Toast.makeText(context, R.string.shared_capture_failed, Toast.LENGTH_LONG).show();
            return null;
        }
        capturedPaths.put(requestCode, file.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.android.lockated.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // the camera app writes into the uri: the grant covers the clip data, not the extra
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
