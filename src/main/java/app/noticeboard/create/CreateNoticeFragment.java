/*
 * Builds and submits a society notice. The user enters a subject and description, picks an expiry
 * date, chooses an audience (all members, one group, or individual members) and attaches images or
 * documents; the proceed button then posts everything as a multipart request. onCreateView loads
 * the group list from AppPreferences or fetches it, and it also fetches the society's members.
 * Both replies arrive in onResponse(Object), which fills groupAdapter, societies and memberList.
 * The audience is held in the shared fields groupId, sharingMode, selectedUserIds and
 * selectedUserIdsJson, which the member dialogs update through onResponse(JSONArray) and which
 * onClick reads when building form fields. Attachments accumulate in the parallel lists
 * attachments and bitmaps, shown in a ViewPager with dot indicators, and the post's reply is
 * handled in onJsonItem.
 */
package app.noticeboard.create;

import com.android.lockated.Admin.AdminActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.usermodel.myGroups.UserSociety;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.lockated.filepickerlibrary.AttachmentView.activity.FilePickerActivity;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;


import app.listener.OnRefreshListener;
import app.listener.OnResponseListener;
import app.listener.item.ItemMarker;
import app.listener.item.OnItemClickListener;
import app.listener.item.OnJsonItemListener;
import app.model.IndividualListDialog;
import app.model.MemberSelectionDialog;
import app.model.member.Member;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.society.adapters.GroupListAdapter;
import app.attachment.preview.ImagePagerAdapter;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.NoticePostTask;
import app.ui.misc.PermissionHelper;
import app.ui.notice.listeners.PositionListener;

import filepicker.model.PickedFile;
import filepicker.model.PickedImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, both Volley callbacks, the attachment pager's page
 * changes and the member dialogs, so all of these callbacks share the fields declared below.
 */
public class CreateNoticeFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener,
        OnItemClickListener, ViewPager.OnPageChangeListener, OnJsonItemListener, ItemMarker, OnRefreshListener, OnResponseListener, PositionListener {

    /**
     * Nothing happens on an item click; the interface is implemented so this fragment can be
     * handed to dialogs and the pager adapter as their itemListener or clickListener.
     */
    @Override
    public void onItemClick(final View view, final int position) {
    }

    /**
     * Receives the member ids chosen in a selection dialog. A non-empty array switches to
     * individual sharing; an empty one returns the individual tab to its unselected look.
     */
    @Override
    public void onResponse(JSONArray userIdList) {
        if (userIdList.length() > 0) {

            // Old ids are dropped first, so the result reflects only the latest dialog answer and
            // not a union with earlier picks.
            selectedUserIds.clear();
            selectedUserIdsJson = new JSONArray();
            // This array, not the deduplicated list, is what onClick later sends as the
            // swusersoc_android entries.
            selectedUserIdsJson = userIdList;

            for (int i = 0; i < selectedUserIdsJson.length(); i++) {

                try {
                    // Duplicates are skipped only in the Integer list; for input [12, 12, 30],
                    // selectedUserIds becomes [12, 30] while selectedUserIdsJson keeps all three
                    // entries.
                    if (!selectedUserIds.contains(selectedUserIdsJson.getInt(i)))
                        selectedUserIds.add(selectedUserIdsJson.getInt(i));
                } catch (JSONException e) {
                    // An entry that is not an int is logged and skipped, and the loop continues
                    // with the next one.
                    e.printStackTrace();
                }
            }

            // A sharingMode of 1 makes the proceed branch in onClick take its individual-member
            // path.
            sharingMode = 1;

            AppUtils.log(AppUtils.newBuilder(""), sharingMode, "IndivisualOn");
            setActiveTab(individualMembersText, groupMembersText, allMembersText);
            // Shows the link that reopens the chosen members through the mSelectedIndividualText
            // case of onClick.
            selectedIndividualText.setVisibility(View.VISIBLE);
        } else {
            // With no ids chosen, the individual tab is drawn outlined again and sharingMode
            // returns to 0, so posting falls back to the all-members or group fields.
            individualMembersText.setTextColor(getActivity().getResources().getColor(R.color.primary));
            individualMembersText.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.border_card_layout));
            sharingMode = 0;
            selectedIndividualText.setVisibility(View.GONE);
        }


        // The logged values are selectedUserIds after deduplication, and the raw JSON follows for
        // comparison.
        AppUtils.logList(selectedUserIds, AppUtils.newBuilder(""), "UserIdListSize");


        Log.e("UserList", selectedUserIdsJson.toString());

    }

    /**
     * Resets the individual selection display: hides the selected-members link, restores the
     * outlined tab look and clears every member's selected flag, so the next MemberSelectionDialog
     * opens with nothing checked.
     */
    @Override
    public void onRefresh() {

        selectedIndividualText.setVisibility(View.GONE);
        individualMembersText.setTextColor(getResources().getColor(R.color.primary));
        individualMembersText.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_card_layout));

        for (int i = 0; i < memberList.size(); i++) {
            memberList.get(i).selected = false;
        }
    }

    /**
     * The position argument is compared with each Member id, not with a list index; for example, a
     * value of 42 unchecks whichever member has id 42.
     */
    @Override
    public void onPositionSelected(int position) {
        for (int i = 0; i < memberList.size(); i++) {
            if (position == memberList.get(i).id) {
                memberList.get(i).selected = false;
            }
        }
    }

    public ImageView mImageView;
    public ProgressDialog progressDialog;
    /**
     * Filled from the input views only when proceed or preview is pressed, so they hold the text
     * as it was at that click.
     */
    public String description, subject, expiryDate, societyId;
    public Activity activity;
    /**
     * selectedIndividualText stays hidden until at least one individual member is chosen.
     */
    public TextView previewButton, endDateText, proceedButton, selectedIndividualText;
    public ViewPager mImagePager;
    public LinearLayout pagerIndicatorLayout;
    public AppPreferences userSession;
    /**
     * dotViews and dotCount are rebuilt together by updateDots, and onPageSelected reads both to
     * move the highlight.
     */
    public ImageView[] dotViews;
    public int dotCount;
    public String imagePath;
    public LinearLayout dotsContainer, endDateLayout;
    /**
     * bitmaps and attachments are parallel; index i of bitmaps is the thumbnail for attachments
     * entry i, or null for a document or an image that failed to decode.
     */
    public ArrayList<Bitmap> bitmaps;
    /**
     * Each map holds "docType" and "filePath"; only "filePath" is sent when the notice is posted.
     */
    public ArrayList<Map<String, String>> attachments;
    public PermissionHelper permissionHelper;
    /**
     * Built from the user_societies reply and passed to MemberSelectionDialog, whose checks are
     * carried in each Member's selected flag.
     */
    public ArrayList<Member> memberList;
    public EditText descriptionEdit, subjectEdit;
    public GroupListAdapter groupAdapter;
    public RequestManager apiRequest;
    /**
     * These tags identify the group-list and member-list GET requests in the RequestManager queue.
     */
    public String groupsRequestTag = "GetMyGroups", createTagRequestTag = "CreateTag";
    public TextView individualMembersText, allMembersText, groupMembersText;
    /**
     * Parsed member records, used to turn selected ids back into names for the
     * IndividualListDialog.
     */
    public ArrayList<UserSociety> societies;
    public ImageView attachmentImage;
    public AlertDialog attachmentDialog;
    public Member selectedMember;
    public ArrayList<CharSequence> selectedNames;
    public ArrayList<Integer> selectedUserIds;
    /**
     * One flag per society once members load; it stays null before that, which clearSelection
     * allows for.
     */
    public boolean[] checkedItems;
    public JSONArray selectedUserIdsJson;
    public FragmentManager fragmentManager;
    /**
     * groupId 0 means no group is chosen. sharingMode 0 posts to all members or a group, and
     * sharingMode 1 posts to the selected individuals.
     */
    public int groupId = 0, sharingMode = 0;

    /**
     * The host is kept here because onCreateView, which runs after onAttach, uses it for
     * preferences, network requests and dialogs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View RootView = inflater.inflate(R.layout.fragment_create_notice, container, false);
        bitmaps = new ArrayList<>();
        attachments = new ArrayList<>();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        memberList = new ArrayList<>();
        JSONArray userIdList = new JSONArray();

        mImagePager = RootView.findViewById(R.id.mImageViewCategoryItem);
        dotsContainer = RootView.findViewById(R.id.viewPagerCountDots);
        pagerIndicatorLayout = RootView.findViewById(R.id.pagerIndicatoRelative);
        // Page changes drive the dot indicator through onPageSelected.
        mImagePager.addOnPageChangeListener(this);
        selectedUserIdsJson = new JSONArray();

        attachmentImage = RootView.findViewById(R.id.mImageAttachment);
        RelativeLayout mAttachmentlayout = RootView.findViewById(R.id.mAttachmentlayout);

        userSession = new AppPreferences(activity);

        permissionHelper = new PermissionHelper(activity);

        societies = new ArrayList<>();
        selectedNames = new ArrayList<>();
        selectedUserIds = new ArrayList<>();

        this.descriptionEdit = RootView.findViewById(R.id.mNewCategoryDescription);
        previewButton = RootView.findViewById(R.id.mPreviewButton);
        endDateText = RootView.findViewById(R.id.mTextEndDate);
        proceedButton = RootView.findViewById(R.id.mProceedButton);
        allMembersText = RootView.findViewById(R.id.allMembers);
        groupMembersText = RootView.findViewById(R.id.groupMembers);
        individualMembersText = RootView.findViewById(R.id.indivisualMember);
        endDateLayout = RootView.findViewById(R.id.mImageEndDate);
        subjectEdit = RootView.findViewById(R.id.SpinerFunctionCategory);
        attachmentImage = RootView.findViewById(R.id.mImageAttachment);
        mImageView = RootView.findViewById(R.id.mImageView);
        selectedIndividualText = RootView.findViewById(R.id.mSelectedIndividualText);

        mImageView.setDrawingCacheEnabled(true);
        mImageView.buildDrawingCache();

        proceedButton.setOnClickListener(this);
        allMembersText.setOnClickListener(this);
        groupMembersText.setOnClickListener(this);
        individualMembersText.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        selectedIndividualText.setOnClickListener(this);
        attachmentImage.setOnClickListener(this);

        groupMembersText.setVisibility(View.VISIBLE);

        // A cached group list is used unless it is absent or holds the "NoData" marker. The cached
        // JSON's "usergroups" array feeds the adapter for the group dialog.
        if (userSession.getGroupList() != null && !userSession.getGroupList().equals("NoData")) {
            try {
                JSONObject groupListJsonObject = new JSONObject(userSession.getGroupList());
                groupAdapter = new GroupListAdapter(activity, groupListJsonObject.getJSONArray("usergroups"));

            } catch (JSONException e) {
                // A malformed cache is only logged, so groupAdapter stays null.
                e.printStackTrace();
            }
        } else {
            // Without a usable cache, the groups are fetched. The reply reaches
            // onResponse(Object), which caches it and builds the adapter.
            if (activity != null) {
                if (AppUtils.isNetworkAvailable(activity)) {
                    StringBuilder urlBuilder = AppUtils.newBuilder("https://www.noticeboard.example/usergroups.json?token=");
                    String url = AppUtils.appendTokenAndBuild(userSession, urlBuilder);

                    AppUtils.log("", url, "url d");

                    apiRequest = RequestManager.getInstance(activity);
                    // This fragment is passed as both the success and the error listener, so both
                    // GET replies share onResponse(Object) and onErrorResponse.
                    apiRequest.addToRequestQueue(groupsRequestTag, Request.Method.GET, url, null, this, this);
                } else
                    AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }

        }

        // The dialog blocks input until the member list arrives. It is dismissed in the
        // user_societies branch of onResponse(Object), in onErrorResponse or right away when
        // offline.
        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);

        if (AppUtils.isNetworkAvailable(activity)) {
            // The resulting URL is the base, the session token, then "&society_id=" and the
            // society id from preferences.
            StringBuilder url = AppUtils.newBuilder("https://www.noticeboard.example/minified_user_society.json?token=");
            AppUtils.appendToken(userSession, url, "&society_id=");
            url.append(userSession.getSocietyId());
            // The URL carries the session token, so it is masked before logging.
            Log.e("url", url.toString().replaceAll("token=[^&]*", "token=***"));

            apiRequest = RequestManager.getInstance(activity);
            apiRequest.addToRequestQueue(createTagRequestTag, Request.Method.GET, url.toString(), null, this, this);
        } else {
            progressDialog.dismiss();
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }

        return RootView;
    }


    /**
     * Dispatches by view id. Proceed validates and posts, the three audience tabs change groupId
     * and sharingMode, and the remaining cases open the date picker, the preview, the attachment
     * chooser or the chosen-member list.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mProceedButton:

                // Init values.
                int tag = groupId;
                int shareMode = sharingMode;
                int status = 0;
                Date cTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + cTime);
                // Today is formatted as dd/MM/yyyy and compared as text with the expiry field, so
                // only an exact match with today's string is refused by the check below.
                SimpleDateFormat cdf = new SimpleDateFormat("dd/MM/yyyy");
                final String formattedDate = cdf.format(cTime);

                description = descriptionEdit.getText().toString();
                expiryDate = endDateText.getText().toString();
                subject = subjectEdit.getText().toString();


                // The checks run in order and stop at the first failure, which shows a toast and
                // leaves status at 0, so nothing is sent.
                if (TextUtils.isEmpty(subject)) {

                    AppUtils.showToast(getContext(), "Please Fill Subject");

                } else if (TextUtils.isEmpty(description))

                {

                    AppUtils.showToast(getContext(), "Please Fill Description");
                } else if (expiryDate.equals("Expiry Date")) {

                    AppUtils.showToast(getContext(), "Select Expiry Date");
                } else if (formattedDate.equalsIgnoreCase(expiryDate)) {

                    AppUtils.showToast(getContext(), "Select Valid Expiry Date");
                } else {
                    status = 1;
                }


                if (status == 1) {
                    // Init values.
                    final Calendar c = Calendar.getInstance();
                    // Formatting with the ENGLISH locale keeps the digits and the zone text the
                    // same on every device locale; the same value goes into created_at and
                    // updated_at.
                    String currentTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH).format(c.getTime());


                    societyId = userSession.getSocietyId();
                    // Create request blob.
                    ArrayList<Map<String, File>> filepartList = new ArrayList<>();


                    // This dialog is dismissed in onJsonItem when the reply arrives, or below when
                    // there is no network.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);


                    if (AppUtils.isNetworkAvailable(getActivity())) {

                        StringBuilder urlBuilder = AppUtils.newBuilder("https://www.noticeboard.example/noticeboards.json?token=");
                        String url = AppUtils.appendTokenAndBuild(userSession, urlBuilder);

                        // The URL carries the session token, so it is masked before logging.
                        Log.d(CreateNoticeFragment.class.getSimpleName(), "" + url.replaceAll("token=[^&]*", "token=***"));

                        // Each attachment with a "filePath" becomes its own one-entry map under
                        // the key "attachments[]"; two picked files give a filepartList of two
                        // maps, one File each. The docType entry is not sent.
                        for (int i = 0; i < attachments.size(); i += 1) {
                            Map<String, File> params = new HashMap<>();
                            for (Map.Entry<String, String> entry : attachments.get(i).entrySet()) {
                                System.out.println(entry.getKey() + "=" + entry.getValue());
                                if (entry.getKey().equals("filePath")) {
                                    Log.e("Data addded ", "in file part");
                                    try {
                                        params.put("attachments[]", new File(entry.getValue()));
                                        filepartList.add(params);
                                    } catch (Exception e) {
                                        Log.e("Exception", "NullPointerException");
                                    }
                                }
                            }
                        }

                        Map<String, String> params = new HashMap<>();

                        // All members: with tag 0, "" + tag makes shared and group_id both "0".
                        if (tag == 0 && shareMode == 0) {

                            params.put("id_society", societyId);
                            params.put("notice_heading", subject);
                            params.put("notice_text", description);
                            params.put("expire_time", expiryDate);
                            params.put("created_at", currentTime);
                            params.put("updated_at", currentTime);
                            params.put("shared", "" + tag);
                            params.put("group_id", tag + "");
                            params.put("user_society_id", userSession.getUserSocietyId() + "");

                        } else if (tag != 0 && shareMode == 0) {

                            params.put("id_society", societyId);
                            params.put("notice_heading", subject);
                            params.put("notice_text", description);
                            params.put("expire_time", expiryDate);
                            params.put("created_at", currentTime);
                            params.put("updated_at", currentTime);
                            params.put("shared", "1");
                            params.put("group_id", tag + "");
                            params.put("user_society_id", userSession.getUserSocietyId() + "");

                        } else {
                            params.put("id_society", societyId);
                            params.put("notice_heading", subject);
                            params.put("notice_text", description);
                            params.put("expire_time", expiryDate);
                            params.put("created_at", currentTime);
                            params.put("updated_at", currentTime);
                            params.put("shared", "1");

                            for (int i = 0; i < selectedUserIdsJson.length(); i++) {
                                try {
                                    params.put("swusersoc_android[][" + i + "]", selectedUserIdsJson.get(i).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            params.put("user_society_id", String.valueOf(userSession.getUserSocietyId()));
                        }

                        try {
                            // The request gets the URL, the text fields and the file parts. Its
                            // reply is handled by onJsonItem, which dismisses the dialog shown
                            // above.
                            NoticePostTask multipartRequest = new NoticePostTask(getActivity(), this, url, params, filepartList, null);
                            multipartRequest.execute();
                        } catch (Exception e) {

                            // A failure to start the request is only logged, and the progress
                            // dialog shown above is left on screen.
                            e.printStackTrace();
                        }
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }

                }

                break;
            // Choosing all members resets groupId and, through clearSelection, sharingMode, so
            // proceed takes the all-members branch.
            case R.id.allMembers:
                setActiveTab(allMembersText, groupMembersText, individualMembersText);
                groupId = 0;
                clearSelection();
                break;

            // Choosing groups drops any individual selection. groupId is not reset here, so it
            // keeps its value until a group is picked or another tab resets it.
            case R.id.groupMembers:
                setActiveTab(groupMembersText, allMembersText, individualMembersText);
                clearSelection();

                AlertDialog.Builder groupListdialog = new AlertDialog.Builder(activity);
                groupListdialog.setTitle("Select Group");

                // The list is offered only when the cached group string is usable; otherwise the
                // dialog just says "No Groups".
                if (userSession.getGroupList() != null && !userSession.getGroupList().equals("NoData")) {
                    // The click listener receives this fragment so that a picked group can act on
                    // it.
                    groupListdialog.setAdapter(groupAdapter, new UserGroupClickListener(this));
                } else {
                    groupListdialog.setMessage("No Groups");
                }

                AlertDialog mdialog = groupListdialog.show();

                TextView textView = mdialog.findViewById(android.R.id.message);
                mdialog.show();
                // The dialog is widened to the full screen width with its height fitted to the
                // content, and a touch outside it dismisses it.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(mdialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mdialog.getWindow().setAttributes(lp);
                mdialog.setCanceledOnTouchOutside(true);
                mdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);


                break;

            case R.id.indivisualMember:

                // groupId is cleared; sharingMode becomes 1 only when the dialog returns ids
                // through onResponse(JSONArray).
                groupId = 0;

                selectedNames.clear();

                MemberSelectionDialog fragment = new MemberSelectionDialog();
                Bundle membersBunlde = new Bundle();
                // The whole member list goes to the dialog, and each member's selected flag
                // carries earlier checks into it.
                membersBunlde.putParcelableArrayList("user_society", memberList);
                fragment.setArguments(membersBunlde);
                fragment.itemListener = this;
                fragment.jsonListener = this;
                fragment.show(getActivity().getSupportFragmentManager(), "dialog");

                break;

            case R.id.mImageEndDate:

                DatePickerFragment dateFragment = new DatePickerFragment();
                // The picker writes the chosen date straight into endDateText, which the proceed
                // and preview checks read.
                dateFragment.targetView = endDateText;
                dateFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;

            case R.id.mPreviewButton:
                // Init values.
                description = descriptionEdit.getText().toString();
                expiryDate = endDateText.getText().toString();
                subject = subjectEdit.getText().toString();
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                final String currentDate = df.format(currentTime);

                boolean preview = false;
                // Unlike proceed, preview refuses only when subject and description are both
                // empty; the expiry checks match the ones used by proceed.
                if (TextUtils.isEmpty(description) && TextUtils.isEmpty(subject)) {
                    AppUtils.showToast(getContext(), "Please Fill Description");
                } else if (expiryDate.equals("Expiry Date")) {
                    AppUtils.showToast(getContext(), "Select Expiry Date");
                } else if (currentDate.equalsIgnoreCase(expiryDate)) {
                    AppUtils.showToast(getContext(), "Select Valid Expiry Date");
                } else {
                    preview = true;
                }


                if (preview) {

                    // The preview gets the raw subject, description and expiry text under the keys
                    // "subject", "description" and "enddate".
                    NoticePreviewDialogFragment previewDialogFragment = new NoticePreviewDialogFragment();
                    Bundle mArgs = new Bundle();
                    mArgs.putString("subject", subject);
                    mArgs.putString("description", description);
                    mArgs.putString("enddate", expiryDate);

                    previewDialogFragment.setArguments(mArgs);

                    previewDialogFragment.show(fragmentManager, "PreviewDialog");
                }
                break;

            case R.id.mImageAttachment:

                // The chooser offers camera, gallery and file explorer. Each option's listener
                // holds this fragment, and the dialog is kept in attachmentDialog so openCamera
                // can dismiss it.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.helpdesk_attachment_dialog_new, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setView(dialogView);

                TextView openCamera = dialogView.findViewById(R.id.openCamera);
                TextView openGallery = dialogView.findViewById(R.id.openGallery);
                TextView openFileExplorer = dialogView.findViewById(R.id.openFileExplorer);

                openCamera.setOnClickListener(new CameraPermissionClickListener(this));

                openGallery.setOnClickListener(new StoragePermissionClickListener(this));

                openFileExplorer.setOnClickListener(new LocationCheckClickListener(this));

                attachmentDialog = alertDialogBuilder.show();

                break;

            case R.id.mSelectedIndividualText:

                // Nothing opens until at least one id has been chosen.
                if (selectedUserIds.size() > 0) {

                    ArrayList<Member> selectedMemberList = new ArrayList<>();

                    AppUtils.logList(selectedUserIds, AppUtils.newBuilder(""), "Size");

                    // Each chosen id is matched against the loaded societies, so the list follows
                    // the order of selectedUserIds. An id with no matching society adds no entry.
                    for (int i = 0; i < selectedUserIds.size(); i++) {
                        for (UserSociety userSociety : societies) {
                            if (selectedUserIds.get(i).intValue() == userSociety.getId()) {
                                selectedMember = new Member(userSociety.getId(), userSociety.getUserFullName(), userSociety.getNewFlatMemberStr());
                                selectedMemberList.add(selectedMember);
                            }
                        }
                    }


                    // Any dialog already shown under the "dialog" tag is removed in the same
                    // transaction before the new one appears, and the back stack entry lets Back
                    // pop it.
                    Fragment prevFragment = getFragmentManager().findFragmentByTag("dialog");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    if (prevFragment != null) {
                        ft.remove(prevFragment);
                    }
                    ft.addToBackStack(null);

                    IndividualListDialog individualListDialog = new IndividualListDialog();

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("IndividualList", selectedMemberList);
                    individualListDialog.setArguments(bundle);
                    individualListDialog.itemListener = this;
                    individualListDialog.jsonListener = this;
                    individualListDialog.show(ft, "dialog");

                }

                break;
        }

    }

    /**
     * Returns to sharingMode 0 and empties the individual selection. checkedItems may still be
     * null before members load, which the loop condition allows. selectedUserIdsJson is left as
     * is; it is read only when sharingMode is 1.
     */
    public final void clearSelection() {
        sharingMode = 0;

        for (int i = 0; checkedItems != null && i < checkedItems.length; i++)
            checkedItems[i] = false;

        selectedNames.clear();
        selectedUserIds.clear();
    }


    /**
     * The first view is drawn filled in the primary colour with white text, and the other two are
     * drawn outlined in the primary colour.
     */
    public final void setActiveTab(TextView activeView, TextView viewTwo, TextView viewThree) {
        activeView.setTextColor(activity.getResources().getColor(R.color.white));
        activeView.setBackgroundColor(activity.getResources().getColor(R.color.primary));
        viewTwo.setTextColor(activity.getResources().getColor(R.color.primary));
        viewTwo.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_card_layout));
        viewThree.setTextColor(activity.getResources().getColor(R.color.primary));
        viewThree.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.border_card_layout));
    }


    /**
     * Serves both GET requests from onCreateView; the progress dialog is dismissed whichever
     * request failed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        if (activity != null)
            AppUtils.showRequestError(activity, error);
    }

    /**
     * Both GET replies arrive here and are told apart by content. A non-empty "usergroups" array
     * is cached and becomes the group adapter; otherwise a "user_societies" key is treated as the
     * member list.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        Log.e("Reposne", jsonObject.toString());

        if (activity != null) {

            try {
                // A reply with an empty "usergroups" array falls through to the user_societies
                // check.
                if (jsonObject.has("usergroups") && jsonObject.getJSONArray("usergroups").length() > 0) {
                    userSession.setListOfGroups(jsonObject);
                    groupAdapter = new GroupListAdapter(activity, jsonObject.getJSONArray("usergroups"));
                } else if (jsonObject.has("user_societies")) {

                    try {
                        // The dialog from onCreateView is dismissed even when the member array is
                        // empty.
                        progressDialog.dismiss();
                        if (jsonObject.getJSONArray("user_societies").length() > 0) {
                            JSONArray userSocieties = jsonObject.getJSONArray("user_societies");

                            Gson gsonParser = new Gson();
                            // Old society records are dropped before parsing so that repeated
                            // replies do not duplicate them.
                            if (societies.size() > 0)
                                societies.clear();

                            for (int i = 0; i < userSocieties.length(); i++) {
                                // Each JSON object is parsed into a UserSociety, and a Member with
                                // the same id, name and flat text is added for the selection
                                // dialog.
                                UserSociety userSocietyModel = gsonParser.fromJson(userSocieties.getJSONObject(i).toString(), UserSociety.class);
                                societies.add(userSocietyModel);
                                selectedMember = new Member(userSocietyModel.getId(), userSocietyModel.getUserFullName(), userSocietyModel.getNewFlatMemberStr());
                                memberList.add(selectedMember);
                            }

                            // One unchecked flag per parsed society.
                            checkedItems = new boolean[societies.size()];

                            selectedUserIds = new ArrayList<>();

                            Log.e("userIdList", "" + selectedUserIds.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Cancelled picks (Activity.RESULT_CANCELED) are ignored. Request code
     * 100 matches the ImageUtils.openCamera call in openCamera, 256 matches openImagePicker, and 1024
     * matches openFilePicker.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (resultCode != Activity.RESULT_CANCELED && requestCode == 100) {
            // Compress the image.
            imagePath = ImageUtils.getCapturedImagePath(requestCode);
            // If decoding fails, the image is still attached with a null thumbnail.
            Bitmap bitmapThumbnail = null;
            try {
                bitmapThumbnail = ImageUtils.getBitmap(getActivity(), FileUtils.getUri(new File(imagePath)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            addAttachment(bitmapThumbnail, imagePath);

        } else if (resultCode != Activity.RESULT_CANCELED && requestCode == 256) {
            // Every image in the picker's "ResultPickImage" list is attached in order, each
            // through addAttachment.
            ArrayList<PickedImage> list = data.getParcelableArrayListExtra("ResultPickImage");
            StringBuilder sb = new StringBuilder();
            Bitmap bitmapThumbnail = null;
            for (PickedImage selectImage : list) {
                sb.append(selectImage.path)
                        .append("\n");
                String imagePath = selectImage.path;
                String docType = FileUtils.getMimeType(new File(selectImage.path));
                bitmapThumbnail = null;
                try {

                    bitmapThumbnail = ImageUtils.getBitmap(activity, FileUtils.getUri(new File(imagePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("DocType", docType);
                addAttachment(bitmapThumbnail, imagePath);
            }
        } else if (resultCode != Activity.RESULT_CANCELED && requestCode == 1024) {
            // Documents get a null bitmap, so bitmaps stays index-aligned with attachments, and
            // their detected MIME type is kept as docType.
            ArrayList<PickedFile> list = data.getParcelableArrayListExtra("ResultPickFILE");
            StringBuilder sb = new StringBuilder();
            for (PickedFile selectImage : list) {
                sb.append(selectImage.path);
                sb.append("\n");
                String imagePath = selectImage.path;
                String docType = FileUtils.getMimeType(new File(selectImage.path));
                Log.e("DocType", docType);
                pagerIndicatorLayout.setVisibility(View.VISIBLE);

                Map<String, String> attachmentDetails = new HashMap<String, String>();
                attachmentDetails.put("docType", docType);
                attachmentDetails.put("filePath", imagePath);
                attachments.add(attachmentDetails);
                bitmaps.add(null);

                // The adapter and the dots are rebuilt after each file, so the pager shows the
                // lists as they stand after the last addition.
                ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getActivity(), bitmaps, attachments, getFragmentManager());
                imagePagerAdapter.clickListener = this;
                mImagePager.setAdapter(imagePagerAdapter);
                imagePagerAdapter.notifyDataSetChanged();
                dotsContainer.removeAllViews();
                updateDots(attachments.size());
            }
        }
    }

    /**
     * On Android M and later, camera permission is requested first and storage permission second.
     * The camera opens only when both are granted, so a tap that triggers a request does not open
     * it. Below M, permissions are granted at install.
     */
    public final void openCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                attachmentDialog.dismiss();
                // Request code 100 ties the result to the camera branch of onActivityResult.
                ImageUtils.openCamera(this, "Pic Image From Camera", 100, false, false);
            }

        } else {
            attachmentDialog.dismiss();
            ImageUtils.openCamera(this, "Pic Image From Camera", 100, false, false);
        }


    }

    /**
     * Opens the multi-image picker with up to 5 images and request code 256.
     */
    public void openImagePicker() {
        final Intent intent = new Intent(activity, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 5);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }

    /**
     * Opens the document picker with up to 5 files filtered by the listed suffixes, returning
     * under request code 1024.
     */
    public final void openFilePicker() {
        Intent filePickerIntent = new Intent(getActivity(), FilePickerActivity.class);
        filePickerIntent.putExtra("MaxNumber", 5);
        filePickerIntent.putExtra("isNeedFolderList", true);
        filePickerIntent.putExtra("Suffix", new String[] {"xlsx", "xls", "doc", "dOcX", "ppt", ".pptx", "pdf"});
        startActivityForResult(filePickerIntent, 1024);
    }


    /**
     * Records an image attachment with docType "image" and its thumbnail. The pager gets a new
     * adapter over the two lists, and the dots are redrawn; after a third attachment there are
     * three dots, with the first highlighted.
     */
    public final void addAttachment(Bitmap attachmentImage, String imagePath) {

        pagerIndicatorLayout.setVisibility(View.VISIBLE);

        Map<String, String> attachmentDetails = new HashMap<String, String>();
        attachmentDetails.put("docType", "image");
        attachmentDetails.put("filePath", imagePath);
        attachments.add(attachmentDetails);
        bitmaps.add(attachmentImage);

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getActivity(), bitmaps, attachments, getFragmentManager());
        imagePagerAdapter.clickListener = this;
        mImagePager.setAdapter(imagePagerAdapter);
        imagePagerAdapter.notifyDataSetChanged();
        // Old dots are removed because updateDots only adds views.
        dotsContainer.removeAllViews();
        updateDots(attachments.size());


    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Resets every dot and then highlights the one at the selected page index.
     */
    @Override
    public void onPageSelected(int i) {


        Log.e("Position", "" + i);

        // Skips the update when the fragment is detached or no dots exist yet.
        if (activity == null)
            return;

        if (dotCount == 0)
            return;

        for (int j = 0; j < dotCount; j++) {
            dotViews[j].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
        }

        dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Handles the reply to the notice post. The progress dialog is dismissed first; an "id" in the
     * reply means the notice was created, and any other non-null reply shows a toast.
     */
    @Override
    public void onJsonItem(final JSONObject result, final int from) {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        AppUtils.logJson("", result, "JSON Response ");

        if (result != null) {

            if (result.has("id")) {


                // Opens AdminActivity at position 1 for the "Notice Board" module and finishes the
                // current host.
                Intent intent = new Intent(getActivity(), AdminActivity.class);
                intent.putExtra("AdminActivityPosition", 1);
                intent.putExtra("moduleName", "Notice Board");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            } else {
                AppUtils.showToast(getActivity(), "Something Went Wrong");
            }
        }

    }

    /**
     * Creates count dots, each 15 px wide with 1 px side margins, and highlights the first. The
     * caller must clear dotsContainer first, and count must be at least 1 because index 0 is read;
     * both callers run it right after adding an attachment.
     */
    public final void updateDots(int count) {
        dotCount = count;
        dotViews = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(activity);
            dotViews[i].setImageResource(R.drawable.circle_128);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);

            dotsContainer.addView(dotViews[i], params);
        }

        dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }
}
