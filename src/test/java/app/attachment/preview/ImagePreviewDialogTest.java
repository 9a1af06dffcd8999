/*
 * Opens ImagePreviewDialog the way its callers do, with a one-entry Bundle holding either a remote
 * image URL or a local file path, and checks that the zoom view ends up holding a bitmap. The URL
 * test moves the main looper forward until the loader's batched answer arrives, then checks the
 * path the fake backend saw. It also checks that the back key leaves the dialog open while the
 * close button dismisses it. The path test writes a real PNG into the cache directory and expects
 * no network request at all.
 */
package app.attachment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.network.RequestManager;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewDialogTest {

    private Backend backend;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // a fresh image loader: one of an earlier test may still wait for an answer that test dropped
        RequestManager.instance = null;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Puts the single string under the given key ("imageUrlString" or "imagePathString"), shows
     * the dialog through the host's fragment manager and waits until zoomImageView is set, which
     * marks the view as built but not the image as loaded.
     */
    private ImagePreviewDialog show(String key, String value) {
        // as PageOptionListener and the create screens open it
        ImagePreviewDialog dialog = new ImagePreviewDialog();
        Bundle args = new Bundle();
        args.putString(key, value);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "PreviewDialog");
        Idle.until(() -> dialog.zoomImageView != null);
        return dialog;
    }

    @Test
    public void showsTheImageAtTheUrlAndClosesOnlyWithTheButton() {
        ImagePreviewDialog dialog = show("imageUrlString", "https://www.portal.example/images/notice-1.png");

        // the image loader hands its answers out in batches, 100 ms after they arrive
        Idle.until(() -> {
            // idleFor moves the Robolectric main-looper clock forward, so each pass of the wait
            // lets one 100 ms batch window run out; without it the batched delivery would never be
            // posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dialog.zoomImageView.getDrawable() instanceof BitmapDrawable;
        });
        // Index 0 holds because fetching this image is the only request the test causes.
        assertEquals("/images/notice-1.png", backend.requests.get(0).path);
        // Back is sent to the dialog itself; the assertion after it expects the dialog to ignore
        // it.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        dialog.mClose.performClick();
        // Either outcome counts as closed: the dialog was removed and getDialog is null, or it
        // still exists but is hidden.
        Idle.until(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void showsAPickedFile() throws Exception {
        File file = new File(host.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePreviewDialog dialog = show("imagePathString", file.getPath());

        // Checked straight after show with no further waiting, so the file must already be decoded
        // by the time zoomImageView is set.
        assertTrue(dialog.zoomImageView.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) dialog.zoomImageView.getDrawable()).getBitmap());
        // An empty request list shows the picture was read from disk, not fetched.
        assertTrue(backend.requests.isEmpty());
    }
}
