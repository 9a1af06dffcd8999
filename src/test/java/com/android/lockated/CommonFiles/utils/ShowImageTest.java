/*
 * Covers the full-screen image viewer and its zoomable view: the viewer loads the picture named by
 * its imageUrlString extra and closes on its button, and ZoomableImageView switches between a
 * fit-centre picture and a matrix scale capped at MAX_ZOOM. Each test starts its own backend and
 * stops it afterwards.
 */
package com.android.lockated.CommonFiles.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.network.RequestManager;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // a fresh image loader: one of an earlier test may still wait for an answer that test dropped
        RequestManager.instance = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheImageAtTheUrlItIsGivenAndClosesWithTheButton() {
        // as the helpdesk and notice screens start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImage.class)
                .putExtra("imageUrlString", "https://www.portal.example/images/complaint-7.jpg");
        // setup() runs the activity through create, start and resume before the test looks at it.
        ShowImage activity = Robolectric.buildActivity(ShowImage.class, intent).setup().get();

        // Loading is asynchronous: each round advances the main looper by 100 ms until the view
        // holds a decoded bitmap.
        Idle.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.imageView.getDrawable() instanceof BitmapDrawable;
        });
        // Only the path is compared: the request the backend received carries the image URL's path
        // unchanged.
        assertEquals("/images/complaint-7.jpg", backend.requests.get(0).path);
        activity.findViewById(com.lockated.android.R.id.mClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zoomsBetweenTheFittedPictureAndFourTimesIt() {
        ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication());

        // A 10 by 10 bitmap laid out in a 10 by 10 view fits at scale 1, so the matrix's x scale
        // reads directly as the zoom factor, which is 2 after zoomBy(2).
        view.setImageBitmap(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 10, 10);
        float[] scale = new float[9];
        view.zoomBy(2f, 0, 0);
        view.getImageMatrix().getValues(scale);
        assertEquals(2f, scale[android.graphics.Matrix.MSCALE_X], 0f);
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
        // Another tenfold zoom would reach 20, so the scale is expected to be clamped to MAX_ZOOM.
        view.zoomBy(10f, 0, 0);
        view.getImageMatrix().getValues(scale);
        assertEquals(ZoomableImageView.MAX_ZOOM, scale[android.graphics.Matrix.MSCALE_X], 0f);
        // Zooming back out past the fitted size is expected to drop the matrix and return to
        // FIT_CENTER.
        view.zoomBy(0.1f, 0, 0);
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
    }
}
