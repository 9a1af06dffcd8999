/*
 * Shows one expected-visitor record on a detail screen and lets the resident approve, reject,
 * cancel, edit or accompany the visit, share an invitation image, or check the visitor's OTP.
 * onCreate picks its data in one of three ways: a list and position passed in the intent, a server
 * fetch by id when opened from a notification, or, with no extras, only a request for the
 * society's visit purposes. showVisitorDetails fills every view from the chosen GatekeeperExpected
 * and sets gatekeeperId, hostId, approveStatus and the vehicle prefix, which the click handlers
 * later read to build PUT requests. Every PUT request, and the purposes fetch, reports back to
 * onResponse or onErrorResponse on this activity. A successful update reply is parsed into a
 * single record that replaces the list and is shown again, and the approve, reject and cancel
 * flags set before the request choose its toast.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.android.lockated.model.expectedVisitor.VisitorDocuments;
import com.android.lockated.model.expectedVisitor.VisitorHost;
import com.android.lockated.model.expectedVisitor.VisitorInOut;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.attachment.preview.DocumentViewerFragment;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.DismissClickListener;
import app.ui.misc.TimePickerFragment;
import app.visitor.adapter.DocumentAdapter;
import app.visitor.corner.GatekeeperListFragment;
import app.visitor.listeners.ClearFirstFieldKeyListener;
import app.visitor.listeners.ClearFourthFieldKeyListener;
import app.visitor.listeners.ClearSecondFieldKeyListener;
import app.visitor.listeners.ClearThirdFieldKeyListener;
import app.visitor.listeners.ExpectedVisitorResponseListener;
import app.visitor.listeners.HideViewsTimer;
import app.visitor.listeners.NextFocusWatcherFour;
import app.visitor.listeners.NextFocusWatcherOne;
import app.visitor.listeners.NextFocusWatcherThree;
import app.visitor.listeners.NextFocusWatcherTwo;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewExpectedVisitorInDetailView extends AppCompatActivity implements
         ViewPager.OnPageChangeListener,
        Response.ErrorListener,
        Response.Listener,
		View.OnClickListener,
		OnItemClickListener
         {
	/**
	 * Volley request tags. postTag marks updates, accompany requests and the notification fetch;
	 * rejectTag marks both reject and cancel; approveTag marks approve; getTag marks the purposes
	 * fetch.
	 */
	public String postTag = "PostData";
	public String rejectTag = "RejectData";
	public String approveTag = "APPROVEData";
	public String getTag = "Get";
    /**
     * Index of the shown record in gatekeeperList, read by shareInvite and the OTP check. onCreate
     * sets it from the intent, and it is reset to 0 when an update reply replaces the list.
     */
    public int listPosition;
    /**
     * Id of the first visitor host as text, or "" when the record has none. It becomes the host_id
     * query value of the approve, reject and cancel requests, so with no hosts those requests
     * carry an empty host_id.
     */
    public String hostId;
	public EditText notesEditText;
	public LinearLayout resendOtpLayout;
	public LinearLayout submitOtpLayout;
	public RequestManager networkRequest;
	/**
	 * Shown while a request runs. Each handler that queues a request replaces it, and both
	 * response callbacks dismiss it if it is still showing.
	 */
	public ProgressDialog progressDialog;
	public ImageView guestImageView;
	public AppPreferences sessionHelper;
	public TextView guestTypeTextView;
	public TextView purposeLabelTextView;
	public TextView rejectTextView;
	public TextView approveTextView;
	public TextView inviteTextView;
	public TextView updateTextView;
	public TextView cancelTextView;
	public TextView additionalMemberTextView;
	public TextView exitTimeTextView;
	public TextView entryTimeTextView;
	public TextView expectedDateTextView;
	public TextView expectedTimeTextView;
	public TextView categoryTextView;
	public TextView categoryNameTextView;
	public TextView serviceProviderTextView;
	public TextView statusTextView;
	public EditText visitorNameEditText;
	public EditText mobileNumberEditText;
	public EditText itemNumberEditText;
	public EditText memberNameEditText;
	public EditText itemDetailsEditText;
	public EditText otpEditText;
	public EditText flatNumberEditText;
	public EditText additionalMemberEditText;
	public TextView validFromTextView;
	public TextView validTillTextView;
	public TextView expectedLabelTextView;
	public LinearLayout expectedDateLayout;
	public EditText vehicleDigitOneEditText;
	public EditText vehicleDigitTwoEditText;
	public EditText vehicleDigitThreeEditText;
	public EditText vehicleDigitFourEditText;
	/**
	 * Characters of the plate before its last four, kept because only four boxes are shown;
	 * mUpdate puts them back in front. It is empty for plates of four characters or fewer.
	 */
	private String vehicleNumberPrefix = "";
	public ArrayList<String> purposeList;
	public ArrayAdapter<String> purposeAdapter;
	/**
	 * Records this screen can show. It comes from the intent, or is replaced by a single parsed
	 * record after an update reply.
	 */
	public ArrayList<GatekeeperExpected> gatekeeperList;
	public ImageView editDateImageView;
	public ImageView editVehicleImageView;
	public ImageView editImageView;
	public CheckBox mondayCheckBox;
	public CheckBox tuesdayCheckBox;
	public CheckBox wednesdayCheckBox;
	public CheckBox thursdayCheckBox;
	public CheckBox fridayCheckBox;
	public CheckBox saturdayCheckBox;
	public CheckBox sundayCheckBox;
	public CheckBox inOutCheckBox;
	public Spinner purposeSpinner;
	public RecyclerView documentRecyclerView;
	/**
	 * Approval and visit status of the first host, or of the record itself when it has no hosts,
	 * both held as text. An approveStatus of "0" is what shows the approve and reject buttons.
	 */
	public String approveStatus;
	public String visitorStatus;
	/**
	 * Documents of the first move record, shared with the adapter and passed whole to the preview
	 * dialog.
	 */
	public ArrayList<VisitorDocuments> documents;
	public DocumentAdapter documentAdapter;
	/**
	 * Hidden by onCreate and shown only when the first move record has documents.
	 */
	public RelativeLayout pagerIndicatorLayout;
	public RelativeLayout uploadDocLayout;
	public LinearLayoutManager documentLayoutManager;
	/**
	 * Every assignment in this class sets "false". onResponse treats a reply holding id and
	 * guest_entry_time as an update result only while this equals "false".
	 */
	public String moveFlag;
	public LinearLayout moveInOutLayout;
	/**
	 * URL last loaded into guestImageView, or "no" when the record has no image. Tapping the photo
	 * opens ShowImage only for a real URL.
	 */
	public String imageUrl;
	public LinearLayout passLayout;
	public LinearLayout staffCategoryLayout;
	public ImageView categoryImageView;
	public LinearLayout serviceProviderLayout;
	public ImageView serviceProviderImageView;
	// permitted days
	public LinearLayout permittedDaysLayout;
    public ImageView passValidImageView;
    /**
     * Set just before the approve, reject or cancel request is queued and reset once its reply came.
     * onResponse reads them in the order approved, rejected, cancelled to pick the success toast.
     */
    public boolean approvedFlag=false;
    public boolean rejectedFlag=false;
    public boolean cancelledFlag=false;
	/**
	 * gatekeeperId is the shown record's id as text, set by showVisitorDetails and placed in every
	 * gatekeeper PUT URL. notificationFlag holds the "notification" extra, and
	 * notificationGatekeeperId is the id fetched when that extra is "true".
	 */
	public String gatekeeperId, notificationGatekeeperId, notificationFlag;
	@Override
	public void onItemClick(View view, int position) {
		// Hands the preview dialog the full documents list together with the tapped index as
		// item_position.
		DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("VISITOR_DOCUMENT", documents);
		bundle.putInt("item_position", position);
		documentViewerFragment.setArguments(bundle); // Pass bundle to dialog
		documentViewerFragment.show(getSupportFragmentManager(), "PreviewDialog");
	}
	/**
	 * The three ViewPager callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	/**
	 * Returns the one-character string at index, or "" past the end. For "AB", indexes 0 to 3 give
	 * "A", "B", "", "". value must not be null.
	 */
	private static String charOrEmpty(String value, int index) {
		return index < value.length() ? value.substring(index, index + 1) : "";
	}

	/**
	 * This method will show the visitors data on screen
	 */
	public final void showVisitorDetails(ArrayList<GatekeeperExpected> gatekeeperList, int position) {
		// Every field is read from gatekeeperList.get(position), so an out-of-range position
		// throws before any view changes. Name and mobile are filled and locked; only mEdit
		// re-enables the name.
		visitorNameEditText.setText(gatekeeperList.get(position).getGuestName());
		visitorNameEditText.setClickable(false);
		visitorNameEditText.setEnabled(false);
		mobileNumberEditText.setText(gatekeeperList.get(position).getGuestNumber());
		mobileNumberEditText.setClickable(false);
		mobileNumberEditText.setEnabled(false);
		itemDetailsEditText.setClickable(false);
		itemDetailsEditText.setEnabled(false);
		String customeVisitId = String.valueOf(gatekeeperList.get(position).getCustomerVisit().getId());
		String guestVehicleNumber;
		String supportStaffCategory;
		String supportStaffCategoryIcon;
        String deliveryServiceProvider;
        String deliveryServiceProviderIcon;
		// The boxes are only touched when the record has a non-empty plate; otherwise they and
		// vehicleNumberPrefix keep what they held before.
		if (gatekeeperList.get(position).getGuestVehicleNumber() != null && !gatekeeperList.get(position).getGuestVehicleNumber().equals("")) {
			guestVehicleNumber = gatekeeperList.get(position).getGuestVehicleNumber();
			try {
				// Up to 4 characters are spread one per box, leaving missing ones empty. Longer values
				// show their last four characters.
				// For example, a 10-character "AB12CD3456" shows 3, 4, 5, 6.
				if(guestVehicleNumber.length()<=4) {
					// Resetting the prefix matters when this record follows one with a longer
					// plate, so that mUpdate does not put old characters in front.
					vehicleNumberPrefix = "";
					vehicleDigitOneEditText.setText(charOrEmpty(guestVehicleNumber, 0));
					vehicleDigitTwoEditText.setText(charOrEmpty(guestVehicleNumber, 1));
					vehicleDigitThreeEditText.setText(charOrEmpty(guestVehicleNumber, 2));
					vehicleDigitFourEditText.setText(charOrEmpty(guestVehicleNumber, 3));
				}else{
					// For "AB12CD3456" the offset is 10 − 4 = 6, so vehicleNumberPrefix becomes
					// "AB12CD" and mUpdate later rebuilds the full plate from it and the four
					// boxes.
					int offset = guestVehicleNumber.length() - 4;
					vehicleNumberPrefix = guestVehicleNumber.substring(0, offset);
					vehicleDigitOneEditText.setText(guestVehicleNumber.substring(offset, offset + 1));
					vehicleDigitTwoEditText.setText(guestVehicleNumber.substring(offset + 1, offset + 2));
					vehicleDigitThreeEditText.setText(guestVehicleNumber.substring(offset + 2, offset + 3));
					vehicleDigitFourEditText.setText(guestVehicleNumber.substring(offset + 3, offset + 4));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // guest vehicle number ends here
        String guestType;
        // hostId follows the first host, the same host whose approve and status are picked further
        // down. The log line only records that id.
        if (!(gatekeeperList.get(position).getVisitorHosts().isEmpty())) {
            hostId = "" + gatekeeperList.get(position).getVisitorHosts().get(0).getId();
            Log.e("ivr_caller_id", "new" + gatekeeperList.get(position).getVisitorHosts().get(0).getId());
        } else {
            hostId = "";
        }
        String _flat;
        // Only "Guest" and "Support Staff" change the layout; any other type just sets the type
        // text. A null type skips all of this.
        if (gatekeeperList.get(position).getGuestType() != null) {
            guestType = gatekeeperList.get(position).getGuestType();
            guestTypeTextView.setText(guestType);
            // Guests show the visit purpose under the Purpose label and keep the photo view
            // visible.
            if (guestType.equals("Guest")) {
                purposeLabelTextView.setText("Purpose");
                guestImageView.setVisibility(View.VISIBLE);
                categoryNameTextView.setText(gatekeeperList.get(position).getVisitPurpose());
            } else if (guestType.equals("Support Staff")) {
                // Support staff show their photo when one exists; otherwise the photo view is
                // hidden. For them, the purpose and additional-member rows are always hidden.
                if (gatekeeperList.get(position).getImage() != null && !gatekeeperList.get(position).getImage().equals("")) {
                    RequestCreator request = Picasso.get().load(gatekeeperList.get(position).getImage());
                    request.noFade();
                    request.into(guestImageView, null);
                    imageUrl = gatekeeperList.get(position).getImage();
                } else {
                    guestImageView.setVisibility(View.GONE);
                }
                purposeLabelTextView.setVisibility(View.GONE);
                categoryNameTextView.setVisibility(View.GONE);
                additionalMemberEditText.setVisibility(View.GONE);
                additionalMemberTextView.setVisibility(View.GONE);
                // The category and service-provider rows appear only when their names are present.
                // Each icon is loaded with Glide only when its URL is non-null.
                if (gatekeeperList.get(position).getSupportStaffCategory() != null) {
                    staffCategoryLayout.setVisibility(View.VISIBLE);
                    supportStaffCategory = gatekeeperList.get(position).getSupportStaffCategory();
                    supportStaffCategoryIcon = gatekeeperList.get(position).getSupportStaffCategoryIcon();
                    categoryTextView.setText(supportStaffCategory);
                    if (gatekeeperList.get(position).getSupportStaffCategoryIcon() != null) {
                        Glide.with(this).load(supportStaffCategoryIcon).into(categoryImageView);
                    }
                }
                if (gatekeeperList.get(position).getDeliveryServiceProvider() != null) {
                    serviceProviderLayout.setVisibility(View.VISIBLE);
                    deliveryServiceProvider = gatekeeperList.get(position).getDeliveryServiceProvider();
                    deliveryServiceProviderIcon = gatekeeperList.get(position).getDeliveryServiceProviderIcon();
                    serviceProviderTextView.setText(deliveryServiceProvider);
                    if (gatekeeperList.get(position).getDeliveryServiceProviderIcon() != null) {
                        Glide.with(this).load(deliveryServiceProviderIcon).into(serviceProviderImageView);
                    }
                }
            }
        }
        // Notes are shown read-only, with a fixed text when they are absent or empty.
        if (gatekeeperList.get(position).getNotes() != null && !gatekeeperList.get(position).getNotes().equals("")) {
            notesEditText.setText(gatekeeperList.get(position).getNotes());
        } else {
            notesEditText.setText("No Notes Available");
        }
        notesEditText.setClickable(false);
        notesEditText.setEnabled(false);
        if (gatekeeperList.get(position).getFlat() != null && !gatekeeperList.get(position).getFlat().equals("")) {
            _flat = gatekeeperList.get(position).getFlat();
            flatNumberEditText.setText(_flat);
        } else {
            flatNumberEditText.setText("Not Available");
        }
        // A record without a user flat hides the expected label and the date row entirely.
        if (gatekeeperList.get(position).getUserFlat() == null) {
            expectedLabelTextView.setVisibility(View.GONE);
            expectedDateLayout.setVisibility(View.GONE);
        }
        ArrayList<VisitorHost> visitorHosts = gatekeeperList.get(position).getVisitorHosts();
        if (visitorHosts.size() > 0) {
            // The loop stops after the first host, so its approve and status are shown, the host
            // that hostId names. Only with no hosts do the record's own approve and vstatus apply.
            for (int i = 0; i < visitorHosts.size(); i++) {
                approveStatus = visitorHosts.get(i).getApprove() + "";
                visitorStatus = visitorHosts.get(i).getStatus() + "";
                break;
            }
        } else {
            approveStatus = gatekeeperList.get(position).getApprove() + "";
            visitorStatus = gatekeeperList.get(position).getVstatus();
        }
        // A customer visit id of 0 disables the edit icon, so such a record cannot be switched
        // into edit mode.
        if (gatekeeperList.get(position).getCustomerVisit().getId() == 0) {
            editImageView.setEnabled(false);
        } else {
            editImageView.setEnabled(true);
        }
        // Cancel is offered only while the visit has an expected time, the record's own approve is
        // 1 and the guest has not entered. This test uses the record's approve, not the host's
        // approveStatus.
        String expectedAt = gatekeeperList.get(position).getExpectedAt();
        int approve = gatekeeperList.get(position).getApprove();
        String guestEntryTime = gatekeeperList.get(position).getGuestEntryTime();
        if (expectedAt != null && approve == 1 && guestEntryTime == null) {
            cancelTextView.setVisibility(View.VISIBLE);
        } else {
            cancelTextView.setVisibility(View.GONE);
        }
        // Rejected and Cancelled share the rejected background and Pending has its own. Every
        // other value, including null, gets the approved background. Matching ignores case.
        if (visitorStatus != null && visitorStatus.equalsIgnoreCase("Rejected")) {
            statusTextView.setBackgroundResource(R.drawable.rejected_rounded_green);
        } else if ("Pending".equalsIgnoreCase(visitorStatus)) {
            statusTextView.setBackgroundResource(R.drawable.pending_rounded_green);
        } else if ("Cancelled".equalsIgnoreCase(visitorStatus)) {
            statusTextView.setBackgroundResource(R.drawable.rejected_rounded_green);
        } else {
            statusTextView.setBackgroundResource(R.drawable.approved_rounded_green);
        }
        statusTextView.setText(visitorStatus);
        // Rejected, cancelled or already-entered visits lose Update and Invite. Nothing here makes
        // them visible again; only mEdit shows Update again.
        if ("Rejected".equalsIgnoreCase(visitorStatus)) {
            updateTextView.setVisibility(View.GONE);
            inviteTextView.setVisibility(View.GONE);
        }
        if ("Cancelled".equalsIgnoreCase(visitorStatus)) {
            updateTextView.setVisibility(View.GONE);
            inviteTextView.setVisibility(View.GONE);
        }
        if (gatekeeperList.get(position).getGuestEntryTime() != null) {
            updateTextView.setVisibility(View.GONE);
            inviteTextView.setVisibility(View.GONE);
        }
        // The approve and reject buttons are offered for one hour after createdAt. For example, if
        // the record was created at 10:00, the window ends at 11:00: at 10:45 the remaining 900000
        // ms go to HideViewsTimer with 1000, and at 11:05 both buttons are hidden at once.
        if (approveStatus.equals("0")) {
            approveTextView.setVisibility(View.VISIBLE);
            rejectTextView.setVisibility(View.VISIBLE);
            String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
            String s = gatekeeperList.get(position).getCreatedAt();
            SimpleDateFormat sdf = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            try {
                Date date = sdf.parse(s);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MINUTE, 60);
                Date incDate = c.getTime();
                Date currentDate = new Date();
                if (incDate.before(currentDate)) {
                    // approval window of one hour has passed
                    approveTextView.setVisibility(View.GONE);
                    rejectTextView.setVisibility(View.GONE);

                } else {
                    final long diff = incDate.getTime() - currentDate.getTime();
                    new HideViewsTimer(NewExpectedVisitorInDetailView.this, diff, 1000).start();

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            approveTextView.setVisibility(View.GONE);
            rejectTextView.setVisibility(View.GONE);
        }
        int plusPerson;
        // Zero extra persons is shown only as the hint "0", which leaves the field text empty;
        // mUpdate then sends that empty text as plus_person.
        if (gatekeeperList.get(position).getPlusPerson() != 0) {
            plusPerson = gatekeeperList.get(position).getPlusPerson();
            additionalMemberEditText.setText(plusPerson + "");
        } else {
            plusPerson = gatekeeperList.get(position).getPlusPerson();
            additionalMemberEditText.setHint(plusPerson + "");
        }
        int id;
        // gatekeeperId is refreshed for each shown record and names it in every later gatekeeper
        // request.
        id = gatekeeperList.get(position).getId();
        gatekeeperId = String.valueOf(id);
        // The expected time is filled only when a date exists. Otherwise the date shows "Not
        // Applicable", which mUpdate uses to leave expected_at out.
        if (gatekeeperList.get(position).getExpectedAt() != null && !gatekeeperList.get(position).getExpectedAt().equals("")) {
            expectedDateTextView.setText(AppUtils.formatSlashDateIso(gatekeeperList.get(position).getExpectedAt()));
            expectedTimeTextView.setText(AppUtils.formatTime12(gatekeeperList.get(position).getExpectedAt()));
        } else {
            expectedDateTextView.setText("Not Applicable");
        }
        String guestEntryTimeShow;
        String guestExitTimeShow;
        List<VisitorInOut> visitorInOuts;
        VisitorInOut visitorInOut;
        String guestEntryTimeShow1;
        String guestExitTimeShow1;
        // For pass holders, the first in/out entry decides: a non-null entry or exit time there
        // selects the record's own guest entry or exit time for formatting, and otherwise "Not
        // Available" is shown. With no in/out entries, the two views keep their earlier text.
        if (gatekeeperList.get(position).isPassHolder()) {
            // this means the visitor is permitted person
            if (gatekeeperList.get(position).getVisitorInOuts() != null && !gatekeeperList.get(position).getVisitorInOuts().isEmpty()) {
                visitorInOuts = gatekeeperList.get(position).getVisitorInOuts();
                visitorInOut = visitorInOuts.get(0);
                if (visitorInOut.getGuestEntryTime() != null) {
                    guestEntryTimeShow1 = gatekeeperList.get(position).getGuestEntryTime();
                    entryTimeTextView.setText(AppUtils.formatDashDateWithTime(guestEntryTimeShow1));
                } else {
                    entryTimeTextView.setText("Not Available");
                }
                if (visitorInOut.getGuestExitTime() != null) {
                    guestExitTimeShow1 = gatekeeperList.get(position).getGuestExitTime();
                    exitTimeTextView.setText(AppUtils.formatDashDateWithTime(guestExitTimeShow1));
                } else {
                    exitTimeTextView.setText("Not Available");
                }
            }
        } else {
            // this means the visitor is not permitted person
            if (gatekeeperList.get(position).getGuestEntryTimeShow() != null && !gatekeeperList.get(position).getGuestEntryTimeShow().equals("")) {
                guestEntryTimeShow = gatekeeperList.get(position).getGuestEntryTime();
                entryTimeTextView.setText(AppUtils.formatDashDateWithTime(guestEntryTimeShow));
            } else {
                entryTimeTextView.setText("Not Available");
            }
            if (gatekeeperList.get(position).getGuestExitTimeShow() != null && !gatekeeperList.get(position).getGuestExitTimeShow().equals("")) {
                guestExitTimeShow = gatekeeperList.get(position).getGuestExitTime();
                exitTimeTextView.setText(AppUtils.formatDashDateWithTime(guestExitTimeShow));
            } else {
                exitTimeTextView.setText("Not Available");
            }
        }

        RequestCreator request;
        int itemNumber;
        // The photo is loaded here for every guest type that has an image. "no" marks its absence
        // for the photo tap.
        if (gatekeeperList.get(position).getImage() != null && !gatekeeperList.get(position).getImage().equals("")) {
            request = Picasso.get().load(gatekeeperList.get(position).getImage());
            request.noFade();
            request.into(guestImageView, null);
            imageUrl = gatekeeperList.get(position).getImage();
        } else {
            imageUrl = "no";
        }
        // The creator's name is shown in the member field.
        String createdName = gatekeeperList.get(position).getCreatedBy();
        memberNameEditText.setText(createdName);
        String itemDetails;
        // Only the first move record is read. A "move_in" type shows the checked, locked Move In
        // box and the move section; any other type hides both.
        if (gatekeeperList.get(position).getGatekeeperMimos().size() > 0) {
            Log.d("Move", "0--" + gatekeeperList.get(position).getGatekeeperMimos().size());
            Log.d("Move", "1--" + gatekeeperList.get(position).getGatekeeperMimos().get(0).getMimoType());
            if (gatekeeperList.get(position).getGatekeeperMimos().get(0).getMimoType() != null
                && gatekeeperList.get(position).getGatekeeperMimos().get(0).getMimoType().equals("move_in")) {
                inOutCheckBox.setVisibility(View.VISIBLE);
                inOutCheckBox.setText("Move In");
                inOutCheckBox.setChecked(true);
                inOutCheckBox.setEnabled(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
            } else {
                inOutCheckBox.setVisibility(View.GONE);
                inOutCheckBox.setChecked(false);
                inOutCheckBox.setVisibility(View.GONE);
                inOutCheckBox.setEnabled(false);
                moveInOutLayout.setVisibility(View.GONE);
            }
            // An item count of 0 is shown as "0", and missing or empty details show "Not
            // Available".
            if (gatekeeperList.get(position).getGatekeeperMimos().get(0).getItemNumber() != 0) {
                itemNumber = gatekeeperList.get(position).getGatekeeperMimos().get(0).getItemNumber();
                itemNumberEditText.setText("" + itemNumber);
            } else {
                itemDetails = "0";
                itemNumberEditText.setText("" + itemDetails);
            }

            if (gatekeeperList.get(position).getGatekeeperMimos().get(0).getDetails() != null && !gatekeeperList.get(position).getGatekeeperMimos().get(0).getDetails().equals("")) {
                itemDetails = gatekeeperList.get(position).getGatekeeperMimos().get(0).getDetails();
                itemDetailsEditText.setText(itemDetails);
            } else {
                itemDetails = "Not Available";
                itemDetailsEditText.setText("" + itemDetails);
            }
            // With documents, the move section and the indicator are shown and a new adapter is
            // bound with this activity as the tap listener, leading to onItemClick. The upload row
            // is hidden either way.
            if (gatekeeperList.get(position).getGatekeeperMimos().get(0).getDocuments().size() > 0) {
				moveInOutLayout.setVisibility(View.VISIBLE);
				uploadDocLayout.setVisibility(View.GONE);
                documents = gatekeeperList.get(position).getGatekeeperMimos().get(0).getDocuments();
                pagerIndicatorLayout.setVisibility(View.VISIBLE);
                documentAdapter = new DocumentAdapter(this, documents, this);
                documentRecyclerView.setAdapter(documentAdapter);
                documentAdapter.notifyDataSetChanged();
            } else {
				uploadDocLayout.setVisibility(View.GONE);
            }
        }
		// The decision is read back from the two views, so it depends on the exact "Not Available"
		// text written above. When both times are present, Update is hidden.
		String strGuestEntryTime = entryTimeTextView.getText().toString();
		String strGuestExitTime = exitTimeTextView.getText().toString();
		if (!strGuestEntryTime.equals("Not Available")
				&& !strGuestExitTime.equals("Not Available")) {
			// visitor has already entered and left
			updateTextView.setVisibility(View.GONE);
		}
		// Pass holders see the pass block with a valid or expired icon, plus the from and till
		// dates when present.
		if (gatekeeperList.get(position).isPassHolder()) {
			passLayout.setVisibility(View.VISIBLE);
			passValidImageView.setVisibility(View.VISIBLE);
			if (gatekeeperList.get(position).isPassValid()) {
				passValidImageView.setImageResource(R.drawable.ic_pass_valid);
			} else {
				passValidImageView.setImageResource(R.drawable.ic_pass_expired);
			}
			if (gatekeeperList.get(position).getPassStartDate() != null && !gatekeeperList.get(position).getPassStartDate().equals("")) {
				validFromTextView.setText(AppUtils.formatIsoToSlash(gatekeeperList.get(position).getPassStartDate()));
			}
			if (gatekeeperList.get(position).getPassEndDate() != null && !gatekeeperList.get(position).getPassEndDate().equals("")) {
				validTillTextView.setText(AppUtils.formatIsoToSlash(gatekeeperList.get(position).getPassEndDate()));
			}
			if (gatekeeperList.get(position).getPassDays() != null && !gatekeeperList.get(position).getPassDays().equals("")) {
				permittedDaysLayout.setVisibility(View.VISIBLE);
				List<String> mStrings = gatekeeperList.get(position).getPassDays();
				// Day codes "1" to "7" tick Monday through Sunday in that order; any other value
				// matches no case and is ignored.
				for (String day : mStrings) {
					// day comparison
					switch (day) {
						case "1":
							mondayCheckBox.setChecked(true);
							break;
						case "2":
							tuesdayCheckBox.setChecked(true);
							break;
						case "3":
							wednesdayCheckBox.setChecked(true);
							break;
						case "4":
							thursdayCheckBox.setChecked(true);
							break;
						case "5":
							fridayCheckBox.setChecked(true);
							break;
						case "6":
							saturdayCheckBox.setChecked(true);
							break;
						case "7":
							sundayCheckBox.setChecked(true);
							break;
					}
				}
			}
		}
	}

	/**
	 * This method will share the gatekeeper invitation to the guest as an image
	 */
	public final void shareInvite() {
		// The share views are static fields of GatekeeperListFragment; without that fragment this
		// screen's own share views stand in (below).
		sessionHelper = new AppPreferences(this);
		// When the record has no location URL, a fixed portal address is used in the share text
		// instead.
		String url = (gatekeeperList.get(listPosition).getLocationUrl() != null) ? gatekeeperList.get(listPosition).getLocationUrl() : "https://www.societyportal.example";
		Uri uri = null;
		String x = "";
		String y = "";
		// If the date formatting throws, both parts stay empty. If only the time formatting
		// throws, the date is kept and the time is empty.
		try {
			String expectedAt = gatekeeperList.get(listPosition).getExpectedAt();
			x = AppUtils.formatDateLong(expectedAt);
			y = AppUtils.formatTimeOrDefault(expectedAt);
		} catch (Exception e) {
			y = "";
		}
		try {
			Log.e("Names","lkj");
			Log.e("Names2", sessionHelper.getLastName());
		} catch (Exception e) {
			// logging only
		}
		// The four lines are HTML with bold black parts: the guest name, the resident's first and
		// last name from preferences, the society name with the date, and the time.
		String titleOne = " Dear <b><font color='black'>"+gatekeeperList.get(listPosition).getGuestName()+",</font><b>";
		String titleTwo = "<b><font color='black'>"+sessionHelper.getFirstName()+" "+sessionHelper.getLastName()+"</font> </b>has invited you to";
		String titleThree = "<b><font color='black'>"+sessionHelper.getSocietyName()+"</font></b> on <b><font color='black'>"+x+"</font></b>";
		String titleFour = "<b><font color='black'>at "+y+"</font></b> ";
		// Opened from a notification, the list's share views were never made: this screen's own are used.
		if (GatekeeperListFragment.shareImageLayout == null) {
			GatekeeperListFragment.shareImageLayout = findViewById(R.id.shareIMG);
			GatekeeperListFragment.shareTextOne = findViewById(R.id.shareTXTX1);
			GatekeeperListFragment.shareTextTwo = findViewById(R.id.shareTXTX2);
			GatekeeperListFragment.shareTextThree = findViewById(R.id.shareTXTX3);
			GatekeeperListFragment.shareTextFour = findViewById(R.id.shareTXTX4);
			GatekeeperListFragment.shareTextFive = findViewById(R.id.shareTXTX5);
			GatekeeperListFragment.otpText = findViewById(R.id.otpTXTX);
		}
		// The views are filled before rendering, because the PNG is made from shareImageLayout as
		// it stands at that moment. The OTP shown is the record's otpString.
		GatekeeperListFragment.shareTextOne.setText(Html.fromHtml(titleOne), TextView.BufferType.SPANNABLE);
		GatekeeperListFragment.shareTextTwo.setText(Html.fromHtml(titleTwo), TextView.BufferType.SPANNABLE);
		GatekeeperListFragment.shareTextThree.setText(Html.fromHtml(titleThree), TextView.BufferType.SPANNABLE);
		GatekeeperListFragment.shareTextFour.setText(Html.fromHtml(titleFour), TextView.BufferType.SPANNABLE);
		GatekeeperListFragment.shareTextFive.setText(Html.fromHtml("<b><font color='black'>"+"OTP to be used on arrival at gate"+"</font></b>"), TextView.BufferType.SPANNABLE);
		GatekeeperListFragment.otpText.setText(gatekeeperList.get(listPosition).getOtpString());

		try {
			// If rendering or saving fails, the error is toasted, the layout is made visible, and
			// the intent is still sent without an image stream.
			uri = AppUtils.saveBitmapAsPng(AppUtils.viewToBitmap(GatekeeperListFragment.shareImageLayout), "name");
		} catch (Exception e) {
			Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
			GatekeeperListFragment.shareImageLayout.setVisibility(View.VISIBLE);
		}
		try {
			// On API 24 and later, the hidden StrictMode method is called by reflection so that a
			// file-scheme Uri in the intent is not rejected. Failures of that call are only
			// logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
					m.invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent shareIntent;
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String shareMessage = "Visit the following URL to reach on your destination. Location " + url;
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			if (uri != null)
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// The chooser lets the user pick the target app. The image type is set even when no
			// stream was attached.
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method will send the gatekeeper update request
	 */
	public final void submitGatekeeperUpdate(final JSONObject jsonObject, String getUrlQuery) {
		// Does nothing if the activity is finishing, and only shows a toast when offline.
		// Otherwise a blocking dialog is shown and a PUT is queued under postTag; onResponse or
		// onErrorResponse then closes the dialog.
		if (this.isFinishing())
			return;
		if (AppUtils.isNetworkAvailable(this)) {
			Log.d("update", "count-Wait");
			progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
			try {
				networkRequest = RequestManager.getInstance(this);
				networkRequest.addToRequestQueue(postTag, Request.Method.PUT, getUrlQuery, jsonObject, this, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
		}
	}

	/**
	 * Method for the mark in for guest
	 */
	public final void markGuestEntry() {
		// The entry time is the device's current local time, with no zone offset and no
		// milliseconds. It is sent as guest_entry_time through submitGatekeeperUpdate, and
		// sessionHelper must already be set for the token.
		JSONObject jsonObjectMain = new JSONObject();
		JSONObject gatekeeperObject = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		String formattedDate = sdf.format(calendar.getTime());
		Log.e("formattedDate", "" + formattedDate);
		try {
            gatekeeperObject.put("guest_entry_time", formattedDate);
            jsonObjectMain.put("gatekeeper", gatekeeperObject);
			Log.e("jsonObjectMain", "" + jsonObjectMain);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String getUrlQuery =
				"https://www.societyportal.example/gatekeepers/"
						+ gatekeeperId +
						".json?token=" + sessionHelper.getToken();
		submitGatekeeperUpdate(jsonObjectMain, getUrlQuery);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors only close the dialog and are logged. No toast is shown, and the status flags
		// are cleared.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.e("error", "" + error);
		approvedFlag = rejectedFlag = cancelledFlag = false;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already closes this screen. When it was opened from a notification,
		// the visitor tabs are started with the notification extra.
		super.onBackPressed();
		if (notificationFlag != null && notificationFlag.equals("true")) {
			Intent intent = new Intent(this, VisitorsTabActivity.class);
			intent.putExtra("notification", "true");
			startActivity(intent);
			finish();
		} else
			finish();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onClick(View view) {
		Intent intent;
		JSONObject mainObject;
		JSONObject jsonObject;
		StringBuilder getUrlQuery;
		String tokenString = "";
		switch (view.getId()) {
			// Each case reads state left by showVisitorDetails (gatekeeperId, hostId,
			// listPosition), so the record must have been shown before these taps send anything.
			case R.id.inviteIMGTXT:
				// From API 23 to 28, sharing starts only when both storage permissions are already
				// granted. Otherwise they are requested with code 11, and share is not called on
				// this tap.
				if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						NewExpectedVisitorInDetailView.this.shareInvite();
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
					}
				} else {
					NewExpectedVisitorInDetailView.this.shareInvite();
				}
				break;
			case R.id.mAccompany:
				// Accompany sends approve and accompany as "1" to the gatekeeper endpoint rather
				// than the host endpoint. It sets no status flag, so a reply with id and
				// guest_entry_time gets the generic success toast.
				String gatekeeperIdPass = gatekeeperId;
				progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
				mainObject = new JSONObject();
				try {
					jsonObject = new JSONObject();
					jsonObject.put("approve", "1");
					jsonObject.put("accompany", "1");
					mainObject.put("gatekeeper", jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				getUrlQuery = new StringBuilder("https://www.societyportal.example/gatekeepers/")
						.append(gatekeeperIdPass)
						.append(".json?token=");
				tokenString = getUrlQuery.append(sessionHelper.getToken()).toString();
				networkRequest = RequestManager.getInstance(this);
				networkRequest.addToRequestQueue(postTag, Request.Method.PUT, tokenString, mainObject, this, this);
				break;
			case R.id.mApprove:
				// approvedFlag is set before queuing so the reply's toast can tell an approval
				// apart; the host endpoint receives approve "1" for hostId.
				gatekeeperIdPass = gatekeeperId;
                approvedFlag=true;
				progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
				mainObject = new JSONObject();
				try {
					jsonObject = new JSONObject();
					jsonObject.put("approve", "1");
					mainObject.put("gatekeeper", jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                getUrlQuery = new StringBuilder("https://www.societyportal.example/update_visitor_host/")
						.append(gatekeeperIdPass)
						.append(".json?host_id=");
				getUrlQuery.append(hostId).append("&token=");
                tokenString = getUrlQuery.append(sessionHelper.getToken()).toString();
                networkRequest = RequestManager.getInstance(this);
				networkRequest.addToRequestQueue(approveTag, Request.Method.PUT, tokenString, mainObject, this, this);
                break;
			case R.id.mReject:
				// Reject mirrors approve on the same host endpoint but sends approve "2" and sets
				// rejectedFlag.
				gatekeeperIdPass = gatekeeperId;
				rejectedFlag=true;
				progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
				mainObject = new JSONObject();
				try {
					jsonObject = new JSONObject();
					jsonObject.put("approve", "2");
					mainObject.put("gatekeeper", jsonObject);
                } catch (JSONException e) {
					e.printStackTrace();
				}
                getUrlQuery = new StringBuilder("https://www.societyportal.example/update_visitor_host/")
						.append(gatekeeperIdPass)
						.append(".json?host_id=");
				getUrlQuery.append(hostId).append("&token=");
                tokenString = getUrlQuery.append(sessionHelper.getToken()).toString();
                networkRequest = RequestManager.getInstance(this);
				networkRequest.addToRequestQueue(rejectTag,
						Request.Method.PUT,
						tokenString,
						mainObject,
						this, this);
                break;
			case R.id.mImageView:
				// The photo opens full screen only when imageUrl holds a real URL; both null and
				// "no" do nothing.
				if (imageUrl != null && !imageUrl.equals("no")) {
					intent = new Intent(this, ShowImage.class);
					intent.putExtra("imageUrlString", imageUrl);
					startActivity(intent);
				}
				break;
			case R.id.mUpdate:
				// Name is checked first, then number; the first missing one is toasted and nothing
				// is sent. moveFlag is set to "false" so that the reply is handled as an update
				// result in onResponse.
				String gatekeeperIdUpdate = gatekeeperId;
				JSONObject jsonObjectMain = new JSONObject();
				jsonObject = new JSONObject();
				moveFlag = "false";
				String notes = notesEditText.getText().toString();
                // The plate is rebuilt from the stored characters before the last four, followed
                // by the four boxes upper-cased.
                StringBuilder vehicleNumberBuilder = new StringBuilder();
                vehicleNumberBuilder.append(vehicleNumberPrefix);
                vehicleNumberBuilder.append(vehicleDigitOneEditText.getText().toString().toUpperCase());
                vehicleNumberBuilder.append(vehicleDigitTwoEditText.getText().toString().toUpperCase());
                vehicleNumberBuilder.append(vehicleDigitThreeEditText.getText().toString().toUpperCase());
                vehicleNumberBuilder.append(vehicleDigitFourEditText.getText().toString().toUpperCase());
                String vehicleNumber = vehicleNumberBuilder.toString();
				String additionalMembersPlus = additionalMemberEditText.getText().toString();
				String guestName = visitorNameEditText.getText().toString();
				String guestNumber = mobileNumberEditText.getText().toString();
				String expectedDate = expectedDateTextView.getText().toString();
				String expectedTime = expectedTimeTextView.getText().toString();
				if (TextUtils.isEmpty(guestName)) {
					AppUtils.showToast(this, "Please Fill Name");
                } else if (TextUtils.isEmpty(guestNumber)) {
					AppUtils.showToast(this, "Please Fill Contact Number");
                } else {
					try {
						jsonObject.put("guest_name", guestName);
						jsonObject.put("guest_number", guestNumber);
						jsonObject.put("guest_vehicle_number", vehicleNumber);
						jsonObject.put("plus_person", additionalMembersPlus);
						// The date and time are joined with "T" exactly as displayed, so any
						// change to the display formats changes what the server receives. A
						// visitor with no expected time ("Not Applicable") is sent without one.
						if (!expectedDate.equals("Not Applicable"))
							jsonObject.put("expected_at", expectedDate + "T" + expectedTime);
                        jsonObject.put("notes", notes);
						jsonObjectMain.put("gatekeeper", jsonObject);
						Log.e("jsonObjectMain", "" + jsonObjectMain);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String getUrlQueryPatrol =
							new StringBuilder("https://www.societyportal.example/gatekeepers/")
									.append(gatekeeperIdUpdate)
									.append(".json?token=")
									.append(sessionHelper.getToken())
									.toString();
					submitGatekeeperUpdate(jsonObjectMain, getUrlQueryPatrol);
				}
				break;
			case R.id.mEdit:
				// Edit mode unlocks only the visitor name and shows the date icon and the Update
				// button; all other fields stay disabled.
				visitorNameEditText.setEnabled(true);
				editDateImageView.setVisibility(View.VISIBLE);
				updateTextView.setVisibility(View.VISIBLE);
				break;
			case R.id.mCancel:
				// Cancel asks for confirmation first. Only YES sets cancelledFlag and sends
				// approve "4" to the host endpoint under rejectTag; NO just dismisses. Because the
				// dialog is not cancelable, back does not close it.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String gatekeeperIdTemp;
						StringBuilder unCancelledUrl;
						JSONObject jsonObjectTemp;
						String unCancelledUrlString;
						dialog.dismiss();
						gatekeeperIdTemp = gatekeeperId;
						//Yes button clicked
						cancelledFlag=true;
						progressDialog = ProgressDialog.show(
								NewExpectedVisitorInDetailView.this,
								"",
								"Please Wait...",
								false);
						jsonObjectTemp = new JSONObject();
						try {
							JSONObject gatekeeperObject = new JSONObject();
							gatekeeperObject.put("approve", "4");
							jsonObjectTemp.put("gatekeeper", gatekeeperObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						unCancelledUrl =
                                new StringBuilder("https://www.societyportal.example/update_visitor_host/")
										.append(gatekeeperIdTemp)
										.append(".json?host_id=");
                        unCancelledUrlString =
								unCancelledUrl.append(hostId)
										.append("&token=")
										.append(sessionHelper.getToken())
										.toString();
						networkRequest = RequestManager.getInstance(NewExpectedVisitorInDetailView.this);
						networkRequest.addToRequestQueue(rejectTag,
								Request.Method.PUT, unCancelledUrlString, jsonObjectTemp,
								NewExpectedVisitorInDetailView.this,
								NewExpectedVisitorInDetailView.this);
                    }
                };
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setMessage("Are you sure you want to cancel the visit?");
				builder.setPositiveButton("YES", dialogClickListener);
				builder.setNegativeButton("NO", new DismissClickListener());
				builder.create().show();
				break;
			case R.id.mLayoutSubmitOTP:
				// The visitor's OTP is checked against the pass; a match marks the guest in.
				String otp = otpEditText.getText().toString();
				if (TextUtils.isEmpty(otp)) {
					AppUtils.showToast(this, "Please Enter Otp");
				} else if (!otp.equals(gatekeeperList.get(listPosition).getOtpString())) {
					AppUtils.showToast(this, "Please Enter Valid Otp");
				} else {
					moveFlag = "false";
					markGuestEntry();
				}
				break;
			case R.id.mTextExpectedDate:
				// The date and time pickers are given the matching text view as targetView;
				// mUpdate later reads whatever text those views hold.
				DatePickerFragment datePickerFragment = new DatePickerFragment();
				datePickerFragment.targetView = this.expectedDateTextView;
				datePickerFragment.show(getSupportFragmentManager(), "DatePicker");
				break;
			case R.id.mTextExpectedTime:
				TimePickerFragment timePickerFragment = new TimePickerFragment();
				timePickerFragment.targetView = this.expectedTimeTextView;
				timePickerFragment.show(getSupportFragmentManager(), "TimePicker");
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, because every view field comes from it.
		setContentView(R.layout.fragment_visitor_expected_detail_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(R.string.visitorDetail);
		// The lists start empty so that later fills have a list to work on when no intent list
		// arrives.
		purposeList = new ArrayList<>();
		gatekeeperList = new ArrayList<>();
		// to get the preference instance
		sessionHelper = new AppPreferences(this);
		guestImageView = (ImageView) findViewById(R.id.mImageView);
		documentRecyclerView = (RecyclerView) findViewById(R.id.mImageViewCategoryItem);
		LinearLayout visatorLayout = (LinearLayout) findViewById(R.id.mOwnerStatusLayout);
		additionalMemberTextView = (TextView) findViewById(R.id.mTextAdditionalMember);
		resendOtpLayout = (LinearLayout) findViewById(R.id.reSendOtpButton);
		submitOtpLayout = (LinearLayout) findViewById(R.id.mLayoutSubmitOTP);
		LinearLayout supervisorLayout = (LinearLayout) findViewById(R.id.mSuperVisiorStatusLayout);
		LinearLayout mainSupervisorLayout = (LinearLayout) findViewById(R.id.mMainSuperVisiorStatusLayout);
		pagerIndicatorLayout = (RelativeLayout) findViewById(R.id.pagerIndicatoRelative);
		// permitted days
		permittedDaysLayout = (LinearLayout) findViewById(R.id.mDaysPermittedLYT);
		editDateImageView = (ImageView) findViewById(R.id.mImageDate);
		vehicleDigitOneEditText = (EditText) findViewById(R.id.mEditVehicalONE);
		vehicleDigitTwoEditText = (EditText) findViewById(R.id.mEditVehicalTWO);
		vehicleDigitThreeEditText = (EditText) findViewById(R.id.mEditVehicalTHREE);
		vehicleDigitFourEditText = (EditText) findViewById(R.id.mEditVehicalFOUR);
		editVehicleImageView = (ImageView) findViewById(R.id.ivEditVehicleNumber);
		mondayCheckBox = (CheckBox) findViewById(R.id.monCHK);
        passValidImageView = (ImageView) findViewById(R.id.mPassIsValidIMG);
		tuesdayCheckBox = (CheckBox) findViewById(R.id.tuesCHK);
		wednesdayCheckBox = (CheckBox) findViewById(R.id.wedCHK);
		thursdayCheckBox = (CheckBox) findViewById(R.id.thusCHK);
		fridayCheckBox = (CheckBox) findViewById(R.id.friCHK);
		saturdayCheckBox = (CheckBox) findViewById(R.id.satCHK);
		sundayCheckBox = (CheckBox) findViewById(R.id.sunCHK);
		passLayout = (LinearLayout) findViewById(R.id.mPassPermitLYT);
		validFromTextView = (TextView) findViewById(R.id.txtValidFrom);
		validTillTextView = (TextView) findViewById(R.id.txtValidTill);
		// expected date time
		ImageView expectedTimeEditImageView = (ImageView) findViewById(R.id.mImageExpectedTime);
		purposeSpinner = (Spinner) findViewById(R.id.mSpinnerPurpose);
		uploadDocLayout = (RelativeLayout) findViewById(R.id.mUploadDocLayout);
		flatNumberEditText = (EditText) findViewById(R.id.mEditFlatNumber);
		visitorNameEditText = (EditText) findViewById(R.id.mEditVisitorName);
		additionalMemberEditText = (EditText) findViewById(R.id.mEditAdditionalMember);
		mobileNumberEditText = (EditText) findViewById(R.id.mEditTextMobileNumber);
		notesEditText = (EditText) findViewById(R.id.mEditNotes);
		itemDetailsEditText = (EditText) findViewById(R.id.mEditNumberofItemList);
		memberNameEditText = (EditText) findViewById(R.id.mEditMemberName);
		itemNumberEditText = (EditText) findViewById(R.id.mEditNumberofItem);
		otpEditText = (EditText) findViewById(R.id.mEditEnterOtp);
		exitTimeTextView = (TextView) findViewById(R.id.mVisitorExitTime);
		entryTimeTextView = (TextView) findViewById(R.id.mVisitorEntryTime);
		updateTextView = (TextView) findViewById(R.id.mUpdate);
		approveTextView = (TextView) findViewById(R.id.mApprove);
		rejectTextView = (TextView) findViewById(R.id.mReject);
		editImageView = (ImageView) findViewById(R.id.mEdit);
		cancelTextView = (TextView) findViewById(R.id.mCancel);
		guestTypeTextView = (TextView) findViewById(R.id.mGuestType);
		purposeLabelTextView = (TextView) findViewById(R.id.mPurposeText);
		expectedDateTextView = (TextView) findViewById(R.id.mTextExpectedDate);
		expectedTimeTextView = (TextView) findViewById(R.id.mTextExpectedTime);
		TextView approvedTextView = (TextView) findViewById(R.id.mTextOwnerStatus);
		TextView rejectedTextView = (TextView) findViewById(R.id.mTextSupervisorStatus);
		TextView mainSupervisorStatusTextView = (TextView) findViewById(R.id.mTextMainSupervisorStatus);
		//moveIn
		inOutCheckBox = (CheckBox) findViewById(R.id.checkBoxInOut);
		categoryNameTextView = (TextView) findViewById(R.id.mSpinnerCategory);
		// move In out layout
		moveInOutLayout = (LinearLayout) findViewById(R.id.moveInOutLayout);
		statusTextView = (TextView) findViewById(R.id.status);
		inviteTextView = (TextView) findViewById(R.id.inviteIMGTXT);
		expectedLabelTextView = (TextView) findViewById(R.id.tvExpected);
		expectedDateLayout = (LinearLayout) findViewById(R.id.rlExpecteddt);
		staffCategoryLayout = (LinearLayout) findViewById(R.id.staffCategoryLYT);
		categoryImageView = (ImageView) findViewById(R.id.mImageCategory);
		categoryTextView = (TextView) findViewById(R.id.mVisitoryCategory);

		serviceProviderLayout = (LinearLayout) findViewById(R.id.mServiceProviderLayout);
		serviceProviderImageView = (ImageView) findViewById(R.id.mImageServiceProvider);
		serviceProviderTextView = (TextView) findViewById(R.id.mVisitorServiceProvider);
		// Taps on invite, cancel, update, approve, reject, OTP resend and submit, the expected
		// date and time, the photo, edit and accompany all go to onClick.
		inviteTextView.setOnClickListener(this);
		documentLayoutManager = new LinearLayoutManager(null);
		documentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		documentRecyclerView.setLayoutManager(documentLayoutManager);
		cancelTextView.setOnClickListener(this);
		pagerIndicatorLayout.setVisibility(View.GONE);
		updateTextView.setOnClickListener(this);
		approveTextView.setOnClickListener(this);
		rejectTextView.setOnClickListener(this);
		resendOtpLayout.setOnClickListener(this);
		submitOtpLayout.setOnClickListener(this);
		expectedTimeTextView.setOnClickListener(this);
		expectedDateTextView.setOnClickListener(this);
		guestImageView.setOnClickListener(this);
		editImageView.setOnClickListener(this);
		findViewById(R.id.mAccompany).setOnClickListener(this);
		// The plate boxes and the extra-person field start disabled, and each box gets its own
		// text watcher and key listener built with this activity.
		vehicleDigitOneEditText.setEnabled(false);
		vehicleDigitTwoEditText.setEnabled(false);
		vehicleDigitThreeEditText.setEnabled(false);
		vehicleDigitFourEditText.setEnabled(false);
		editVehicleImageView.setVisibility(View.GONE);
		additionalMemberEditText.setEnabled(false);
		additionalMemberEditText.setCompoundDrawables(null, null, null, null);
		vehicleDigitOneEditText.addTextChangedListener(new NextFocusWatcherOne(this));
		vehicleDigitTwoEditText.addTextChangedListener(new NextFocusWatcherTwo(this));
		vehicleDigitThreeEditText.addTextChangedListener(new NextFocusWatcherThree(this));
		vehicleDigitFourEditText.addTextChangedListener(new NextFocusWatcherFour(this));
		vehicleDigitOneEditText.setOnKeyListener(new ClearFirstFieldKeyListener(this));
		vehicleDigitTwoEditText.setOnKeyListener(new ClearSecondFieldKeyListener(this));
		vehicleDigitThreeEditText.setOnKeyListener(new ClearThirdFieldKeyListener(this));
		vehicleDigitFourEditText.setOnKeyListener(new ClearFourthFieldKeyListener(this));
		// There are three start paths: a notification fetches the record by id, other extras carry
		// the list and position, and no extras loads only the visit purposes.
		if (getIntent().getExtras() != null) {
			notificationFlag = getIntent().getExtras().getString("notification");
			if (notificationFlag != null && notificationFlag.equals("true")) {
				// The push receiver keeps the id in preferences (gateKeeper_id); an extra wins when given.
				notificationGatekeeperId = getIntent().getExtras().getString("gateKeeperId", sessionHelper.preferences.getString(sessionHelper.gateKeeperId, null));
				// The fetch reply goes to ExpectedVisitorResponseListener rather than onResponse;
				// errors still come to onErrorResponse.
				if (AppUtils.isNetworkAvailable(this)) {
					String getServiceProviderCategoryUrl = "https://www.societyportal.example/gatekeepers/" + notificationGatekeeperId + ".json?token=";
					StringBuilder getNoticeBoardBuilder = new StringBuilder(getServiceProviderCategoryUrl);
					String getServiceProviderUrl = getNoticeBoardBuilder.append(sessionHelper.getToken()).toString();
					networkRequest = RequestManager.getInstance(this);
					networkRequest.addToRequestQueue(postTag, Request.Method.GET, getServiceProviderUrl, null, new ExpectedVisitorResponseListener(this), this);
				} else {
					AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
				}
			} else {
				// listPosition mirrors the passed position so that the OTP check and the invite
				// read the same record that is displayed.
				gatekeeperList = getIntent().getExtras().getParcelableArrayList("gatekeeper");
				int position = getIntent().getExtras().getInt("position");
				listPosition = position;
				showVisitorDetails(gatekeeperList, position);
			}
		} else {
			StringBuilder getForgotUrl;
			// The purposes reply reaches the soc_visit_purposes branch of onResponse, which fills
			// the spinner.
			String getForgotPasswordUrl = "https://www.societyportal.example/purposes.json?society_id=";
			getForgotUrl = new StringBuilder(getForgotPasswordUrl);
			getForgotUrl.append(sessionHelper.getSocietyId()).append("&token=");
			String getUrlQuery = getForgotUrl.append(sessionHelper.getToken()).toString();
			if (AppUtils.isNetworkAvailable(this)) {
				RequestManager.getInstance(this).addToRequestQueue(getTag, Request.Method.GET, getUrlQuery, null, this, this);
			} else {
				AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Home acts like back, so the notification case still returns to the visitor tabs. Every
		// item is reported as handled.
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static share views are cleared only when they are this screen's own views, set by
		// shareInvite; views belonging to the list fragment are left in place. Once cleared, a
		// later shareInvite sees null and looks its views up again.
		if (GatekeeperListFragment.shareImageLayout != null
				&& GatekeeperListFragment.shareImageLayout == findViewById(R.id.shareIMG)) {
			GatekeeperListFragment.shareImageLayout = null;
			GatekeeperListFragment.shareTextOne = null;
			GatekeeperListFragment.shareTextTwo = null;
			GatekeeperListFragment.shareTextThree = null;
			GatekeeperListFragment.shareTextFour = null;
			GatekeeperListFragment.shareTextFive = null;
			GatekeeperListFragment.otpText = null;
		}
	}

	@Override
	public void onResponse(Object response) {
		// Every reply is cast to JSONObject. moveFlag defaults to "false" and the dialog is closed
		// before the body is examined. Among non-empty bodies, the first matching key set wins:
		// otp with message, then error, then otp_verified.
		JSONObject responseObject = (JSONObject) response;
		JSONArray jsonArray;
		if (moveFlag == null) {
			moveFlag = "false";
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Log.e("response", "" + response);
		if (responseObject.length() > 0) {
			if (responseObject.has("otp") && responseObject.has("message")) {
				Log.d("OTP", "OTP");
				try {
					AppUtils.showToast(this, responseObject.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (responseObject.has("error")) {
				Log.d("error", "error");
				try {
					AppUtils.showToast(this, responseObject.getString("error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (responseObject.has("otp_verified")) {
				Log.d("otp_verified", "otp_verifired");
				try {
					// An otp_verified value of "0" only shows the message. Any other value marks
					// the guest in, which sends a new PUT whose reply comes back here.
					if (responseObject.getString("otp_verified").equals("0")) {
						AppUtils.showToast(this, responseObject.getString("message"));
					} else {
						markGuestEntry();
						AppUtils.showToast(this, responseObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (!(responseObject.has("id") && responseObject.has("guest_entry_time"))
					|| moveFlag == null
					|| !moveFlag.equals("false")) {
				if (responseObject.has("soc_visit_purposes")) {
					Log.d("soc_visit_purposes", "soc_visit_purposes");
					try {
						if (responseObject.getJSONArray("soc_visit_purposes").length() > 0) {
							jsonArray = responseObject.getJSONArray("soc_visit_purposes");
							// The adapter wraps purposeList itself, so the entries added next
							// appear in the spinner. For ["Delivery", "Meeting"] the list becomes
							// ["Select Purpose", "Delivery", "Meeting"].
							purposeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, purposeList);
							try {
								for (int i = 0; i < jsonArray.length(); i++) {
									purposeList.add(jsonArray.getString(i));
								}
								purposeList.add(0, "Select Purpose");
								purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								purposeSpinner.setAdapter(purposeAdapter);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				Log.d("guest_entry_time", "guest_entry_time" + approvedFlag);
				
				// A cancel reply also hides Update and Invite. Afterwards all flags are cleared so
				// the next reply starts neutral, and the list fragment's static refreshPending is
				// set.
				if (approvedFlag){
					AppUtils.showToast(this, getResources().getString(R.string.visitor_approved));
				}else if (rejectedFlag){
					AppUtils.showToast(this, getResources().getString(R.string.visitor_rejected));
				}else if (cancelledFlag){
					AppUtils.showToast(this, getResources().getString(R.string.visitor_cancelled));
					updateTextView.setVisibility(View.GONE);
					inviteTextView.setVisibility(View.GONE);
				}else {
					AppUtils.showToast(this, "Visitor Updated Successfully");
				}
				approvedFlag = rejectedFlag = cancelledFlag = false;
				GatekeeperListFragment.refreshPending = true;
				// The reply replaces the list with one parsed record, which is why the redraw and the
				// later reads of listPosition use position 0.
				GatekeeperExpected gatekeeper = new Gson().fromJson(responseObject.toString(), GatekeeperExpected.class);
				gatekeeperList.clear();
				gatekeeperList.add(gatekeeper);
				listPosition = 0;
				showVisitorDetails(gatekeeperList, 0);
			}
		}
	}
}
