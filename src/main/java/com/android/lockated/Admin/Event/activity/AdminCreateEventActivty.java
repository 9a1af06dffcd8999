/*
 * Collects an event's title, description, venue, start and end date and time, RSVP choice, image
 * attachments and audience, then posts it as JSON. onCreate binds the views and queues requests
 * for the group list (unless preferences already hold it) and for the approved member list.
 * onResponse(Object) sorts the replies and fills groupsAdapter, userSocieties and userEntries.
 * Camera or gallery images pass through onActivityResult into loadCapturedImage, which keeps
 * documents, attachedBitmaps and attachedPaths aligned by position. shareMode, individualShareFlag
 * and selectedUserIds are set by the share buttons and member dialogs, and submit reads them to
 * choose the payload shape.
 */
package com.android.lockated.Admin.Event.activity;

import com.android.lockated.Admin.AdminActivity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.usermodel.myGroups.UserSociety;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.core.main.activity.event.listener.GroupSelectListener;
import app.core.main.activity.event.listener.OpenCameraListener;
import app.core.main.activity.event.listener.OpenGalleryListener;
import app.core.main.activity.event.listener.VImageCameraListener;
import app.society.adapters.GroupListAdapter;
import app.listener.OnRefreshListener;
import app.listener.OnResponseListener;
import app.listener.item.OnItemClickListener;
import app.core.main.common.member.IndividualListDialog;
import app.core.main.common.member.IndividualSelectDialog;
import app.model.member.Member;
import app.network.RequestManager;
import app.attachment.preview.ImagePreviewDialog;
import app.analytics.AnalyticsTracker;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.PermissionHelper;
import app.ui.misc.TimePickerFragment;
import app.event.adapter.ImageAdapter;
import app.ui.notice.listeners.PositionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click, switch, Volley response, dialog item, refresh, multi-select
 * and position callback, so every listener set in onCreate and in the dialogs points back here and
 * shares the fields below.
 */
public class AdminCreateEventActivty extends AppCompatActivity implements CompoundButton
        .OnCheckedChangeListener, View.OnClickListener, Response.Listener,
        Response.ErrorListener, OnItemClickListener, OnRefreshListener, OnResponseListener,
        PositionListener {
    public EditText mEventTitle, mEventDescription, mEventVenue;
    public Toolbar toolbar;
    /**
     * Base64 strings of the attached images, one per image, at the same index as attachedBitmaps;
     * submit sends this array under "documents" only when attachedBitmaps is non-empty.
     */
    public JSONArray documents;
    /**
     * Shared RequestManager instance; onResponse reads the tag of its jsonRequest to recognise the
     * reply to an event submission.
     */
    public RequestManager apiClient;
    public PermissionHelper permissionHelper;
    public AppPreferences sessionManager;
    /**
     * The camera/gallery chooser; the static openers and openCamera dismiss it before launching,
     * so it must have been shown by the attach click first.
     */
    public AlertDialog pickerDialog;
    public Switch rsvpSwitch;
    /**
     * Sent as rsvp_action: 1 while the switch is on, 0 otherwise, and 0 until the switch is first
     * toggled.
     */
    public int rsvpAction;
    public TextView startDateText, submitText, switchStateText, selectedIndividualText;
    public TextView endDateText;
    public GroupListAdapter groupsAdapter;
    /**
     * The attach click sets this to "lImage"; openCamera stores the new file's path in imagePath
     * only when the value is not "vImage".
     */
    public String imageType;
    public LinearLayout startDateLayout, endDateLayout;
    public TextView startTimeText, endTimeText;
    public LinearLayout startTimeLayout, endTimeLayout;
    /**
     * Holds the last non-empty id array returned by the member select dialog, kept for logging.
     */
    public JSONArray selectedIdsArray;
    public ImageAdapter attachAdapter;
    public LinearLayoutManager attachLayoutManager;
    public RecyclerView attachRecycler;
    public ImageView attachImageView;
    /**
     * imagePath is the file loadCapturedImage reads: set by openCamera before the camera starts,
     * or by onActivityResult from the gallery result.
     */
    public String imagePath, imageFileName, societyId, imageEncoded;
    public ArrayList<Bitmap> attachedBitmaps;
    /**
     * The file path of each attached image, in the same order, for the preview.
     */
    public ArrayList<String> attachedPaths = new ArrayList<>();
    public TextView allShareText, groupShareText, individualShareText,
            noAttachmentTextView;
    /**
     * 0 means no group is chosen; a non-zero value is sent as group_id. Together with
     * individualShareFlag it selects one of the three payload branches on submit.
     */
    public int shareMode;
    /**
     * One Member per approved member, built from the user_societies reply; handed whole to
     * IndividualSelectDialog, which reports back through onPositionSelected and
     * onResponse(JSONArray).
     */
    public ArrayList<Member> userEntries = new ArrayList<>();
    public int individualShareFlag = 0;   // 0 for off , 1 for on
    public ProgressDialog progressDialog;
    /**
     * Request code for the combined camera and storage permission request; the gallery opener uses
     * 102 instead.
     */
    public int permissionRequestCode = 101;
    /**
     * Tag of the approved member list request made in onCreate.
     */
    public String requestTag = "CREATE_TA";
    /**
     * Scratch reference to the Member most recently built, reused by both the reply parser and the
     * selected-member list.
     */
    public Member currentUserEntry;
    /**
     * Parsed member records, looked up by id when the chosen members are listed.
     */
    public ArrayList<UserSociety> userSocieties;
    public ArrayList<CharSequence> selectedUserNames;
    /**
     * Member ids chosen in the select dialog, deduplicated; submit sends them as swusersoc in the
     * individual branch.
     */
    public ArrayList<Integer> selectedUserIds;
    /**
     * One flag per member, created only when the member list arrives, so it is null before then.
     */
    public boolean[] selectedFlags;




    /**
     * Before Android M no runtime check is needed, so the gallery opens at once. On M and later,
     * if external storage write permission is missing, it is requested with code 102 and the
     * gallery is not opened on this tap. Otherwise the chooser is dismissed and an ACTION_PICK for
     * images starts with request code 103, which onActivityResult resolves to a file path.
     */
    public static void openGalleryWithPermission(AdminCreateEventActivty activty) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activty, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activty.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
            } else {
                activty.pickerDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activty.startActivityForResult(intent, 103);
            }
        } else {
            activty.pickerDialog.dismiss();

            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activty.startActivityForResult(intent, 103);
        }


    }

    /**
     * On M and later openCamera runs when either the camera or the storage permission is held;
     * openCamera then re-checks each one separately and requests whichever is still missing. With
     * neither held, both are requested together under permissionRequestCode.
     */
    public static void openCameraWithPermission(AdminCreateEventActivty activty) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (activty.permissionHelper.hasCameraPermission()
                    || activty.permissionHelper.hasStoragePermission()) {

                activty.openCamera();

            } else {

                ActivityCompat.requestPermissions(activty,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activty.permissionRequestCode);
            }

        } else {
            activty.openCamera();
        }
    }

    /**
     * position is compared with each Member's id, not used as a list index, so every entry whose
     * id equals it is marked unselected.
     */
    @Override
    public void onPositionSelected(int position) {
        for (int i = 0; i < userEntries.size(); i++) {
            if (position == userEntries.get(i).id) {
                userEntries.get(i).selected = false;
            }
        }
    }

    /**
     * The first argument is drawn as the active option (white text, black border) and the other
     * two as inactive primary-colour outlines, so argument order alone decides which option looks
     * chosen.
     */
    public final void highlightShareOption(
            TextView textViewOne, TextView textViewTwo, TextView textViewThree) {
        textViewOne.setTextColor(getResources().getColor(R.color.white));
        textViewOne.setBackground(getResources().getDrawable(R.drawable.border_black));
        textViewTwo.setTextColor(getResources().getColor(R.color.primary));
        textViewTwo.setBackground(getResources().getDrawable(R.drawable.border_add_remove_primary));
        textViewThree.setTextColor(getResources().getColor(R.color.primary));
        textViewThree.setBackground(getResources().getDrawable(R.drawable.border_add_remove_primary));
    }

    /**
     * Resets the individual share state; selectedUserNames and selectedUserIds must already exist,
     * which onCreate guarantees.
     */
    public final void clearSelection() {
        individualShareFlag = 0;
        // the flags only exist once the member list has been loaded
        if (selectedFlags != null) {
            for (int i = 0; i < selectedFlags.length; i++) {
                selectedFlags[i] = false;
            }
        }
        selectedUserNames.clear();
        selectedUserIds.clear();
    }

    /**
     * Each call requests only the first missing permission, camera before storage, and launches
     * nothing that time. With both granted, it creates an empty JPEG in the public Pictures
     * directory, exposes it through FileProvider and passes that URI as EXTRA_OUTPUT, so the
     * camera app writes the full-size photo there and onActivityResult receives request code 100.
     */
    public final void openCamera() {
        if (!permissionHelper.hasCameraPermission()) {

            permissionHelper.requestCameraPermission();

        } else if (!permissionHelper.hasStoragePermission()) {

            permissionHelper.requestStoragePermission();

        } else {
            pickerDialog.dismiss();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // FileProvider.getUriForFile throws IllegalArgumentException if no provider with
            // exactly this authority (package name plus fixed suffix) is declared for the app.
            String authority = getApplicationContext().getPackageName() + ".com.android.lockated.provider";

            // The prefix is "JPEG_", the current local time as digits and an underscore;
            // createTempFile then adds a unique number and the ".jpg" suffix, so repeated captures
            // never overwrite each other.
            String s = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                    .format(new Date()) + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File image = null;
            try {
                image = File.createTempFile(s, ".jpg", storageDir);
            } catch (IOException e) {
                // If the file cannot be created, the method returns; the chooser has already been
                // dismissed and no camera is launched.
                e.printStackTrace();
                return;
            }
            // Only for types other than "vImage" does imagePath point at the new file;
            // loadCapturedImage reads imagePath when result 100 arrives.
            if (imageType.equals("vImage")) {
                image.getAbsolutePath();
            } else {

                imagePath = image.getAbsolutePath();
            }

            Uri photoURI = FileProvider.getUriForFile(this,
                    authority,
                    image);
            // The camera app must be allowed to write the URI: on M and later the intent flags are
            // enough, on Lollipop the URI is also placed in ClipData so the flags apply to it, and
            // on older releases write access is granted explicitly to every activity that can
            // handle the intent.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                takePictureIntent.setClipData(ClipData.newUri(getContentResolver(), "A photo", photoURI));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // With no camera app installed, startActivityForResult throws
            // ActivityNotFoundException, and the user sees the no-camera toast instead of a crash.
            try {
                startActivityForResult(takePictureIntent, 100);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(this, R.string.no_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Clears any earlier validation error on the target view before the picker opens; the fragment
     * is handed that view, and submit later reads the date back from its text.
     */
    public final void showDatePicker(TextView targetView) {
        targetView.setError(null);
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.targetView = targetView;
        fragment.dateMode = 10;
        fragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Reads the EXIF orientation of the file at imagePath, decodes it at full size and rotates it
     * upright: ORIENTATION_ROTATE_90 gives a 90 degree rotation, 180 and 270 likewise, and any
     * other value (normal, flips, transposes) leaves 0, an identity matrix. A failed decode
     * returns without attaching anything, and an IOException from EXIF or the stream is printed
     * and also attaches nothing.
     */
    public final void loadCapturedImage() {
        try {
            File file = new File(imagePath);
            imageFileName = file.getName();
            ExifInterface exif = new ExifInterface(file.getPath());
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes every pixel, so the base64 string sent on submit carries
            // the full camera resolution.
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            FileInputStream inputStream = new FileInputStream(file);
            Bitmap compressedImage;
            // The stream is closed in finally so it is released even if decoding throws.
            try {
                compressedImage = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
            if (compressedImage == null) {
                return;
            }
            // filter=true smooths the rotated pixels; with 0 degrees the result has the same size
            // and content as the decoded image.
            compressedImage = Bitmap.createBitmap(compressedImage, 0, 0, compressedImage.getWidth(),
                    compressedImage.getHeight(), matrix, true);
            if (compressedImage != null) {
                noAttachmentTextView.setVisibility(View.GONE);
                attachRecycler.setVisibility(View.VISIBLE);

                // documents and attachedBitmaps get one entry each per image, in the same order,
                // and submit sends the base64 strings. The preview opens the file at the same
                // position in attachedPaths.
                imageEncoded = AppUtils.bitmapToBase64(compressedImage);
                documents.put(imageEncoded);
                attachedPaths.add(imagePath);

                attachedBitmaps.add(compressedImage);
                // The adapter is rebuilt over the whole list on each attach, so the strip always
                // shows every image in attach order; imageFileName passed here is the latest
                // file's name.
                attachAdapter = new ImageAdapter(AdminCreateEventActivty.this,
                        attachedBitmaps, true, imageFileName, AdminCreateEventActivty.this);
                attachRecycler.setAdapter(attachAdapter);
                attachAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the ids chosen in IndividualSelectDialog. A non-empty array replaces
     * selectedUserIds with its distinct integers in order, for example [5, 7, 5] gives [5, 7];
     * entries that are not integers are printed and skipped. The flag becomes 1, the
     * selected-members text is sized to wrap its content and the individual option is highlighted.
     * An empty array sets the flag to 0, collapses that text to zero size and restores the
     * individual button's outline.
     */
    @Override
    public void onResponse(JSONArray for_MultiSelect) {
        if (for_MultiSelect.length() > 0) {
            selectedUserIds.clear();
            selectedIdsArray = new JSONArray();
            selectedIdsArray = for_MultiSelect;
            for (int i = 0; i < selectedIdsArray.length(); i++) {
                try {
                    if (!selectedUserIds.contains(selectedIdsArray.getInt(i))) {
                        selectedUserIds.add(selectedIdsArray.getInt(i));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            individualShareFlag = 1;


            Log.e("IndivisualOn", "" + individualShareFlag);
            ViewGroup.LayoutParams lp = selectedIndividualText.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            selectedIndividualText.setLayoutParams(lp);


            highlightShareOption(individualShareText, groupShareText, allShareText);

        } else {
            individualShareText.setTextColor(getResources().getColor(R.color.primary));
            individualShareText.setBackground(getResources().getDrawable(R.drawable.border_card_layout));
            individualShareFlag = 0;
            ViewGroup.LayoutParams lp = selectedIndividualText.getLayoutParams();
            lp.height = 0;
            lp.width = 0;
            selectedIndividualText.setLayoutParams(lp);

        }

        Log.e("UserIdListSize", "" + selectedUserIds.size());
        Log.e("UserList", String.valueOf(selectedIdsArray));

    }

    /**
     * Handles failures of all three requests; it dismisses whichever progress dialog was shown
     * last and lets AppUtils report the Volley error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        AppUtils.showRequestError(this, error);

    }

    /**
     * A cancelled result is ignored for both codes. For 100 the camera has already written to the
     * file whose path openCamera stored. For 103 the gallery URI is turned into a file path by
     * querying the MediaStore DATA column, or by the URI's own path when the query gives no
     * cursor, before the same loader runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath = null;
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 100:
                    if (resultCode == RESULT_OK) {
                        loadCapturedImage();
                    }
                    break;
                case 103:
                    if (resultCode == RESULT_OK) {
                        Uri selectedImage = data.getData();
                        if (selectedImage == null) {
                            picturePath = null;
                        } else {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(selectedImage,
                                    filePathColumn, null, null, null);
                            if (cursor != null) {
                                // getColumnIndexOrThrow throws IllegalArgumentException when the
                                // provider has no DATA column.
                                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                picturePath = cursor.getString(columnIndex);
                                cursor.close();
                            } else {
                                picturePath = selectedImage.getPath();
                            }
                        }

                        if (picturePath != null) {
                            String selectedImagePath = picturePath;
                            imagePath = selectedImagePath;
                            loadCapturedImage();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * super finishes this screen; the explicit start then reopens AdminActivity with position 2,
     * the same extra a successful submit uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(AdminCreateEventActivty.this, AdminActivity.class);
        intent.putExtra("AdminActivityPosition", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Only rsvpAction and the ON/OFF label change here; the value is read when submit builds the
     * payload.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rsvpAction = 1;
            switchStateText.setText("ON");
        }
        else {
            rsvpAction = 0;
            switchStateText.setText("OFF");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Start and end are the date text, a literal "T" and the time text joined as-is, so a
            // start date "D" with start time "10:30" gives "DT10:30"; the picker fragments' text
            // formats are therefore what the server receives.
            case R.id.mEventSubmit:
                int smode = shareMode;
                int individualSwitch = this.individualShareFlag;
                final String eventTitle = mEventTitle.getText().toString().trim();
                final String eventDescription = mEventDescription.getText().toString().trim();
                final String eventVenue = mEventVenue.getText().toString().trim();
                final String startAt = startDateText.getText().toString() + "T"
                        + startTimeText.getText().toString();
                final String endAt = endDateText.getText().toString() + "T"
                        + endTimeText.getText().toString();
                // The group branch sends the session user name as created_by, while the individual
                // and all branches send this first-and-last-name string.
                String creatorName = sessionManager.getFirstName() + " " + sessionManager.getLastName();
                boolean isEventTitleEmpty = false;
                boolean isDescriptionEmpty = false;
                boolean isVenueEmpty = false;
                boolean isStartAtEmpty = false;
                boolean isStartTimeEmpty = false;
                boolean isEndAtEmpty = false;
                boolean isEndTimeEmpty = false;
                // Set Validation Error Messages
                if (TextUtils.isEmpty(eventTitle)) {

                    mEventTitle.setError("Please Enter Event Title");
                    isEventTitleEmpty = true;
                } else {

                    mEventTitle.setError(null);
                }
                if (TextUtils.isEmpty(startDateText.getText().toString())) {

                    startDateText.setError("Please Enter Event Start Date");
                    isStartAtEmpty = true;
                } else {
                    startDateText.setError(null);
                }

                if (TextUtils.isEmpty(startTimeText.getText().toString())) {

                    startTimeText.setError("Please Enter Event Start Time");
                    isStartTimeEmpty = true;
                } else {
                    startTimeText.setError(null);
                }

                if (TextUtils.isEmpty(endDateText.getText().toString())) {

                    endDateText.setError("Please Enter Event End Date");
                    isEndAtEmpty = true;
                } else {
                    endDateText.setError(null);
                }
                if (TextUtils.isEmpty(endTimeText.getText().toString())) {

                    endTimeText.setError("Please Enter Event End Time");
                    isEndTimeEmpty = true;
                } else {
                    endTimeText.setError(null);
                }

                if (TextUtils.isEmpty(eventDescription)) {
                    mEventDescription.setError("Please Enter Event Description");
                    isDescriptionEmpty = true;
                } else {
                    mEventDescription.setError(null);
                }

                if (TextUtils.isEmpty(eventVenue)) {
                    mEventVenue.setError("Please Enter Event Venue");
                    isVenueEmpty = true;
                } else {
                    mEventVenue.setError(null);
                }

                // Nothing is sent unless all seven fields are filled. When AppUtils.isNetworkAvailable returns false
                // nothing is queued and the connection-error toast shows.
                if (!isEventTitleEmpty && !isDescriptionEmpty && !isVenueEmpty &&
                        !isStartAtEmpty && !isStartTimeEmpty && !isEndAtEmpty && !isEndTimeEmpty) {

                    // The society id is re-read from the session on each submit rather than cached
                    // from onCreate.
                    societyId = sessionManager.getSocietyId();
                    if (AppUtils.isNetworkAvailable(this)) {

                        // This dialog stays up until onResponse or onErrorResponse dismisses it.
                        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                        progressDialog.show();
                        JSONObject jsonObjectMain = new JSONObject();
                        JSONObject jsonObjectApp = new JSONObject();
                        // Branch choice: shareMode non-zero with the flag 0 sends a group share
                        // with group_id; a flag of 1 sends an individual share with swusersoc
                        // whatever shareMode holds; both 0 sends to all. For example, shareMode 4
                        // and flag 0 gives shared "1" and group_id "4".
                        if (smode != 0 || individualSwitch != 0) {
                            if (smode != 0 && individualSwitch == 0) {    // group share
                                try {
                                    // With no images the "documents" key is left out; otherwise
                                    // the whole base64 array is included.
                                    if (attachedBitmaps.size() == 0) {
                                        jsonObjectApp.put("created_by", sessionManager.getUserName());
                                        jsonObjectApp.put("id_society", societyId);
                                        jsonObjectApp.put("event_name", eventTitle);
                                        jsonObjectApp.put("event_at", eventVenue);
                                        jsonObjectApp.put("event_type", "Function And Event");
                                        jsonObjectApp.put("from_time", startAt);
                                        jsonObjectApp.put("to_time", endAt);
                                        jsonObjectApp.put("rsvp_action", rsvpAction);
                                        jsonObjectApp.put("description", eventDescription);
                                        jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                        jsonObjectApp.put("shared", "1");
                                        jsonObjectApp.put("group_id", "" + smode);
                                        jsonObjectMain.put("event", jsonObjectApp);

                                    } else {

                                        jsonObjectApp.put("created_by", sessionManager.getUserName());
                                        jsonObjectApp.put("id_society", societyId);
                                        jsonObjectApp.put("event_name", eventTitle);
                                        jsonObjectApp.put("event_at", eventVenue);
                                        jsonObjectApp.put("event_type", "Function And Event");
                                        jsonObjectApp.put("from_time", startAt);
                                        jsonObjectApp.put("to_time", endAt);
                                        jsonObjectApp.put("description", eventDescription);
                                        jsonObjectApp.put("rsvp_action", rsvpAction);
                                        jsonObjectApp.put("shared", "1");
                                        jsonObjectApp.put("group_id", "" + smode);
                                        jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                        jsonObjectApp.put("documents", documents);

                                        jsonObjectMain.put("event", jsonObjectApp);
                                        Log.e("jsonObjectMain", "" + jsonObjectMain);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if (attachedBitmaps.size() == 0) {

                                        jsonObjectApp.put("created_by", creatorName);
                                        jsonObjectApp.put("id_society", societyId);
                                        jsonObjectApp.put("event_name", eventTitle);
                                        jsonObjectApp.put("event_at", eventVenue);
                                        jsonObjectApp.put("event_type", "Function And Event");
                                        jsonObjectApp.put("from_time", startAt);
                                        jsonObjectApp.put("to_time", endAt);
                                        jsonObjectApp.put("rsvp_action", rsvpAction);
                                        jsonObjectApp.put("description", eventDescription);
                                        jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                        jsonObjectApp.put("shared", "1");
                                        // The chosen ids become a JSON array of integers, for
                                        // example [5, 7].
                                        jsonObjectApp.put("swusersoc", new JSONArray(selectedUserIds));
                                        jsonObjectMain.put("event", jsonObjectApp);
                                    } else {
                                        jsonObjectApp.put("created_by", creatorName);
                                        jsonObjectApp.put("id_society", societyId);
                                        jsonObjectApp.put("event_name", eventTitle);
                                        jsonObjectApp.put("event_at", eventVenue);
                                        jsonObjectApp.put("event_type", "Function And Event");
                                        jsonObjectApp.put("from_time", startAt);
                                        jsonObjectApp.put("to_time", endAt);
                                        jsonObjectApp.put("rsvp_action", rsvpAction);
                                        jsonObjectApp.put("description", eventDescription);
                                        jsonObjectApp.put("shared", "1");
                                        jsonObjectApp.put("swusersoc", new JSONArray(selectedUserIds));
                                        jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                        jsonObjectApp.put("documents", documents);
                                        jsonObjectMain.put("event", jsonObjectApp);
                                        Log.e("jsonObjectMain", "" + jsonObjectMain);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {                   // all share code
                            try {
                                // Here shareMode and the flag are both 0, so shared and group_id
                                // are each sent as "0".
                                if (attachedBitmaps.size() != 0) {

                                    jsonObjectApp.put("created_by", creatorName);
                                    jsonObjectApp.put("id_society", societyId);
                                    jsonObjectApp.put("event_name", eventTitle);
                                    jsonObjectApp.put("event_at", eventVenue);
                                    jsonObjectApp.put("event_type", "Function And Event");
                                    jsonObjectApp.put("from_time", startAt);
                                    jsonObjectApp.put("to_time", endAt);
                                    jsonObjectApp.put("description", eventDescription);
                                    jsonObjectApp.put("rsvp_action", rsvpAction);
                                    jsonObjectApp.put("shared", "" + smode);
                                    jsonObjectApp.put("group_id", "" + smode);
                                    jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                    jsonObjectApp.put("documents", documents);
                                    jsonObjectMain.put("event", jsonObjectApp);
                                } else {

                                    jsonObjectApp.put("created_by", creatorName);
                                    jsonObjectApp.put("id_society", societyId);
                                    jsonObjectApp.put("event_name", eventTitle);
                                    jsonObjectApp.put("event_at", eventVenue);
                                    jsonObjectApp.put("event_type", "Function And Event");
                                    jsonObjectApp.put("from_time", startAt);
                                    jsonObjectApp.put("to_time", endAt);
                                    jsonObjectApp.put("rsvp_action", rsvpAction);
                                    jsonObjectApp.put("description", eventDescription);
                                    jsonObjectApp.put("shared", "" + smode);
                                    jsonObjectApp.put("group_id", "" + smode);
                                    jsonObjectApp.put("user_society_id", "" + sessionManager.getUserSocietyId());
                                    jsonObjectMain.put("event", jsonObjectApp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The session token is appended as a query parameter; the tag
                        // "REQUEST_TAG" is what onResponse checks to recognise this reply.
                        String apiName = "https://www.society-app.example/events.json?token=";
                        String url = apiName + sessionManager.getToken();
                        apiClient.addToRequestQueue("REQUEST_TAG", Request.Method.POST,
                                url, jsonObjectMain, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            // Clears any group choice by setting shareMode to 0, then hands the full member list
            // to the select dialog. Before the member list reply has arrived that list is empty.
            case R.id.mEventIndividualShare:
                shareMode = 0;
                selectedUserNames.clear();

                ArrayList<Member> tempUserList = userEntries;
                IndividualSelectDialog dialog = new IndividualSelectDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("user_society", tempUserList);
                dialog.setArguments(mBundle);
                dialog.positionListener = this;
                dialog.responseListener = this;
                dialog.show(getSupportFragmentManager(), "dialog");
                break;
            // Selecting all clears any group and any individual choices, so submit takes the
            // all-share branch.
            case R.id.mEventAllShare:
                highlightShareOption(allShareText, groupShareText, individualShareText);
                shareMode = 0;
                clearSelection();
                break;
            // Clears the individual choice and lists groupsAdapter's groups in a dialog; the
            // dialog window is widened to full screen width after show, since the attributes are
            // applied to the created window.
            case R.id.mEventGroupShare:
                highlightShareOption(groupShareText, allShareText, individualShareText);
                clearSelection();
                AlertDialog.Builder groupBuilder = new AlertDialog.Builder(this);
                groupBuilder.setTitle("Whom to send");
                groupBuilder.setAdapter(groupsAdapter, new GroupSelectListener(this));
                Dialog groupDialog = groupBuilder.create();

                groupDialog.show();
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(groupDialog.getWindow().getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                groupDialog.getWindow().setAttributes(layoutParams);
                groupDialog.setCanceledOnTouchOutside(true);
                groupDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                break;

            // The chooser's camera and gallery entries get listeners constructed with this
            // activity; pickerDialog keeps the shown dialog so the openers can dismiss it before
            // launching.
            case R.id.mEventAttachImage:
                imageType = "lImage";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater2 = LayoutInflater.from(this);
                View attachmentLayout = inflater2.inflate(R.layout.helpdesk_attachment_dialog,
                        null);
                builder.setView(attachmentLayout);
                TextView mCamera = (TextView) attachmentLayout.findViewById(R.id.openCamera);
                TextView mGallery = (TextView) attachmentLayout.findViewById(R.id.openGallery);
                if (imageType.equals("vImage")) {
                    mCamera.setOnClickListener(new VImageCameraListener(this));
                } else {
                    mCamera.setOnClickListener(new OpenCameraListener(this));
                    mGallery.setOnClickListener(new OpenGalleryListener(this));
                }


                pickerDialog = builder.show();

                break;

            case R.id.mEventStartAtLayout:

                showDatePicker(startDateText);
                break;
            // The start and end time pickers differ only in their target view and the useSavedTime
            // value handed to the fragment.
            case R.id.mEventStartTimaAtLayout:
                startTimeText.setError(null);
                TimePickerFragment newTimeFragment = new TimePickerFragment();
                newTimeFragment.targetView = startTimeText;
                newTimeFragment.useSavedTime = false;
                newTimeFragment.show(getSupportFragmentManager(), "TimePicker");
                break;
            case R.id.mEventEndTimeAtLayout:
                endTimeText.setError(null);
                TimePickerFragment newTimeFragment2 = new TimePickerFragment();
                newTimeFragment2.targetView = endTimeText;
                newTimeFragment2.useSavedTime = true;
                newTimeFragment2.show(getSupportFragmentManager(), "TimePicker");
                break;
            case R.id.mEventEndAtLayout:

                showDatePicker(endDateText);
                break;
            // Rebuilds Member rows for the chosen ids by scanning userSocieties for each id. The
            // label is "block/flat-name", or "flat-name" when the block is null or empty; for
            // example block A, flat 101, user First Last gives "A/101-First Last". Any fragment
            // already tagged "dialog" is removed in the same transaction, which is added to the
            // back stack before the list dialog is shown.
            case R.id.mSelectedIndividualText:
                if (selectedUserIds.size() > 0) {
                    ArrayList<Member> entrivitiesSelectedUsers = new ArrayList<>();
                    Log.e("Size", "" + selectedUserIds.size());

                    for (int i = 0; i < selectedUserIds.size(); i++) {
                        for (UserSociety userEntity : userSocieties) {
                            if (selectedUserIds.get(i).intValue() == userEntity.getId()) {
                                currentUserEntry = new Member(userEntity.getId(),
                                        userEntity.getUserFullName(),
                                        userEntity.getNewFlatMemberStr());
                                String flatEntity = userEntity.getUserFlat().getFlat();
                                String blockEntity = userEntity.getUserFlat().getBlock();
                                String name = userEntity.getUser().getFirstname() + " " + userEntity.getUser().getLastname();
                                if (blockEntity == null || blockEntity.equals("")) {
                                    currentUserEntry.displayText = flatEntity + "-" + name;
                                    currentUserEntry.filterText = flatEntity + "-" + name;
                                } else {
                                    currentUserEntry.displayText = blockEntity + "/" + flatEntity + "-" + name;
                                    currentUserEntry.filterText = blockEntity + "/" + flatEntity + "-" + name;
                                }
                                entrivitiesSelectedUsers.add(currentUserEntry);

                            }

                        }
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    ft.addToBackStack(null);
                    IndividualListDialog dialogList = new IndividualListDialog();
                    Bundle mBundleList = new Bundle();
                    mBundleList.putParcelableArrayList("IndividualList", entrivitiesSelectedUsers);
                    dialogList.setArguments(mBundleList);
                    dialogList.itemClickListener = this;
                    dialogList.refreshListener = this;
                    dialogList.show(ft, "dialog");
                }
                break;
        }
    }

    /**
     * Sets up the toolbar, helpers and empty lists before any view listener is attached, since
     * clicks and replies use those lists. Group data comes from preferences when cached, otherwise
     * from a GET whose reply onResponse stores; the member list is always requested under a
     * progress dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_create_event);
        AnalyticsTracker.trackScreen("Create Event");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Create Event");
        permissionHelper = new PermissionHelper(this);
        sessionManager = new AppPreferences(this);
        apiClient = RequestManager.getInstance(this);
        selectedUserNames = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        userSocieties = new ArrayList<>();

        attachedBitmaps = new ArrayList<>();
        documents = new JSONArray();
        mEventTitle = (EditText) findViewById(R.id.mEventTitle);
        mEventDescription = (EditText) findViewById(R.id.mEventDescription);
        mEventVenue = (EditText) findViewById(R.id.mEventVenue);
        startDateText = (TextView) findViewById(R.id.mEventStartAt);
        endDateText = (TextView) findViewById(R.id.mEventEndtAt);
        allShareText = (TextView) findViewById(R.id.mEventAllShare);
        groupShareText = (TextView) findViewById(R.id.mEventGroupShare);
        individualShareText = (TextView) findViewById(R.id.mEventIndividualShare);
        noAttachmentTextView = (TextView) findViewById(R.id.mEventNoAttcahment);
        switchStateText = (TextView) findViewById(R.id.mEventSwithOnOffText);
        submitText = (TextView) findViewById(R.id.mEventSubmit);
        startDateLayout = (LinearLayout) findViewById(R.id.mEventStartAtLayout);
        endDateLayout = (LinearLayout) findViewById(R.id.mEventEndAtLayout);
        attachImageView = (ImageView) findViewById(R.id.mEventAttachImage);
        rsvpSwitch = (Switch) findViewById(R.id.mEventdidRsvp);
        startTimeText = (TextView) findViewById(R.id.mEventStartTimeAt);
        endTimeText = (TextView) findViewById(R.id.mEventEndTimetAt);
        startTimeLayout = (LinearLayout) findViewById(R.id.mEventStartTimaAtLayout);
        endTimeLayout = (LinearLayout) findViewById(R.id.mEventEndTimeAtLayout);
        attachRecycler = (RecyclerView) findViewById(R.id.mEventAttachRecycler);
        selectedIndividualText = (TextView) findViewById(R.id.mSelectedIndividualText);
        // The manager is built vertical and then switched to horizontal, so attachments scroll
        // sideways.
        attachLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        attachLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecycler.setLayoutManager(attachLayoutManager);
        selectedIndividualText.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        attachImageView.setOnClickListener(this);
        submitText.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        allShareText.setOnClickListener(this);
        groupShareText.setOnClickListener(this);
        individualShareText.setOnClickListener(this);
        rsvpSwitch.setOnCheckedChangeListener(this);
        // A cached group list is used unless it is absent or holds the "NoData" marker; a cache
        // without a "usergroups" array is printed and leaves groupsAdapter unset.
        if (sessionManager.getGroupList() != null && !sessionManager.getGroupList().equals("NoData")) {
            try {
                JSONObject groupJson = new JSONObject(sessionManager.getGroupList());
                groupsAdapter = new GroupListAdapter(this, groupJson.getJSONArray("usergroups"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // fetching group list
            if (AppUtils.isNetworkAvailable(this)) {

                String apiName = "https://www.society-app.example/usergroups.json?token=";
                String url = apiName + sessionManager.getToken();
                apiClient.addToRequestQueue("GET_MY_GROUPS_TAG ", Request.Method.GET,
                        url, null, this, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
        // This dialog covers the member list load and is dismissed by the first reply or error.
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        if (AppUtils.isNetworkAvailable(this)) {

            String apiName = "https://www.society-app.example/approved_user_societies.json?society_id=";
            String url = apiName + sessionManager.getSocietyId() + "&token=" + sessionManager.getToken();
            apiClient.addToRequestQueue(requestTag, Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also reopens AdminActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * position indexes attachedBitmaps and documents, so a removed image is not sent. When the last
     * image is removed, the list hides and the empty text returns.
     */
    @Override
    public void onItemClick(View item, int position) {

        // position indexes all three attachment lists at once. For example, with three images,
        // closing position 1 leaves the former 0 and 2 as the new 0 and 1 in each list, and the
        // adapter is rebuilt over what remains.
        switch (item.getId()) {

            case R.id.closeImage:
                attachedBitmaps.remove(position);
                documents.remove(position);
                attachedPaths.remove(position);
                if (attachedBitmaps.size() != 0) {

                    attachAdapter = new ImageAdapter(this, attachedBitmaps, true, imageFileName, this);
                    attachRecycler.setAdapter(attachAdapter);
                    attachAdapter.notifyDataSetChanged();
                } else {
                    attachRecycler.setVisibility(View.GONE);
                    noAttachmentTextView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cardImageLayout:
                // The preview is given the file path stored for that position, not the bitmap.
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                Bundle args = new Bundle();
                args.putString("imagePathString", attachedPaths.get(position));
                imagePreviewDialog.setArguments(args);
                imagePreviewDialog.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }
    }

    /**
     * Called by IndividualListDialog to discard the individual selection: it collapses the
     * selected-members text, restores the individual button's outline, clears ids, names and
     * flags, and unselects every member so the select dialog opens with none checked.
     */
    @Override
    public void onRefresh() {

        ViewGroup.LayoutParams lp = selectedIndividualText.getLayoutParams();
        lp.height = 0;
        lp.width = 0;
        selectedIndividualText.setLayoutParams(lp);
        individualShareText.setTextColor(getResources().getColor(R.color.primary));
        individualShareText.setBackground(getResources().getDrawable(R.drawable.border_add_remove_primary));
        clearSelection();
        for (int i = 0; i < userEntries.size(); i++) {
            userEntries.get(i).selected = false;
        }

    }

    /**
     * The reply is cast to JSONObject, so each request made here must answer with a JSON object.
     * The progress dialog is dismissed before the reply type is examined.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject objects = (JSONObject) response;
        progressDialog.dismiss();
        Log.e("Rsponse", objects.toString());
        // Replies are told apart in this order: the tag on apiClient.jsonRequest with an id in the
        // reply, then a non-empty usergroups array, then a user_societies key. A usergroups reply with an empty array
        // matches neither of the first two tests.
        try {

            // a finished event submission returns to the admin screen
            if (apiClient.jsonRequest.getTag().equals("REQUEST_TAG") && objects.has("id")) {

                // Position 2 is the same extra onBackPressed sends, so a created event lands on
                // the same admin screen.
                Intent intent = new Intent(this, AdminActivity.class);
                intent.putExtra("AdminActivityPosition", 2);
                startActivity(intent);
                finish();

            } else if (objects.has("usergroups") &&
                    objects.getJSONArray("usergroups").length() > 0) {

                // The whole reply is cached in preferences, so the next onCreate builds the group
                // adapter without a network call.
                sessionManager.setListOfGroups(objects);
                groupsAdapter = new GroupListAdapter(this,
                        objects.getJSONArray("usergroups"));

            } else if (objects.has("user_societies")) {
                // Each member record is parsed by Gson, kept in userSocieties and turned into a
                // Member with the same block/flat-name label used for the selected list, then
                // appended to userEntries.
                progressDialog.dismiss();
                if (objects.getJSONArray("user_societies").length() > 0) {
                    JSONArray jsonArray = objects.getJSONArray("user_societies");
                    Gson gson = new Gson();
                    for (int count = 0; count < jsonArray.length(); count++) {

                        UserSociety userSociety = gson.fromJson(
                                jsonArray.getJSONObject(count).toString(), UserSociety.class);
                        userSocieties.add(userSociety);
                        Member entity = new Member(userSociety.getId(),
                                userSociety.getUserFullName(),
                                userSociety.getNewFlatMemberStr());
                        currentUserEntry = entity;
                        String flatEntity = userSociety.getUserFlat().getFlat();
                        String blockEntity = userSociety.getUserFlat().getBlock();
                        String name = userSociety.getUser().getFirstname() +
                                " " + userSociety.getUser().getLastname();
                        if (blockEntity == null || blockEntity.equals("")) {
                            currentUserEntry.displayText = flatEntity + "-" + name;
                            currentUserEntry.filterText = flatEntity + "-" + name;
                        } else {
                            currentUserEntry.displayText = blockEntity + "/" + flatEntity + "-" + name;
                            currentUserEntry.filterText = blockEntity + "/" + flatEntity + "-" + name;
                        }
                        userEntries.add(currentUserEntry);
                    }
                    // One flag per parsed member; selectedUserIds is replaced by a new empty list,
                    // so any earlier selection is dropped.
                    selectedFlags = new boolean[userSocieties.size()];
                    selectedUserIds = new ArrayList<>();
                    Log.e("userIdList", "" + selectedUserIds.size());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
