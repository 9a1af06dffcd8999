/*
 * Exercises the society gallery: the album list and album creation, the by-date gallery and its
 * viewer, and an album's items with upload, viewing and removal. Each test starts a fresh fake
 * backend and signs in. Screens are driven through menu items, dialogs and RecyclerView rows, and
 * each test waits for visible text or backend state before asserting. Uploads run on AsyncTask's
 * serial executor, so the upload test queues a latch behind them to know when they have run.
 */
package com.android.lockated.ResidentialUser.Gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.lockated.model.Gallery.AlbumList.Album;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.gallery.album.AlbumListFragment;
import app.gallery.album.CreateAlbumDialog;
import app.gallery.album.GalleryListFragment;
import app.gallery.album.ImageViewerFragment;
import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** The society gallery as the home grid's Gallery tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "resident@society.example");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Decor view root, used for searching all visible text on the screen.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void albumsAndCreateAlbum() {
        GallaryActivity activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        Idle.until(() -> FacilitySession.texts(root(activity)).contains("Diwali 2029"));

        AlbumListFragment albums = (AlbumListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
        // Row 0 is the album "Diwali 2029", whose Album object is passed as the data extra.
        albums.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallaryAlbumItemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Diwali 2029", ((Album) opened.getParcelableExtra("data")).getName());

        // The menu item is fed straight to the handler, which shows the create-album dialog under
        // tag "Show".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.createAlbum));
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        CreateAlbumDialog dialog = (CreateAlbumDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        dialog.getDialog().findViewById(R.id.linearSubmit).performClick();
        // Submitting with an empty name is rejected locally, so no POST is sent.
        assertEquals(0, backend.requests.stream().filter(r -> r.method.equals("POST")).count());
        ((EditText) dialog.getDialog().findViewById(R.id.mEdtAlbumName)).setText("Holi 2030");
        dialog.dateImage.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2030, 2, 14);
        dialog.getDialog().findViewById(R.id.linearSubmit).performClick();

        Idle.until(() -> FacilitySession.texts(root(activity)).contains("Holi 2030"));
        // the new album shows the day it was made
        assertTrue(FacilitySession.texts(root(activity)).contains(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date())));
        JsonObject body = backend.requests.stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        assertEquals("Holi 2030", body.getAsJsonObject("album").get("name").getAsString());
        // 101 is the signed-in resident's user_society_id.
        assertEquals(101, body.getAsJsonObject("album").get("user_society_id").getAsInt());
    }

    @Test
    public void galleryByDateOpensTheViewerAtTheTappedImage() {
        GallaryActivity activity = Robolectric.buildActivity(GallaryActivity.class).setup().get();
        // The "time" menu item switches the container to the by-date gallery, grouped under date
        // headings.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.time));
        Idle.until(() -> FacilitySession.texts(root(activity)).contains("02/11/2029"));
        assertTrue(FacilitySession.texts(root(activity)).contains("01/11/2029"));

        GalleryListFragment list = (GalleryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gallaryContainer);
        // Row 1 is the first image row, under the first date heading.
        View image = list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImageView);
        image.performClick();
        Idle.until(() -> list.getChildFragmentManager().findFragmentByTag("PreviewDialog") != null);
        ImageViewerFragment viewer = (ImageViewerFragment) list.getChildFragmentManager().findFragmentByTag("PreviewDialog");
        // The viewer holds only the one image of the tapped group, so it opens at page 0.
        assertEquals(0, viewer.viewPager.getCurrentItem());
        assertEquals(1, viewer.images.size());
    }

    @Test
    public void albumItemsUploadRemoveAndView() throws Exception {
        Album album = new com.google.gson.Gson().fromJson(backend.find("albums", "id", "901"), Album.class);
        Intent start = new Intent().putExtra("data", album).putExtra("position", 0);
        start.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), GallaryAlbumItemActivity.class.getName());
        GallaryAlbumItemActivity activity = Robolectric.buildActivity(GallaryAlbumItemActivity.class, start).setup().get();
        // Album 901 starts with two items.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        // pick a picture with the Pix picker from the More menu
        activity.moreText.performClick();
        // The gallery item from the More menu starts the picker for a result.
        activity.onMenuItemClick(new RoboMenuItem(R.id.gallery));
        Intent pix = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "fireworks.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4×4 PNG is written, because the upload reads the file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Without this mapping the png extension would have no MIME type in Robolectric.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // The picked paths come back in image_results, which adds a third item at position 2.
        shadowOf(activity).receiveResult(pix, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_results", paths));
        // the new item is bound, and bound again before its upload answers: one upload
        layOut(activity);
        // Rebinding position 2 before its upload replies must not start a second upload, as the
        // count of 1 below checks.
        activity.recyclerView.getAdapter().notifyItemChanged(2);
        layOut(activity);
        java.util.concurrent.CountDownLatch uploaded = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after the
        // upload task queued earlier.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(uploaded::countDown);
        uploaded.await(10, java.util.concurrent.TimeUnit.SECONDS);
        Idle.until(() -> backend.find("albums", "id", "901").getAsJsonArray("galleries").size() == 3);
        assertEquals(1, backend.requests.stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/galleries.json")).count());
        // The new gallery is stored third, under the picked file's name.
        assertEquals("fireworks.png", backend.find("albums", "id", "901").getAsJsonArray("galleries").get(2)
                .getAsJsonObject().get("image_file_name").getAsString());

        // a tap opens the viewer at the tapped item
        Idle.until(() -> activity.recyclerView.findViewHolderForAdapterPosition(1) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mImageLayout).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") != null);
        Fragment viewer = activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // The viewer is given the tapped position as item_position.
        assertEquals(1, viewer.getArguments().getInt("item_position"));
        ((DialogFragment) viewer).dismiss();

        // select the first item with a long press and a tap, then remove it
        View first = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImageLayout);
        // The long press enters selection mode and rebinds the rows, so the holder is looked up
        // again before the tap that selects it.
        first.performLongClick();
        Idle.until(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImageLayout).performClick();
        assertEquals("1 Selected", activity.countText.getText().toString());
        activity.removeText.performClick();
        Idle.until(() -> backend.find("albums", "id", "901").getAsJsonArray("galleries").size() == 2
                && activity.items.size() == 2);
        // 9011 is the first item's gallery id, sent as gallery_ids on the DELETE.
        assertEquals("9011", backend.requests.stream().filter(r -> r.method.equals("DELETE")).findFirst().get().query.get("gallery_ids"));
    }

    /**
     * Measures and lays out the list at 1080×1920, so view holders exist for
     * findViewHolderForAdapterPosition and binding.
     */
    private static void layOut(GallaryAlbumItemActivity activity) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
    }
}
