/*
 * Shows one notice board entry to an admin, with its attachments, and lets the admin disable it.
 * onCreate either takes a Noticeboard parcelable from the "data" extra and binds it at once, or,
 * when a "notice_id" extra is present, fetches the notice with a GET tagged "GET_PENDING_NOTICE"
 * and binds it in onResponse. bindNotice also posts a read record for the notice, fills the text
 * views and turns the notice's documents into the list shown in the RecyclerView. Document taps
 * and page changes set selectedIndex, which downloadDocument uses. goBack decides whether to
 * reopen the admin screen or just finish.
 */
package com.android.lockated.Admin.Notice.NewNotice.Notice.activity;

import com.android.lockated.Admin.AdminActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.model.AdminModel.NewNotices.NoticeDocument;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.android.lockated.model.usermodel.NewModule.LockatedDocuments;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import admin.notice.listeners.DisableNoticeClickListener;
import admin.notice.listeners.CancelDialogClickListener;
import admin.notice.listeners.NoticeDismissErrorListener;
import admin.notice.listeners.NoticeDismissSuccessListener;
import app.base.main.common.documents.DocumentAdapter;
import app.attachment.preview.DocumentViewerFragment;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.DividerDecoration;
import app.ui.misc.AppUtils;
import app.ui.misc.PermissionHelper;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminNoticeDetailActivity extends AppCompatActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener,
        ViewPager.OnPageChangeListener, OnItemClickListener {

    public TextView subjectText, postedByText, createdDateText, endDateText, expireLabel,
            descriptionText, shareStatusText, attachmentText, denyButton;
    public RelativeLayout attachmentLayout;
    public ImageView[] indicatorImages;
    public RequestManager requestClient;
    public RecyclerView documentsRecycler;
    public PermissionHelper permissionHelper;
    public Dialog loadingDialog;
    public AppPreferences apiHelper;

    public Noticeboard noticeboard;
    /**
     * notificationType holds the "notification" extra, and only the exact string "true" makes
     * goBack open the admin screen. noticeIdText is the id of the bound notice as text.
     */
    public String notificationType, noticeId, noticeIdText;

    public ArrayList<LockatedDocuments> documents;
    public ArrayList<NoticeDocument> noticeDocuments;


    /**
     * selectedIndex is the document that downloadDocument fetches. It is set by a document tap or
     * a page change and stays 0 until then. indicatorCount is the number of indicator images built
     * in bindNotice.
     */
    public int selectedIndex, indicatorCount;

    public LockatedDocuments currentDocument;

    /**
     * Reads from noticeboard's own document list, not from documents, so noticeboard must be set
     * and selectedIndex must be within its range.
     */
    public final void downloadDocument() {
       AppUtils.downloadFile(this, noticeboard.getDocuments().get(selectedIndex).getDocument());
    }

    /**
     * When opened from a notification, this starts the admin activity on the "Notice Board" module
     * with CLEAR_TOP, so any existing AdminActivity in the task has the activities above it
     * cleared. Otherwise this screen simply finishes.
     */
    public final void goBack() {
        if((notificationType != null) && notificationType.equals("true")){
            Intent intent = new Intent(getApplicationContext(), AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 0);
            intent.putExtra("moduleName", "Notice Board");
            startActivity(intent);

        }
        else{
            finish();
        }

    }

    /**
     * Binding starts with a read record. The notice id and the user society id stored under
     * "UserSocietyId" in "LOCKATED_PREFS" (0 when absent) go in the POST URL with the token, which
     * is also sent in the body. The reply goes to the dismiss listener objects, not to this
     * activity's onResponse.
     */
    public final void bindNotice(Noticeboard notice) {
        noticeIdText = String.valueOf(notice.getId());
        SharedPreferences preferences = getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        String userSocityId = String.valueOf(preferences.getInt("UserSocietyId", 0));
        // only when a network connection is available
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.show();
            JSONObject obj = new JSONObject();
            try {
                obj.put("token", apiHelper.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://www.portal.example/notice_reads.json?notice_read[noticeboard_id]=");
            stringBuilder.append(noticeIdText);
            stringBuilder.append("&notice_read[user_society_id]=");
            stringBuilder.append(userSocityId);
            stringBuilder.append("&token=");
            stringBuilder.append(apiHelper.getToken());
            String url = stringBuilder.toString();
            requestClient = RequestManager.getInstance(this);
            requestClient.addToRequestQueue("REQUEST_VERIFY_TAG", Request.Method.POST, url, obj, new NoticeDismissSuccessListener(this), new NoticeDismissErrorListener(this));
        } else {
            AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
        }
        // A missing heading or body text shows a placeholder. A shared value of 0 means a general
        // notice, and any other value means a shared one.
        if (notice.getNoticeHeading() != null) {
            subjectText.setText(notice.getNoticeHeading());
        } else {
            subjectText.setText("No Data");
        }
        if (notice.getShared() == 0) {
            shareStatusText.setText("General");
        } else {
            shareStatusText.setText("Shared");
        }
        if (notice.getNoticeText() != null) {
            descriptionText.setText(notice.getNoticeText());
        } else {
            descriptionText.setText("No data");
        }

        // The expiry is first formatted as "dd/MM/yyyy hh:mm a" and then parsed back with that
        // pattern so it can be compared with now. A time before now labels it "Expired On :",
        // otherwise "Expires On :". If parsing fails, the label keeps its layout text while the
        // date still shows.
        if ((notice.getExpireTime() != null) && !notice.getExpireTime().equals("null")) {
            String formatSlashDateWithTime = AppUtils.formatSlashDateWithTime(notice.getExpireTime());
            endDateText.setText(formatSlashDateWithTime);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            try {
                Date strDate = sdf.parse(formatSlashDateWithTime);
                if (strDate.before(new java.util.Date())) {
                    expireLabel.setText("Expired On :");
                } else {
                    expireLabel.setText("Expires On :");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            endDateText.setText(" No Date");
        }
        // formatMonthNameDate is expected to yield "dd MMM yyyy" in English. Parsing that and
        // formatting the parts gives the day, the full month name, a comma and the year. A parse
        // failure leaves the created-date view unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String createdAt = notice.getCreatedAt();
        String monthNameDate = AppUtils.formatMonthNameDate(createdAt);

        try {
            Date d = inputFormat.parse(monthNameDate);
            String day = (String) android.text.format.DateFormat.format("dd", d);
            String monthName = (String) android.text.format.DateFormat.format("MMMM", d);
            String year = (String) android.text.format.DateFormat.format("yyyy", d);
            String formattedDate = (day + " " + monthName + ", " + year);
            this.createdDateText.setText(formattedDate);
            Log.d("date", day + monthName + year);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The poster's name is the first and last name joined by a space; a null part appears as
        // the text "null".
        String firstname = notice.getUser().getFirstname();
        String lastname = notice.getUser().getLastname();
        String name = firstname + " " + lastname;
        this.postedByText.setText(name);

        noticeDocuments = notice.getDocuments();
        if (noticeDocuments.size() != 0) {
            // The list is cleared first so that a later bind does not append the same documents a
            // second time.
            if (documents.size() > 0) {
                documents.clear();
            }
            for (int itemAt = 0; itemAt < noticeDocuments.size(); itemAt++) {
                currentDocument = new LockatedDocuments(noticeDocuments.get(itemAt).getDocument(),
                        noticeDocuments.get(itemAt).getDoctype(),
                        noticeDocuments.get(itemAt).getDocumentSize());
                documents.add(currentDocument);
            }
            DocumentAdapter adapter = new DocumentAdapter(this, documents, this);
            documentsRecycler.setAdapter(adapter);
            // One indicator image is created per document with the plain circle drawable. The
            // first is then given the bullet drawable to mark the current document, which needs at
            // least one document; the enclosing size check ensures that.
            indicatorImages = new ImageView[indicatorCount = documents.size()];
            for (int i = 0; i < indicatorCount; i++) {
                indicatorImages[i] = new ImageView(this);
                Drawable drawable = getResources().getDrawable(com.lockated.android.R.drawable.circle_128);
                indicatorImages[i].setImageDrawable(drawable);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(15, -2);
                linearParams.setMargins(1, 0, 1, 0);
            }
            indicatorImages[0].setImageDrawable(getResources().getDrawable(com.lockated.android.R.drawable.bullet));
        } else {
            // With no documents, the attachment area is hidden and the attachment text is shown in
            // its place.
            attachmentLayout.setVisibility(View.GONE);
            attachmentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        // Dismisses the loading dialog only if it is showing, then reports the request error.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppUtils.showRequestError(this, apiError);
    }


    public void onBackPressed() {
        goBack();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Disabling asks for confirmation first. The Yes and No handlers live in separate
            // listener classes that receive this activity.
            case R.id.mDeny:
                android.app.AlertDialog.Builder alertBldr = new android.app.AlertDialog.Builder(this, R.style.DialogeTheme);
                alertBldr.setMessage("Are you sure you want to disable this Notice ? ");
                alertBldr.setPositiveButton("Yes", new DisableNoticeClickListener(this));
                alertBldr.setNegativeButton("No", new CancelDialogClickListener(this));
                android.app.AlertDialog alertDialogue = alertBldr.create();
                alertDialogue.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialogue.show();
                return;

            case R.id.mImageDownload:
                // Without the helper's permission, the click only requests it and returns. The
                // admin must tap again after granting it to start the download.
                if (!permissionHelper.hasPermission()) {
                    permissionHelper.requestPermission();
                    return;
                } else {
                    downloadDocument();
                }
                return;

            case R.id.mImageAttachment:
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lockated.android.R.layout.activity_admin_notice_detail_new);
        Random random = new Random();
        // Both lists start empty so that bindNotice can test and clear them.
        documents = new ArrayList();
        noticeDocuments = new ArrayList();
        new ArrayList<>();
        new ArrayList<>();
        JSONArray userSocietyArray = new JSONArray();
        permissionHelper = new PermissionHelper(this);
        documentsRecycler = (RecyclerView) findViewById(com.lockated.android.R.id.mImageViewCategoryItem);
        LinearLayoutManager liLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        liLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadingDialog = AppUtils.createCustomDialog(this);
        documentsRecycler.setLayoutManager(liLayoutManager);
        this.documentsRecycler.addItemDecoration(new DividerDecoration(this, 1));
        LinearLayout linearLayout = (LinearLayout) findViewById(com.lockated.android.R.id.pagerIndicatoRelative);
        attachmentLayout = (RelativeLayout) findViewById(com.lockated.android.R.id.mAttachmentLayout);
        this.apiHelper = new AppPreferences(getApplicationContext());
        subjectText = (TextView) findViewById(com.lockated.android.R.id.mSubject);
        postedByText = (TextView) findViewById(com.lockated.android.R.id.mTextPostedBy);
        createdDateText = (TextView) findViewById(com.lockated.android.R.id.createdDateText);
        endDateText = (TextView) findViewById(com.lockated.android.R.id.mEndDateTime);
        expireLabel = (TextView) findViewById(com.lockated.android.R.id.expireDate);
        descriptionText = (TextView) findViewById(com.lockated.android.R.id.mDescription);
        shareStatusText = (TextView) findViewById(com.lockated.android.R.id.mShareStatusLayout);
        attachmentText = (TextView) findViewById(com.lockated.android.R.id.mTextAttachment);
        attachmentLayout = (RelativeLayout) findViewById(com.lockated.android.R.id.mAttachmentLayout);
        denyButton = (TextView) findViewById(com.lockated.android.R.id.mDeny);
        ImageView imgPreviewImage = (ImageView) findViewById(com.lockated.android.R.id.mImageAttachment);
        denyButton.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(com.lockated.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(com.lockated.android.R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleText = (TextView) findViewById(com.lockated.android.R.id.toolbarTitleTXT);
        toolbarTitleText.setText("Notice Detail");
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("notice_id")) {
                notificationType = getIntent().getExtras().getString("notification");
                noticeId = getIntent().getExtras().getString("notice_id");
                // The fetch URL carries the token and the society id as query parameters, and
                // onResponse routes its reply by the "GET_PENDING_NOTICE" tag. When the Intent has
                // no extras at all, nothing is bound.
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    loadingDialog.show();

                    StringBuilder full_url = new StringBuilder();
                    full_url.append("https://www.portal.example/noticeboards/");
                    full_url.append(noticeId);
                    full_url.append(".json?token=");
                    full_url.append(apiHelper.getToken());
                    full_url.append("&id_society=");
                    full_url.append(apiHelper.getSocietyId());
                    String url = full_url.toString();

                    requestClient = RequestManager.getInstance(this);
                    requestClient.addToRequestQueue("GET_PENDING_NOTICE", Request.Method.GET, url, null, this, this);
                } else {
                    AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(com.lockated.android.R.string.internet_connection_error));
                }
            } else {
                noticeboard = getIntent().getExtras().getParcelable("data");
                bindNotice(noticeboard);

            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Dismissing here and in onStop keeps the loading dialog from staying open over a screen that
     * is no longer in front.
     */
    public void onPause() {
        super.onPause();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        switch (itemView.getId()) {
            case R.id.documentDownload:
                // A download tap records the position as selectedIndex before downloading, so that
                // downloadDocument fetches the tapped document.
                selectedIndex = position;
                downloadDocument();
                return;

            case R.id.showDetailsView:
                // The preview dialog gets the full NoticeDocument list and the tapped position, so
                // it can start at that document.
                DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
                Bundle arg = new Bundle();
                arg.putParcelableArrayList("NOTICE_DOCUMENT", noticeDocuments);
                arg.putInt("item_position", position);
                documentViewerFragment.setArguments(arg);
                documentViewerFragment.show(getSupportFragmentManager(), "PreviewDialog");
                return;
        }
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        Log.e("Response", response.toString());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // An empty JSON object is ignored. Otherwise the tag of the last request held by
        // requestClient decides the branch. A fetched notice is parsed with Gson and bound, and a
        // "NOTICE_DISABLE" reply leaves through onBackPressed and goBack.
        if (response.length() > 0) {
            if (requestClient.jsonRequest.getTag().toString().equals("GET_PENDING_NOTICE")) {
                Gson gson = new Gson();
                noticeboard = gson.fromJson(response.toString(), Noticeboard.class);
                bindNotice(noticeboard);
            } else if (requestClient.jsonRequest.getTag().toString().equals("NOTICE_DISABLE")) {
                onBackPressed();
            }
        }
    }


    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Resets every indicator to the plain circle and gives the selected one the bullet. position
     * must be below indicatorCount.
     */
    public void onPageSelected(int position) {

        selectedIndex = position;
        if (this.indicatorCount != 0) {
            for (int i = 0; i < indicatorCount; i++) {
                indicatorImages[i].setImageDrawable(getResources().getDrawable(com.lockated.android.R.drawable.circle_128));
            }
            indicatorImages[position].setImageDrawable(getResources().getDrawable(com.lockated.android.R.drawable.bullet));
        }
    }
}
