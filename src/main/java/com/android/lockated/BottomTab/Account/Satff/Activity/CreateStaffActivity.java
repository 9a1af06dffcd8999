/*
 * Builds a staff entry from a form and posts it as JSON, along with a profile photo and
 * attachments picked through the camera, an image picker or a file picker. onCreate binds the
 * views and sends a GET tagged "WORK TYPE"; its response gives the staff type spinner its fixed
 * names. Picking a staff type sends a second GET, tagged "STAFF TYPE", whose response refills the
 * work type spinner. Picker and camera results come back through onActivityResult with codes 100,
 * 256 and 1024, and isProfilePhoto, set by onClick before the dialog opens, decides whether a
 * result becomes the profile photo or is added to the parallel documentList and bitmapList. Submit
 * checks the fields in a fixed order, builds one JSON entry per checked weekday and queues a
 * CreateStaffRequest.
 */
package com.android.lockated.BottomTab.Account.Satff.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.model.Staff.WorkType.StaffType;
import com.android.lockated.model.Staff.WorkType.WorkType;
import app.staff.ui.CreateStaffRequest;
import app.staff.ui.CreateStaffResponseListener;
import app.attachment.preview.DocumentAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.PermissionHelper;
import app.ui.misc.TimePickerFragment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.lockated.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import filepicker.model.PickedImage;
import filepicker.model.PickedFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, attachment item clicks, spinner selections and the
 * success and error callbacks of the two GET requests. The submit request has separate listeners.
 */
public class CreateStaffActivity extends AppCompatActivity implements View.OnClickListener,
        OnItemClickListener, Response.ErrorListener, Response.Listener,
        AdapterView.OnItemSelectedListener {

    public static final String TAG = CreateStaffActivity.class.getSimpleName();

    /**
     * onCreate creates this dialog for the GET requests, but submit replaces it with the one
     * ProgressDialog.show returns, so after a submit the field points to the submit dialog, which
     * the submit error lambda dismisses.
     */
    public ProgressDialog progressDialog;

    /**
     * Each checked box adds one permitted-day entry at submit, and every entry carries the same
     * start and end time.
     */
    public CheckBox monCHK, tuesCHK, wedCHK, thusCHK, friCHK, satCHK, sunCHK;
    /**
     * These views hold the picked times and dates as text; submit splits the two time texts on ":"
     * into hour and minute.
     */
    public TextView txtStartTIME, txtEndTIME, txtValidFrom, txtValidTill;
    /**
     * Display Images or Files into Recyclerview from Image Picker or File Picker Apis
     */
    public DocumentAdapter documentAdapter;

    /**
     * workTypeAdapter is rebuilt and set on the spinner each time workTypeNames is replaced,
     * because the adapter keeps a reference to the list it was built with.
     */
    public ArrayAdapter<String> workTypeAdapter, staffTypeAdapter, expiryAdapter;
    /**
     * Used by the attachment dialog to check for camera and storage permissions, and to request
     * them, before a picker or the camera opens.
     */
    public PermissionHelper permissionHelper;

    public LinearLayoutManager layoutManager;

    /**
     * Bitmap display in recycler view
     */
    public ArrayList<Bitmap> bitmapList;

    /**
     * HashMap display file details in recycler view like docType, filePath
     */
    public ArrayList<Map<String, String>> documentList;

    /**
     * Kept in a field so the dialog's click listener reads the same option array that was shown,
     * which is two entries for the profile photo and three for attachments.
     */
    public CharSequence attachmentOptions[];

    /**
     * onClick sets this before opening the dialog. It chooses the dialog's options and the single
     * or multi image picker, and onActivityResult reads it again to decide where a result goes.
     */
    public boolean isProfilePhoto;
    /**
     * Set once a camera or picker result becomes the profile photo and cleared by "Remove Image".
     * Together with isProfilePhoto it switches the dialog to the view, change and remove options.
     */
    public boolean hasProfilePhoto;

    /**
     * Path of the last camera capture taken as an attachment rather than as the profile photo.
     */
    public String currentPhotoPath;

    /**
     * Path of the current profile photo, which "View Image" passes to ShowImage.
     */
    public String profilePhotoPath = "";

    /**
     * Base64 text of the profile bitmap, made with AppUtils.bitmapToBase64 whenever a new profile
     * photo is set.
     */
    public String encodedImage = "";

    public EditText firstNameEdit, lastNameEdit, mobileNumberEdit;
    public TextView submitText;
    public ImageView profileImage, attachImage;

    /**
     * Parallel to workTypeNames shifted by one, since names index 0 is the placeholder. Name at
     * spinner position p belongs to workTypes.get(p - 1).
     */
    public ArrayList<WorkType> workTypes;

    /**
     * Always starts with the "Select Work Type" placeholder, which is why selection and validation
     * treat position 0 as "nothing chosen".
     */
    public ArrayList<String> workTypeNames;

    /**
     * Fixed list: placeholder, "Personal", "Shared". This class sets it on the staff type spinner
     * only after the WORK TYPE response.
     */
    public ArrayList<String> staffTypeNames;

    public Spinner workTypeSpinner, staffTypeSpinner;
    /**
     * Holds the staff type text used for the work type query, where "Shared" is sent as
     * "Personal". Submit later overwrites it with the spinner's raw text.
     */
    public String staffType;
    public ArrayList<String> expiryOptions;
    /**
     * Receives the whole WORK TYPE response parsed by Gson as one StaffType each time that
     * response arrives.
     */
    public ArrayList<StaffType> staffTypes;

    /**
     * Id of the chosen work type as a string, set only when a work type position above 0 is
     * selected.
     */
    public String workTypeId;
    public RecyclerView attachmentRecycler;

    /**
     * Shared request manager. Its jsonRequest tag tells onResponse which GET answered.
     */
    public RequestManager requestManager;

    public Toolbar toolbar;
    public AppPreferences preferences;
    public AlertDialog.Builder attachmentDialogBuilder;

    /**
     * Single-image picker for the profile photo: camera off, at most one image. It shares request
     * code 256 with the multi picker, so onActivityResult tells them apart only through
     * isProfilePhoto.
     */
    public static void launchImagePicker(CreateStaffActivity activity) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        activity.startActivityForResult(intent, 256);
    }

    /**
     * Attachment image picker: up to five images, returned under request code 256 like the single
     * picker.
     */
    public void launchMultiImagePicker() {
        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }

    /**
     * Document picker returning up to five files under request code 1024. The "Suffix" array
     * limits which extensions the picker lists.
     */
    public final void launchFilePicker() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("Suffix", new String[]{"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
        startActivityForResult(intent, 1024);
    }

    /**
     * Make attachment View like dialog view when click on attachment view icon
     */

    public final void showAttachmentOptions() {
        // With a profile photo already set and the profile image tapped, the dialog offers
        // viewing, replacing or removing it instead of a new source.
        if (hasProfilePhoto && (isProfilePhoto)) {
            final CharSequence[] items = {"View Image", "Change Image", "Remove Image"};

            attachmentDialogBuilder = new AlertDialog.Builder(this);
            attachmentDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The click is matched by the label text, so renaming an item in items needs
                    // the same change here.
                    if (items[which].equals("View Image")) {
                        final Intent intent;
                        intent = new Intent(getApplicationContext(),
                                ShowImage.class);
                        intent.putExtra("imagePathString", profilePhotoPath);
                        startActivity(intent);
                    } else if (items[which].equals("Change Image")) {
                        // Replacing goes straight to the camera under request code 100, with no
                        // permission check in this branch.
                        dialog.dismiss();
                        ((ImageUtils) null).openCamera(CreateStaffActivity
                                        .this, "Pic Image From Camera",
                                100, false, false);
                    } else {
                        // Removal only resets the view to the placeholder icon and clears the
                        // flag. The next tap then shows the add dialog again.
                        profileImage.setImageResource(R.drawable.staff_icon);
                        hasProfilePhoto = false;
                    }
                }
            });
            attachmentDialogBuilder.show();
        } else {
            // Profile photos can't be documents, so the "Document" option is offered only for
            // attachments.
            if ((isProfilePhoto)) {
                attachmentOptions = new CharSequence[]{"Camera", "Gallery"};
            } else {
                attachmentOptions = new CharSequence[]{"Camera", "Gallery", "Document"};
            }
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            if ((isProfilePhoto)) {
                builder.setTitle("Add Photo!");
            } else {
                builder.setTitle("Add Attachments!");
            }
            builder.setItems(attachmentOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each tap requests at most one missing permission, camera first, then
                    // storage. The camera opens only on a tap where both are already granted.
                    if (attachmentOptions[which].equals("Camera")) {
                        //Check Camera Permission
                        if (!permissionHelper.hasCameraPermission()) {
                            permissionHelper.requestCameraPermission();
                        } else if (!permissionHelper.hasStoragePermission()) {
                            permissionHelper.requestStoragePermission();
                        } else {
                            dialog.dismiss();
                            ((ImageUtils) null).openCamera(CreateStaffActivity
                                    .this, "Pic Image From Camera",
                                    100, false, false);
                        }
                    } else if (attachmentOptions[which].equals("Gallery")) {
                        // Runtime permissions exist from API 23. Below that the picker opens at
                        // once, and on both paths the flag picks the single or multi picker.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!permissionHelper.hasStoragePermission()) {
                                permissionHelper.requestStoragePermission();
                            } else {
                                dialog.dismiss();
                                //Open media picker
                                if (isProfilePhoto) {
                                    launchImagePicker(CreateStaffActivity.this);
                                } else {
                                    launchMultiImagePicker();
                                }
                            }
                        } else {
                            //Open media picker
                            dialog.dismiss();
                            if (isProfilePhoto) {
                                launchImagePicker(CreateStaffActivity.this);
                            } else {
                                launchMultiImagePicker();
                            }
                        }
                    } else if (attachmentOptions[which].equals("Document")) {
                        // Documents need storage permission and then whatever
                        // permissionHelper.hasPermission checks, one request per tap, before the
                        // file picker opens.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!permissionHelper.hasStoragePermission()) {
                                permissionHelper.requestStoragePermission();
                            } else {
                                if (!permissionHelper.hasPermission()) {
                                    permissionHelper.requestPermission();
                                } else {
                                    launchFilePicker();
                                }
                            }
                        } else {
                            launchFilePicker();
                        }
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Append selected file path to the attachment list, data is displayed in Recyclerview
     */
    public final void addDocument(String docType, String filePath) {
        // Documents are shown with a null bitmap so that documentList and bitmapList stay the same
        // length, and a row index points to the same attachment in both lists.
        attachmentRecycler.setVisibility(View.VISIBLE);
        Map<String, String> documentMap = new HashMap<>();
        documentMap.put("docType", docType);
        documentMap.put("filePath", filePath);
        documentList.add(documentMap);
        // The null placeholder keeps the two lists index-aligned, and onItemClick relies on that
        // when it removes the same position from both.
        bitmapList.add(null);
        // A new adapter is made and set for each addition instead of notifying the old one, so the
        // recycler always shows the current lists.
        documentAdapter = new DocumentAdapter(this, documentList, bitmapList, this);
        attachmentRecycler.setAdapter(documentAdapter);
        documentAdapter.notifyDataSetChanged();
    }

    /**
     * Append selected bitmap image and its path to the attachment list, data is displayed in Recyclerview
     *
     * @param image Bitmap Image
     */
    public final void addImage(Bitmap image, String filePath) {
        // A null bitmap, for example from a failed decode in onActivityResult, is dropped without
        // adding anything to either list.
        if (image != null) {
            attachmentRecycler.setVisibility(View.VISIBLE);
            Map<String, String> documentMap = new HashMap<>();
            documentMap.put("docType", "image");
            documentMap.put("filePath", filePath);
            documentList.add(documentMap);
            bitmapList.add(image);
            documentAdapter = new DocumentAdapter(this, documentList, bitmapList, this);
            attachmentRecycler.setAdapter(documentAdapter);
            documentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error callback for the two GET requests sent from onCreate and onItemSelected. It hides
        // the progress dialog and reports the Volley error.
        progressDialog.dismiss();
        AppUtils.showRequestError(this, error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap = null;

        // Cancelled or failed pickers return other result codes, which leave all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    // Camera result. The capture path is looked up by the same request code 100
                    // that started the camera.
                    case 100:
                        if (isProfilePhoto) {
                            profilePhotoPath = ImageUtils.getCapturedImagePath(requestCode);
                            bitmap = ImageUtils.getBitmap(this, FileUtils.getUri(new File(profilePhotoPath)));
                            hasProfilePhoto = true;
                            // The Base64 copy is made whenever a new profile bitmap is set, so
                            // encodedImage stays in step with the shown photo.
                            encodedImage = AppUtils.bitmapToBase64(bitmap);
                            profileImage.setImageBitmap(bitmap);
                            Log.e("encodedImage", encodedImage);
                        } else {
                            // Attachment capture: the decoded bitmap and its path go through
                            // addImage, which ignores a null bitmap.
                            currentPhotoPath = ImageUtils.getCapturedImagePath(requestCode);
                            bitmap = ImageUtils.getBitmap(this, FileUtils.getUri(new File(currentPhotoPath)));
                            addImage(bitmap, currentPhotoPath);
                            Log.e("Current Photo Path", currentPhotoPath);
                        }
                        break;

                    // Code 256 is the image picker, used by both the single and the multi variant.
                    // Each picked image is decoded and, as for the camera, becomes the profile photo
                    // when isProfilePhoto is set, else is appended in turn.
                    case 256:
                        ArrayList<PickedImage> images = data.getParcelableArrayListExtra("ResultPickImage");
                        StringBuilder selectedImagePath = new StringBuilder();
                        for (PickedImage image : images) {
                            String filePath = image.path;
                            selectedImagePath.append(filePath).append("\n");
                            String docType = FileUtils.getMimeType(new File(filePath));
                            // bitmap is reset for each picked image, so a decode that throws
                            // leaves null for this image rather than the previous one. addImage
                            // then skips it.
                            bitmap = null;
                            try {
                                bitmap = ImageUtils.getBitmap(this, FileUtils.getUri(new File(filePath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("DocType", docType);
                            // The single picker returns at most one image, so the profile branch
                            // runs once. With several images the last one would win.
                            if (isProfilePhoto) {
                                profilePhotoPath = filePath;
                                hasProfilePhoto = true;
                                encodedImage = AppUtils.bitmapToBase64(bitmap);
                                profileImage.setImageBitmap(bitmap);
                            } else {
                                addImage(bitmap, filePath);
                            }
                        }
                        break;

                    // File picker result. Each file is added with its MIME type as docType and a
                    // null bitmap, and is never decoded.
                    case 1024:
                        ArrayList<PickedFile> filePaths = data.getParcelableArrayListExtra("ResultPickFILE");
                        StringBuilder selectedFilePath = new StringBuilder();
                        for (PickedFile file : filePaths) {
                            String filePath = file.path;
                            selectedFilePath.append(filePath).append("\n");
                            String docType = FileUtils.getMimeType(new File(filePath));
                            Log.e("DocType", docType);
                            addDocument(docType, filePath);
                        }
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The toolbar home button also routes here through onOptionsItemSelected.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Both image views share showAttachmentOptions and
        // differ only in the isProfilePhoto flag they set first.
        switch (v.getId()) {
            case R.id.mImageView:
                // The flag must be set before the dialog opens, because both the dialog and the
                // later onActivityResult read it.
                isProfilePhoto = true;
                showAttachmentOptions();
                break;
            case R.id.mStaffAttachImage:
                isProfilePhoto = false;
                showAttachmentOptions();
                break;
            case R.id.mSubmit:
                try {
                    String mFirstName = firstNameEdit.getText().toString();
                    String mLastName = lastNameEdit.getText().toString();
                    String mMobileNumber = mobileNumberEdit.getText().toString();
                    String mValidFrom = txtValidFrom.getText().toString();
                    String mValidTill = txtValidTill.getText().toString();
                    String mEndTime = txtEndTIME.getText().toString();
                    String mStartTime = txtStartTIME.getText().toString();

                    // Checks run in this order and only the first failure is shown, so with first
                    // name and mobile number both empty only the first name message appears.
                    if (TextUtils.isEmpty(mFirstName)) {
                        AppUtils.showMessage(this,
                                "Please enter first name");
                    } else if (TextUtils.isEmpty(mLastName)) {
                        AppUtils.showMessage(this,
                                "Please enter last name");
                    } else if (TextUtils.isEmpty(mMobileNumber)) {
                        AppUtils.showMessage(this,
                                "Please enter valid mobile number");
                    } else if (staffTypeSpinner.getSelectedItemPosition() == 0) {
                        AppUtils.showMessage(this,
                                "Please select staff type");
                    } else if (workTypeSpinner.getSelectedItemPosition() == 0) {
                        AppUtils.showMessage(this,
                                "Please select work type");
                    } else if (TextUtils.isEmpty(mValidFrom)) {
                        AppUtils.showMessage(this,
                                "Please select valid from date");
                    } else if (TextUtils.isEmpty(mValidTill)) {
                        AppUtils.showMessage(this,
                                "Please select valid till date");
                    } else if (!monCHK.isChecked() && !tuesCHK.isChecked() && !wedCHK.isChecked() && !thusCHK.isChecked() && !friCHK.isChecked() && !satCHK.isChecked() && !sunCHK.isChecked()) {
                        AppUtils.showMessage(this,
                                "Please select atleast one permitted day");
                    } else if (TextUtils.isEmpty(mStartTime)) {
                        AppUtils.showMessage(this,
                                "Please enter start time");
                    } else if (TextUtils.isEmpty(mEndTime)) {
                        AppUtils.showMessage(this,
                                "Please enter end time");
                    } else {

                        // For a start text of "09:30" this gives ["09","30"], so start_hour is
                        // "09" and start_min "30". A text without ":" makes index 1 throw, and the
                        // catch at the end of this case only prints it.
                        String[] startTime = mStartTime.split(":");
                        String[] endTime = mEndTime.split(":");

                        JSONArray mPermittedDayArray = new JSONArray();
                        // Each checked day replaces object with a new JSONObject before filling
                        // it, so array entries never share an instance. The first one created here
                        // is discarded.
                        JSONObject object = new JSONObject();
                        // Days are added in Monday-to-Sunday order. Apart from dayofweek, every
                        // entry has the same fixed fields and the same hours and minutes as
                        // strings.
                        if (monCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "monday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (tuesCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "tuesday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (wedCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "wednesday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (thusCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "thursday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (friCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "friday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (satCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "saturday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        if (sunCHK.isChecked()) {
                            object = new JSONObject();
                            object.put("id", "");
                            object.put("op_of", "SocietyStaff");
                            object.put("op_of_id", "");
                            object.put("dayofweek", "sunday");
                            object.put("of_phase", "post_possession");
                            object.put("is_open", "1");
                            object.put("start_hour", startTime[0]);
                            object.put("start_min", startTime[1]);
                            object.put("end_hour", endTime[0]);
                            object.put("end_min", endTime[1]);

                            mPermittedDayArray.put(object);
                        }

                        // When no network is available, submit stops here without a message.
                        if (AppUtils.isNetworkAvailable(this)) {
                            // staffType is taken again from the spinner text here, so the value
                            // sent is "Personal" or "Shared" as shown, not the mapped query value.
                            staffType = staffTypeSpinner.getSelectedItem().toString();

                            String url = "https://app.society.example/society_staffs.json?token=" + preferences.getToken();

                            // ProgressDialog.show replaces the field's dialog. The error lambda
                            // below dismisses this new instance.
                            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);

                            // The success callback goes to CreateStaffResponseListener and
                            // failures to the lambda, so this request never reaches this
                            // activity's onResponse or onErrorResponse. The activity itself is
                            // passed in along with the form values and the day array.
                            CreateStaffRequest request = new CreateStaffRequest(this, Request.Method.POST, url,
                                    new CreateStaffResponseListener(this), error -> {
                                progressDialog.dismiss();
                                AppUtils.showRequestError(this, error);
                                try {
                                    Log.e("Error", error.getLocalizedMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                                    mValidTill, mValidFrom, mFirstName, mLastName, mMobileNumber, mPermittedDayArray);

                            // The request is added to the queue directly rather than through
                            // addToRequestQueue, so requestManager.jsonRequest and its tag, which
                            // onResponse reads, are left unchanged.
                            RequestManager.getInstance(this).getRequestQueue().add(request);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Choosing a start time clears the end time, so an end time picked against an older
            // start time can't stay on the form.
            case R.id.txtStartTIME:
                TimePickerFragment mStartTime = new TimePickerFragment();
                mStartTime.targetView = txtStartTIME;
                mStartTime.checkTime = true;
                mStartTime.show(getSupportFragmentManager(), "TimePicker");
                txtEndTIME.setText(getResources().getString(R.string.empty));
                txtEndTIME.setHint("End Time");
                break;
            case R.id.txtEndTIME:
                // The end time picker opens only once a start time is present, and it is given
                // txtStartTIME as startTimeView.
                if (txtStartTIME.getText().toString().length() > 0) {
                    TimePickerFragment mEndTime = new TimePickerFragment();
                    mEndTime.targetView = txtEndTIME;
                    mEndTime.startTimeView = txtStartTIME;
                    mEndTime.checkTime = true;
                    mEndTime.show(getSupportFragmentManager(), "TimePicker");
                } else {
                    Toast.makeText(CreateStaffActivity.this, "Select start time first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtValidFrom:
                // Picking a new start date clears the valid-till date, which depends on it.
                txtValidTill.setText(getResources().getString(R.string.empty));
                txtValidTill.setHint("Valid Till");
                DatePickerFragment mFromDate = new DatePickerFragment();
                mFromDate.targetView = txtValidFrom;
                mFromDate.isFromDate = true;

                // earliest selectable date is one month back
                Calendar calendar = Calendar.getInstance();
                // Calendar.add clamps the day of month, so going back from the 31st into a 30-day
                // month gives the 30th.
                calendar.add(Calendar.MONTH, -1);
                Date prevFromDate = calendar.getTime();
                // minDate is handed to the picker as "yyyy-MM-dd" text, so the picker must parse
                // that same pattern.
                mFromDate.minDate = new SimpleDateFormat("yyyy-MM-dd").format(prevFromDate);

                mFromDate.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.txtValidTill:
                String mValidFrom = txtValidFrom.getText().toString();
                // The till-date picker opens only with a from date, which it gets as startDate
                // with useStartDate set.
                if (mValidFrom != null && !mValidFrom.equals("")) {
                    DatePickerFragment mToDate = new DatePickerFragment();
                    mToDate.targetView = txtValidTill;
                    mToDate.useStartDate = true;
                    mToDate.startDate = mValidFrom;
                    mToDate.isFromDate = false;
                    mToDate.show(getSupportFragmentManager(), "DatePicker");
                } else {
                    Toast.makeText(CreateStaffActivity.this, "Select valid from date first", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before any findViewById call below.
        setContentView(R.layout.activity_create_staff);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The back icon sends android.R.id.home, which onOptionsItemSelected routes to
        // onBackPressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Create Staff Request");

        // Preferences supply the session token and society id used in every request URL.
        preferences = new AppPreferences(this);
        requestManager = RequestManager.getInstance(this);

        permissionHelper = new PermissionHelper(this);

        expiryOptions = new ArrayList<String>();

        bitmapList = new ArrayList<>();

        documentList = new ArrayList<>();

        workTypes = new ArrayList<WorkType>();
        workTypeNames = new ArrayList<String>();
        // workTypeNames is rebuilt again before the spinner adapter is created, so only that
        // second list is the one the spinner shows.
        workTypeNames.add("Select Work Type");

        staffTypes = new ArrayList<StaffType>();
        // The expiry options come from the R.array.Expiry string resource, copied into a mutable
        // list.
        List<String> workHours = Arrays.asList(getResources().getStringArray(R.array.Expiry));
        expiryOptions = new ArrayList<String>();
        expiryOptions.addAll(workHours);

        // These names appear on the staff type spinner only after the WORK TYPE response sets its
        // adapter.
        staffTypeNames = new ArrayList<String>();
        staffTypeNames.add("Select Staff Type");
        staffTypeNames.add("Personal");
        staffTypeNames.add("Shared");

        // Created without showing; the GET requests in this method and in onItemSelected show it,
        // and each response or error dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");

        attachImage = (ImageView) findViewById(R.id.mStaffAttachImage);

        monCHK = (CheckBox) findViewById(R.id.monCHK);
        tuesCHK = (CheckBox) findViewById(R.id.tuesCHK);
        wedCHK = (CheckBox) findViewById(R.id.wedCHK);
        thusCHK = (CheckBox) findViewById(R.id.thusCHK);
        friCHK = (CheckBox) findViewById(R.id.friCHK);
        satCHK = (CheckBox) findViewById(R.id.satCHK);
        sunCHK = (CheckBox) findViewById(R.id.sunCHK);

        txtStartTIME = (TextView) findViewById(R.id.txtStartTIME);
        txtEndTIME = (TextView) findViewById(R.id.txtEndTIME);
        txtStartTIME.setOnClickListener(this);
        txtEndTIME.setOnClickListener(this);


        txtValidFrom = (TextView) findViewById(R.id.txtValidFrom);
        txtValidTill = (TextView) findViewById(R.id.txtValidTill);
        txtValidFrom.setOnClickListener(this);
        txtValidTill.setOnClickListener(this);

        profileImage = (ImageView) findViewById(R.id.mImageView);
        submitText = (TextView) findViewById(R.id.mSubmit);
        firstNameEdit = (EditText) findViewById(R.id.mEditFirstName);
        lastNameEdit = (EditText) findViewById(R.id.mEditLastName);
        mobileNumberEdit = (EditText) findViewById(R.id.mEditTextMobileNumber);
        EditText emailEdit = (EditText) findViewById(R.id.mEditEmaiId);
        EditText passwordEdit = (EditText) findViewById(R.id.mEditPassword);
        staffTypeSpinner = (Spinner) findViewById(R.id.spinnerStaffType);
        workTypeSpinner = (Spinner) findViewById(R.id.spinnerWorkType);

        workTypeNames = new ArrayList<String>();
        workTypeNames.add("Select Work Type");
        workTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, workTypeNames);
        workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workTypeSpinner.setAdapter(workTypeAdapter);

        attachmentRecycler = (RecyclerView) findViewById(R.id.mStaffAttachRecycler);
        // The orientation set just after the constructor overrides its VERTICAL, so attachment
        // thumbnails are laid out in a horizontal row.
        layoutManager = new LinearLayoutManager
                (this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(layoutManager);

        expiryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, expiryOptions);
        expiryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expiryAdapter.notifyDataSetChanged();

        submitText.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        attachImage.setOnClickListener(this);
        workTypeSpinner.setOnItemSelectedListener(this);
        staffTypeSpinner.setOnItemSelectedListener(this);

        // Without a network the WORK TYPE request is not sent and the staff type spinner gets no
        // adapter from this class.
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            String url = "https://app.society.example/";
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(url)
                    .append("staffworktypelist.json?token=");
            // the session token is kept out of the log
            Log.e("StaffDetails", stringBuilder.toString());
            stringBuilder.append(preferences.getToken());
            url = stringBuilder.toString();
            // Tagged "WORK TYPE" so onResponse can tell this answer from the STAFF TYPE one. The
            // activity serves as both success and error listener.
            requestManager.addToRequestQueue(
                    "WORK TYPE",
                    Request.Method.GET,
                    url,
                    null,
                    this, this);
        } else {
            AppUtils.showMessage(this,
                    getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Placeholder position 0 leaves workTypeId unchanged. Position 3, for example, reads
        // workTypes.get(2), since names are shifted by one.
        if (parent.getId() == R.id.spinnerWorkType && position > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(workTypes.get(position - 1).getId());
            workTypeId = stringBuilder.toString();
            Log.e("Staf Type", workTypeId);
        }

        // Any staff type change resets the work type spinner to the placeholder before the new
        // list arrives, so a work type from the previous staff type can't stay selected.
        if (parent.getId() == R.id.spinnerStaffType) {
            if (position > 0) {
                staffType = parent.getSelectedItem().toString();
                // Setting a new adapter can fire onItemSelected for the work type spinner at
                // position 0, which the guard above ignores.
                workTypeNames = new ArrayList<String>();
                workTypeNames.add("Select Work Type");
                workTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, workTypeNames);
                workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                workTypeSpinner.setAdapter(workTypeAdapter);
                workTypeAdapter.notifyDataSetChanged();

                // shared staff use the personal staff types
                if (staffType.equals("Shared")) {
                    staffType = "Personal";
                }

                String url;
                if (AppUtils.isNetworkAvailable(this)) {
                    progressDialog.show();
                    url = "https://app.society.example/";
                    StringBuilder stringBuilder = new StringBuilder();

                    stringBuilder.append(url)
                            .append("society_staff_types.json?token=");
                    // the session token is kept out of the log
                    Log.e("StaffDetails", stringBuilder.toString());
                    stringBuilder.append(preferences.getToken());
                    // The query filters by society id and by the mapped staff type, for example
                    // q[related_to_eq]=Personal for both "Personal" and "Shared".
                    stringBuilder.append("&society_id=");
                    stringBuilder.append(preferences.getSocietyId())
                            .append("&q[related_to_eq]=")
                            .append(staffType);

                    url = stringBuilder.toString();

                    // Tagged "STAFF TYPE"; onResponse uses the tag to send the answer to the
                    // branch that fills the work type spinner.
                    requestManager.addToRequestQueue(
                            "STAFF TYPE",
                            Request.Method.GET,
                            url,
                            null,
                            this, this);
                } else {
                    AppUtils.showMessage(this,
                            getResources().getString(R.string.internet_connection_error));
                }
            } else {
                // Going back to the staff placeholder empties the work type choices without any
                // request.
                workTypeNames = new ArrayList<String>();
                workTypeNames.add("Select Work Type");
                workTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, workTypeNames);
                workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                workTypeSpinner.setAdapter(workTypeAdapter);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow takes the same path as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results only log and show a toast for codes 100 and 256. Nothing is launched
        // after a grant, so the dialog option must be chosen again.
        if (requestCode == 100) {
            // Received permission result for camera permission.
            Log.i(TAG, "Received response for Camera permission request.");

            // Check if the permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "CAMERA permission has now been granted. Showing preview.");
                Toast.makeText(this, "CAMERA permission has now been granted. Showing preview.", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "CAMERA permission was NOT granted.");
                Toast.makeText(this, "CAMERA permission was NOT granted.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 256) {
            // Received permission result for storage permission.
            Log.i(TAG, "Received response for contact permissions request.");

            // Check if the permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Strorage permission has now been granted. Showing preview.");
                Toast.makeText(this, "Storage permission has now been granted. Showing preview.", Toast.LENGTH_SHORT).show();
            } else {
                Log.i(TAG, "Storage permission was NOT granted.");
                Toast.makeText(this, "Storage permission was NOT granted.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Codes other than 100 and 256 are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen each time it comes to the foreground, not only when it is first
        // created.
        app.analytics.AnalyticsTracker.trackScreen("Create staff");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the close icon of an attachment row removes it. Other clicks on the row are
        // ignored.
        if (view.getId() == R.id.closeImage) {
            // The same position is removed from both lists, which stay aligned because every
            // addition puts one entry in each.
            bitmapList.remove(position);
            documentList.remove(position);
            // With attachments left, a fresh adapter shows the shortened lists; with none, the
            // recycler is hidden until addImage or addDocument shows it again.
            if (bitmapList.size() != 0) {
                documentAdapter = new DocumentAdapter(this, documentList, bitmapList, CreateStaffActivity.this);
                attachmentRecycler.setAdapter(documentAdapter);
                documentAdapter.notifyDataSetChanged();
            } else {
                attachmentRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Only the GET responses arrive here, as JSONObjects. The progress dialog is dismissed
        // before the tag is checked.
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        Log.e(TAG, jsonObject.toString());
        // The branch depends on the tag of the request the manager last sent, so a response is
        // handled by the branch of whichever request was queued most recently.
        if (requestManager.jsonRequest.getTag().toString().equals("WORK TYPE")) {
            try {
                Gson parser = new Gson();
                // An absent or empty staff_types array leaves the staff type spinner without an
                // adapter.
                if (jsonObject.has("staff_types") && jsonObject.getJSONArray("staff_types").length() > 0) {
                    // The whole response object is parsed by Gson into one StaffType and appended,
                    // so repeated responses add one entry each.
                    StaffType staffType = parser.fromJson(jsonObject.toString(), StaffType.class);
                    staffTypes.add(staffType);

                    JSONArray jsonArray = jsonObject.getJSONArray("staff_types");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonArray.get(i).toString();
                    }
                    // The spinner shows the fixed staffTypeNames, not the names in the response.
                    staffTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, staffTypeNames);
                    staffTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    staffTypeSpinner.setAdapter(staffTypeAdapter);
                    staffTypeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestManager.jsonRequest.getTag().toString().equals("STAFF TYPE")) {
            try {
                Gson parser = new Gson();
                // An absent or empty staff_type array leaves the work type spinner at the
                // placeholder set when the staff type was picked.
                if (jsonObject.has("staff_type") && jsonObject.getJSONArray("staff_type").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("staff_type");
                    workTypes = new ArrayList<WorkType>();
                    workTypeNames = new ArrayList<String>();
                    workTypeNames.add("Select Work Type");
                    // For each element, the id and name go into workTypes and the name into
                    // workTypeNames after the placeholder, so element i sits at spinner position i
                    // + 1.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        workTypes.add(new WorkType(
                                        jsonArray.getJSONObject(i).getInt("id"),
                                        jsonArray.getJSONObject(i).getString("staff_type")
                                )
                        );

                        String name = jsonArray.getJSONObject(i).getString("staff_type");
                        workTypeNames.add(name);
                    }
                    // A new adapter over the rebuilt list replaces the placeholder-only one, and
                    // selection starts again at position 0.
                    workTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, workTypeNames);
                    workTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    workTypeSpinner.setAdapter(workTypeAdapter);
                    workTypeAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
