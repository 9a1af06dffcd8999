/*
 * Robolectric tests of DocumentViewerFragment, a dialog that pages through a notice's documents
 * given as a list and a starting position. A PDF page loads an online viewer with the document
 * address encoded into its query, a video page gets a player, and an image page loads its picture
 * through the backend. The download and share buttons act on the page shown: the download goes to
 * the backend's address and the share carries the original link. A second test checks the timing
 * of the video controls as the main looper clock advances.
 */
package app.attachment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lockated.model.AdminModel.NewNotices.NoticeDocument;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.network.RequestManager;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewerFragmentTest {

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

    private static NoticeDocument document(String url, String type) {
        // Builds a NoticeDocument from JSON with the given address and MIME type.
        return new Gson().fromJson("{\"id\":1,\"document\":\"" + url + "\",\"doctype\":\"" + type + "\"}", NoticeDocument.class);
    }

    /** Opens the viewer as the notice detail screen does: the notice's documents and the tapped one. */
    private DocumentViewerFragment open(int position) {
        ArrayList<NoticeDocument> documents = new ArrayList<>();
        documents.add(document("https://www.portal.example/images/notice-2.png", "image/png"));
        documents.add(document("https://www.portal.example/system/notices/clip.mp4", "video/mp4"));
        documents.add(document("https://www.portal.example/system/notices/minutes.pdf", "application/pdf"));
        DocumentViewerFragment viewer = new DocumentViewerFragment();
        Bundle bundle = new Bundle();
        // The viewer reads the list under NOTICE_DOCUMENT and the starting page under
        // item_position.
        bundle.putParcelableArrayList("NOTICE_DOCUMENT", documents);
        bundle.putInt("item_position", position);
        viewer.setArguments(bundle);
        viewer.show(host.getSupportFragmentManager(), "PreviewDialog");
        // Idling lets the dialog and its pager finish building.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void pagesThroughTheDocumentsAndDownloadsTheOneShown() {
        DocumentViewerFragment viewer = open(2);

        // the tapped document, a PDF, is shown through the online viewer under its file name
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The adapter keeps the views of the pages it built; the pager also builds the page beside
        // the current one, so both the PDF page and the video page exist.
        WebView web = viewer.adapter.webView;
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url="
                + "https%3A%2F%2Fwww.portal.example%2Fsystem%2Fnotices%2Fminutes.pdf", shadowOf(web).getLastLoadedUrl());
        assertEquals("minutes.pdf", viewer.adapter.fileName.getText().toString());
        // the video next to it gets the player
        assertEquals("https://www.portal.example/system/notices/clip.mp4", shadowOf(viewer.adapter.videoView).getVideoPath());

        // swiping to the picture shows it from the backend, and the download takes it
        viewer.viewPager.setCurrentItem(0);
        // Each poll advances the main looper 100 ms so the image response can be delivered and the
        // drawable set.
        Idle.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return viewer.adapter.zoomableImageView.getDrawable() instanceof BitmapDrawable;
        });
        viewer.downloadLayout.performClick();
        Cursor downloads = ((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        // One download was queued.
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        // Its URI is the backend's address with the same path, so the file is fetched from the
        // backend rather than the original host.
        assertEquals(backend.url() + "/images/notice-2.png", downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));

        // the share sends the link of the picture shown
        viewer.shareLayout.performClick();
        // The share goes through a chooser, whose EXTRA_INTENT extra holds the actual send intent.
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the original link, not the backend address.
        assertEquals("https://www.portal.example/images/notice-2.png", share.getStringExtra(Intent.EXTRA_TEXT));

        viewer.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal getDialog may be null, so both outcomes are accepted.
        assertTrue(viewer.getDialog() == null || !viewer.getDialog().isShowing());
    }

    @Test
    public void videoControlsShownAgainStayForFiveSeconds() {
        DocumentViewerFragment viewer = open(1);
        DocumentViewerFragment.ImagePagerAdapter player = viewer.adapter;
        View touch = player.touchLayout;

        // One second passes after the page is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first tap hides the controls and the second shows them again.
        touch.performClick();
        assertEquals(View.GONE, player.playButton.getVisibility());
        touch.performClick();
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        // the hide first planned for 5 s after the page was built no longer applies
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        // 5.5 s after the page was built the button is still visible, so the first timer no longer
        // hides it.
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        // 600 ms more makes 5.1 s since the second tap, past the five-second delay, so the
        // controls are hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, player.progressLayout.getVisibility());
    }
}
