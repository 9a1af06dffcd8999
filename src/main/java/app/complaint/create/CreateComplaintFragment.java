/*
 * Builds the screen for filing a complaint, collects a category, title, description, urgency and
 * attachments, then posts them with the files on submit. When the view is built, it wires every
 * widget to this fragment or to helper listeners and starts a GET for issue types. Attachments
 * come from the camera, a multi-image picker or a file picker, each started with its own request
 * code that onActivityResult switches on. All of them land in two parallel lists that feed a
 * horizontal recycler. Submit checks the inputs in a fixed order and only then builds the
 * parameters and queues the POST.
 */
package app.complaint.create;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.RelationToData;
import com.lockated.android.R;
import com.lockated.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import androidx.appcompat.app.AlertDialog;

import app.attachment.preview.DocumentAdapter;
import app.attachment.preview.ImagePreviewDialog;
import app.listener.item.OnItemClickListener;
import app.listener.item.OnJsonItemListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.PermissionHelper;

import app.analytics.AnalyticsTracker;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import filepicker.model.PickedFile;
import filepicker.model.PickedImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateComplaintFragment extends Fragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        OnItemClickListener, OnJsonItemListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the camera, gallery
     * and file-picker results apart only by these values, so they must stay distinct.
     */
    private static final int ACTIVITY_SELECT_FILE = 1024;
    public static final int ACTIVITY_START_CAMERA_APP = 100;
    public static final int PICK_IMAGE_MULTI = 256;

    /**
     * Supplies the society id, user society id, token and display mode used when building URLs and
     * parameters.
     */
    public AppPreferences userSession;

    public RequestManager requestQueue;
    public ProgressDialog progressDialog;

    public EditText titleEdit, descriptionEdit;
    public Spinner categorySpinner;
    public CheckBox urgentCheckBox;
    public RadioGroup relatedRadioGroup, issueTypeRadioGroup, urgencyRadioGroup;
    public LinearLayout relatedLayout;
    public RadioButton highUrgentButton, mediumUrgentButton, lowUrgentButton;
    public TextView submitView;
    public View rootView;

    /**
     * Created empty in onCreateView; this class reads nothing from it.
     */
    public ArrayList<RelationToData> relatedToList = null;

    /**
     * Submit refuses to send while any of these is false. This class only reads issueTypeSelected
     * and relatedToSelected, apart from resetting issueTypeSelected when the view is built.
     * urgencySelected starts true, so the default low urgency counts as a choice.
     */
    public boolean issueTypeSelected = false, relatedToSelected = false, urgencySelected = false;
    /**
     * isUrgent mirrors the urgent checkbox as 1 or 0 and is sent as is_urgent.
     */
    public int isUrgent = 0, issueTypeId;

    public String currentPhotoPath, complaintTitle, complaintType, complaintDescription;

    /**
     * 1 is high, 2 is medium and 3 is low; it starts at 3 so an untouched urgency group still
     * sends low.
     */
    public int urgencyLevel;
    /**
     * Filled from categoryIds by spinner position. Position 0 is the placeholder, so categoryIds
     * must line up with the adapter rows, placeholder included.
     */
    public Integer selectedCategoryId;
    public ArrayAdapter<String> categoryAdapter, relatedToTypeAdapter;
    public ArrayList<Integer> categoryIds, relatedToIds;
    public JSONArray issueTypesArray;

    public RecyclerView attachmentRecycler;
    public ImageView imageAttachmentView;
    public LinearLayout attachmentLayout;

    public LinearLayoutManager attachmentLayoutManager;

    /**
     * Parallel to attachmentMaps: index i in both lists describes the same attachment. File
     * attachments store null here because only images have a thumbnail. Any add or remove must
     * touch both lists at the same index.
     */
    public ArrayList<Bitmap> attachmentBitmaps;
    /**
     * This contains the file Path as well as docuemnttype
     */
    public ArrayList<Map<String, String>> attachmentMaps;

    public AlertDialog attachmentDialog;
    public PermissionHelper permissionHelper;

    public DocumentAdapter attachmentAdapter;
    /**
     * Tag given to the issue-type GET so the request can be found in the shared queue by that
     * name.
     */
    public String relatedToRequestTag = "GET_RELATED_TO_TYPE";
    public String previewPath;

    /**
     * Opens the multi-image picker with a camera option, at most five images per pick, and folder
     * browsing. The result arrives as PICK_IMAGE_MULTI. Repeated picks keep adding to the
     * attachment lists with no total cap in this class.
     */
    public final void pickImagesFromGallery() {
        Intent intent = new Intent(getActivity(), ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, PICK_IMAGE_MULTI);

    }

    /**
     * From API 23 on, needs both camera and storage permission. Each tap asks for only the first
     * missing one and returns without opening the camera, so the user taps again after granting.
     * The chooser dialog is dismissed only when the camera actually opens. Below API 23,
     * permissions are granted at install and the camera opens directly.
     */
    public final void openCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionHelper.hasCameraPermission()) {
                if (permissionHelper.hasStoragePermission()) {
                    attachmentDialog.dismiss();
                    ImageUtils.openCamera(this, "Pic Image From Camera", ACTIVITY_START_CAMERA_APP, false, false);

                } else {
                    permissionHelper.requestStoragePermission();
                }
            } else {
                permissionHelper.requestCameraPermission();

            }

        } else {
            attachmentDialog.dismiss();
            ImageUtils.openCamera(this, "Pic Image From Camera", ACTIVITY_START_CAMERA_APP, false, false);


        }
    }

    /**
     * Opens the file picker, limited to five files and to the listed suffixes. The result arrives
     * as ACTIVITY_SELECT_FILE and is stored with its MIME type and a null bitmap.
     */
    public final void pickFiles() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        String[] fileSuffixes = {"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"};
        intent.putExtra("Suffix", fileSuffixes);
        startActivityForResult(intent, ACTIVITY_SELECT_FILE);
    }

    /**
     * Appends an image attachment to both parallel lists, always typed "image" whatever its real
     * MIME type. It then builds a new adapter over the lists and makes the attachment area
     * visible. A null bitmap is still added, so an image that failed to decode keeps its path and
     * its slot.
     */
    public final void addAttachment(Bitmap attachmentBitmap, String absolutePath) {
        attachmentLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> docTypeFilePathsMaps = new HashMap<>();
        docTypeFilePathsMaps.put("docType", "image");
        docTypeFilePathsMaps.put("filePath", absolutePath);
        attachmentMaps.add(docTypeFilePathsMaps);
        attachmentBitmaps.add(attachmentBitmap);
        attachmentAdapter = new DocumentAdapter(getActivity(), this.attachmentMaps, this.attachmentBitmaps, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code but RESULT_CANCELED is handled, so a cancelled picker or camera adds
        // nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == ACTIVITY_START_CAMERA_APP) {
                Bitmap imageBitmap = null;
                // Looks up the path by the same request code that was passed to openCamera,
                // so both calls must use ACTIVITY_START_CAMERA_APP.
                currentPhotoPath = ImageUtils.getCapturedImagePath(requestCode);
                try {
                    imageBitmap = ImageUtils.getBitmap(getActivity(), FileUtils.getUri(new File(currentPhotoPath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed decode leaves imageBitmap null, but the path is still added and
                // uploaded.
                addAttachment(imageBitmap, currentPhotoPath);
                Log.e("Current Photo Path", currentPhotoPath);
            } else if (requestCode == PICK_IMAGE_MULTI) {

                // Each picked image goes through addAttachment, so the MIME type computed below is
                // only logged and the stored type is "image".
                ArrayList<PickedImage> pickedImages = data.getParcelableArrayListExtra("ResultPickImage");

                StringBuilder sb = new StringBuilder();

                // The bitmap is kept across images, so a failed decode reuses the previous one
                Bitmap myBitmap = null;
                for (PickedImage pickedImage : pickedImages) {
                    String pickedImagePath = pickedImage.path;
                    sb.append(pickedImagePath + "\n");
                    String docType = FileUtils.getMimeType(new File(pickedImagePath));
                    try {
                        myBitmap = ImageUtils.getBitmap(getActivity(), FileUtils.getUri(new File(pickedImagePath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("DocType", docType);
                    addAttachment(myBitmap, pickedImagePath);

                }


            } else if (requestCode == ACTIVITY_SELECT_FILE) {
                // Files are added one by one with their MIME type and a null bitmap, keeping both
                // lists aligned. The adapter is rebuilt after each file.
                ArrayList<PickedFile> pickedFiles = data.getParcelableArrayListExtra("ResultPickFILE");
                StringBuilder sb = new StringBuilder();

                for (PickedFile pickedFile : pickedFiles) {
                    String pickedFilePath = pickedFile.path;
                    sb.append(pickedFilePath).append("\n");
                    String docType = FileUtils.getMimeType(new File(pickedFilePath));
                    Log.e("DocType", docType);
                    HashMap<String, String> docTypeFilePathsMaps = new HashMap<>();
                    docTypeFilePathsMaps.put("docType", docType);
                    docTypeFilePathsMaps.put("filePath", pickedFilePath);
                    attachmentMaps.add(docTypeFilePathsMaps);
                    attachmentBitmaps.add(null);
                    attachmentAdapter = new DocumentAdapter(getActivity(), this.attachmentMaps, this.attachmentBitmaps, this);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();

                }

            }
        }
    }

    public CreateComplaintFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_create_complaint, container, false);


        // Keep the soft keyboard hidden
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The lists are created fresh each time the view is built, so attachments picked before a
        // view rebuild are not kept.
        relatedToList = new ArrayList<>();

        attachmentBitmaps = new ArrayList<>();
        attachmentMaps = new ArrayList<>();
        attachmentRecycler = (RecyclerView) rootView.findViewById(R.id.mEventAttachRecycler);
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);
        attachmentLayout = (LinearLayout) rootView.findViewById(R.id.pagerIndicatoRelative);

        userSession = new AppPreferences(getActivity());
        permissionHelper = new PermissionHelper(getActivity());

        categoryIds = new ArrayList<>();
        relatedToIds = new ArrayList<>();

        relatedRadioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupRele);
        issueTypeRadioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroupISSUE);
        urgencyRadioGroup = (RadioGroup) rootView.findViewById(R.id.mRadioGroupUrgency);
        categorySpinner = (Spinner) rootView.findViewById(R.id.mSpinnerCtegory);
        titleEdit = (EditText) rootView.findViewById(R.id.mEditTitle);
        descriptionEdit = (EditText) rootView.findViewById(R.id.mDescription);
        descriptionEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
        submitView = (TextView) rootView.findViewById(R.id.mSubmit);
        relatedLayout = (LinearLayout) rootView.findViewById(R.id.relatedLayout);
        imageAttachmentView = (ImageView) rootView.findViewById(R.id.mImageAttachment);
        urgentCheckBox = (CheckBox) rootView.findViewById(R.id.mCheckUrgent);
        highUrgentButton = (RadioButton) rootView.findViewById(R.id.mHighUrgent);
        mediumUrgentButton = (RadioButton) rootView.findViewById(R.id.mMediumUrgent);
        lowUrgentButton = (RadioButton) rootView.findViewById(R.id.mLowUrgent);

        // Position 0 holds the "Category" placeholder, which submit rejects. Real categories must
        // follow it in the same order as categoryIds.
        categoryAdapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item);
        categoryAdapter.add("Category");
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(this);


        // Related-to and issue-type choices go to separate listener objects that get this
        // fragment, not to this class's own radio callback.
        relatedRadioGroup.setOnCheckedChangeListener(new RelatedToRadioListener(this));


        issueTypeRadioGroup.setOnCheckedChangeListener(new IssueTypeRadioListener(this));

        issueTypeSelected = false;
        urgencySelected = true;

        submitView.setOnClickListener(this);
        urgentCheckBox.setOnCheckedChangeListener(this);
        urgencyRadioGroup.setOnCheckedChangeListener(this);
        imageAttachmentView.setOnClickListener(this);

        urgencyLevel = 3;//3 means lowUrgency

        // The lists were just created, so this check always passes and the attachment area is
        // shown from the start.
        if (attachmentBitmaps.size() == 0) {
            attachmentLayout.setVisibility(View.VISIBLE);
        }

        // Display mode 0 hides the related-to section. Any other value shows it. At submit, only
        // mode 1 sends issue_type_id and every other mode sends of_phase instead.
        if (userSession.getDisplayView() == 0) {
            relatedLayout.setVisibility(View.GONE);

        } else {
            relatedLayout.setVisibility(View.VISIBLE);
        }

        // The issue-type request is sent only once, here. Without a network the form still opens,
        // but only a toast is shown and nothing is fetched.
        if (AppUtils.isNetworkAvailable(getActivity())) {

            StringBuilder relatedToUrl = AppUtils.newBuilder("https://www.complaints-portal.example/user/issue_type.json?society_id=");
            AppUtils.appendSocietyId(userSession, relatedToUrl, "&token=");
            String relatedToRequestUrl = AppUtils.appendTokenAndBuild(userSession, relatedToUrl);
            requestQueue = RequestManager.getInstance(getActivity());
            requestQueue.addToRequestQueue(relatedToRequestTag, Request.Method.GET, relatedToRequestUrl, null, new IssueTypeSuccessListener(this), new IssueTypeErrorListener(this));

        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
        return rootView;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any checked change of the urgent checkbox lands here and is turned into the 1 or 0 sent
        // as is_urgent.
        if (isChecked) {
            isUrgent = 1;

        } else {
            isUrgent = 0;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Builds a new chooser dialog on each tap and keeps it in attachmentDialog so
            // openCamera can dismiss it.
            case R.id.mImageAttachment:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View sheetView = inflater.inflate(R.layout.helpdesk_attachment_dialog_new, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setView(sheetView);

                TextView openCamera = (TextView) sheetView.findViewById(R.id.openCamera);
                TextView openGallery = (TextView) sheetView.findViewById(R.id.openGallery);
                TextView openFileExplorer = (TextView) sheetView.findViewById(R.id.openFileExplorer);


                openCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                openGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImagesFromGallery();
                    }
                });

                openFileExplorer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickFiles();

                    }
                });

                attachmentDialog = builder.show();

                break;
            case R.id.mSubmit:
                complaintTitle = titleEdit.getText().toString();
                complaintDescription = descriptionEdit.getText().toString();
                // Checks stop at the first failure in this order: issue type, related to,
                // category, title, description, urgency. Only the matching toast is shown and
                // nothing is sent.
                if (!issueTypeSelected) {

                    AppUtils.showToast(getActivity(), "Please select issue type");
                } else if (!relatedToSelected) {
                    AppUtils.showToast(getActivity(), "Please select related to");
                } else if (categorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(getActivity(), "Please select the category");
                } else if (TextUtils.isEmpty(complaintTitle)) {
                    AppUtils.showToast(getActivity(), "Please enter title");

                } else if (TextUtils.isEmpty(complaintDescription)) {

                    AppUtils.showToast(getActivity(), "Please fill description");
                } else if (!urgencySelected) {

                    AppUtils.showToast(getActivity(), "Please Select Urgency Level");
                } else {
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        StringBuilder urlBuilder = AppUtils.newBuilder("https://www.complaints-portal.example/complaints.json?token=");
                        String url = AppUtils.appendTokenAndBuild(userSession, urlBuilder);
                        // The progress dialog is not cancelable and is left open here; it closes
                        // elsewhere, outside this method.
                        progressDialog = ProgressDialog.show(getActivity(),
                                "",
                                "Please Wait...", false);

                        /**
                         * Collects a map of attachment files for every attachment path
                         */
                        ArrayList<Map<String, File>> multiFileAsFilePathMap = new ArrayList<Map<String, File>>();
                        // Makes one single-entry map per attachment, keyed "attachments[]". A map
                        // can hold a key only once, so a list of maps is needed to carry several
                        // files under the same field name. The docType entries are skipped, so
                        // only file paths reach the request.
                        for (int i = 0; i < attachmentMaps.size(); i++) {
                            HashMap<String, File> map = new HashMap<>();
                            for (Map.Entry<String, String> entry : attachmentMaps.get(i).entrySet()) {
                                System.out.println(entry.getKey() + "=" + entry.getValue());
                                if (entry.getKey().equals("filePath")) {
                                    Log.e("Data addded ", "in file part");
                                    try {
                                        map.put("attachments[]", new File(entry.getValue()));
                                        multiFileAsFilePathMap.add(map);

                                    } catch (Exception e) {
                                        Log.e("Exception", "NullPointerException");

                                    }

                                }
                            }

                        }

                        // The position passed the placeholder check above, so it is at least 1.
                        // For example, position 2 picks categoryIds.get(2).
                        selectedCategoryId = categoryIds.get(categorySpinner.getSelectedItemPosition());
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("id_society", userSession.getSocietyId());
                        params.put("category_type_id", selectedCategoryId + "");
                        params.put("heading", complaintTitle);
                        params.put("text", complaintDescription);
                        params.put("user_society_id", userSession.getUserSocietyId() + "");
                        params.put("is_urgent", isUrgent + "");
                        // String concatenation turns an unassigned complaintType into the text
                        // "null" rather than failing. The same applies to selectedCategoryId
                        // above.
                        params.put("complaint_type", complaintType + "");
                        // Mode 1 sends the chosen issue type id. Any other mode sends
                        // of_phase=post_sale and no issue type.
                        if (userSession.getDisplayView() == 1) {

                            params.put("issue_type_id", AppUtils.newBuilder("").append(issueTypeId).toString());
                        } else {
                            params.put("of_phase", "post_sale");
                        }

                        params.put("urgency", AppUtils.newBuilder("").append(urgencyLevel).toString());

                        CreateComplaintRequest createComplaintRequest = new CreateComplaintRequest(CreateComplaintFragment.this, Request.Method.POST, url, params, multiFileAsFilePathMap, new CreateComplaintSuccessListener(CreateComplaintFragment.this), new CreateComplaintErrorListener(CreateComplaintFragment.this));
                        // Volley timeout of 120000 ms with one retry. With backoff multiplier 1.0,
                        // the retry's timeout grows by 120000 × 1.0 to 240000 ms.
                        createComplaintRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
                        RequestManager.getInstance(getActivity()).getRequestQueue().add(createComplaintRequest);
                    } else {
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;

        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The long argument is the row id reported by the adapter, compared here against the
        // spinner's view id. Submit reads the selected position itself, so it does not depend on
        // this method.
        if (l == R.id.mSpinnerCtegory && i != 0) {
            adapterView.getSelectedItemPosition();
            selectedCategoryId = categoryIds.get(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records it again.
        AnalyticsTracker.trackScreen("Create HelpDesk");
    }


    @Override
    public void onItemClick(View view, int position) {

        switch (view.getId()) {
            // Previews the tapped attachment by its stored path, which is passed to the dialog
            // under "imagePathString".
            case R.id.cardImageLayout:
                previewPath = attachmentMaps.get(position).get("filePath");
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();

                Bundle args = new Bundle();
                args.putString("imagePathString", previewPath);

                imagePreviewDialog.setArguments(args);
                imagePreviewDialog.show(getFragmentManager(), "PreviewDialog");

                break;
            case R.id.closeImage:

                // Removes the same index from both lists so they stay parallel. It rebuilds the
                // adapter while items remain, and otherwise only notifies the existing adapter.
                attachmentBitmaps.remove(position);
                attachmentMaps.remove(position);

                if (attachmentBitmaps.size() != 0) {
                    attachmentAdapter = new DocumentAdapter(getActivity(), this.attachmentMaps, this.attachmentBitmaps, this);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                } else {
                    attachmentAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the urgency group is handled here. Any checked id other than high or medium,
        // including -1 when the group is cleared, falls back to low (3).
        switch (radioGroup.getId()) {
            case R.id.mRadioGroupUrgency:
                if (i == R.id.mHighUrgent) {
                    urgencyLevel = 1;
                    urgencySelected = true;
                    Log.e("Urgency", highUrgentButton.getText().toString());
                } else if (i == R.id.mMediumUrgent) {
                    urgencyLevel = 2;
                    urgencySelected = true;
                    Log.e("Urgency", mediumUrgentButton.getText().toString());
                } else {
                    urgencyLevel = 3;
                    urgencySelected = true;
                    Log.e("Urgency", lowUrgentButton.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onJsonItem(JSONObject jsonObject, int position) {

    }

}
