/*
 * Shows the user's personal details, caches them in AppPreferences, and lets the user change the
 * profile photo or start a password change. onCreateView sends a GET to personal_info. This
 * fragment is the listener for that GET, for the forgot-password OTP POST and for the avatar PUT,
 * so onResponse tells the replies apart by their JSON keys. Photo flow: a tap on the image opens
 * showPhotoChooser, then a permission check, then the camera (request 100) or the gallery picker
 * (101). onActivityResult decodes a bitmap, and uploadProfileImage Base64-encodes it and PUTs it.
 * The shared hasProfileImage flag decides which dialog a tap on the image opens.
 */
package app.account.personal;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.activity.EditPersonalDetailActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.register.ChangePasswordActivity;
import com.lockated.android.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.JsonRequest;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.PermissionHelper;
import com.android.volley.Request;

public class PersonalInfoFragment extends Fragment implements View.OnClickListener, com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    /**
     * Set true when a reply carries an image URL or when a bitmap is uploaded. Set false when a
     * reply with "id" has neither "url" nor "avatar". onClick reads it to choose between the photo
     * chooser and the view/change menu.
     */
    public boolean hasProfileImage;
    public RequestManager requestManager;
    /**
     * Filled in uploadProfileImage, where the PUT is added to the queue directly instead of
     * through addToRequestQueue.
     */
    public com.android.volley.RequestQueue requestQueue;
    public View rootView;
    public ImageView editView, profileImageView;
    public TextView firstNameView, lastNameView, personalNumberView, emailView, changePasswordView;
    /**
     * Used by takePhotoFromCamera to check camera and storage permission again before the camera
     * opens.
     */
    public PermissionHelper imageHelper;

    /**
     * Filled from UserSession.accounts on a change-password tap. Only the entry at index 0 is
     * read.
     */
    public List<AccountData> accountHolder;
    public UserSession userSession;
    /**
     * Base64 text of the last bitmap handed to uploadProfileImage. It is kept after the upload.
     */
    public String encodedImage;
    /**
     * Path of the last captured or picked image. It is null when no path could be resolved.
     */
    public String imagePath;
    public ProgressBar progressBar;
    /**
     * Holds the token used in the GET and PUT URLs, plus the cached name, email, mobile and avatar
     * URL.
     */
    public AppPreferences sessionPrefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal, container, false);
        imageHelper = new PermissionHelper(getActivity());
        sessionPrefs = new AppPreferences(getActivity());
        progressBar = rootView.findViewById(R.id.mProgressBarView);
        firstNameView = rootView.findViewById(R.id.mTextFirstName);
        lastNameView = rootView.findViewById(R.id.mTextLastName);
        personalNumberView = rootView.findViewById(R.id.mTextPersonalNunber);
        emailView = rootView.findViewById(R.id.mTextPersonalEmail);
        TextView locationView = rootView.findViewById(R.id.mTextPersonalLocation);
        changePasswordView = rootView.findViewById(R.id.mTextChangePassword);
        editView = rootView.findViewById(R.id.mImageViewEdit);
        profileImageView = rootView.findViewById(R.id.mImageView);
        // The bar stays visible until w or l runs. When the check below fails, the bar is hidden,
        // a toast is shown and no request is sent.
        progressBar.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable(getActivity())) {
            String baseUrl = "https://www.residence.example/api/users/personal_info";
            // The token goes in the query string, so the GET carries no body.
            String url = baseUrl + "?token=" + sessionPrefs.getToken();
            // Only the base URL is logged, so the token does not appear in the log.
            Log.e("url", "" + baseUrl);
            // The reply arrives in onResponse, or in onErrorResponse on failure.
            RequestManager.getInstance(getActivity()).addToRequestQueue("PersonalInfoFragment", Request.Method.GET, url, null, this, this);
        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
        // Listeners are attached even when offline, so the edit and photo taps still work without
        // the profile data.
        changePasswordView.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        editView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        app.analytics.AnalyticsTracker.trackScreen("Profile View");
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes every request sent here yields a JSONObject.
        JSONObject jsonObject = (JSONObject) response;
        // The bar is hidden before the activity check, so it is cleared for every reply shape.
        progressBar.setVisibility(View.GONE);
        // A null activity means the fragment was detached while the request ran, and the reply is
        // dropped.
        if (getActivity() != null) {
            try {
                if (jsonObject.has("id") && jsonObject.length() > 0) {
                    // A top-level "url" wins over "avatar.url". For example,
                    // {"id":5,"url":"a","avatar":{"url":"b"}} loads "a".
                    if (jsonObject.has("url") && jsonObject.getString("url") != null) {
                        String profileImageURL = jsonObject.getString("url");
                        // commit() writes the avatar URL synchronously before the image loads.
                        sessionPrefs.editor.putString(sessionPrefs.personalAvatar, profileImageURL).commit();
                        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(profileImageURL);
                        // Picasso scales the image to 180 by 180 pixels before setting it on the
                        // view.
                        requestCreator.resize(180, 180);
                        requestCreator.into(profileImageView, null);
                        hasProfileImage = true;

                    } else if (jsonObject.has("avatar") && jsonObject.getJSONObject("avatar").getString("url") != null) {
                        String profileImageURL = jsonObject.getJSONObject("avatar").getString("url");
                        sessionPrefs.editor.putString(sessionPrefs.personalAvatar, profileImageURL).commit();
                        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(profileImageURL);
                        requestCreator.resize(180, 180);
                        requestCreator.into(profileImageView, null);
                        hasProfileImage = true;

                    } else {
                        hasProfileImage = false;
                    }

                    // All four keys are read before any view is set. A missing key therefore
                    // throws and leaves every text view and cached value unchanged.
                    String fName = jsonObject.getString("firstname");
                    String lName = jsonObject.getString("lastname");
                    String email = jsonObject.getString("email");
                    String mobile = jsonObject.getString("mobile");
                    firstNameView.setText(fName);
                    lastNameView.setText(lName);
                    emailView.setText(email);
                    personalNumberView.setText(mobile);

                    sessionPrefs.setFirstName(fName);
                    sessionPrefs.setLastName(lName);
                    sessionPrefs.editor.putString(sessionPrefs.email, email).commit();
                    sessionPrefs.setContactNumber(mobile);
                } else if (jsonObject.has("code") && jsonObject.has("message") && jsonObject.has("otp")) {
                    // The mobile passed on comes from the preferences, not from the account entry
                    // that was sent in the request.
                    String mobile = sessionPrefs.getContactNumber();
                    Intent nextIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                    nextIntent.putExtra("mobileno", mobile);
                    startActivity(nextIntent);
                    AppUtils.showToast(getActivity(), jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                // Parse errors are only printed. The bar is already hidden at this point.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImageView:
                // With a profile image, offer to view or change it;
                // otherwise let the user pick a photo from Gallery/Camera
                if (!hasProfileImage) {
                    showPhotoChooser();
                } else {
                    // The listener receives the same array the dialog shows, so the labels and
                    // their order must stay in step.
                    final CharSequence[] items = {"View Image", "Change Image"};
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    ProfileImageDialogListener listener = new ProfileImageDialogListener(this, items);
                    builder.setItems(items, listener);
                    builder.show();
                }
                break;
            case R.id.mImageViewEdit:
                // Copies what the views currently show into the preferences, which is empty text
                // if the GET never succeeded, before the edit screen opens.
                sessionPrefs.setFirstName(firstNameView.getText().toString());
                sessionPrefs.setLastName(lastNameView.getText().toString());
                sessionPrefs.editor.putString(sessionPrefs.email, emailView.getText().toString()).commit();
                sessionPrefs.setContactNumber(personalNumberView.getText().toString());
                startActivity(new Intent(getContext(), EditPersonalDetailActivity.class));
                break;
            case R.id.mTextChangePassword:
                // The bar is shown before the network check and hidden again in the offline
                // branch.
                progressBar.setVisibility(View.VISIBLE);
                userSession = UserSession.getInstance();
                accountHolder = userSession.accounts;

                // Assumes at least one account in UserSession; get(0) throws on an empty list. The
                // string concatenation turns a null mobile into "null".
                String id_accountID = "" + accountHolder.get(0).getMobile();
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    JSONObject forms = new JSONObject();
                    try {
                        forms.put("request_otp", "1");
                        forms.put("mobile", id_accountID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestManager = RequestManager.getInstance(getActivity());
                    // The reply is handled by the "code"/"message"/"otp" branch of onResponse.
                    requestManager.addToRequestQueue("ForgotPassword", Request.Method.POST,
                            "https://www.residence.example/api/users/forgot_password_otp", forms, this, this);
                } else {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }

    // Prompts user to select photo either from Gallery/Camera
    public final void showPhotoChooser() {
        // The click handler compares against these same literals, so renaming a label means
        // changing both places.
        final CharSequence[] items = {"Camera", "Gallery"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Camera")) {
                    checkCameraPermission(PersonalInfoFragment.this);
                } else if (items[item].equals("Gallery")) {
                    checkGalleryPermission(PersonalInfoFragment.this);
                }
            }
        };
        builder.setItems(items, listener);
        builder.show();
    }

    /**
     * Static wrapper so callers that hold the fragment can open the chooser.
     */
    public static void openPhotoChooser(PersonalInfoFragment personalInfoFragment) {
        personalInfoFragment.showPhotoChooser();
    }

    public static void checkCameraPermission(PersonalInfoFragment personalInfoFragment) {
        // Runtime permissions apply from API 23. Below that, the camera opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(personalInfoFragment.getActivity(), Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 is returned to the fragment's permission callback. The camera
                // is not opened on this path.
                personalInfoFragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                personalInfoFragment.takePhotoFromCamera();
            }
        } else {
            personalInfoFragment.takePhotoFromCamera();
        }
    }

    public static void checkGalleryPermission(PersonalInfoFragment personalInfoFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The gallery is gated on WRITE_EXTERNAL_STORAGE, with request code 103 used when
            // asking for it.
            int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(personalInfoFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                personalInfoFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 101 matches the gallery branch of onActivityResult.
                personalInfoFragment.startActivityForResult(intent, 101);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            personalInfoFragment.startActivityForResult(intent, 101);
        }
    }

    public final void takePhotoFromCamera() {
        // Camera permission is checked first, then storage. Each missing one is requested and
        // nothing else happens on that call.
        if (!imageHelper.hasCameraPermission()) {
            imageHelper.requestCameraPermission();
        } else if (!imageHelper.hasStoragePermission()) {
            imageHelper.requestStoragePermission();
        } else {
            // Request code 100 matches the camera branch of onActivityResult.
            ImageUtils.openCamera(this, "Pic Image From Camera", 100, false, false);
        }
    }

    // Shows the photo taken with the camera or picked from the gallery and uploads it
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        // A cancelled result skips every branch, so the view and the upload state stay as they
        // were.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                // The captured file's path is looked up from ImageUtils by the request code.
                imagePath = ImageUtils.getCapturedImagePath(requestCode);
                try {
                    // A null path or an IOException leaves the bitmap null. The view is then
                    // cleared and uploadProfileImage does nothing.
                    bitmap = imagePath == null ? null : ImageUtils.getBitmap(getActivity(), FileUtils.getUri(new File(imagePath)));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                profileImageView.setImageBitmap(bitmap);
                profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                uploadProfileImage(bitmap);
            } else if (requestCode == 101 && (resultCode == RESULT_OK)) {
                Uri uri = data.getData();
                String path = null;
                if (uri == null) {
                    path = null;
                } else {
                    // Queries the DATA column to turn the content URI into a file path. When the
                    // query returns no cursor, the raw URI path is used instead.
                    String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        // The result of moveToFirst is not checked before the column is read.
                        cursor.moveToFirst();
                        path = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        path = uri.getPath();
                    }
                }
                imagePath = path;
                try {
                    bitmap = imagePath == null ? null : ImageUtils.getBitmap(getActivity(), FileUtils.getUri(new File(imagePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                profileImageView.setImageBitmap(bitmap);
                profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                uploadProfileImage(bitmap);
            } else if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");
                    if (bitmap1 != null) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        File f = new File(Environment.getExternalStorageDirectory(), (System.currentTimeMillis()) + ".jpg");
                        try {
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);
                            fo.write(outputStream.toByteArray());
                            fo.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The upload uses the in-memory bitmap, so it runs whether or not the file
                        // write succeeded.
                        uploadProfileImage(bitmap1);
                    }
                }
            }
        }
    }

    // Shows the bitmap as profile photo and sends it to the server as the user's avatar
    public final void uploadProfileImage(Bitmap selectedImage) {
        // A null bitmap is ignored entirely, so neither the view nor the flag changes.
        if (selectedImage != null) {
            encodedImage = AppUtils.bitmapToBase64(selectedImage);
            profileImageView.setImageBitmap(selectedImage);
            // The flag is set before the network check, so the next tap offers view/change even if
            // the upload was never sent.
            hasProfileImage = true;
            progressBar.setVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                try {
                    // The request body takes the form {"user":{"avatar":"<base64>"}}.
                    jsonObject.put("avatar", encodedImage);
                    jsonObject2.put("user", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String url = "https://www.residence.example/api/users?token=" + sessionPrefs.getToken();
                    requestQueue = RequestManager.getInstance(getActivity()).getRequestQueue();
                    // A PUT with this fragment as the listener. Its reply goes through onResponse
                    // and refreshes the fields only if it contains "id".
                    com.android.volley.Request objectRequest = new JsonRequest(Request.Method.PUT, url, jsonObject2, this, this);
                    // Uses the same tag as the initial GET.
                    objectRequest.setTag("PersonalInfoFragment");
                    requestQueue.add(objectRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }
}
