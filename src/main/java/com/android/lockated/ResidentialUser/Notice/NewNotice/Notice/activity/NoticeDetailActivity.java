/*
 * Shows one notice board entry: subject, share status, description, created and expiry dates, and
 * its attached documents. The notice either arrives as a parcelable in the launch extras or, when
 * a "notice_id" extra is given, is fetched by a GET request whose JSON reply onResponse parses
 * with Gson; both paths end in showNotice. showNotice stores the notice as read in the local
 * database and posts a read receipt to the server before it fills the views. The GET and the read
 * receipt share one progress dialog, which is dismissed on response, error, pause or stop.
 */
package com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AdminModel.NewNotices.NoticeDocument;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.android.lockated.model.usermodel.NewModule.LockatedDocuments;


import app.analytics.AnalyticsTracker;
import app.base.main.common.documents.DocumentAdapter;
import app.attachment.preview.DocumentViewerFragment;
import app.listener.item.OnItemClickListener;
import app.db.notice.NoticeBoardRead;
import app.db.notice.NoticeBoardReadDao;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DividerDecoration;
import app.staff.db.NotificationEntity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener in four roles: the attachment image click, the Volley reply and
 * error for the notice fetch, and document row taps from DocumentAdapter.
 */
public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener, OnItemClickListener {

    public RelativeLayout attachmentLayout;     //attachment layout
    public TextView textAttachment;
    public TextView subject;
    public TextView shareStatus;
    public TextView createdDate;
    public TextView description;
    public TextView endDate;
    public TextView expireLabel;
    public TextView closeButton;
    /**
     * Set from the "data" extra, or from onResponse on the fetch path; onItemClick reads document
     * URLs through it.
     */
    public Noticeboard noticeboard;
    /**
     * Replaced by the notice's own list in showNotice and handed whole to the document viewer, so
     * its order matches the adapter rows.
     */
    public ArrayList<NoticeDocument> noticeDocuments;
    public ScrollView scrollView;
    public AppPreferences userSession;
    public Dialog progressDialog;
    public String noticeId;
    /**
     * Read only on the "notice_id" path; the exact text "true" deletes the matching stored
     * notification and sends back navigation to MySocietyActivity.
     */
    public String notificationFlag;
    public ImageView imageAttachment;
    public DocumentAdapter documentAdapter;
    public RecyclerView documentRecycler;
    public RequestManager requestManager;
    public LinearLayoutManager layoutManager;
    /**
     * Holds LockatedDocuments copies of noticeDocuments, built in the same order, for the
     * DocumentAdapter.
     */
    public ArrayList<LockatedDocuments> documents;
    public LockatedDocuments document;
    public int documentPosition;
    public StaffDataBase staffDatabase;

    public LockatedDatabase database;
    /**
     * One row object, filled with the notice id and read flag in showNotice, then inserted through
     * the DAO.
     */
    public NoticeBoardRead noticeReadState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_activity_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Notice Board");

        database = LockatedDatabase.getInstance(this);
        noticeReadState = new NoticeBoardRead();

        database.noticeReadDao().getAll();

        staffDatabase = StaffDataBase.getInstance(this);
        documents = new ArrayList<>();
        noticeDocuments = new ArrayList<>();
        // Created before any request is queued, so showNotice, onResponse and the lifecycle
        // methods can all show or dismiss it.
        progressDialog = AppUtils.createCustomDialog(this);

        attachmentLayout = (RelativeLayout) findViewById(R.id.mAttachmentLayout);

        userSession = new AppPreferences(NoticeDetailActivity.this);
        subject = (TextView) findViewById(R.id.mSubject);
        shareStatus = (TextView) findViewById(R.id.mShareStatusLayout);
        createdDate = (TextView) findViewById(R.id.createdDateText);
        endDate = (TextView) findViewById(R.id.mEndDateTime);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        description = (TextView) findViewById(R.id.mDescription);
        textAttachment = (TextView) findViewById(R.id.mTextAttachment);
        imageAttachment = (ImageView) findViewById(R.id.mImageAttachment);
        imageAttachment.setOnClickListener(this);

        closeButton = (TextView) findViewById(R.id.mClose);
        expireLabel = (TextView) findViewById(R.id.expireDate);

        documentRecycler = (RecyclerView) findViewById(R.id.mImageViewCategoryItem);
        layoutManager = new LinearLayoutManager(NoticeDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        documentRecycler.setLayoutManager(layoutManager);
        documentRecycler.addItemDecoration(new DividerDecoration(NoticeDetailActivity.this, LinearLayoutManager.VERTICAL));

        // Close goes through onBackPressed, so a notification launch also returns to
        // MySocietyActivity.
        closeButton.setOnClickListener(view -> onBackPressed());

        Bundle bundle = getIntent().getExtras();
        //Notice board
        if (bundle != null) {
            // The two entry paths are exclusive. With "notice_id", noticeboard stays null until
            // onResponse fills it.
            if (bundle.containsKey("notice_id")) {
                noticeId = getIntent().getExtras().getString("notice_id");
                notificationFlag = getIntent().getExtras().getString("notification");
                String noticeIdValue = noticeId;
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog.show();

                    // Builds the single-notice URL from the id; AppUtils appends the session
                    // token, then the "&id_society=" separator, then the society id.
                    StringBuilder URL = new StringBuilder();
                    URL.append("https://www.society-portal.example/noticeboards/").append(noticeIdValue);
                    URL.append(".json?token=");
                    AppUtils.appendToken(userSession, URL, "&id_society=");
                    String url = AppUtils.appendSocietyIdAndBuild(userSession, URL);
                    Log.e("url", "" + url);
                    requestManager = RequestManager.getInstance(this);
                    // Both listeners are this activity: a reply reaches onResponse, which parses
                    // it and calls showNotice; an error only dismisses the dialog and leaves the
                    // views unfilled.
                    requestManager.addToRequestQueue("GET_TAG", Request.Method.GET, url, null, this, this);

                } else {
                    AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
                }

                // get notification if open from notification
                NotificationEntity userNotification = staffDatabase.notificationDao().getByNoticeId(noticeId);
                Log.d("", "" + userNotification);
                // Runs right after queueing, whatever the network state, so the stored
                // notification is removed before the reply arrives; it needs both the "true" flag
                // and a row matching the id.
                if (notificationFlag != null && notificationFlag.equals("true") && userNotification != null)
                    staffDatabase.notificationDao().deleteById(userNotification.notId);

            } else {
                // Direct path: the parcelable under "data" is shown at once with no fetch, and
                // notificationFlag stays null.
                noticeboard = bundle.getParcelable("data");
                showNotice(noticeboard);
            }
        }
    }

    /**
     * Needs a non-null notice, since its id is read first; it is called once per direct launch and
     * once per non-empty fetch reply.
     */
    public final void showNotice(Noticeboard noticeboard) {
        // Marks the notice read locally, whichever way it arrived.
        noticeReadState.noticeBoardId = noticeboard.getId();
        noticeReadState.isRead = true;

        NoticeBoardReadDao readDao = database.noticeReadDao();
        // Records the read state locally before any network call, so it is kept even when offline.
        readDao.insert(noticeReadState);
        Log.e(NoticeDetailActivity.class.getSimpleName(), "DataBase Update");

        //////////////////////////////////notice board api call for read status/////////////////////////////////////
        String notice_id = String.valueOf(noticeboard.getId());
        String userSocietyid = "";
        SharedPreferences sharedPref = getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The user society id comes from "LOCKATED_PREFS" under "UserSocietyId"; when the key is
        // missing the query carries "0".
        userSocietyid = String.valueOf(sharedPref.getInt("UserSocietyId", 0));
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            progressDialog.show();

            // The token goes both into the JSON body and onto the URL through appendTokenAndBuild.
            JSONObject tokenObject = new JSONObject();
            try {
                tokenObject.put("token", userSession.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringBuilder URL = new StringBuilder();
            // The read receipt passes the notice id and user society id as query parameters on a
            // POST.
            URL.append("https://www.society-portal.example/notice_reads.json?notice_read[noticeboard_id]=").append(notice_id);
            URL.append("&notice_read[user_society_id]=");
            URL.append(userSocietyid);
            URL.append("&token=");

            String url = AppUtils.appendTokenAndBuild(userSession, URL);
            Log.d("test17", "url--" + url);
            requestManager = RequestManager.getInstance(this);
            // The success callback only dismisses the dialog and ignores the reply body; failures
            // go to onErrorResponse. On the fetch path onResponse has already dismissed the
            // dialog, and this call shows it again until the receipt answers.
            requestManager.addToRequestQueue("REQUEST_VERIFY_TAG", Request.Method.POST, url, tokenObject, response -> {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }, this);
        } else {
            AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
        }
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////

        if (noticeboard.getNoticeHeading() != null) {
            subject.setText(noticeboard.getNoticeHeading());
        } else {
            subject.setText("No Data");
        }

        // A shared value of 0 reads "General"; any other value reads "Shared".
        if (noticeboard.getShared() == 0) {
            shareStatus.setText("General");
        } else {
            shareStatus.setText("Shared");
        }

        if (noticeboard.getNoticeText() != null) {
            description.setText(noticeboard.getNoticeText());
        } else {
            description.setText("No data");
        }
        //date set
        String createdDateString = AppUtils.formatSlashDateIso(noticeboard.getExpireTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date expireDate = null;
        try {
            if (createdDateString != null) expireDate = sdf.parse(createdDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date today = new Date();
        // The parsed date is midnight at the start of the expiry day, so a notice expiring on day
        // D reads "Expired on-" from that midnight on. A missing or unparseable date reads
        // "Expires on-".
        if (expireDate != null && today.after(expireDate))
            expireLabel.setText("Expired on-");
        else
            expireLabel.setText("Expires on-");

        // The literal text "null" is treated as absent along with a real null.
        if (noticeboard.getExpireTime() != null && !noticeboard.getExpireTime().equals("null")) {
            endDate.setText(AppUtils.formatSlashDateIso(noticeboard.getExpireTime()));
        } else {
            endDate.setText(" No Date");
        }

        // The created date is parsed from the dd/MM/yyyy form and shown as "dd MMMM, yyyy", with
        // the day, full month name and year. If parsing fails, the field keeps its layout text.
        SimpleDateFormat readFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = readFormat.parse(AppUtils.formatSlashDateIso(noticeboard.getCreatedAt()));
            String date21 = (String) DateFormat.format("dd MMMM, yyyy", date);
            createdDate.setText(date21);
            Log.d("date", date21);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //showing attachment
        noticeDocuments = noticeboard.getDocuments();

        if (noticeDocuments.size() != 0) {

            // Cleared so a second showNotice call does not add the rows twice.
            if (documents.size() > 0) {
                documents.clear();
            }
            for (int i = 0; i < noticeDocuments.size(); i++) {
                document = new LockatedDocuments(
                        noticeDocuments.get(i).getDocument(),
                        noticeDocuments.get(i).getDoctype(),
                        noticeDocuments.get(i).getDocumentSize());

                documents.add(document);
            }
            // The activity is passed as the click listener, so row taps reach onItemClick with the
            // adapter position.
            documentAdapter = new DocumentAdapter(NoticeDetailActivity.this, documents, NoticeDetailActivity.this);
            documentRecycler.setAdapter(documentAdapter);
        } else {
            // With no documents, the list container is hidden and textAttachment is shown in its
            // place.
            attachmentLayout.setVisibility(View.GONE);
            textAttachment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow takes the same route as the close button and the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. For a notification launch, MySocietyActivity is then
        // started with CLEAR_TOP, item position 0 and the "Notice Board" module name, so back from
        // a notification lands on the society notice list.
        super.onBackPressed();
        if (notificationFlag != null && notificationFlag.equals("true")) {
            Intent intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Notice Board");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {

        // Only the attachment image registers this listener.
        switch (view.getId()) {

            case R.id.mImageAttachment:
                Intent intent1 = new Intent(getApplicationContext(), ShowImage.class);
                intent1.putExtra("imageUrlString", (String) null);

                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here and in onStop keeps the dialog from staying attached when the screen is
        // left mid-request.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name on every resume, including a return from the document viewer or
        // image screens.
        AnalyticsTracker.trackScreen("Notice Detail");
    }


    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        // Only the notice GET uses this listener, and its reply is a JSONObject.
        JSONObject jsonResponse = (JSONObject) response;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null or empty reply leaves the scroll view as it was and shows nothing; a non-empty
        // one makes it visible and renders the notice.
        if (jsonResponse != null && jsonResponse.length() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            noticeboard = new Gson().fromJson(jsonResponse.toString(), Noticeboard.class);
            showNotice(noticeboard);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors from both the fetch and the read receipt come here and only close the dialog,
        // with no message to the user.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * item click listener interface called from adapter
     * getting from callback
     *
     * @param view     it takes the view of the item on recycler view
     * @param position on which position item click happened
     *                 according to recycler view
     *                 download and show document fragment
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.documentDownload:
                // The URL is taken from noticeboard's document list at the adapter position, which
                // works because documents were built from that list in order.
                documentPosition = position;
                AppUtils.downloadFile(this, noticeboard
                        .getDocuments()
                        .get(documentPosition).getDocument());
                break;
            case R.id.showDetailsView:

                // The viewer gets the whole noticeDocuments list plus the tapped position under
                // "item_position", so it can open on that document.
                DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("NOTICE_DOCUMENT", noticeDocuments);
                bundle.putInt("item_position", position);
                documentViewerFragment.setArguments(bundle);
                documentViewerFragment.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }

    }

}
