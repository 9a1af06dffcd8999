/*
 * Shows the photos and videos of one album in a three-column grid. The user can add items from the
 * still camera, the video camera or a multi-image picker, or delete a selection on the server. The
 * album arrives as a parcel in the launching intent, and setAlbum turns its galleries into
 * GalleryItem rows held in items, which the AlbumAdapter displays. Captured or picked files are
 * appended as new rows by addImageItem. onJsonItem takes a server reply for one item position and
 * keeps galleries aligned by position with items. A successful delete clears both lists and
 * refetches the album, and the response rebuilds them through setAlbum.
 */
package com.android.lockated.ResidentialUser.Gallery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Gallery.AlbumList.Album;
import com.android.lockated.model.Gallery.AlbumList.Gallery;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.google.gson.Gson;
import com.lockated.android.R;


import app.listener.item.OnJsonItemListener;
import app.ui.misc.AppUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.PermissionHelper;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.gallery.album.AlbumAdapter;
import app.gallery.album.AlbumItemHolder;
import app.gallery.album.GalleryItem;
import app.attachment.preview.DocumentViewerFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GallaryAlbumItemActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, OnJsonItemListener,
        AlbumItemHolder.SelectionListener, Response.ErrorListener, Response.Listener, View.OnLongClickListener, LoaderManager.LoaderCallbacks {


    public RecyclerView recyclerView;
    public TextView noDataText;
    public ProgressDialog progressDialog;
    /**
     * Gallery records taken from the album, indexed like items. onJsonItem inserts nulls here so
     * that positions keep matching after a failed upload.
     */
    public ArrayList<Gallery> galleries;
    public AlbumAdapter galleryAdapter;
    /**
     * Holds paths only while one picker result is being processed. It is cleared afterwards, so
     * that later single results fall back to currentImagePath.
     */
    public ArrayList<String> imagePaths;
    /**
     * The rows shown by the adapter. They start with the album's stored galleries, and captured or
     * picked files are appended after them.
     */
    public ArrayList<GalleryItem> items = new ArrayList<>();
    /**
     * Path of the most recent capture or pick. addImageItem reads it whenever imagePaths is empty.
     */
    public String currentImagePath;
    public String albumName;
    public int albumId;
    public PermissionHelper permissionHelper;
    public RequestManager requestQueue;
    public AppPreferences apiHelper;
    /**
     * Upper limit on how many images the picker lets the user choose in one pass.
     */
    public int maxImageCount = 10;
    public TextView moreText;
    public TextView removeText;
    public TextView countText;
    public Toolbar toolbar;
    public LinearLayout itemCountLayout;
    public LinearLayout itemMoreLayout;
    public List<GalleryItem> selectedItems;
    /**
     * Indexes into galleries of the currently selected stored items. The remove action turns these
     * into the ids it sends for deletion.
     */
    public List<Integer> selectedPositions;
    public LinearLayoutManager layoutManager;
    /**
     * Toggled by long presses. The adapter is redrawn on every change so it can show or hide
     * selection state.
     */
    public boolean isSelectionMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_album_item);

        imagePaths = new ArrayList<>();
        items = new ArrayList<>();
        selectedPositions = new ArrayList<>();

        permissionHelper = new PermissionHelper(this);
        apiHelper = new AppPreferences(this);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        noDataText = (TextView) findViewById(R.id.noData);
        // Three columns. It is declared as a LinearLayoutManager, but GridLayoutManager extends
        // it.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        moreText = (TextView) toolbar.findViewById(R.id.mTxtMore);
        itemCountLayout = (LinearLayout) toolbar.findViewById(R.id.itemCountLayout);
        itemMoreLayout = (LinearLayout) toolbar.findViewById(R.id.itemMoreLayout);
        countText = (TextView) toolbar.findViewById(R.id.mTxtCount);
        removeText = (TextView) toolbar.findViewById(R.id.mTxtRemove);

        // The toolbar starts with the more menu visible and the selection count hidden.
        itemMoreLayout.setVisibility(View.VISIBLE);

        moreText.setOnClickListener(this);
        removeText.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);

        // Without extras no album is loaded, and the grid stays empty with no adapter attached.
        if (getIntent().getExtras() != null) {
            Album album = getIntent().getExtras().getParcelable("data");
            setAlbum(album);
        }

    }

    /**
     * Appends a row for each non-null gallery to items; it does not replace them. Callers that
     * reload the album clear items first, as the delete path in onResponse does, to avoid
     * duplicate rows. Stored rows carry -1 as their position, which onSelectionChanged tests
     * later. A new adapter is built and attached on every call, even when the album is empty.
     */
    public final void setAlbum(Album album) {
        albumId = album.getId();
        this.albumName = album.getName();
        this.galleries = album.getGalleries();

        getSupportActionBar().setTitle(albumName);

        if (galleries.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            for (int i = 0; i < galleries.size(); i++) {
                if (galleries.get(i) != null) {
                    items.add(new GalleryItem(galleries.get(i), false, false, true, -1));
                    Log.e("selectedsize", " " + items.size());
                    Log.e("url", " " + galleries.get(i).getUrl());
                }
            }


        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        // This activity is passed to the adapter in three roles, for its click, selection and
        // JSON-item callbacks.
        galleryAdapter = new AlbumAdapter(GallaryAlbumItemActivity.this, GallaryAlbumItemActivity.this, this, items, true, albumId);
        recyclerView.setAdapter(galleryAdapter);


    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {

        return LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        refreshAdapter();
    }

    public void refreshAdapter() {
    }


    /**
     * Creates an empty .mp4 file named VID_, then a yyyyMMdd_HHmmss timestamp, then the random
     * suffix from createTempFile, in the shared Pictures directory. The file's path is stored in
     * currentImagePath so the request-200 result can add it later without any data from the camera
     * intent. An IOException from createTempFile goes to the caller.
     */
    public final File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "VID_" + timeStamp + "_";
        File storageDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );

        currentImagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * For the still camera the work is handed to ImageUtils with request code 100. Any other id
     * records video into a file shared through the FileProvider authority built from the package
     * name.
     */
    public final void openCamera(int id) {
        if (id == R.id.camera) {
            ImageUtils.openCamera(this, "Pic Image From Camera", 100, false, false);
        } else {
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                Uri mUri;
                mUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.android.lockated.provider", createVideoFile());

                String extension = MimeTypeMap.getFileExtensionFromUrl(mUri.toString());

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String type = mime.getMimeTypeFromExtension(extension);

                // The camera app must be able to write the video into the provider Uri, so write
                // access is granted below in a way that depends on the OS level.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                // Before Lollipop the grant flags on the intent do not reach the output Uri. Each
                // app that can handle the intent is granted write access directly instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Attaching the Uri as ClipData lets the intent's grant flags cover it on
                    // these versions.
                    ClipData clip =                     ClipData.newUri(getContentResolver(), "A photo", mUri);

                    cameraIntent.setClipData(clip);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                try
                {
                    startActivityForResult(cameraIntent, 200);
                }
                catch (ActivityNotFoundException ex) {
                    // A device without a camera app shows a message instead of crashing.
                    Toast.makeText(this, R.string.no_camera, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                // If the video file cannot be created, no intent is sent, and only the stack trace
                // is printed.
                e.printStackTrace();
            }
        }


    }

    @Override
    @SuppressLint("Assert")
    public void onClick(View v) {

        switch (v.getId()) {
            // The more action opens a popup anchored to its text. The popup's choices come back
            // through onMenuItemClick.
            case R.id.mTxtMore:
                PopupMenu popup = new PopupMenu(GallaryAlbumItemActivity.this, moreText);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.more_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
                break;
            case R.id.mTxtRemove:
                // Joins the server ids of the selected positions with commas. For example,
                // positions [0, 2] whose galleries have ids 11 and 15 give "11,15". The token is
                // appended to the URL by AppUtils.
                String selectedGallaryId = null;
                for (int position : selectedPositions) {
                    if (selectedGallaryId != null) {
                        selectedGallaryId += "," + galleries.get(position).getId();
                    } else {
                        selectedGallaryId = String.valueOf(galleries.get(position).getId());
                    }
                }
                String remove = "https://www.residence-portal.example/galleries/delete_multiple.json?gallery_ids=" + selectedGallaryId + "&token=";
                String deleteUrl = AppUtils.appendTokenAndBuild(apiHelper, new StringBuilder(remove));
                // The dialog is shown before the network check, so the offline branch has to
                // dismiss it itself.
                progressDialog = ProgressDialog.show(GallaryAlbumItemActivity.this, "", "Please Wait...", false);
                if (AppUtils.isNetworkAvailable(this)) {
                    requestQueue = RequestManager.getInstance(this);
                    // The DELETE_TAG tag is how onResponse later tells this reply apart from an
                    // album fetch.
                    requestQueue.addToRequestQueue("DELETE_TAG", Request.Method.DELETE, deleteUrl, null, this, this);
                } else {
                    progressDialog.dismiss();
                    AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.camera) {
            checkCameraPermission(id);
        } else if (id == R.id.video) {
            checkCameraPermission(id);
        } else {
            openGallary();
        }
        return true;
    }

    /**
     * On Marshmallow and later each call asks for at most one missing permission, camera first and
     * then storage, and returns without opening the camera. The camera opens only when both
     * permissions are already held. Older versions open it directly.
     */
    public final void checkCameraPermission(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                openCamera(id);
            }
        } else {
            openCamera(id);
        }
    }

    /**
     * Starts the Pix picker with request code 102, which onActivityResult handles, capped at
     * maxImageCount selections.
     */
    private void openGallary() {

        Options options = new Options();
        options.setRequestCode(102);
        options.setCount(maxImageCount);
        Pix.start(this, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_CANCELED) {
            // Request codes: 100 is the still camera, 102 the Pix picker and 103 a chooser
            // returning ClipData or a single Uri, 200 the video capture into currentImagePath.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                currentImagePath = ImageUtils.getCapturedImagePath(requestCode);
                addImageItem(0);
            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                addImageItem(0);
            } else if (requestCode == 102 && resultCode == RESULT_OK) {

                // The picker returns plain file paths under image_results.
                ArrayList<String> images = data.getStringArrayListExtra("image_results");
                for (int i = 0; i < images.size(); i++) {

                    Uri uri = Uri.fromFile(new File(images.get(i)));
                    currentImagePath = getRealPathFromUri(uri);
                    // The path is stored at index i because addImageItem(i) reads
                    // imagePaths.get(i) while the list is non-empty. For example, with two picks,
                    // the first call reads index 0 and the second reads index 1.
                    imagePaths.add(i, currentImagePath);
                    addImageItem(i);
                }
                // Emptying the list makes later single captures use currentImagePath again.
                imagePaths.clear();
            } else if (requestCode == 103 && resultCode == RESULT_OK) {

                // A multi-select result arrives as ClipData, and a single choice arrives as
                // getData. Both end in one addImageItem call per Uri.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        currentImagePath = getRealPathFromUri(imageUri);
                        addImageItem(i);
                    }
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    currentImagePath = getRealPathFromUri(imageUri);
                    addImageItem(0);
                }
            }
        }
    }

    /**
     * Resolves a Uri to a file path by reading the media DATA column from the first row. If the
     * resolver returns no cursor, the Uri's own path is used. A null Uri gives null. The cursor is
     * closed in every case through finally.
     */
    public final String getRealPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnIndex);
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Builds a Gallery record that has only its file path set and appends it as a new row, passing
     * 1 where stored rows pass -1. The path is imagePaths.get(i) while a picker result is being
     * processed, and currentImagePath otherwise. The adapter then gets the whole list and redraws
     * it.
     */
    public final void addImageItem(int i) {

        if (imagePaths.size() > 0) {
            Gallery gallery = new Gallery(0, null, null, null, null, 0, null, null, imagePaths.get(i), null, null);
            GalleryItem item = new GalleryItem(gallery, false, true, true, 1);
            items.add(item);

        } else {
            Gallery gallery = new Gallery(0, null, null, null, null, 0, null, null, currentImagePath, null, null);
            GalleryItem item = new GalleryItem(gallery, false, true, true, 1);
            items.add(item);


        }
        galleryAdapter.setItems(items);
        galleryAdapter.notifyDataSetChanged();

        // The grid is made visible in both branches, because at least one row was just appended.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResponse(Object response) {
        // Every reply handled here is cast to a JSONObject.
        JSONObject object = (JSONObject) response;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // The branch follows the tag of the request the RequestManager holds, which is the
            // last one queued, not necessarily the one this reply belongs to.
            if (requestQueue.jsonRequest.getTag().equals("REQUEST_TAG")) {
                // A fetched album is applied only if the reply contains an id.
                if (object.has("id")) {
                    Album album = new Gson().fromJson(object.toString(), Album.class);
                    setAlbum(album);
                }
            } else if (requestQueue.jsonRequest.getTag().equals("DELETE_TAG") && object.has("code") && object.getInt("code") == 200) {
                // All three lists are cleared before the refetch, because setAlbum appends to
                // items rather than replacing them.
                galleries.clear();
                selectedPositions.clear();
                items.clear();

                galleryAdapter.notifyDataSetChanged();
                itemCountLayout.setVisibility(View.GONE);
                itemMoreLayout.setVisibility(View.VISIBLE);
                // Selection mode ends and the toolbar returns to the more menu.
                isSelectionMode = false;
                galleryAdapter.notifyDataSetChanged();

                fetchAlbum();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the whole album as JSON with the session token appended. The reply comes back to
     * onResponse under REQUEST_TAG. When offline, only a toast is shown.
     */
    public final void fetchAlbum() {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = AppUtils.appendTokenAndBuild(apiHelper, new StringBuilder("https://www.residence-portal.example/albums/" + albumId + ".json?token="));
            Log.e("url", "" + url);
            requestQueue = RequestManager.getInstance(this);
            requestQueue.addToRequestQueue("REQUEST_TAG", Request.Method.GET, url, null, this, this);
        } else
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onJsonItem(JSONObject object, int position) {
        Log.e("JSON Response ", "" + position);
        for (int i = 0; i < items.size(); i++) {
            Log.e("Selectable item at position " + i, " " + items.get(i).getUrl());
        }
        if (object.has("Upload")) {
            items.get(position).uploadSuccess = false;
            items.get(position).uploaded = true;
            // Pads galleries with nulls up to the position, then inserts the placeholder, so a
            // later index in galleries still matches the same index in items. For example, with
            // three galleries and position 5, two nulls are added and the placeholder lands at
            // index 5.
            while (galleries.size() < position) {
                galleries.add(null);
            }
            galleries.add(position, null);
        } else {
            Gson gsonParser = new Gson();
            items.get(position).uploaded = false;
            items.get(position).uploadSuccess = true;
            Gallery gallery = gsonParser.fromJson(object.toString(), Gallery.class);
            // On success a null slot is filled; if position is past the end, get throws, the list
            // is padded with nulls and the gallery is inserted there instead. A non-null slot is
            // left untouched.
            try {
                if (galleries.get(position) == null) {
                    galleries.set(position, gallery);
                }
            } catch (IndexOutOfBoundsException e) {
                while (galleries.size() < position) {
                    galleries.add(null);
                }
                galleries.add(position, gallery);
            }
        }
        // The adapter gets the list again so that the changed upload flags are redrawn.
        galleryAdapter.setItems(items);
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(getApplication(), error);
    }

    /**
     * A count of 1 rebuilds the selection from the adapter's items and swaps the toolbar to the
     * count view. Otherwise an unselected tap opens a preview at that position over galleries.
     */
    @Override
    public void onSelectionChanged(GalleryItem gallery, boolean isSelected, int count, int position) {

        // Both the selected rows and their positions are rebuilt by scanning every adapter row,
        // instead of being updated from the single item passed in.
        if (count == 1) {
            ArrayList<GalleryItem> selected = new ArrayList<>();
            for (GalleryItem item : galleryAdapter.items) {
                if (item.selected) {
                    selected.add(item);
                }
            }
            selectedItems = selected;
            // If no row is still selected, the toolbar goes back to the more menu.
            if (selectedItems.size() > 0) {
                itemCountLayout.setVisibility(View.VISIBLE);
                itemMoreLayout.setVisibility(View.GONE);
                countText.setText(selectedItems.size() + " Selected");

                // Positions of the selected items that are already stored on the server
                ArrayList<Integer> positions = new ArrayList<>();
                for (GalleryItem item : galleryAdapter.items) {
                    if (item.selected) {
                        int itemPosition = item.position;
                        // Rows added from new captures carry 1 and stored album rows carry -1.
                        // Only values other than -1 are kept.
                        if (itemPosition != -1) {
                            positions.add(itemPosition);
                        }
                    }
                }
                selectedPositions = positions;
            } else {
                itemCountLayout.setVisibility(View.GONE);
                itemMoreLayout.setVisibility(View.VISIBLE);
            }
        } else if (!isSelected) {

            Log.e("SelectedGallary item", "" + position);

            DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
            Bundle bundle = new Bundle();
            // Failed uploads leave null places in galleries: the viewer gets the others, at the
            // tapped item's place among them.
            ArrayList<Gallery> shown = new ArrayList<>();
            int shownPosition = 0;
            for (int i = 0; i < galleries.size(); i++) {
                if (galleries.get(i) != null) {
                    // Counts the non-null entries before the tapped position. For example, with
                    // galleries [A, null, B, C] and position 2, only A counts, so the viewer opens
                    // at index 1 of [A, B, C], which is B.
                    shownPosition += i < position ? 1 : 0;
                    shown.add(galleries.get(i));
                }
            }
            // Math.min keeps the start index inside the shown list when the tapped position lies
            // past its end.
            bundle.putInt("item_position", Math.min(shownPosition, shown.size() - 1));
            bundle.putParcelableArrayList("GALLERY_ALBUM", shown);
            documentViewerFragment.setArguments(bundle);
            documentViewerFragment.show(getSupportFragmentManager(), "PreviewDialog");
        }

    }

    @Override
    public boolean onLongClick(View v) {

        // Only a long press on an image cell toggles selection mode. Turning it off also clears
        // the selected rows and restores the more menu.
        if (v.getId() == R.id.mImageLayout) {
            if (!isSelectionMode) {

                isSelectionMode = true;
                galleryAdapter.notifyDataSetChanged();

            } else {
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItems.clear();
                }
                itemCountLayout.setVisibility(View.GONE);
                itemMoreLayout.setVisibility(View.VISIBLE);
                isSelectionMode = false;
                galleryAdapter.notifyDataSetChanged();
            }


        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only request code 9921 is handled. On that code, a grant of the first permission starts
        // the same picker as openGallary, and a denial shows a message.
        if (requestCode == 9921)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Options options = new Options();
                options.setRequestCode(102);
                options.setCount(maxImageCount);
                Pix.start(this, options);
            } else {
                AppUtils.showToast(this, "Approve permissions to open Pix ImagePicker");
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
