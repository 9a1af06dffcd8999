/*
 * Shows one gatekeeper visitor record and lets the user either edit it or act on it (approve,
 * reject, accompany), depending on how the screen was opened. onCreate reads the visitor index
 * permission from the stored permissions JSON, sets the views into one of two modes keyed on the
 * "pid" extra, and then fills the fields either by fetching the record whose id is stored in
 * preferences or from intent extras. Every request passes this activity as both its success and
 * its error listener, so onResponse must tell a fetch reply from an action reply. It does so by
 * checking whether the stored visitor id equals "blank". Picking an image runs through permission
 * checks, then onActivityResult, then a scaled decode that encodes the picture into documentImage
 * for submitVisitor to send.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.lockated.CommonFiles.connectivity.NetworkUtils;
import com.android.lockated.CommonFiles.network.ApiJsonRequest;
import com.android.lockated.CommonFiles.network.ErrorHandler;
import com.android.lockated.CommonFiles.network.VolleySingleton;
import com.android.lockated.CommonFiles.preferences.AppPreferences;
import com.android.lockated.CommonFiles.utils.ApiConstants;
import com.android.lockated.CommonFiles.utils.AppUtils;
import com.android.lockated.CommonFiles.utils.DatePickerFragment;
import com.android.lockated.CommonFiles.utils.ImageCaptureHelper;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.CommonFiles.utils.TimePickerFragment;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the click listener and both Volley listeners itself, so all requests
 * share onResponse and onErrorResponse. progressDialog is reassigned before each request, and
 * those callbacks dismiss whichever dialog was assigned last.
 */
public class VisitorDetailViewActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

    private RequestQueue requestQueue;
    private EditText additionalMemberInput, vehicleNumberInput, contactNumberInput, visitorNameInput, textFlatNo, textVisitPurpose;
    private TextView dateText, timeText, approveButton, rejectButton, submitButton, accompanyButton, visitorImageLabel;
    private ImageView expectedDateIcon, expectedTimeIcon, visitorImageView;
    /**
     * pid, when not null, puts the screen in edit mode and names the record that submitVisitor
     * PUTs. visitId is the record the approve, reject and accompany calls target. documentImage
     * holds the encoded picture sent on submit, and "" means no picture. imagePath is the file
     * that scaleAndShowImage decodes.
     */
    String pid, visitDate, documentImage, documentId, guestName, approveStatus, indexPermission, imagePath, visitId, visitorImageUrl, visitPurpose, vehicleNumber, additionalMembers, contactNumber;
    private AppPreferences preferences;
    ProgressDialog progressDialog;
    ImageCaptureHelper imageHelper;
    ProgressBar progressBar;
    /**
     * Decides whether tapping the picture opens the Camera/Gallery chooser or the
     * view/change/remove menu. It becomes true only after a bitmap is shown and false again on
     * "Remove Image".
     */
    boolean hasImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        b().a(true);
        b().b(true);
        b().a("Visitor Corner");

        preferences = new AppPreferences(this);
        // This must run before populateFields, because it sets indexPermission as a side effect
        // and populateFields reads that field to decide whether the stored visitor id may be
        // fetched.
        readIndexPermission();
        // Views are bound before populateFields, which writes straight into them.
        initViews();
        populateFields();
    }

    private void initViews() {

        // A non-null "pid" extra selects edit mode. getExtras() is dereferenced directly, so the
        // screen expects to be started with a Bundle of extras.
        pid = getIntent().getExtras().getString("pid");
        progressBar = findViewById(R.id.mProgressBarView);
        textFlatNo = findViewById(R.id.mVisitTo);
        textVisitPurpose = findViewById(R.id.mVisitPurpose);
        vehicleNumberInput = findViewById(R.id.mVehiclrNumber);
        visitorNameInput = findViewById(R.id.mVisitorName);
        additionalMemberInput = findViewById(R.id.mAdditionalMember);
        contactNumberInput = findViewById(R.id.mContactNumber);
        dateText = findViewById(R.id.mTextDate);
        timeText = findViewById(R.id.mTextTime);
        approveButton = findViewById(R.id.mApprove);
        rejectButton = findViewById(R.id.mReject);
        accompanyButton = findViewById(R.id.mAccompany);
        expectedDateIcon = findViewById(R.id.mImageExpectedDate);
        expectedTimeIcon = findViewById(R.id.mImageExpectedTime);
        visitorImageLabel = findViewById(R.id.textVisitorImage);
        submitButton = findViewById(R.id.mSubmit);
        visitorImageView = findViewById(R.id.mVisitorImage);
        // Edit mode shows Submit, hides the three action buttons and enables the inputs. The other
        // branch is review mode: the picture can't be tapped and the action buttons are shown,
        // though populateFields may hide them again based on the approve status.
        if (pid != null) {
            submitButton.setVisibility(View.VISIBLE);
            approveButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            accompanyButton.setVisibility(View.GONE);
            textVisitPurpose.setEnabled(true);
            vehicleNumberInput.setEnabled(true);
            visitorNameInput.setEnabled(true);
            additionalMemberInput.setEnabled(true);
            contactNumberInput.setEnabled(true);
        } else {
            visitorImageView.setEnabled(false);
            approveButton.setVisibility(View.VISIBLE);
            accompanyButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }
        // Listeners are attached in both modes. Buttons hidden with GONE receive no taps, so each
        // mode only reaches its own handlers.
        visitorImageView.setOnClickListener(this);
        expectedTimeIcon.setOnClickListener(this);
        expectedDateIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        accompanyButton.setOnClickListener(this);
    }

    /**
     * Shows a non-cancelable progress dialog and GETs the record with the token and society id as
     * query parameters. The reply reaches onResponse while the stored visitor id is still not
     * "blank", so it is treated as a fetch and fills the fields. Without a network connection the
     * dialog is dismissed at once and a message is shown instead.
     */
    private void fetchVisitor(String visitorId) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            String url = "https://www.service.example/gatekeepers/" + visitorId + ".json?token=" + preferences.getAuthToken() + "&id_society=" + preferences.getSocietyId();
            // 0 = GET
            ApiJsonRequest request = new ApiJsonRequest(0, url, null, this, this);
            request.setTag((Object) "VisitorDetailViewActivity");
            requestQueue.add(request);
        } else {
            progressDialog.dismiss();
            AppUtils.showMessage(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Two data sources are tried in order. If a stored visitor id exists and isn't "blank", it is
     * fetched, but only when indexPermission is exactly "true"; otherwise the id is reset to
     * "blank" and the fields stay empty. If there is no such id, the fields come from intent
     * extras.
     */
    private void populateFields() {
        preferences.getVisitorId();
        if (preferences.getVisitorId() != null && !preferences.getVisitorId().equals("blank")) {
            if (indexPermission != null && indexPermission.equals("true")) {
                visitId = preferences.getVisitorId();
                fetchVisitor(preferences.getVisitorId());
            }else {
                preferences.setVisitorId("blank");
            }
        } else if (getIntent().getExtras() != null) {
            visitorNameInput.setText(getIntent().getExtras().getString("strName"));
            textVisitPurpose.setText(getIntent().getExtras().getString("strPurpose"));
            String plusPersons = getIntent().getExtras().getString("strMember");

            // Both a missing "strMember" extra and the literal text "null" display as "0"
            // additional members.
            if (plusPersons != null && !plusPersons.equals("null")) {
                additionalMemberInput.setText(plusPersons);
            } else {
                additionalMemberInput.setText("0");
            }
            String mVehicleNumber = getIntent().getExtras().getString("strVehicleNumber");
            vehicleNumberInput.setText(mVehicleNumber);
            contactNumberInput.setText(getIntent().getExtras().getString("strNumber"));
            String expectedDateTime = getIntent().getExtras().getString("strExpDate");
            if (expectedDateTime != null) {
                dateText.setText(AppUtils.formatDate(expectedDateTime));

                // Takes the second space-separated token of formatDateTime's result as the time,
                // so a value shaped "<date> <time>" shows "<time>". This relies on formatDateTime
                // returning at least two tokens.
                String[] parts = AppUtils.formatDateTime(expectedDateTime).split(" ");
                String time = parts[1];

                timeText.setText(time);
            } else {
                dateText.setText("No Date");
                timeText.setText("No Time");
            }
            visitId = getIntent().getExtras().getString("id");
            approveStatus = getIntent().getExtras().getString("approve");
            // Only an approve status of "0" shows the approve, reject and accompany buttons; any
            // other value hides all three. approveStatus is dereferenced here, so the "approve"
            // extra is expected to be present.
            if (approveStatus.equals("0")) {
                approveButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                accompanyButton.setVisibility(View.VISIBLE);
            } else {
                approveButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                accompanyButton.setVisibility(View.GONE);
            }
            documentId = getIntent().getExtras().getString("doc_id");
            visitorImageUrl = getIntent().getExtras().getString("visitorImage");
            // Either placeholder alone counts as "no picture". In that case both document fields
            // are cleared to "", so submitVisitor sends empty values, and the text label replaces
            // the image view.
            if (visitorImageUrl.equals("No EventDocument") || documentId.equals("No Id")) {
                documentId = "";
                documentImage = "";
                visitorImageView.setVisibility(View.GONE);
                visitorImageLabel.setVisibility(View.VISIBLE);
            } else {
                documentId = getIntent().getExtras().getString("doc_id");
                Picasso.b().load(visitorImageUrl).a().into(visitorImageView);
            }
        }
    }

    /**
     * The approve, reject and accompany taps all use visitId, which populateFields took from the
     * "id" extra or from the stored visitor id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mVisitorImage:
                if (!hasImage) {
                    showImageSourceDialog();
                } else {
                    showImageOptions();
                }
                break;
            case R.id.mSubmit:
                submitVisitor();
                break;
            case R.id.mApprove:
                approveVisitor(visitId);
                break;
            case R.id.mReject:
                rejectVisitor(visitId);
                break;
            case R.id.mAccompany:
                accompanyVisitor(visitId);
                break;
            case R.id.mImageExpectedTime:
                showTimePicker(timeText);
                break;
            case R.id.mImageExpectedDate:
                showDatePicker(dateText);
                break;
            default:
                break;
        }
    }

    /**
     * PUTs {"gatekeeper":{"approve":"2"}} for the given record. The reply arrives in onResponse,
     * which returns to the visitor list when the reply has an "id" and the stored visitor id is
     * "blank".
     */
    private void rejectVisitor(String visitorId) {
        progressDialog = ProgressDialog.show(VisitorDetailViewActivity.this, "", "Please Wait...", false);
        progressDialog.show();
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "2");
            mainObject.put("gatekeeper", gatekeeper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        String url = ApiConstants.GATEKEEPERS_URL + visitorId + ".json?token=" + preferences.getAuthToken();
        // 2 = PUT
        ApiJsonRequest request = new ApiJsonRequest(2, url, mainObject, this, this);
        request.setTag((Object) "VisitorDetailViewActivity");
        requestQueue.add(request);
    }

    /**
     * This is the approve body plus "accompany":"1". The three action methods differ only in the
     * JSON they send; URL, method, tag and callbacks are the same.
     */
    private void accompanyVisitor(String visitorId) {
        progressDialog = ProgressDialog.show(VisitorDetailViewActivity.this, "", "Please Wait...", false);
        progressDialog.show();
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "1");
            gatekeeper.put("accompany", "1");
            mainObject.put("gatekeeper", gatekeeper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        String url = ApiConstants.GATEKEEPERS_URL + visitorId + ".json?token=" + preferences.getAuthToken();
        // 2 = PUT
        ApiJsonRequest request = new ApiJsonRequest(2, url, mainObject, this, this);
        request.setTag((Object) "VisitorDetailViewActivity");
        requestQueue.add(request);
    }

    /**
     * PUTs {"gatekeeper":{"approve":"1"}}, the same request shape as rejectVisitor except for the
     * status value.
     */
    private void approveVisitor(String visitorId) {
        progressDialog = ProgressDialog.show(VisitorDetailViewActivity.this, "", "Please Wait...", false);
        progressDialog.show();
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            gatekeeper.put("approve", "1");
            mainObject.put("gatekeeper", gatekeeper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue = VolleySingleton.getInstance(this).getRequestQueue();
        String url = ApiConstants.GATEKEEPERS_URL + visitorId + ".json?token=" + preferences.getAuthToken();
        // 2 = PUT
        ApiJsonRequest request = new ApiJsonRequest(2, url, mainObject, this, this);
        request.setTag((Object) "VisitorDetailViewActivity");
        requestQueue.add(request);
    }

    /**
     * The fragment writes the chosen time into the given TextView. submitVisitor later reads that
     * text and rejects the placeholder "No Time".
     */
    private void showTimePicker(TextView textView) {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setTargetView(textView);
        timePickerFragment.show(l(), "TimePicker");
    }

    /**
     * "View Image" opens ShowImage with the image URL stored in preferences. "Remove Image"
     * restores the camera icon, clears documentImage so submit sends "", and resets hasImage so
     * the next tap opens the source chooser again.
     */
    private void showImageOptions() {
        final CharSequence[] items = {"View Image", "Change Image", "Remove Image"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so any change to a label in items must
                // be made in these comparisons too.
                if (items[item].equals("View Image")) {
                    Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                    intent.putExtra("imageUrlString", preferences.getImageUrl());
                    startActivity(intent);
                } else if (items[item].equals("Change Image")) {
                    showImageSourceDialog();
                } else if (items[item].equals("Remove Image")) {
                    visitorImageView.setImageResource(R.drawable.ic_account_camera);
                    documentImage = "";
                    hasImage = false;
                }
            }
        });
        builder.c();
    }

    /**
     * Lets the user choose between Camera and Gallery. Each choice goes through its own permission
     * check before the matching picker opens.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Camera", "Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    checkCameraPermission();
                } else if (items[item].equals("Gallery")) {
                    checkGalleryPermission();
                }
            }
        });
        builder.c();
    }

    /**
     * From API 23, storage access is a runtime permission. Request code 103 makes
     * onRequestPermissionsResult open the gallery once the permission is granted. On older
     * versions the permission is granted at install time, so the gallery opens directly.
     */
    private void checkGalleryPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            } else {
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    private void openGallery() {
        // Picks from external images. The chosen content Uri comes back in onActivityResult under
        // request code 101.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 101);
    }

    /**
     * Only the first grant result is checked, since each request here asks for a single
     * permission. On denial nothing happens and the user must tap again. Code 103 leads to the
     * gallery and 102 to the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 103) {
                openGallery();
            } else if (requestCode == 102) {
                openCamera();
            }
        }
    }

    /**
     * Same flow as checkGalleryPermission, but for the camera permission under request code 102.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Runs imageHelper's own camera and storage checks first, then starts a capture intent that
     * writes the full-size photo into a fresh file, under request code 100. If no camera app
     * resolves the intent or the file can't be created, nothing is started and no message is
     * shown.
     */
    private void openCamera() {
        if (!imageHelper.hasCameraPermission()) {
            imageHelper.requestCameraPermission();
        } else if (!imageHelper.hasStoragePermission()) {
            imageHelper.requestStoragePermission();
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (photoFile != null) {
                    // With EXTRA_OUTPUT the camera app writes the photo to the file, so
                    // onActivityResult reads it from imagePath rather than from the returned
                    // intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(cameraIntent, 100);
                }
            }
        }
    }

    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile adds a
     * unique suffix before ".jpg" in the public Pictures directory. It stores the absolute path in
     * imagePath, which scaleAndShowImage depends on after the capture returns.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // RESULT_CANCELED is 0, so a cancelled capture or pick leaves the image and documentImage
        // as they were.
        if (resultCode != 0) {
            // Camera results need no path lookup because createImageFile already set imagePath.
            // Gallery results (101) first resolve the returned content Uri to a file path.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                scaleAndShowImage();
            } else if (requestCode == 101 && resultCode == RESULT_OK) {
                imagePath = getImagePath(data.getData());
                scaleAndShowImage();
            } else if (requestCode == 3 && resultCode == RESULT_OK) {
                bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    File f = new File(Environment.getExternalStorageDirectory(), (System.currentTimeMillis()) + ".jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    showBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row to get a file path for a content Uri. If the resolver
     * returns no cursor, it falls back to the Uri's own path; a null Uri yields null.
     */
    private String getImagePath(Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String result;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(columnIndex);
            cursor.close();
        } else {
            result = contentUri.getPath();
        }
        return result;
    }

    /**
     * Finishes the same way as scaleAndShowImage: encodes the bitmap into documentImage, displays
     * it and sets hasImage. A null bitmap leaves all three unchanged.
     */
    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            documentImage = AppUtils.encodeBitmap(bitmap);
            visitorImageView.setImageBitmap(bitmap);
            hasImage = true;
        }
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, reads only the photo
     * size without allocating pixels. The sample size is the smaller of the integer width and
     * height ratios. For example, a 4000x3000 photo in a 400x400 view gives min(10, 7) = 7, and
     * the decoder may round that down to a power of two, here 4. Both dimensions stay at least the
     * view size, which must already be laid out with a nonzero size.
     */
    private void scaleAndShowImage() {
        int targetW = visitorImageView.getWidth();
        int targetH = visitorImageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor;
        scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        if (bitmap != null) {
            documentImage = AppUtils.encodeBitmap(bitmap);
            Log.w("setPic", documentImage);
            visitorImageView.setImageBitmap(bitmap);
            hasImage = true;
        }
    }

    /**
     * Like showTimePicker, the fragment writes the chosen date into the given TextView.
     * submitVisitor rejects the placeholder "No Date".
     */
    private void showDatePicker(TextView textView) {
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setTargetView(textView);
        datePicker.show(l(), "DatePicker");
    }

    /**
     * The toolbar home arrow returns to the visitor list, the same way as the back button. Other
     * items aren't handled here and return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            goToVisitorList();
            return true;
        }
        return false;
    }

    /**
     * Reads every input, then validates in order: name, purpose, contact number, date, time. The
     * first failure shows a message and nothing is sent. Vehicle number and additional members are
     * optional, and the vehicle placeholder "Not Available" is sent as "". A PUT is built only
     * when pid is set, that is, in edit mode.
     */
    private void submitVisitor() {
        guestName = visitorNameInput.getText().toString();
        visitPurpose = textVisitPurpose.getText().toString();
        vehicleNumber = vehicleNumberInput.getText().toString();
        if (vehicleNumber.equals("Not Available")) {
            vehicleNumber = "";
        } else {
            vehicleNumber = vehicleNumberInput.getText().toString();
        }
        additionalMembers = additionalMemberInput.getText().toString();
        String expectedTime = timeText.getText().toString();
        contactNumber = contactNumberInput.getText().toString();
        visitDate = dateText.getText().toString();

        if (TextUtils.isEmpty(guestName)) {
            AppUtils.showMessage(getApplicationContext(), "Please Fill Name");
        } else if (TextUtils.isEmpty(visitPurpose)) {
            AppUtils.showMessage(getApplicationContext(), "Please Fill Purpose");
        } else if (TextUtils.isEmpty(contactNumber)) {
            AppUtils.showMessage(getApplicationContext(), "Please Fill Contact Number");
        } else if (visitDate.equals("No Date")) {
            AppUtils.showMessage(getApplicationContext(), "Please select date");
        } else if (expectedTime.equals("No Time")) {
            AppUtils.showMessage(getApplicationContext(), "Please select time");
        } else {
            progressDialog = ProgressDialog.show(VisitorDetailViewActivity.this, "", "Please Wait...", false);
            progressDialog.show();
            if (NetworkUtils.isNetworkAvailable(VisitorDetailViewActivity.this)) {
                if (pid != null) {
                    JSONObject mainObjectData = new JSONObject();
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("guest_name", guestName);
                        dataObject.put("guest_number", contactNumber);
                        dataObject.put("guest_vehicle_number", vehicleNumber);
                        dataObject.put("visit_purpose", visitPurpose);
                        dataObject.put("plus_person", additionalMembers);
                        // Joins the date text and the time text with "T", so the server receives
                        // exactly what the pickers or formatDate wrote, shaped "<date>T<time>".
                        dataObject.put("expected_at", visitDate + "T" + expectedTime);
                        dataObject.put("document_id", documentId);
                        dataObject.put("document", documentImage);
                        mainObjectData.put("gatekeeper", dataObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        requestQueue = VolleySingleton.getInstance(VisitorDetailViewActivity.this).getRequestQueue();
                        // 2 = PUT
                        ApiJsonRequest getRequest = new ApiJsonRequest(2, ApiConstants.GATEKEEPERS_URL + pid + ".json?token=" + preferences.getAuthToken(), mainObjectData, this, this);
                        getRequest.setTag((Object) "VisitorDetailViewActivity");
                        requestQueue.add(getRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                progressDialog.dismiss();
                AppUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Every request shares this handler, so it closes whichever progress dialog was created last
     * before handing the error to ErrorHandler.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        ErrorHandler.handleError(this, error);
    }

    /**
     * The stored visitor id decides what a reply means. If it is not "blank", this is the reply to
     * fetchVisitor and fills the fields. If it is "blank", this is the reply to an approve,
     * reject, accompany or edit request, and the screen returns to the list. Replies that are
     * null, empty or lack "id" only close the dialog.
     */
    @Override
    public void onResponse(JSONObject response) {
        progressDialog.dismiss();
        if (response != null && response.length() > 0) {
            if (response.has("id") && !preferences.getVisitorId().equals("blank")) {
                try {
                    visitorNameInput.setText(response.getString("guest_name"));
                    textVisitPurpose.setText(response.getString("visit_purpose"));
                    String plusPersons = response.getString("plus_person");
                    if (plusPersons != null) {
                        additionalMemberInput.setText(plusPersons);
                    } else {
                        additionalMemberInput.setText("0");
                    }
                    String mVehicleNumber = response.getString("guest_vehicle_number");
                    vehicleNumberInput.setText(mVehicleNumber);
                    contactNumberInput.setText(response.getString("guest_number"));
                    String expectedDateTime = response.getString("expected_at");
                    if (expectedDateTime != null) {
                        dateText.setText(AppUtils.formatDate(expectedDateTime));

                        String[] parts = AppUtils.formatDateTime(expectedDateTime).split(" ");
                        String time = parts[1];

                        timeText.setText(time);
                    } else {
                        dateText.setText("No Date");
                        timeText.setText("No Time");
                    }
                    approveStatus = response.getString("approve");
                    if (approveStatus.equals("0")) {
                        approveButton.setVisibility(View.VISIBLE);
                        rejectButton.setVisibility(View.VISIBLE);
                        accompanyButton.setVisibility(View.VISIBLE);
                    } else {
                        approveButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        accompanyButton.setVisibility(View.GONE);
                    }
                    // Loads the first document's "document" URL into the image view. With no
                    // documents the image is hidden, the label is shown, and documentImage is
                    // cleared.
                    if (response.getJSONArray("documents") != null && response.getJSONArray("documents").length() > 0) {
                        String url = response.getJSONArray("documents").getJSONObject(0).getString("document");
                        Picasso.b().load(url).a().into(visitorImageView);

                    } else {
                        documentImage = "";
                        visitorImageView.setVisibility(View.GONE);
                        visitorImageLabel.setVisibility(View.VISIBLE);
                    }
                    // Reset to "blank" only after every field is filled, so the next reply on this
                    // screen is treated as an action result. If any getString or getJSONArray
                    // above throws, the catch resets the id as well.
                    preferences.setVisitorId("blank");
                } catch (Exception e) {
                    e.printStackTrace();
                    preferences.setVisitorId("blank");
                }
            } else if (response.has("id") && preferences.getVisitorId().equals("blank")) {
                goToVisitorList();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes a VisitorActivity already in the task come to the front with
     * the activities above it removed, instead of a second copy being stacked. finish() then
     * closes this screen either way.
     */
    private void goToVisitorList() {
        Intent intent = new Intent(getApplicationContext(), VisitorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Back always leads to the visitor list through the same path as the toolbar home arrow.
     */
    @Override
    public void onBackPressed() {
        goToVisitorList();

    }

    /**
     * Walks the permissions array in the stored JSON, using key names from string resources, and
     * picks the entry whose section equals "spree_visitors". From that entry's permission object
     * it sets indexPermission from "index" and returns the resource-keyed index value. When the
     * JSON is null or "blank", or no entry matches, it returns the blank_value resource. A later
     * matching entry overwrites an earlier one. A JSONException stops the walk but keeps whatever
     * was found before it.
     */
    public String readIndexPermission() {
        String indexValue = getApplicationContext().getResources().getString(R.string.blank_value);
        try {
            JSONObject permissionsObject;
            if (preferences.getPermissionsJson() != null && !preferences.getPermissionsJson().equals("blank")) {
                JSONObject parentObject = new JSONObject(preferences.getPermissionsJson());
                for (int i = 0; i < parentObject.getJSONArray(getApplicationContext().getResources().getString(R.string.permissions_value)).length(); i++) {
                    permissionsObject = parentObject.getJSONArray(getApplicationContext().getResources().getString(R.string.permissions_value)).getJSONObject(i);

                    if (permissionsObject.has(getApplicationContext().getResources().getString(R.string.section_value))) {
                        String nameValue = permissionsObject.getString(getApplicationContext().getResources().getString(R.string.section_value));

                        if (nameValue.equals("spree_visitors")) {
                            if (permissionsObject.getJSONObject(getApplicationContext().getResources().getString(R.string.permission_value)).has(getApplicationContext().getResources().getString(R.string.index_value))) {
                                indexValue = permissionsObject.getJSONObject(getApplicationContext().getResources().getString(R.string.permission_value)).getString(getApplicationContext().getResources().getString(R.string.index_value));

                                indexPermission = permissionsObject.getJSONObject(getApplicationContext().getResources().getString(R.string.permission_value)).getString("index");
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return indexValue;
    }
}
