/*
 * Drives the image and file picker activities from start to result, with a plain activity as the
 * caller. The caller starts a picker for result, and the test builds that picker from the recorded
 * intent. It then checks that the picker asked for ACTION_GET_CONTENT and answers as the device's
 * picker would, with file uris written into the caller's files directory. The pick helper returns
 * the picker's shadow, so each test can read the result code and the parcelable list handed back.
 */
package app.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.lockated.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import filepicker.model.PickedFile;
import filepicker.model.PickedImage;

/** The pickers the create screens start, answered the way the device's own picker answers. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own set-up caller activity
     * and files directory.
     */
    private final AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Starts the picker for the caller, lets the device's picker return the uris, and hands back
     *  what the caller's onActivityResult receives. */
    @SuppressWarnings("unchecked")
    private ShadowActivity pick(Intent request, Uri... picked) throws Exception {
        // Nothing checks the request code later; only the intent that was started is read back.
        caller.startActivityForResult(request, 256);
        // Robolectric records a started activity instead of launching it, so the picker's intent
        // is taken from the caller's shadow.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Loading the class named in the intent's component lets one helper serve both
        // ImagePickActivity and FilePickerActivity.
        Class<Activity> type = (Class<Activity>) Class.forName(started.getComponent().getClassName());
        // Building from the started intent gives the picker the caller's extras, such as MaxNumber
        // and Suffix.
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        Intent devicePicker = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker must have handed the choice to a GET_CONTENT request right after setup, or
        // the test fails here.
        assertEquals(Intent.ACTION_GET_CONTENT, devicePicker.getAction());
        Intent answer = new Intent();
        // One uri goes back as the intent's data; several go back as clip data, so four files
        // become a clip of four items.
        if (picked.length == 1) {
            answer.setData(picked[0]);
        } else {
            answer.setClipData(android.content.ClipData.newRawUri("", picked[0]));
            for (int i = 1; i < picked.length; i++) {
                answer.getClipData().addItem(new android.content.ClipData.Item(picked[i]));
            }
        }
        // Delivers RESULT_OK with the answer to the picker, as if the device's picker had
        // returned.
        shadowOf(picker).receiveResult(devicePicker, Activity.RESULT_OK, answer);
        // The picker must finish after handling the answer, so the result read from its shadow is
        // final.
        assertTrue(picker.isFinishing());
        return shadowOf(picker);
    }

    /**
     * Writes the text into the caller's files directory and returns a file uri, so a test can read
     * the same content back from the returned path.
     */
    private Uri file(String name, String text) throws Exception {
        File file = new File(caller.getFilesDir(), name);
        Files.writeString(file.toPath(), text);
        return Uri.fromFile(file);
    }

    @Test
    public void anImagePickedOnTheDeviceComesBackAsAFilePath() throws Exception {
        Intent request = new Intent(caller, ImagePickActivity.class)
                .putExtra("IsNeedCamera", false).putExtra("MaxNumber", 1).putExtra("isNeedFolderList", true);

        ShadowActivity picker = pick(request, file("gate.jpg", "jpeg bytes"));

        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        ArrayList<PickedImage> images = picker.getResultIntent().getParcelableArrayListExtra("ResultPickImage");
        assertEquals(1, images.size());
        assertTrue(images.get(0).path.endsWith("gate.jpg"));
        // The returned path must point at a readable file with the same content, not just carry
        // the same name.
        assertEquals("jpeg bytes", Files.readString(new File(images.get(0).path).toPath()));
    }

    @Test
    public void theFilePickerReturnsOnlyTheAskedSuffixesUpToMaxNumber() throws Exception {
        // The suffixes mix case and one has a leading dot, so matching must tolerate both.
        Intent request = new Intent(caller, FilePickerActivity.class).putExtra("MaxNumber", 2)
                .putExtra("isNeedFolderList", true).putExtra("Suffix", new String[]{"xls", "dOcX", ".pptx", "pdf"});

        // Four files are picked: notes.txt matches no suffix, Minutes.DOCX matches "dOcX",
        // plan.pptx matches ".pptx", and bill.pdf matches but is cut off by MaxNumber 2.
        ShadowActivity picker = pick(request,
                file("notes.txt", "t"), file("Minutes.DOCX", "d"), file("plan.pptx", "p"), file("bill.pdf", "b"));

        ArrayList<PickedFile> files = picker.getResultIntent().getParcelableArrayListExtra("ResultPickFILE");
        // Two results come back, in the order they were picked.
        assertEquals(2, files.size());
        assertTrue(files.get(0).path.endsWith("Minutes.DOCX"));
        assertTrue(files.get(1).path.endsWith("plan.pptx"));
    }
}
