/*
 * Shows one notice to an admin and lets them deny it or save an attachment. The notice comes
 * either from a parcelable "data" extra or from a GET request keyed by "notice_id". In the second
 * case w parses the reply and calls bindNotice, the same binder the first path uses. bindNotice
 * fills the text views and builds an attachment pager with one dot per document, and z keeps the
 * dots and selectedPosition in step with the visible page. Deny, download and preview all read
 * state that only exists after bindNotice has run: notice, noticeboardId and selectedPosition.
 */
package com.android.lockated.Admin.Notice.activity;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.model.usermodel.NoticeModel.Notices.NoticeDocument;
import com.android.lockated.model.usermodel.NoticeModel.Notices.Noticeboard;
import com.lockated.android.R;

import d.b.k.j_2;

import app.attachment.preview.DocumentViewerFragment;
import app.attachment.preview.FilePagerAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DocumentItem;
import app.ui.misc.PermissionHelper;
import e.a.c.q;
import e.a.c.u;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminNoticeDetailActivity extends j_2 implements View.OnClickListener, q.a_2, q.b_2,
        ViewPager.i_2, OnItemClickListener {
    public TextView subjectText;
    public TextView postedByText;
    public TextView shareStatusText;
    public TextView createdDateText;
    public TextView endDateText;
    public TextView descriptionText;
    public RelativeLayout attachmentLayout;
    public TextView attachmentText;
    public TextView denyButton;
    public ImageView downloadImage;
    public ProgressDialog progressDialog;
    public RequestManager apiClient;
    public Random random = null;
    /**
     * noticeboardId is set only in bindNotice and is read when building the deny request URL.
     */
    public String noticeId, noticeboardId;
    public Noticeboard notice;
    public ArrayList<Noticeboard> noticeboards;
    public PermissionHelper permissionHelper;
    public AppPreferences session;
    public ViewPager viewPager;
    /**
     * dotImages holds one indicator per attachment, and dotCount is its length. Both are rebuilt
     * on every bindNotice, and dotCount stays 0 when there are no attachments.
     */
    public ImageView[] dotImages;
    public int dotCount, selectedPosition;
    public LinearLayout dotsLayout;
    /**
     * documentItems is reused across binds and cleared before it is refilled, so pages never
     * accumulate.
     */
    public ArrayList<DocumentItem> documentItems;
    public DocumentItem currentDocument;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notice_detail);
        random = new Random();
        documentItems = new ArrayList<>();
        noticeboards = new ArrayList<>();
        final ArrayList<String> uriString = new ArrayList<>();
        final ArrayList<String> docString = new ArrayList<>();
        JSONArray mJsonDocArray = new JSONArray();
        permissionHelper = new PermissionHelper(this);
        viewPager = findViewById(R.id.mImageViewCategoryItem);
        dotsLayout = findViewById(R.id.viewPagerCountDots);
        LinearLayout sliderDotsPanel = findViewById(R.id.pagerIndicatoRelative);
        viewPager.b(this);
        attachmentLayout = findViewById(R.id.mAttachmentLayout);
        session = new AppPreferences(getApplicationContext());
        subjectText = findViewById(R.id.mSubject);
        postedByText = findViewById(R.id.mTextPostedBy);
        createdDateText = findViewById(R.id.createdDateText);
        endDateText = findViewById(R.id.mEndDateTime);
        descriptionText = findViewById(R.id.mDescription);
        shareStatusText = findViewById(R.id.mShareStatusLayout);
        attachmentText = findViewById(R.id.mTextAttachment);
        attachmentLayout = findViewById(R.id.mAttachmentLayout);
        denyButton = findViewById(R.id.mDeny);
        ImageView viewAttachmentImage = findViewById(R.id.mImageAttachment);
        downloadImage = findViewById(R.id.mImageDownload);
        denyButton.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        U(toolbar);
        R().n(true);
        R().s(true);
        R().o(true);
        R().q(R.drawable.ic_back_icon);
        R().u(R.string.notice);
        // With no extras at all nothing is bound, and the views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("notice_id")) {
                noticeId = getIntent().getExtras().getString("notice_id");
                if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                    progressDialog = ProgressDialog.show(AdminNoticeDetailActivity.this, "", "Please Wait...", false);
                    // The URL starts as base + noticeId + ".json?token=". The session-based
                    // helpers then finish the query string with the token and society values.
                    StringBuilder builder = e.a.b.a.a_2.u("https://www.service.example/noticeboards/", noticeId, ".json?token=");
                    e.a.b.a.a_2.K(session, builder, "&id_society=");
                    String url = e.a.b.a.a_2.e(session, builder);
                    apiClient = RequestManager.getInstance(this);
                    // The tag "GET_PENDING_NOTICE" is what w compares against to decide that the
                    // reply is a notice to bind.
                    apiClient.sendRequest("GET_PENDING_NOTICE", 0, url,
                            null, this, this);
                } else
                    AppUtils.showToast(getApplicationContext(), getApplicationContext().getResources().getString(R.string.internet_connection_error));
            } else {
                // bindNotice dereferences this value at once. So when "notice_id" is absent, the
                // intent must carry a non-null "data" parcelable.
                notice = getIntent().getExtras().getParcelable("data");
                // Kept in noticeboards as well, which holds the notice shown.
                noticeboards.add(notice);
                bindNotice(notice);
            }
        }
    }

    /**
     * Fills every view from one Noticeboard, substituting placeholder text for missing fields. It
     * also rebuilds the attachment pager and dot indicators, or hides the attachment area when the
     * notice has no documents.
     */
    public final void bindNotice(Noticeboard noticeList) {
        noticeboardId = String.valueOf(noticeList.getId());
        if (noticeList.getNoticeHeading() != null)
            subjectText.setText(noticeList.getNoticeHeading());
        else
            subjectText.setText("No Data");
        // Only a shared value of exactly 0 reads "General"; every other value, including 2 or -1,
        // reads "Shared".
        if (noticeList.getShared() == 0)
            shareStatusText.setText("General");
        else
            shareStatusText.setText("Shared");
        if (noticeList.getNoticeText() != null)
            descriptionText.setText(noticeList.getNoticeText());
        else
            descriptionText.setText("No data");
        // The literal string "null" is treated like a real null, so a serialized null expiry still
        // shows "No Date".
        if (noticeList.getExpireTime() != null && !noticeList.getExpireTime().equals("null"))
            endDateText.setText(AppUtils.formatDashDateWithTime(noticeList.getExpireTime()));
        else
            endDateText.setText("No Date");
        createdDateText.setText(AppUtils.formatDateLong(noticeList.getCreatedAt()));
        // getUser() must be non-null here. A null name part is concatenated as the text "null".
        String firstName = noticeList.getUser().getFirstname();
        String lastName = noticeList.getUser().getLastname();
        postedByText.setText(firstName + " " + lastName);
        ArrayList<NoticeDocument> documents = noticeList.getDocuments();
        // An empty documents list hides attachmentLayout and shows attachmentText instead of
        // building pages.
        if (documents.size() != 0) {
            if (documentItems.size() > 0)
                documentItems.clear();
            for (int i = 0; i < documents.size(); i++) {
                currentDocument = new DocumentItem(documents.get(i).getDocument(), documents.get(i).getDoctype());
                documentItems.add(currentDocument);
            }
            // The adapter receives this activity as its last argument, the same object that
            // implements onItemClick for the preview.
            d.f0.a.a_2 viewPagerAdapter = new FilePagerAdapter(this, documentItems, M(), AdminNoticeDetailActivity.this);
            viewPager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.h();

            // Old dots are removed first, so the dot count always matches the pages after a
            // rebind.
            dotsLayout.removeAllViews();
            dotCount = documentItems.size();
            dotImages = new ImageView[dotCount];

            for (int i = 0; i < dotCount; i++) {
                dotImages[i] = new ImageView(this);
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

                // Width is 15 pixels (LayoutParams takes raw pixels), height wraps the drawable.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        15,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                params.setMargins(1, 0, 1, 0);

                dotsLayout.addView(dotImages[i], params);
            }
            // The first dot starts highlighted to match page 0. Index 0 always exists because this
            // branch runs only when documents is non-empty.
            dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        } else {
            attachmentLayout.setVisibility(View.GONE);
            attachmentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void l(u error) {
        progressDialog.dismiss();
        AppUtils.showRequestError(AdminNoticeDetailActivity.this, error);
    }

    @Override
    public void onBackPressed() {
        goBackToAdmin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mDeny:
                // The dialog opens before the connectivity check, so the offline branch below must
                // dismiss it itself.
                progressDialog = ProgressDialog.show(AdminNoticeDetailActivity.this, "", "Please Wait...", false);
                if (AppUtils.isNetworkAvailable(AdminNoticeDetailActivity.this)) {
                    // The request identifies the notice by noticeboardId, so the notice must have
                    // been bound before Deny is tapped.
                    StringBuilder builder = e.a.b.a.a_2.r("https://www.service.example/deny_noticeboards.json?id=");
                    builder.append(noticeboardId);
                    builder.append("&token=");
                    e.a.b.a.a_2.K(session, builder, "&id_society=");
                    String url = e.a.b.a.a_2.e(session, builder);
                    apiClient = RequestManager.getInstance(this);
                    apiClient.sendRequest("NOTICE_DISABLE", 0, url,
                            null, this, this);
                } else {
                    progressDialog.dismiss();
                    AppUtils.showToast(AdminNoticeDetailActivity.this, getResources().getString(R.string.internet_connection_error));
                }
                break;
            case R.id.mImageAttachment:
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                break;
            case R.id.mImageDownload:
                // Without storage permission this only asks for it, and the user must tap download
                // again afterwards.
                if (!permissionHelper.hasPermission())
                    permissionHelper.requestPermission();
                else {
                    AppUtils.showToast(AdminNoticeDetailActivity.this, "File is Downloading...");
                    String imageName;
                    // selectedPosition indexes the same notice.getDocuments() list the pages were
                    // built from. For example, swiping to the third page makes z set 2, so
                    // documents.get(2) is downloaded.
                    imageName = notice.getDocuments().get(selectedPosition).getDocument();
                    // The name guessed from the URL is used both as the notification title and as
                    // the file name in the public Downloads folder.
                    String fileName = URLUtil.guessFileName(imageName, null, null);
                    random.nextInt(1000);
                    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                    );
                    if (!mediaStorageDir.exists())
                        mediaStorageDir.mkdirs();
                    DownloadManager dm = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(imageName);
                    Request request = new Request(uri);
                    // The system notification stays visible while downloading and after
                    // completion.
                    request.setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  // to notify when download is complete

                    dm.enqueue(request);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                goBackToAdmin();
                return true;
            default:
                return false;
        }
    }

    /**
     * Opens AdminActivity with "AdminActivityPosition" 1 and finishes this activity so it is not
     * left underneath.
     */
    public final void goBackToAdmin() {
        Intent intent = new Intent(getApplicationContext(), AdminActivity.class);
        intent.putExtra("AdminActivityPosition", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.mImageEdit) {
            DocumentViewerFragment dialogFrag = new DocumentViewerFragment();
            Bundle b = new Bundle();
            b.putParcelableArrayList("NOTICE_DOCUMENT", notice.getDocuments());
            b.putInt("item_position", position);
            dialogFrag.G0(b);
            dialogFrag.W0(M(), "PreviewDialog");
        }
    }

    @Override
    public void w(Object response) {
        JSONObject responseMain = (JSONObject) response;
        Log.e("Response", responseMain.toString());
        progressDialog.dismiss();
        if (responseMain.length() > 0) {
            if (apiClient.jsonRequest.tag.toString().equals("GET_PENDING_NOTICE")) {
                // The reply text is converted to a Noticeboard and then bound exactly as a
                // parcelled notice would be.
                notice = new e.g.d.j_2().b((responseMain).toString(), Noticeboard.class);
                noticeboards.add(notice);
                bindNotice(notice);
            } else if (apiClient.jsonRequest.tag.toString().equals("NOTICE_DISABLE")) {
                // A successful deny leaves the screen through onBackPressed, which returns to the
                // admin activity.
                onBackPressed();
            }
        }
    }

    @Override
    public void f(int i, float v, int i1) {

    }

    @Override
    public void z(int i) {
        selectedPosition = i;
        if (dotCount != 0) {
            for (int i2 = 0; i2 < dotCount; i2++) {
                dotImages[i2].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void n(int i) {

    }
}
