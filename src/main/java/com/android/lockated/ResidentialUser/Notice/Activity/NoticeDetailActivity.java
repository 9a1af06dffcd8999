/*
 * Shows one notice whose id comes in the "notice_id" extra: heading, shared status, text, expiry
 * and posting dates, and a pager of its documents with a row of dots as an indicator. onCreate
 * sends a GET for the notice, which onResponse parses with Gson into notice and renders, and a
 * POST marking the notice read, whose reply goes to a DismissDialogCallback instead.
 * selectedPosition follows the pager and chooses which document the download button saves through
 * DownloadManager. Back returns to the society notice board unless the "from" extra is "userlist".
 */
package com.android.lockated.ResidentialUser.Notice.Activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.usermodel.NoticeModel.Notices.NoticeDocument;
import com.android.lockated.model.usermodel.NoticeModel.Notices.Noticeboard;
import com.lockated.android.R;

import d.b.k.AppCompatActivity;
import d.f0.a.PagerAdapter;

import app.attachment.preview.DocumentViewerFragment;
import app.attachment.preview.FilePagerAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.PermissionHelper;
import app.ui.misc.PreviewItem;
import app.ui.notice.detail.BackClickListener;
import app.ui.notice.detail.DismissDialogCallback;
import e.a.b.a.GeneratedOutlineSupport;
import e.a.c.Response;
import e.a.c.VolleyError;
import e.g.d.Gson;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends AppCompatActivity implements View.OnClickListener,Response.Listener, Response.ErrorListener, ViewPager.OnPageChangeListener, OnItemClickListener {
 
    public TextView subjectText, shareStatusText, createdDateText,
            descriptionText, textPostedOn, endDateText, textAttachment;
    public ImageView imageAttachment, imageDownload;
    public AppPreferences tokenHelper;
    public RequestManager requestManager;
    public String noticeId;
    public TextView closeText;
    public ArrayList<NoticeDocument> documents;
    /**
     * Holds one dot per preview item, in the same order as the pager pages; it stays null until a
     * notice with documents arrives.
     */
    public ImageView[] dotViews;
    public ProgressDialog progressDialog;
    public Noticeboard notice;
    public LinearLayout dotsLayout;
    /**
     * dotCount is 0 until documents are rendered, and selectedPosition is the page index that the
     * download button uses.
     */
    public int dotCount, selectedPosition;
    public ViewPager viewPager;
    public ArrayList<PreviewItem> previewItems;
    public PreviewItem currentItem;
    public PermissionHelper permissionHelper;
    public String fileName;
    public Random random;
    public RelativeLayout attachmentLayout;
    /**
     * The "from" extra, which decides in onBackPressed whether to finish plainly or to reopen the
     * notice board.
     */
    public String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_activity);

        new ArrayList<>();
        new ArrayList<>();
        new JSONArray();

        permissionHelper = new PermissionHelper(NoticeDetailActivity.this);
        viewPager = (ViewPager) findViewById(R.id.mImageViewCategoryItem);
        dotsLayout =  findViewById(R.id.viewPagerCountDots);
        LinearLayout linearLayout =  findViewById(R.id.pagerIndicatoRelative);
        attachmentLayout = findViewById(R.id.mAttachmentLayout);
        viewPager.b(this);
        tokenHelper = new AppPreferences(this);

        subjectText = findViewById(R.id.mSubject);
        shareStatusText = findViewById(R.id.mShareStatusLayout);
        textPostedOn = findViewById(R.id.mTextPostedOn);
        createdDateText = findViewById(R.id.createdDateText);
        previewItems = new ArrayList<>();
        endDateText = findViewById(R.id.mEndDateTime);
        descriptionText = findViewById(R.id.mDescription);
        textAttachment = findViewById(R.id.mTextAttachment);

        imageAttachment = findViewById(R.id.mImageAttachment);
        imageAttachment.setOnClickListener(this);

        closeText = findViewById(R.id.mClose);
        imageDownload = findViewById(R.id.mImageDownload);
        imageDownload.setOnClickListener(this);
        closeText.setOnClickListener(new BackClickListener(this));
        random = new Random();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        R().n(true);
        R().s(true);
        R().o(true);
        R().q(R.drawable.ic_back_icon);
        R().v("Notice");

        // Both requests go out only when a notice id was passed; otherwise the screen keeps its
        // layout defaults and notice stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("notice_id")) {
            noticeId = getIntent().getExtras().getString("notice_id");
            from = getIntent().getExtras().getString("from");
            noticeDetail(noticeId);
            addNoticeRead(noticeId);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from "userlist", the activity just finishes; any other source, including null,
        // reopens MySocietyActivity on the "Notice Board" module.
        if(from !=null && from.equals("userlist")){
            finish();
        }
        else {
            Intent intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Notice Board");
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MySocietyActivity
            // in the task instead of stacking a new copy over them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items other than home return false here without reaching the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.mImageAttachment :

                Intent intent = new Intent(getApplicationContext(),ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                break;

            case R.id.mImageDownload :
                // Without permission the tap only asks for it, so the user must tap again once it
                // has been granted.
                if (!permissionHelper.isPermissionGranted()) {
                    this.permissionHelper.requestPermission();
                    Log.e("ExternalStorage", " Not Granted");
                } else {
                    Log.e("ExternalStorage", " Granted");
                    // Nothing is downloaded while the notice has not loaded, has no documents, or
                    // the selected page is past the end of the list.
                    if (this.notice == null || this.notice.getDocuments() == null
                            || this.selectedPosition >= this.notice.getDocuments().size()) {
                        break;
                    }
                    AppUtils.showToast(this, "File is Downloading...");

                    String url = this.notice.getDocuments().get(this.selectedPosition).getDocument();
                    // The file name comes from the URL alone, since no content disposition or MIME
                    // type is passed; for example, ".../files/report.pdf" gives "report.pdf".
                    this.fileName = URLUtil.guessFileName(url, null, null);
                    this.random.nextInt(1000);
                    // Creates the public Downloads directory if it is missing, so that the
                    // destination set below exists.
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                    DownloadManager mgr = (DownloadManager) getApplication().getSystemService(DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse(url);

                    // The file goes into public Downloads under the guessed name, and the system
                    // notification stays visible after the download completes.
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri)
                            .setTitle(this.fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.fileName)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    mgr.enqueue(request);
                }
                break;
        }
    }

    /*
     * Fetches the details of the notice with the given id.
     */

    private void noticeDetail(String noticeId) {
        // check for internet connection
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            // This dialog is dismissed in onResponse when the notice arrives, or in
            // onErrorResponse.
            progressDialog = ProgressDialog.show(NoticeDetailActivity.this, "",
                    "Please Wait...", false);
            StringBuilder urlBuilder = GeneratedOutlineSupport.u("https://www.community-app.example/noticeboards/",noticeId,".json?token=");
            GeneratedOutlineSupport.K(tokenHelper, urlBuilder, "&id_society=");
            String url = GeneratedOutlineSupport.e(tokenHelper,urlBuilder);
            requestManager = RequestManager.getInstance(NoticeDetailActivity.this);
            // The reply to this request is the only one that reaches onResponse, which renders the
            // notice.
            requestManager.addToRequestQueue("GET_TAG", 0, url, null,
                    NoticeDetailActivity.this, NoticeDetailActivity.this);
        } else {

            AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
        }
    }

    /*
     * Marks the notice as read for the user's society.
     */
    private void addNoticeRead(String noticeId) {
        /**
         * User Society ID is needed in this API.
         */
        SharedPreferences appSharedPrefs = getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        appSharedPrefs.edit();

        // A missing UserSocietyId falls back to 0, so the request still goes out with
        // user_society_id=0.
        String id = String.valueOf(appSharedPrefs.getInt("UserSocietyId", 0));
        // check for internet connection
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            JSONObject jsonObject = GeneratedOutlineSupport.y(progressDialog);
            try {
                // The token also travels in the JSON body, and a failure to add it is only logged,
                // so the request is sent anyway.
                jsonObject.put("token", tokenHelper.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For notice "42" and society 7 this builds
            // ".../notice_reads.json?notice_read[noticeboard_id]=42&notice_read[user_society_id]=7&token=".
            StringBuilder urlBuilder = new StringBuilder().append("https://www.community-app.example/notice_reads.json?notice_read[noticeboard_id]=").append(noticeId).append("&notice_read[user_society_id]=").append(id).append("&token=");
            // logged before the token is appended
            Log.d("test17","url--"+ urlBuilder);
            String url =  GeneratedOutlineSupport.d(tokenHelper,urlBuilder);
            requestManager = RequestManager.getInstance(NoticeDetailActivity.this);
            // Success goes to DismissDialogCallback rather than to onResponse, so the read reply
            // never overwrites the rendered notice; a failure still reaches onErrorResponse and
            // shows its toast.
            requestManager.addToRequestQueue("OTPVerifyFragment", 1, url, jsonObject, new DismissDialogCallback(this), NoticeDetailActivity.this);
        } else {
            AppUtils.showToast(getApplicationContext(), (getApplicationContext().getResources().getString(R.string.internet_connection_error)));
        }
    }

    @Override
    public void onResponse(Object jsonObject) {
        JSONObject response = (JSONObject) jsonObject;
        // Dismissed before parsing, so the dialog closes even when the reply is empty.
        progressDialog.dismiss();
        // A null or empty reply leaves the screen unchanged.
        if (response != null && response.length() > 0) {
            notice = new Gson().fromJson(response.toString(), Noticeboard.class);
            if (notice.getNoticeHeading() != null) {
                subjectText.setText(notice.getNoticeHeading());
            } else {
                subjectText.setText("No Data");
            }
            // A shared value of 0 shows "General", and any other value shows "Shared".
            if (notice.getShared() == 0) {
                shareStatusText.setText("General");
            } else {
                shareStatusText.setText("Shared");
            }
            // Get notice detail
            if (notice.getNoticeText() != null) {
                descriptionText.setText(notice.getNoticeText());
            } else {
                descriptionText.setText("No data");
            }

            // The literal string "null" is treated like a missing expiry time.
            if (notice.getExpireTime() != null && !notice.getExpireTime().equals("null")) {
                endDateText.setText(AppUtils.formatExpireDate(notice.getExpireTime()));
            } else {
                endDateText.setText("No Date");
            }
            textPostedOn.setText(AppUtils.formatPostedTime(notice.getCreatedAt()));
            createdDateText.setText(AppUtils.formatCreatedDate(notice.getCreatedAt()));

            documents = notice.getDocuments();

            if (documents.size() != 0) {

                // Clearing first keeps a second notice reply from appending its documents after
                // the earlier ones.
                if (this.previewItems.size() > 0) {
                    this.previewItems.clear();
                }

                for (int i = 0; i <this.documents.size(); i++) {
                   PreviewItem itemToBeAdded = new PreviewItem(documents.get(i).getDocument(), documents.get(i).getDoctype());
                    currentItem = itemToBeAdded;
                    this.previewItems.add(itemToBeAdded);
                }

                PagerAdapter filePagerAdapter = new FilePagerAdapter(this,
                        previewItems, M(),this);
                viewPager.setAdapter(filePagerAdapter);
                filePagerAdapter.h();

                // Old dots are removed so that the row matches the new page count.
                dotsLayout.removeAllViews();
                // One 15-pixel-wide dot is built per preview item, using the unselected circle
                // image, with one pixel of margin on each side.
                dotCount = previewItems.size();
                dotViews = new ImageView[dotCount];
                for (int i = 0; i < dotCount; i++) {
                    dotViews[i] = new ImageView(this);
                dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.setMargins(1,0,1,0);

                    dotsLayout.addView(dotViews[i], params);
                }
                // The first dot is highlighted to match the pager's first page; documents is
                // non-empty here, so index 0 exists.
                dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            } else {

                // With no documents, the attachment area is hidden and textAttachment is shown in
                // its place.
                attachmentLayout.setVisibility(View.GONE);
                textAttachment.setVisibility(View.VISIBLE);
          }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both requests report errors here, and the dialog may already be dismissed or never
        // shown, so it is dismissed only while it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showToast(this, "Something went wrong, please try again");
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void z(int position) {

        // Stores the page index that the download button later reads.
        selectedPosition = position;

        // Until documents arrive, dotCount is 0 and dotViews is null, so the guard prevents
        // indexing it; every dot is reset, then only the one at position is highlighted.
        if(dotCount!=0) {
            for (int k = 0; k < dotCount; k++) {
               dotViews[k].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void n(int i) {

    }
    @Override
    public void onItemClick(View view, int position) {
        // Only clicks on mImageEdit open the viewer; its bundle carries the whole document list
        // under "NOTICE_DOCUMENT" and the tapped index under "item_position".
        if (view.getId() == R.id.mImageEdit) {

            DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("NOTICE_DOCUMENT", documents);
            bundle.putInt("item_position", position);
            documentViewerFragment.G0(bundle);
            documentViewerFragment.W0(M(), "PreviewDialog");

        }

    }
}
