/*
 * Shows a full-screen dialog that pages through a list of attachments, one page per URL, with a
 * row of dots marking the current page. onCreateView reads one of several parcelable document
 * lists from the arguments, flattens it into two parallel lists of URLs and content types, and
 * hands both to the inner ImagePagerAdapter. The adapter builds each page on demand: video content
 * types get a VideoView with a play button, seek bar and time labels, JPEG and PNG images get a
 * zoomable image view, and other types are loaded into a WebView through an online document
 * viewer. Selecting a page updates currentUrl, which the download and share buttons read, and
 * moves the highlighted dot.
 */
package app.attachment.preview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.CommonCommponents.DocumentWebViewClient;
import com.android.lockated.CommonFiles.utils.ZoomableImageView;
import com.android.lockated.model.AdminModel.AdminComplaints.HelpDeskDocument;
import com.android.lockated.model.AdminModel.NewNotices.NoticeDocument;
import com.android.lockated.model.EventModel.EventDocument;
import com.android.lockated.model.FlatDocument;
import com.android.lockated.model.Gallery.AlbumList.Gallery;
import com.android.lockated.model.Neelam.GallaryDocument;
import com.android.lockated.model.expectedVisitor.VisitorDocuments;
import com.android.lockated.model.facility.FacilitySetup.FacilityDocument;
import com.lockated.android.R;

import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.PermissionHelper;


import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the click listener for close, download and share, as the page change listener that keeps
 * the dots and currentUrl in step, and as a touch listener that consumes nothing.
 */
@SuppressWarnings({"deprecation", "RedundantSuppression"})
public class DocumentViewerFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {
    // Parallel to contentTypes: entry i of each list describes the same attachment, and both are
    // filled together from whichever document list the arguments carry.
    public ArrayList<String> urls;
    public ArrayList<String> contentTypes;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    // One dot per adapter page; dotsCount equals adapter.getCount() when the dots are built and
    // bounds every loop over dotsImageViews.
    public ImageView[] dotsImageViews;
    public int dotsCount;
    // Index of the page to open first, read from the "item_position" argument; it also picks the
    // first highlighted dot.
    public int itemPosition;
    // Written by the adapter each time it builds a page, so it holds the last position
    // instantiated, which can be a neighbour of the page on screen.
    public int currentPosition;
    public ImageView closeButton;
    public LinearLayout shareLayout, downloadLayout, attachmentLayout;
    // mediaType names which argument list was used; currentUrl is the URL the download and share
    // buttons act on, kept in step with the selected page.
    public String mediaType, currentUrl;
    public PermissionHelper permissionHelper;
    // Only the list matching the argument key found in onCreateView is filled; the others keep
    // their current value.
    public ArrayList<EventDocument> eventDocuments;
    public ArrayList<HelpDeskDocument> helpdeskDocuments;
    public ArrayList<NoticeDocument> noticeDocuments;
    public ArrayList<GallaryDocument> galleryDocuments;
    public ArrayList<Gallery> galleryAlbums;
    public ArrayList<FacilityDocument> facilityDocuments;
    public ArrayList<VisitorDocuments> visitorDocuments;
    public ArrayList<FlatDocument> flatDocuments;

    public ImagePagerAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title dialog style
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_show_image_adapter, container, false);

        closeButton = view.findViewById(R.id.mClose);
        viewPager = view.findViewById(R.id.mViewPager);
        dotsLayout = view.findViewById(R.id.viewPagerCountDots);

        // New lists on each view creation, so pages from an earlier view are not carried over into
        // this one.
        urls = new ArrayList();
        contentTypes = new ArrayList();
        Random rn = new Random();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        permissionHelper = new PermissionHelper(getActivity());
        closeButton = view.findViewById(R.id.mClose);
        attachmentLayout = view.findViewById(R.id.mAttachmentLayout);
        downloadLayout = view.findViewById(R.id.mDownloadImage);
        shareLayout = view.findViewById(R.id.mShareImage);
        LinearLayout slidingImageBackGround = view.findViewById(R.id.slidingImageBackGround);

        ImageLoader imageLoader = RequestManager.getInstance(getActivity()).getImageLoader();

        // Without arguments no adapter is set and no dots are built.
        if (getArguments() != null) {
            // Keys are tested in a fixed order and only the first one present is used; every
            // branch follows the same steps: keep the list, read item_position, take the starting
            // URL, then copy each item's URL and content type into urls and contentTypes.
            if (getArguments().containsKey("FILE_DOCUMENT")) {
                mediaType = "FileDocument";
                flatDocuments = getArguments().getParcelableArrayList("FILE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                final int categoryType = getArguments().getInt("section_position");
                // item_position must be a valid index into the list, since get() is called with it
                // directly.
                currentUrl = flatDocuments.get(itemPosition).getUrl();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < flatDocuments.size(); i++) {
                    // Each item adds one URL and one content type, keeping the two lists the same
                    // length and aligned by index.
                    urls.add(flatDocuments.get(i).getUrl());
                    contentTypes.add(flatDocuments.get(i).getContent_type());
                }

            } else if (getArguments().containsKey("FACILITY_DOCUMENT")) {
                mediaType = "FacilityDocument";
                facilityDocuments = getArguments().getParcelableArrayList("FACILITY_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");
                final int categoryType = getArguments().getInt("section_position");
                // Facility, event, helpdesk, notice, gallery and visitor items give their URL
                // through getDocument() and their type through getDoctype(); flat documents and
                // gallery albums use differently named getters.
                currentUrl = facilityDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < facilityDocuments.size(); i++) {
                    urls.add(facilityDocuments.get(i).getDocument());
                    contentTypes.add(facilityDocuments.get(i).getDoctype());
                }

            } else if (getArguments().containsKey("EVENT_DOCUMENT")) {
                mediaType = "EventDocument";
                eventDocuments = getArguments().getParcelableArrayList("EVENT_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = eventDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < eventDocuments.size(); i++) {
                    urls.add(eventDocuments.get(i).getDocument());
                    contentTypes.add(eventDocuments.get(i).getDoctype());
                }

            } else if (getArguments().containsKey("HELPDESK_DOCUMENT")) {
                mediaType = "HelpDeskDocument";
                helpdeskDocuments = getArguments().getParcelableArrayList("HELPDESK_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = helpdeskDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < helpdeskDocuments.size(); i++) {
                    urls.add(helpdeskDocuments.get(i).getDocument());
                    contentTypes.add(helpdeskDocuments.get(i).getDoctype());

                }

            } else if (getArguments().containsKey("NOTICE_DOCUMENT")) {
                mediaType = "NoticeDocument";
                noticeDocuments = getArguments().getParcelableArrayList("NOTICE_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = noticeDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < noticeDocuments.size(); i++) {
                    urls.add(noticeDocuments.get(i).getDocument());
                    contentTypes.add(noticeDocuments.get(i).getDoctype());
                }

            } else if (getArguments().containsKey("GALLERY_DOCUMENT")) {
                mediaType = "GalleryDocument";
                galleryDocuments = getArguments().getParcelableArrayList("GALLERY_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = galleryDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < galleryDocuments.size(); i++) {
                    urls.add(galleryDocuments.get(i).getDocument());
                    contentTypes.add(galleryDocuments.get(i).getDoctype());
                }

            } else if (getArguments().containsKey("GALLERY_ALBUM")) {
                // Album and visitor views hide attachmentLayout; the other branches leave it as
                // the layout declares it.
                attachmentLayout.setVisibility(View.GONE);
                mediaType = "GalleryAlbum";
                galleryAlbums = getArguments().getParcelableArrayList("GALLERY_ALBUM");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = galleryAlbums.get(itemPosition).getUrl();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < galleryAlbums.size(); i++) {
                    urls.add(galleryAlbums.get(i).getUrl());
                    // Album items take their type from getImageContentType rather than a doctype
                    // getter.
                    contentTypes.add(galleryAlbums.get(i).getImageContentType());
                }

            } else if (getArguments().containsKey("VISITOR_DOCUMENT")) {
                attachmentLayout.setVisibility(View.GONE);
                mediaType = "VISITOR_DOCUMENT";
                visitorDocuments = getArguments().getParcelableArrayList("VISITOR_DOCUMENT");
                itemPosition = getArguments().getInt("item_position");

                currentUrl = visitorDocuments.get(itemPosition).getDocument();
                Log.e("imagePath", AppUtils.newBuilder("").append(currentUrl).toString());

                AppUtils.log(new StringBuilder().append(""), itemPosition, "item_position");

                if (!urls.isEmpty()) {
                    urls.clear();
                }

                // add images url in viewPager imageList
                for (int i = 0; i < visitorDocuments.size(); i++) {
                    urls.add(visitorDocuments.get(i).getDocument());
                    contentTypes.add(visitorDocuments.get(i).getDoctype());
                }
            }

            // The adapter keeps these same list objects, not copies, so positions used here and in
            // the adapter read the same entries.
            adapter = new ImagePagerAdapter(getActivity(), urls, contentTypes, mediaType);

            viewPager.setAdapter(adapter);

            // Old dots are removed first so the row holds exactly one dot per page.
            dotsLayout.removeAllViews();
            dotsCount = adapter.getCount();
            dotsImageViews = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dotsImageViews[i] = new ImageView(getActivity());
                // Every dot starts with the unselected drawable; the selected one is switched to
                // the bullet drawable afterwards.
                dotsImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

                // Fixed dot width with wrap-content height and 3-pixel side margins keeps the dots
                // evenly spaced.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(3, 0, 3, 0);

                dotsLayout.addView(dotsImageViews[i], params);
            }
            // Both branches mark the dot at itemPosition, since itemPosition is 0 in the else
            // branch; the page listener is only added further down, so this starting highlight has
            // to be set by hand.
            if (itemPosition != 0) {
                dotsImageViews[itemPosition].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            } else {
                dotsImageViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
            }
        }

        // Runs before this fragment is registered as page listener, so this initial selection does
        // not go through onPageSelected.
        viewPager.setCurrentItem(itemPosition);

        viewPager.addOnPageChangeListener(DocumentViewerFragment.this);

        // Close, download and share all go to onClick, which tells them apart by view id.
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.mClose:
                getDialog().dismiss();
                break;
            case R.id.mDownloadImage:
                // Above API level 21 the download needs the helper's permission; when it is
                // missing, this tap only requests it and no download call is made.
                if (Build.VERSION.SDK_INT > 21) {
                    if (!permissionHelper.hasPermission()) {
                        permissionHelper.requestPermission();
                    } else {
                        // Downloads currentUrl, which follows the selected page rather than the
                        // starting itemPosition.
                        AppUtils.downloadFile(getActivity(), currentUrl);
                    }

                } else {
                    AppUtils.downloadFile(getActivity(), currentUrl);
                }
                break;
            case R.id.mShareImage:
                // Shares the link of the page shown, which currentUrl follows.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, currentUrl);
                startActivity(Intent.createChooser(intent, "Share"));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dim flag is set on the window's live attributes before AppUtils.copyWindowAttributes
        // is called, and width and height are set on params only after that call, so the call does
        // not overwrite them.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        getDialog().getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        AppUtils.copyWindowAttributes(getDialog(), params);

        // A null background drawable removes the window's default background behind the layout.
        getDialog().getWindow().setBackgroundDrawable(null);

        // Full screen width, with height following the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);

        // Touches outside the dialog do not close it, while staying cancelable still lets the back
        // key dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setCancelable(true);
    }

    // Required by the page change listener; nothing is done while a page is being dragged.
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        viewPager.setCurrentItem(position);
        // Both lists are indexed by the same position, so currentUrl and the content type here
        // belong to the page now selected.
        String url = urls.get(position);
        currentUrl = url;

        String contentType = contentTypes.get(position);

        // Resets every dot to the unselected drawable, then marks only the selected one; the guard
        // skips this when no dots were built.
        if (dotsCount != 0) {
            for (int i = 0; i < dotsCount; i++) {
                dotsImageViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotsImageViews[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    // Required by the page change listener; scroll state changes are ignored.
    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return false;
    }

    // Builds pager pages from the two parallel lists; the view fields below are overwritten each
    // time a page is instantiated, so they refer to the most recently built page, not necessarily
    // the one on screen.
    @SuppressWarnings("deprecation")
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<String> urls;
        public ArrayList<String> contentTypes;

        public LayoutInflater inflater;
        public WebView webView;
        public ImageLoader imageLoader;
        public FrameLayout frameLayout;
        public ZoomableImageView zoomableImageView;
        public ImageView imageView;
        public ProgressBar progressBar;
        public LinearLayout mediaLayout;
        public TextView fileName;

        public VideoView videoView;
        public ImageView playButton;
        public SeekBar seekBar;
        public TextView totalTimeText;
        public TextView currentTimeText;
        /**
         * Playback position and length in milliseconds, shared by every video page of this
         * adapter.
         */
        public double currentMs, durationMs;
        public LinearLayout progressLayout;
        public FrameLayout touchLayout;
        /**
         * Both handlers are replaced with new ones each time a video page is built.
         */
        public Handler playbackHandler;
        public Handler hideHandler;
        public String videoPath;
        public boolean controlsVisible = true;


        /**
         * Stores references to the fragment's lists and takes the shared image loader that the
         * zoomable image pages use.
         */
        public ImagePagerAdapter(final Context context, final ArrayList urls, final ArrayList contentTypes, final String mediaType) {
            this.urls = urls;
            this.contentTypes = contentTypes;

            imageLoader = RequestManager.getInstance(DocumentViewerFragment.this.getActivity()).getImageLoader();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Page count equals the number of URLs, which also fixes the number of dots.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        @SuppressWarnings({"ResultOfMethodCallIgnored", "RedundantSuppression", "deprecation"})
        public Object instantiateItem(final ViewGroup container, final int position) {
            DocumentViewerFragment.this.currentPosition = position;
            View view;
            // Content types that pass AppUtils.isVideo get the video layout; all others get the document
            // layout.
            if (AppUtils.isVideo(contentTypes.get(position))) {
                View convertView = inflater.inflate(R.layout.activity_video_play, container, false);
                // Each video page reads its own URL; videoPath is overwritten when the next video
                // page is built.
                videoPath = urls.get(position);
                videoView = convertView.findViewById(R.id.videoview);
                playButton = convertView.findViewById(R.id.pause);
                seekBar = convertView.findViewById(R.id.seekbar);
                currentTimeText = convertView.findViewById(R.id.current);
                totalTimeText = convertView.findViewById(R.id.total);
                progressLayout = convertView.findViewById(R.id.showProgress);
                touchLayout = convertView.findViewById(R.id.relative);

                playbackHandler = new Handler();
                hideHandler = new Handler();

                // Final locals pin this page's views, because the callbacks run later, when the
                // adapter fields may already point at another page's views.
                final ImageView pagePlay = playButton;
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // At the end of playback the button shows the play icon again.
                        pagePlay.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
                    }
                });

                final VideoView pageVideo = videoView;
                final SeekBar pageSeekBar = seekBar;
                final TextView pageCurrentText = currentTimeText;
                final TextView pageTotalText = totalTimeText;
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Values from the prepared VideoView are in milliseconds, so the seek bar
                        // max is the duration in ms and its progress maps straight to a seek
                        // position.
                        currentMs = pageVideo.getCurrentPosition();//get current position
                        durationMs = pageVideo.getDuration(); //get duration

                        // For example a duration of 125000 ms is shown as 02:05.
                        pageTotalText.setText(formatTime((long) durationMs));
                        pageCurrentText.setText(formatTime((long) currentMs));

                        pageSeekBar.setMax((int) durationMs);

                        // A new handler for each prepared video drives a once-per-second refresh
                        // of the elapsed time and seek bar.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Stops once the page has left the window.
                                if (pageVideo.getWindowToken() == null) {
                                    return;
                                }
                                try {
                                    currentMs = pageVideo.getCurrentPosition();

                                    pageCurrentText.setText(formatTime((long) currentMs));
                                    pageSeekBar.setProgress((int) currentMs);
                                    // The next tick is posted only after a successful update, so
                                    // an IllegalStateException from the player ends the refresh
                                    // loop.
                                    handler.postDelayed(this, 1000);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // The first refresh runs one second after preparation.
                        handler.postDelayed(runnable, 1000);
                        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Progress is in milliseconds, so it is passed straight to seekTo
                                // when the user lets go of the thumb; dragging alone does not
                                // seek.
                                currentMs = seekBar.getProgress();
                                pageVideo.seekTo((int) currentMs);
                            }
                        });
                    }
                });

                String dataSource = videoPath;
                // Preparation starts here; duration, labels and seek bar are set only once
                // onPrepared runs.
                videoView.setVideoPath(dataSource);


                // Play/pause when the button is tapped
                playButton.setOnClickListener(new PlayPauseListener(this));

                // Start the Hide Control Task
                HideControlsTask hideAction = new HideControlsTask(this);
                // Controls are scheduled to hide 5 seconds after the page is built.
                hideHandler.postDelayed(hideAction, 5000);

                // Hide/Show the controls when tapped on video
                touchLayout.setOnClickListener(new ControlToggleListener(this, hideAction));

                // The page is added to the container as well as returned, since isViewFromObject
                // matches on this view.
                container.addView(convertView);

                return convertView;

            } else {
                view = inflater.inflate(R.layout.document_image_view, container, false);

                mediaLayout = (LinearLayout) view.findViewById(R.id.mLinearImageView);
                frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
                webView = (WebView) view.findViewById(R.id.mWebViewDocument);
                fileName = (TextView) view.findViewById(R.id.imageNameEvent);
                imageView = (ImageView) view.findViewById(R.id.displayimage);
                zoomableImageView = (ZoomableImageView) view.findViewById(R.id.displayimageZoom);
                progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);

                // Initial scale 1 together with overview mode and a wide viewport makes a loaded
                // page fit the screen width first, with built-in zoom for closer reading.
                webView.setInitialScale(1);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setVerticalScrollBarEnabled(true);
                webView.setScrollbarFadingEnabled(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setBuiltInZoomControls(true);

                // Nested scrolling exists only from Lollipop on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.setNestedScrollingEnabled(true);
                }

                if (urls.size() != 0) {

                    String strImage = urls.get(position);
                    Log.e("strImage", "" + strImage);

                    // The name shown under documents is the last segment of the URL path, with any
                    // query dropped; for example a path ending in /files/report.pdf?x=1 gives
                    // report.pdf.
                    Uri uri = Uri.parse(strImage);
                    String strPath = uri.getPath();
                    final File file = new File(strPath);

                    // Only these three exact content types use the zoomable image view; any other
                    // type, including other image formats, goes to the WebView branch.
                    if (contentTypes.get(position).equals("image/jpeg") || contentTypes.get(position).equals("image/jpg") || contentTypes.get(position).equals("image/png")) {
                        mediaLayout.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        fileName.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        zoomableImageView.setVisibility(View.VISIBLE);
                        // The image is fetched through the shared image loader taken in the
                        // constructor.
                        zoomableImageView.loadImage(strImage, imageLoader);

                    } else {

                        mediaLayout.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.VISIBLE);

                        webView.setWebViewClient(new DocumentWebViewClient(ImagePagerAdapter.this));

                        // Documents are rendered through the embedded online viewer
                        webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(strImage));
                        // PDF and the three Office Open XML types make the name visible; for other
                        // types the text is set but visibility stays as the inflated layout
                        // declares it.
                        if (contentTypes.get(position).equals("application/pdf")) {
                            fileName.setVisibility(View.VISIBLE);
                            fileName.setText(file.getName());
                        } else if (contentTypes.get(position).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                            fileName.setVisibility(View.VISIBLE);
                            fileName.setText(file.getName());
                        } else if (contentTypes.get(position).equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                            fileName.setVisibility(View.VISIBLE);
                            fileName.setText(file.getName());
                        } else if (contentTypes.get(position).equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                            fileName.setVisibility(View.VISIBLE);
                            fileName.setText(file.getName());
                        } else {
                            fileName.setText(file.getName());
                        }
                    }
                }
                container.addView(view);

                return view;
            }
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Removes the view that instantiateItem returned for this position; the cast requires
            // that view's root to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        /**
         * Turns a millisecond count into a clock string, using hours only when needed.
         */
        public String formatTime(long millis) {
            String output = "00:00:00";

            int milliseconds = (int) millis;
            // Example: 3725000 ms gives 5 seconds, 2 minutes and 1 hour, formatted as 01:02:05;
            // 65000 ms has zero hours and gives 01:05.
            int seconds = (milliseconds / 1000) % 60;
            int minutes = ((milliseconds / (1000 * 60)) % 60);
            int hours = (milliseconds / (1000 * 60 * 60));

            // Hours appear only once at least one full hour is reached, so shorter clips use the
            // two-field form.
            if (hours > 0) {
                // Hours, minutes and seconds
                output = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                // Minutes and seconds
                output = String.format("%02d:%02d", minutes, seconds);
            }
            return output;
        }
    }

}
