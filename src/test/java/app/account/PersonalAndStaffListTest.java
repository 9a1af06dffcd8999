/*
 * Robolectric tests of the resident's own account screens, signed in with the resident token. The
 * first test shows PersonalInfoFragment loading the user's name and email and uploading a new
 * avatar. It then reloads the avatar at 180 pixels wide and asks for a password OTP before
 * ChangePasswordActivity starts. The second test checks that StaffListFragment shows the flat's
 * single staff member and that a row passes its id to the detail screen. The third test fills
 * CreateStaffActivity, meets the permitted-day check, attaches a gallery photo and submits, then
 * reads the staff record the backend stored.
 */
package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.Activity.CreateStaffActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;

import app.account.personal.PersonalInfoFragment;
import app.staff.ui2.StaffListFragment;
import backend.Backend;
import filepicker.model.PickedImage;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class PersonalAndStaffListTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        AccountTestSupport.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void personalInfoShowsTheUserUploadsAPhotoAndAsksForAPasswordOtp() throws Exception {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        AccountTestSupport.Host host = AccountTestSupport.host(fragment);
        // The fields are filled only after the user is loaded, so the test waits for a non-empty
        // first name.
        Idle.until(() -> fragment.firstNameView.getText().length() > 0);
        assertEquals("Asha", fragment.firstNameView.getText().toString());
        assertEquals("resident@society.example", fragment.emailView.getText().toString());

        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // onActivityResult is called directly with request code 3 and an 8×8 bitmap in the "data"
        // extra, the form in which a camera thumbnail arrives.
        fragment.onActivityResult(3, Activity.RESULT_OK, photo);
        // shown again as loaded from the stand-in at 180 pixels, from the bytes that were sent
        Idle.untilLater(() -> fragment.profileImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) fragment.profileImageView.getDrawable()).getBitmap().getWidth() == 180);
        // Decoding the Base64 avatar that was sent and comparing it with the bytes served at the
        // user's stored url shows the upload reached the backend byte for byte.
        String sent = AccountTestSupport.last(backend, "PUT", "/api/users").body.getAsJsonObject("user").get("avatar").getAsString();
        assertArrayEquals(Base64.getDecoder().decode(sent), new URL(backend.find("users", "id", "1").get("url").getAsString()).openStream().readAllBytes());

        fragment.changePasswordView.performClick();
        // peekNextStartedActivity waits without consuming, so the same intent can still be taken
        // on the next line.
        Idle.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.lockated.register.ChangePasswordActivity", next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobileno"));
        // The OTP request with request_otp "1" is sent before the password screen opens.
        assertEquals("1", AccountTestSupport.last(backend, "POST", "/api/users/forgot_password_otp").body.get("request_otp").getAsString());
    }

    @Test
    public void staffOfMyFlatAreListedOnceAndOpenTheirDetail() {
        StaffListFragment fragment = new StaffListFragment();
        AccountTestSupport.Host host = AccountTestSupport.host(fragment);
        Idle.until(() -> fragment.staffWorkingList.size() > 0);
        RecyclerView list = fragment.staffListView;
        // The list is measured and laid out so that its first row exists for getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // A count of one shows the staff member appears once in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ramesh Kumar", ((TextView) list.getChildAt(0).findViewById(R.id.staffName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.staffLayout).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The staff id and the flag go as Strings, "501" and "true", not as an int and a boolean.
        assertEquals("501", detail.getStringExtra("StaffId"));
        assertEquals("true", detail.getStringExtra("staff_search_off"));
    }

    @Test
    public void createStaffRequestIsSentWithItsSchedule() throws Exception {
        CreateStaffActivity activity = Robolectric.buildActivity(CreateStaffActivity.class).setup().get();
        Idle.until(() -> activity.staffTypeSpinner.getAdapter() != null);
        activity.staffTypeSpinner.setSelection(1);
        // setSelection alone does not call the listener here, so onItemSelected is called by hand;
        // choosing a staff type then loads three work types.
        activity.onItemSelected(activity.staffTypeSpinner, null, 1, 1);
        Idle.until(() -> activity.workTypeSpinner.getAdapter().getCount() == 3);
        activity.workTypeSpinner.setSelection(1);
        activity.onItemSelected(activity.workTypeSpinner, null, 1, 1);

        ((EditText) activity.findViewById(R.id.mEditFirstName)).setText("Lata");
        ((EditText) activity.findViewById(R.id.mEditLastName)).setText("Pawar");
        ((EditText) activity.findViewById(R.id.mEditTextMobileNumber)).setText("9800000009");
        // The dates are written straight into the text views instead of going through the date
        // pickers.
        activity.txtValidFrom.setText("2026-05-01");
        activity.txtValidTill.setText("2026-12-31");
        activity.findViewById(R.id.mSubmit).performClick();
        // Submitting with no day ticked stops at this toast, and nothing is created.
        assertEquals("Please select atleast one permitted day", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.monCHK)).setChecked(true);
        activity.txtStartTIME.setText("09:00");
        activity.txtEndTIME.setText("11:30");

        // The staff photo picked from the gallery is the profile photo, not an attachment.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The image view opens a chooser; item 1 starts a picker for a result, which needs the
        // media permission granted just above.
        activity.findViewById(R.id.mImageView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A real PNG is written so that the picked path points at a decodable image.
        File photo = File.createTempFile("staff", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PickedImage> picked = new ArrayList<>();
        picked.add(new PickedImage(photo.getPath()));
        // The result is delivered under the "ResultPickImage" key that the activity reads.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", picked));
        // The picked photo becomes the staff photo, so the attachment list stays empty.
        assertTrue(activity.documentList.isEmpty());

        activity.findViewById(R.id.mSubmit).performClick();
        // The activity finishes only after the create request is answered.
        Idle.until(activity::isFinishing);

        JsonObject staff = backend.find("society_staffs", "first_name", "Lata");
        assertNotNull(staff);
        // The staff type at spinner position 1 is saved as type_id "71".
        assertEquals("71", staff.get("type_id").getAsString());
        // The schedule is sent as flat form keys; the ticked Monday box becomes dayofweek "monday"
        // at index 0.
        assertEquals("monday", staff.get("helpdesk_operations_attributes[0][dayofweek]").getAsString());
        assertEquals("Personal", staff.get("staff_type").getAsString());
        assertTrue(staff.get("document").getAsString().length() > 0);
        // The photo went out as "document", so the attachment count stays 0.
        assertEquals(0, staff.get("attachments").getAsInt());
    }
}
