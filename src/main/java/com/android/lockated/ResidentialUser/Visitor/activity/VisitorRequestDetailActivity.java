/*
 * Shows one visitor request in detail. It fills the layout from a RequestVisitor passed in the
 * launching intent. When opened from a notification, it instead queues a token-signed GET for the
 * request by id and hands the reply to separate response and error listeners that receive this
 * activity. populateRequestDetails parses the request's JSON content and the object's own getters,
 * chooses which rows to show by guest type, and colours the status badge. Back navigation returns
 * to the visitors tab screen only when the notification flag is "true"; otherwise the activity
 * just closes.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.lockated.model.VisitorRequests.RequestVisitor;
import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.visitor.listeners.RequestDetailErrorListener;
import app.visitor.listeners.RequestDetailResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;
import com.android.volley.Request;

public class VisitorRequestDetailActivity extends AppCompatActivity {

  public AppPreferences session;
  /**
   * Tag attached to the detail request queued in RequestManager.
   */
  public String requestTag = "VisitorCornerFragment";
  public String requestId;
  /**
   * Holds the "notification" extra as a string; only the exact value "true" changes back
   * navigation.
   */
  public String notificationFlag;
  /**
   * Source for every field populateRequestDetails shows; in onCreate it is set only from the
   * "request_visitor" parcel extra.
   */
  public RequestVisitor requestVisitor;
  public ImageView guestImage, staffCategoryImage, serviceProviderImage;
  public TextView guestNameText, expectedDateText, expectedTimeText, guestTypeText, statusText;
  public ProgressBar progressBar;
  public ScrollView detailsScroll;
  public TextView staffCategoryText, serviceProviderText;
  /**
   * Four single-character boxes that the vehicle number is split across, one character each.
   */
  public TextView mobileNumberText, vehicleDigitOne, vehicleDigitTwo, vehicleDigitThree, vehicleDigitFour;
  public TextView notesText, additionalMemberLabel, additionalMemberText, visitPurposeText;
  public LinearLayout staffCategoryLayout, serviceProviderLayout;
  public TextView purposeLabel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitor_request_detail);

    Toolbar toolbar = findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle(R.string.visitorDetail);

    session = new AppPreferences(this);

    guestImage = findViewById(R.id.mImageView);
    guestNameText = findViewById(R.id.mTXTVisitorName);
    expectedDateText = findViewById(R.id.mTextExpectedDate);
    expectedTimeText = findViewById(R.id.mTextExpectedTime);
    guestTypeText = findViewById(R.id.mGuestType);
    statusText = findViewById(R.id.status);
    progressBar = findViewById(R.id.mProgressBarView);
    detailsScroll = findViewById(R.id.requestDetails);

    additionalMemberLabel = findViewById(R.id.mTextAdditionalMember);
    visitPurposeText = findViewById(R.id.mSpinnerCategory);
    mobileNumberText = findViewById(R.id.mEditTextMobileNumber);
    vehicleDigitOne = findViewById(R.id.mEditVehicalONE);
    vehicleDigitTwo = findViewById(R.id.mEditVehicalTWO);
    vehicleDigitThree = findViewById(R.id.mEditVehicalTHREE);
    vehicleDigitFour = findViewById(R.id.mEditVehicalFOUR);
    notesText = findViewById(R.id.mEditNotes);
    purposeLabel = findViewById(R.id.mPurposeText);
    additionalMemberText = findViewById(R.id.mEditAdditionalMember);

    staffCategoryLayout = findViewById(R.id.staffCategoryLYT);
    staffCategoryImage = findViewById(R.id.mImageCategory);
    staffCategoryText = findViewById(R.id.mVisitoryCategory);

    serviceProviderLayout = findViewById(R.id.mServiceProviderLayout);
    serviceProviderImage = findViewById(R.id.mImageServiceProvider);
    serviceProviderText = findViewById(R.id.mVisitorServiceProvider);

    if (getIntent() != null) {
      // A "notification" key selects the fetch-by-id path; any other launch expects the full
      // request as a parcelable extra.
      if (getIntent().getExtras().containsKey("notification")) {
        notificationFlag = getIntent().getExtras().getString("notification");
        requestId = getIntent().getExtras().getString("request_id");
        // The spinner is shown before the network check, so with no connection it stays visible
        // next to the toast.
        progressBar.setVisibility(View.VISIBLE);
        if (AppUtils.isNetworkAvailable(this)) {
          StringBuilder builder = AppUtils.newBuilder(
              "https://www.community.example/visitor_approval_requests/");
          builder.append(requestId)
              .append(".json?token=");
          String url = AppUtils.appendTokenBuildAndLog(session, builder, "url");
          RequestManager.getInstance(this)
              .addToRequestQueue(requestTag, Request.Method.GET, url, null,
                  new RequestDetailResponseListener(this), new RequestDetailErrorListener(this));
        } else {
          AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
      } else {
        requestVisitor = getIntent().getParcelableExtra("request_visitor");
      }
    }

    // Runs on both paths straight away, not after the network reply; exceptions inside it are
    // caught and printed there.
    populateRequestDetails();
  }

  /**
   * Fills the screen in a fixed order: text fields from the JSON, type-specific rows, vehicle
   * boxes, expected date and time, photo, then status. Everything sits in one try block, so the
   * first exception stops the remaining steps while views already set keep their values.
   */
  public final void populateRequestDetails() {
    try {
      detailsScroll.setVisibility(View.VISIBLE);
      JSONObject object = new JSONObject(requestVisitor.getContent());
      String name, number, vehicle_no, purpose, plusPerson, notes, type;
      // A key missing from the JSON yields null rather than throwing, so later checks treat absent
      // and empty values alike.
      name = object.has("guest_name") ? object.getString("guest_name") : null;
      number = object.has("guest_number") ? object.getString("guest_number") : null;
      vehicle_no = object.has("guest_vehicle_number") ? object.getString("guest_vehicle_number") : null;
      purpose = object.has("visit_purpose") ? object.getString("visit_purpose") : null;
      plusPerson = object.has("plus_person") ? object.getString("plus_person") : null;
      notes = object.has("notes") ? object.getString("notes") : null;
      type = object.has("guest_type") ? object.getString("guest_type") : null;

      guestNameText.setText(name);

      // Null or empty values show the literal "Not Available"; the same rule is repeated for
      // notes, purpose and additional members.
      if (number == null || number.equals("")) {
        mobileNumberText.setText("Not Available");
      } else {
        mobileNumberText.setText(number);
      }

      if (notes == null || notes.equals("")) {
        notesText.setText("Not Available");
      } else {
        notesText.setText(notes);
      }

      if (purpose == null || purpose.equals("")) {
        visitPurposeText.setText("Not Available");
      } else {
        visitPurposeText.setText(purpose);
      }

      if (plusPerson == null || plusPerson.equals("")) {
        additionalMemberText.setText("Not Available");
      } else {
        additionalMemberText.setText(plusPerson);
      }

      // A null or unrecognised type leaves the guest type text and all type-specific rows
      // untouched.
      if (type != null) {
        guestTypeText.setText(type);
        if (type.equals("Guest")) {
          purposeLabel.setText("Purpose");
          guestImage.setVisibility(View.VISIBLE);
          visitPurposeText.setText(purpose == null || purpose.equals("") ? "Not Available" : purpose);
        } else if (type.equals("Support Staff")) {
          // Support staff with no image URL hide the photo view; otherwise Picasso loads the URL
          // into it without the fade animation.
          if (requestVisitor.getImage() == null || requestVisitor.getImage().equals("")) {
            guestImage.setVisibility(View.GONE);
          } else {
            RequestCreator request = Picasso.get().load(requestVisitor.getImage());
            request.noFade();
            request.into(guestImage, null);
          }
          // Purpose and additional-member rows are hidden for support staff, both the label and
          // the value views.
          purposeLabel.setVisibility(View.GONE);
          visitPurposeText.setVisibility(View.GONE);
          additionalMemberText.setVisibility(View.GONE);
          additionalMemberLabel.setVisibility(View.GONE);

          // Category and provider rows appear only when their names are non-null; each icon is
          // loaded with Glide only if its URL is non-null.
          if (requestVisitor.getSupportStaffCategory() != null) {
            staffCategoryLayout.setVisibility(View.VISIBLE);
            staffCategoryText.setText(requestVisitor.getSupportStaffCategory());
            if (requestVisitor.getSupportStaffCategoryIcon() != null) {
              Glide.with(this)
                  .load(requestVisitor.getSupportStaffCategoryIcon())
                  .into(staffCategoryImage);
            }
          }

          if (requestVisitor.getDeliveryServiceProvider() != null) {
            serviceProviderLayout.setVisibility(View.VISIBLE);
            serviceProviderText.setText(requestVisitor.getDeliveryServiceProvider());
            if (requestVisitor.getDeliveryServiceProviderIcon() != null) {
              Glide.with(this)
                  .load(requestVisitor.getDeliveryServiceProviderIcon())
                  .into(serviceProviderImage);
            }
          }
        }
      }

      // Only numbers of at most four characters are split: for "AB12" the boxes get A, B, 1 and 2.
      // For "AB", two boxes are filled and then substring(2, 3) throws; the inner catch absorbs
      // this so the rest of the screen still fills. Longer numbers are not shown at all.
      if (vehicle_no != null && !vehicle_no.equals("")) {
        try {
          if (vehicle_no.length() <= 4) {
            vehicleDigitOne.setText(vehicle_no.substring(0, 1));
            vehicleDigitTwo.setText(vehicle_no.substring(1, 2));
            vehicleDigitThree.setText(vehicle_no.substring(2, 3));
            vehicleDigitFour.setText(vehicle_no.substring(3, 4));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // With no expected time, the date box shows the placeholder and the time box keeps its
      // layout default.
      if (requestVisitor.getExpectedAt() == null || requestVisitor.getExpectedAt().equals("")) {
        expectedDateText.setText("Not Available");
      } else {
        expectedDateText.setText(AppUtils.formatDate(requestVisitor.getExpectedAt()));
        expectedTimeText.setText(AppUtils.formatTime(requestVisitor.getExpectedAt()));
      }

      // This Glide load, with a loading placeholder and centre crop, runs for every type that has
      // an image, including support staff after the Picasso load into the same view.
      if (requestVisitor.getImage() != null && !requestVisitor.getImage().equals("")) {
        String imageUrl = requestVisitor.getImage();
        if (imageUrl != null) {
          Glide.with(this).load(imageUrl)
              .apply(new RequestOptions()
                  .centerCrop()
                  .placeholder(R.drawable.loading))
              .into(guestImage);
        }
      }

      // Only pending, approved and rejected set text and background; any other status leaves the
      // badge as laid out. A null status throws a NullPointerException at the switch, which the
      // outer catch takes.
      switch (requestVisitor.getStatus()) {
        case "pending":
          statusText.setText(getResources().getString(R.string.status_pending));
          statusText.setBackgroundResource(R.drawable.pending_rounded_green);
          break;
        case "approved":
          statusText.setText(getResources().getString(R.string.status_approve));
          statusText.setBackgroundResource(R.drawable.status_drawable_blue);
          break;
        case "rejected":
          statusText.setText(getResources().getString(R.string.status_reject));
          statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    // When launched from a notification, the visitors tab screen is started with the flag passed
    // on, then this activity closes; otherwise it only closes.
    if (notificationFlag != null && notificationFlag.equals("true")) {
      Intent intent = new Intent(this, VisitorsTabActivity.class);
      intent.putExtra("notification", "true");
      startActivity(intent);
      finish();
    } else {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The up arrow behaves as back; every item, handled or not, reports true.
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
    }

    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
