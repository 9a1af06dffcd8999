/*
 * Receives Firebase Cloud Messaging data messages and stores each one in the local notification
 * table. This happens only for a signed-in, approved user whose stored id matches the message. It
 * then shows a tappable system notification whose intent opens the screen chosen by the message's
 * ntype key. onNewToken saves each new registration token in the LOCKATED_PREFS preferences and,
 * when a network is available, posts it with device details to the server. A videocall_request
 * message shows no notification; it posts launchVideoCall to the main thread, and the GET that
 * method sends answers through onResponse or onErrorResponse on this same service. The peer,
 * conversation and recipient fields are written by handleNotificationData and read later by those
 * callbacks, so they carry state from one call to the next.
 */
package com.android.lockated.CommonFiles.pushnotification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;
import com.android.lockated.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.android.lockated.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;
import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.LockatedApplication;
import com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity;
import com.android.lockated.ResidentialUser.Event.Activity.UserEventDetailActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityBookedDetailActivity;
import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;
import com.android.lockated.ResidentialUser.Osr.activity.OsrAppointmentDetailActivity;
import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lockated.android.R;


import app.staff.db.NotificationEntity;
import app.session2.AppPreferences;
import app.notification.NotificationUtils;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import admin.users.detail.UserDetailActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own Volley listener, so the video call lookup sent by launchVideoCall reports
 * back to onResponse and onErrorResponse below.
 */
public class PushNotificationGcmReceiver extends FirebaseMessagingService implements Response.Listener, Response.ErrorListener {
    /**
     * Replaced with a new helper each time a notification is shown.
     */
    public NotificationUtils notificationHelper;
    /**
     * Assigned only inside handleNotificationData; launchVideoCall and onResponse read it, so they
     * rely on a message having been handled first.
     */
    public AppPreferences prefs;
    /**
     * Last complaint, OSR appointment and facility booking ids routed into an intent.
     * handleNotificationData declares locals named complaintId and osrAppointmentId, so these
     * fields are reached there only through this.
     */
    public String complaintId,osrAppointmentId,facilityBookingId;

    /**
     * Request tag under which the video call GET is queued.
     */
    public String videoCallTag = "VIDEO CALL";
    /**
     * Fields rather than locals: a value from one message stays until a later message carries the
     * same key, and the video call callbacks read them after handleNotificationData returns.
     */
    public String peerName = null, convId = null, recipientId = null,pendingToken = null;


    /***
     * The method will catch the incoming push notifications.
     ***/
    @Override
    @SuppressLint("LongLogTag")
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // getData holds only the data payload's key/value pairs; the notification payload of
            // the message is not read here.
            Map combinedPairs = remoteMessage.getData();
            Log.e("data", combinedPairs.toString());

            // Any exception thrown while parsing or routing, such as a non-numeric dep_id, is
            // caught and logged below, so one bad message does not escape this callback.
            handleNotificationData(combinedPairs);
        } catch (Exception e) {
            Log.e("ERROR", "" + e);
        }
    }


    /**
     * Called when token is generated
     */
    @Override
    public void onNewToken(String token) {
        Log.e("GCM KEY", token);

        // commit writes synchronously, so the token is kept under GCMID even when the upload below
        // is skipped for lack of network.
        getApplicationContext().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit().putString("GCMID", token).commit();

        RequestManager requestManager = RequestManager.getInstance(this);
        SharedPreferences sharedPrefs = getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The device is registered only when AppUtils.isNetworkAvailable(this) returns true. Otherwise the token stays
        // local only.
        if (AppUtils.isNetworkAvailable(this)) {
            String tag_str_req = "GCMHomeFragment";
            int apiMethod = Request.Method.POST;
            // The session token is read from Lockated_Token and falls back to an empty string when
            // absent.
            String url = "https://www.portal.example/user_devices.json?token=" + sharedPrefs.getString("Lockated_Token", "");
            // Stays 0 if the package lookup below fails.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String deviceName = Build.MODEL;
            String versionRelease = Build.VERSION.RELEASE;
            // For example, SDK level 33 with release "13" gives "Android SDK: 33 (13)".
            String osVersion = "Android SDK: " + Build.VERSION.SDK_INT + " (" + versionRelease + ")";

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            try {
                jsonObject.put("device_id", "1");
                jsonObject.put("app_id", "1");
                jsonObject.put("device_type", "android");
                jsonObject.put("gcm_key", token);
                jsonObject.put("device_name", deviceName);
                jsonObject.put("device_os_version", osVersion);
                jsonObject.put("app_version", versionCode);
                // The fields are nested under user_device, giving a body of the form
                // {"user_device":{"device_type":"android","gcm_key":token,...}}.
                jsonObjectData.put("user_device", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("jsonObjectMain", "" + jsonObjectData);

            // Both listeners are null, so the outcome of the registration is not handled here.
            requestManager.addToRequestQueue(tag_str_req, apiMethod, url, jsonObjectData, null, null);
        }
    }

    /**
     * Pulls the known keys out of the payload, then stores and routes the message if the login and
     * user checks below pass. Absent keys leave null, or an empty string for the complaint, OSR,
     * facility and invoice ids.
     */
    public final void handleNotificationData(Map data) {
        String title = null, message = null,
                image = null,
                timestamp = null, userId = null,
                noticeId = null, eventId = null, visitorId = null, type = null, senderId = null;
        String messagePost = "";

        // Each key is read only when present, and its value is converted with toString.
        if (data.containsKey("title")) {
            title = data.get("title").toString();
        }
        if (data.containsKey("message")) {
            message = data.get("message").toString();
        }
        if (data.containsKey("image")) {
            image = data.get("image").toString();
        }

        if (data.containsKey("created_at")) {
            timestamp = data.get("created_at").toString();
        }


        if (data.containsKey("user_id")) {
            userId = data.get("user_id").toString();

        }

        if (data.containsKey("notice_id")) {
            noticeId = data.get("notice_id").toString();
        }

        if (data.containsKey("event_id")) {
            eventId = data.get("event_id").toString();
        }

        if (data.containsKey("gatekeeper_id")) {
            visitorId = data.get("gatekeeper_id").toString();
        }

        // When a message carries both gatekeeper_id and visitor_approval_request_id, this later
        // value replaces the gatekeeper one in visitorId.
        if (data.containsKey("visitor_approval_request_id")) {
            visitorId = data.get("visitor_approval_request_id").toString();
        }

        if (data.containsKey("cab_type")) {
            String cabType = data.get("cab_type").toString();
        }

        if (data.containsKey("cab_model")) {
            String cabModel = data.get("cab_model").toString();
        }

        if (data.containsKey("driver_number")) {
            String driverName = data.get("driver_number").toString();

        }

        if (data.containsKey("car_number")) {
            String carNumber = data.get("car_number").toString();

        }

        if (data.containsKey("ntype")) {
            type = data.get("ntype").toString();
            Log.e("ntype", type);
        }

        if (data.containsKey(senderId)) {
            senderId = data.get("sender_id").toString();
        }

        if (data.containsKey("ntype")) {
            type = data.get("ntype").toString();
            Log.e("ntype", type);
        }

        // These write the fields, not locals, so they remain available when the video call request
        // and its response run later.
        if (data.containsKey("peer_name")) {
            peerName = data.get("peer_name").toString();

        }

        if (data.containsKey("conv_id")) {
            convId = data.get("conv_id").toString();

        }

        if (data.containsKey("sender_id")) {
            senderId = data.get("sender_id").toString();

        }

        if (data.containsKey("recipient_id")) {
            recipientId = data.get("recipient_id").toString();
        }


        boolean aBoolean = false;
        if (data.containsKey("force_close")) {
            // Boolean.valueOf yields true only for the text "true" in any case, so a value such as
            // "1" gives false.
            aBoolean = Boolean.valueOf(data.get("force_close").toString());
        }
        // Defaults to an empty string rather than null, so the stored entity gets "" when the key
        // is absent.
        String complaintId = "";
        if (data.containsKey("complaint_id")) {
            complaintId = data.get("complaint_id").toString();
        }

        String osrAppointmentId = "";
        if (data.containsKey("osr_appointment_id")){
            osrAppointmentId = data.get("osr_appointment_id").toString();
        }

        String facilityBookedId = "";
        if (data.containsKey("facility_booking_id")){
            facilityBookedId = data.get("facility_booking_id").toString();
        }

        String invoiceId = "";
        if (data.containsKey("invoice_id")){
            invoiceId = data.get("invoice_id").toString();
        }

        prefs = new AppPreferences(this);
        Log.e("logout", "" + prefs.isLogout());
        // A message is stored and shown only when the user is not logged out, has a non-empty
        // token and is approved; otherwise it is dropped.
        if (!prefs.isLogout() && !prefs.getToken().equals("") && prefs.isApproved()) {
            Log.e("getId", "getId " + prefs.isApproved());
            // The "black" default makes the match fail when no user id is saved. A payload without
            // user_id also fails, since userId is then null. Either way the message falls to the
            // else branch and is neither stored nor shown.
            if (prefs.preferences.getString(prefs.userId, "black").equals(userId)) {
                int depId = 0;
                String depName = "";
                if (data.containsKey("dep_id")) {
                    if (data.get("dep_id") == null) {
                        // A dep_id key that is present but null falls back to the application's
                        // departmentId; a missing key leaves 0.
                        depId = ((LockatedApplication) this.getApplicationContext()).departmentId;
                    } else {
                        depId = Integer.valueOf(data.get("dep_id").toString());
                    }
                }
                if (data.containsKey("dep_name")) {
                    if (data.get("dep_name") != null) {
                        depName = data.get("dep_name").toString();
                    }
                }
                // Every message that passes the checks is saved before routing, including video
                // call requests and unknown types.
                StaffDataBase staffDataBase = StaffDataBase.getInstance(getApplicationContext());
                NotificationEntity notificationEntity = new NotificationEntity();
                notificationEntity.title = title;

                notificationEntity.message = message;
                notificationEntity.image = image;
                notificationEntity.timestamp = timestamp;
                notificationEntity.userId = userId;
                notificationEntity.ntype = type;
                notificationEntity.noticeId = noticeId;
                notificationEntity.eventId = eventId;
                notificationEntity.gatekeeperId = visitorId;
                notificationEntity.senderId = senderId;
                notificationEntity.complaintId = complaintId;
                notificationEntity.osrAppointmentId = osrAppointmentId;
                notificationEntity.facilityBookingId = facilityBookedId;
                notificationEntity.invoiceId = invoiceId;
                if (data.containsKey("society_staff_id")) {
                    notificationEntity.societyStaffId = data.get("society_staff_id").toString();
                }
                // The flag is stored as the text "true" or "false".
                if (aBoolean) {
                    notificationEntity.forceClose = "true";
                } else {
                    notificationEntity.forceClose = "false";
                }
                staffDataBase.getNotificationDao().insertTask(notificationEntity);
                Intent resultIntent = null;
                // The first matching branch wins, compared case-insensitively. For example, ntype
                // "ApprovedNotice" opens NoticeDetailActivity with a notice_id extra.
                if (type != null && type.equalsIgnoreCase("updateapp")) {
                    resultIntent = new Intent(getApplicationContext(), UpdateAppActivity.class);
                    resultIntent.putExtra("force_close", aBoolean);
                    resultIntent.putExtra("message", message);
                } else if (type != null && type.equalsIgnoreCase("newmemberadmin")) {
                    resultIntent = new Intent(getApplicationContext(), UserDetailActivity.class);
                    resultIntent.putExtra("moduleName", "Manage User");
                } else if (type != null && (type.equalsIgnoreCase("rejectedonsociety") || type.equalsIgnoreCase("approvedonsociety"))) {
                    // Both the approval and the rejection set the same preference flag to true
                    // before opening CRMActivity.
                    prefs.setRejectedOnSociety(true);
                                        resultIntent = new Intent(getApplicationContext(), CRMActivity.class);
                } else if (type != null && (type.equalsIgnoreCase("allnotices") ||
                        type.equalsIgnoreCase("approvednotice") || type.equalsIgnoreCase("rejectednotice"))) {
                    resultIntent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
                    // Concatenation turns a missing notice id into the text "null".
                    resultIntent.putExtra("notice_id", "" + noticeId);
                } else if (type != null && (type.equalsIgnoreCase("neweventadmin"))) {
                    resultIntent = new Intent(getApplicationContext(), AdminEventDetailActivity.class);
                    resultIntent.putExtra("event_id", "" + eventId);
                } else if (type != null && (type.equalsIgnoreCase("allevents") || type.equalsIgnoreCase("approvedevent")
                        || type.equalsIgnoreCase("rejectedevent"))) {
                    resultIntent = new Intent(getApplicationContext(), UserEventDetailActivity.class);
                    resultIntent.putExtra("event_id", "" + eventId);
                } else if (type != null && (type.equalsIgnoreCase("newpolladmin") || type.equalsIgnoreCase("allpolls") || type.equalsIgnoreCase("approvedpoll")
                        || type.equalsIgnoreCase("rejectedpoll"))) {
                    resultIntent = new Intent(getApplicationContext(), MySocietyActivity.class);
                    // Position 0 and the module name select the Polls section inside
                    // MySocietyActivity.
                    resultIntent.putExtra("crmItemPosition", 0);
                    resultIntent.putExtra("moduleName", "Polls");
                } else if (type != null && (type.equalsIgnoreCase("newcommentbyuser") || type.equalsIgnoreCase("newcomplaintadmin") || type.equalsIgnoreCase("statuschangecomplaintadmin"))) {
                    resultIntent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
                    if (data.containsKey("complaint_id")) {
                        // Assigns the field, not the local of the same name; both hold the same
                        // payload value.
                        this.complaintId = data.get("complaint_id").toString();
                        resultIntent.putExtra("complaint_id", this.complaintId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("statuschangecomplaint") || type.equalsIgnoreCase("newcommentbyadmin"))) {
                    resultIntent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
                    if (data.containsKey("complaint_id")) {
                        this.complaintId = data.get("complaint_id").toString();
                        resultIntent.putExtra("complaint_id", this.complaintId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("user_new_osr") || type.equalsIgnoreCase("newosrassigned") || type.equalsIgnoreCase("user_canceled_osr") || type.equalsIgnoreCase("user_second_visit"))) {
                    resultIntent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
                    if (data.containsKey("osr_appointment_id")) {
                        this.osrAppointmentId = data.get("osr_appointment_id").toString();
                        resultIntent.putExtra("osr_id", this.osrAppointmentId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("osrstatuschange") || type.equalsIgnoreCase("admin_canceled_osr") || type.equalsIgnoreCase("admin_second_visit"))) {
                    resultIntent = new Intent(getApplicationContext(), OsrAppointmentDetailActivity.class);
                    if (data.containsKey("osr_appointment_id")) {
                        this.osrAppointmentId = data.get("osr_appointment_id").toString();
                        resultIntent.putExtra("osr_id", this.osrAppointmentId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("newvisitorgatekeeper") || type.equalsIgnoreCase("moveinapproveduser") || type.equalsIgnoreCase("moveoutapproveduser") || type.equalsIgnoreCase("moveooutapproveduser") || type.equalsIgnoreCase("newvisitoruser"))) {
                    // The visitor id travels through preferences under gateKeeperId rather than as
                    // an intent extra; commit writes it before the notification can be tapped.
                    prefs.editor.putString(prefs.gateKeeperId, visitorId).commit();
                    resultIntent = new Intent(getApplicationContext(), NewExpectedVisitorInDetailView.class);
                } else if (type != null && (type.equalsIgnoreCase("visitor_request_rejected") || type.equalsIgnoreCase("visitor_request_approved"))) {
                    // Here the id read from visitor_approval_request_id (or gatekeeper_id) goes as
                    // the request_id extra.
                    resultIntent = new Intent(getApplicationContext(), VisitorRequestDetailActivity.class);
                    resultIntent.putExtra("request_id", visitorId);
                } else if (type != null && (type.equalsIgnoreCase("complaintassigned") || type.equalsIgnoreCase("newcomplaintuser"))) {
                    // The visitor id is saved under gateKeeperId for this branch too, before the
                    // Helpdesk section of MySocietyActivity is opened.
                    prefs.editor.putString(prefs.gateKeeperId, visitorId).commit();
                    resultIntent = new Intent(getApplicationContext(), MySocietyActivity.class);
                    resultIntent.putExtra("crmItemPosition", 0);
                    resultIntent.putExtra("moduleName", "Helpdesk");
                } else if (type != null && (type.equalsIgnoreCase("user_new_facility_booking"))){
                    resultIntent = new Intent(getApplicationContext(), FacilityBookedDetailActivity.class);
                    if (data.containsKey("facility_booking_id")) {
                        this.facilityBookingId = data.get("facility_booking_id").toString();
                        resultIntent.putExtra("facility_id", this.facilityBookingId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("admin_new_facility_booking"))) {
                    resultIntent = new Intent(getApplicationContext(), AdminFacilityBookedDetailActivity.class);
                    if (data.containsKey("facility_booking_id")) {
                        this.facilityBookingId = data.get("facility_booking_id").toString();
                        resultIntent.putExtra("facility_id", this.facilityBookingId);
                    }
                } else if (type != null && (type.equalsIgnoreCase("user_new_invoice"))) {
                    // Only this branch reads invoice_id straight into the extra without keeping it
                    // in a field.
                    resultIntent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);

                    if (data.containsKey("invoice_id")) {
                        resultIntent.putExtra("invoice_id", data.get("invoice_id").toString());
                    }
                } else if (type != null && (type.equalsIgnoreCase("videocall_request"))){
                    Log.e("VideoCall", "" + prefs.preferences.getInt(prefs.videoCallEnabled, 0));
                    if (prefs.preferences.getInt(prefs.videoCallEnabled, 0)==1) {

                        Log.e("conv_id", "" + convId);

                        if (convId!=null) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // launchVideoCall is posted to the main looper, so its request and any
                            // toast are issued from the main thread instead of the messaging
                            // thread.
                            handler.post(this::launchVideoCall);
                        }
                    }
                }
                else if (type != null && (type.equals("admin_new_staff"))) {
                    resultIntent = new Intent(getApplicationContext(), StaffDetailActivity.class);
                    if (data.containsKey("society_staff_id")) {
                        String staffId = data.get("society_staff_id").toString();
                        resultIntent.putExtra("StaffId", staffId);
                        // The search-off flag is sent only for a newly added staff member, not for
                        // association or blacklist requests.
                        resultIntent.putExtra("staff_search_off", "true");
                    }
                }
                else if (type != null && (type.equals("admin_new_staff_association") || type.equals("admin_staff_blacklist_request"))) {
                    resultIntent = new Intent(getApplicationContext(), StaffDetailActivity.class);
                    if (data.containsKey("society_staff_id")) {
                        String staffId = data.get("society_staff_id").toString();
                        resultIntent.putExtra("StaffId", staffId);
                    }
                }
                else {
                    // An unknown or missing ntype falls back to CRMActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP.
                    resultIntent = new Intent(getApplicationContext(), CRMActivity.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                if (resultIntent != null)
                    resultIntent.putExtra("notification", "true");
                // Every type except a video call request attaches the message text. It sends a
                // local "pushNotification" broadcast so open screens in this process can react,
                // then shows the notification.
                if (!"videocall_request".equalsIgnoreCase(type)) {
                    resultIntent.putExtra("message", message);
                    Intent pushNotification = new Intent("pushNotification");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);


                    // check for image attachment
                    if (TextUtils.isEmpty(image)) {
                        Context c = getApplicationContext();
                        Log.e("m", "showNotificationMessage");
                        notificationHelper = new NotificationUtils(c);
                        // Intents carrying force_close (the update prompt) or userId keep their
                        // flags. Every other intent has its flags replaced, so a tap starts a
                        // fresh task above the home screen.
                        if (!resultIntent.getExtras().containsKey("force_close") && !resultIntent.getExtras().containsKey("userId")) {
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        }
                        // only shown while the user is logged in
                        SharedPreferences sharedPreferences = notificationHelper.context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
                        sharedPreferences.edit();
                        Log.e("logout", "" + sharedPreferences.getBoolean("Logout", true));
                        // The Logout key defaults to true, so a missing key suppresses the
                        // text-only notification; this check sits only on this path.
                        if (!sharedPreferences.getBoolean("Logout", true)) {
                            notificationHelper.showNotification(title, message, timestamp, resultIntent, null);
                        }
                    } else {
                        // image is present, show notification with image
                        Context c = getApplicationContext();
                        Log.e("m", "showNotificationMessageWithBigImage");
                        notificationHelper = new NotificationUtils(c);
                        if (!resultIntent.getExtras().containsKey("force_close") && !resultIntent.getExtras().containsKey("userId")) {
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        }
                        // NotificationUtils receives the image value along with the same title,
                        // message, timestamp and intent.
                        notificationHelper.showNotification(title, message, timestamp, resultIntent, image);
                    }
                }
            } else {
                // Reached when the stored user id does not match the payload's user_id.
                Log.e("Im in ", "here");
            }
        }
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, Exception e) {
        // Failures to send upstream messages are only logged.
        Log.d("Error Firebase",e.getMessage());
    }

    /**
     * Builds the call URL from convId. The session token is appended only when a network is
     * available; otherwise the user sees the connection error toast and nothing is sent.
     */
    public void launchVideoCall(){
        String url = "https://www.portal.example/videocalls/" + convId + ".json" + "?token=";
        if (AppUtils.isNetworkAvailable(this)) {
            url = new StringBuilder(url).append(prefs.getToken()).toString();
            RequestManager requestManager = RequestManager.getInstance(this);
            int apiMethod = Request.Method.GET;
            requestManager.addToRequestQueue(videoCallTag, apiMethod, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        Log.e("Response", "" + response);
        JSONObject jsonObject = (JSONObject) response;
        // A missing status, or any value other than 1, leaves preferences unchanged.
        if (jsonObject.has("status")  && jsonObject.optInt("status") == 1){
            // The user name and channel both derive from recipientId; for example, recipient 42
            // gives "portal-user-42" and "portal-channel-42".
            prefs.editor.putString(prefs.videoUsername, "portal-user-" + recipientId).commit();
            prefs.editor.putString(prefs.videoChannel, "portal-channel-" + recipientId).commit();
            prefs.editor.putString(prefs.pendingToken,pendingToken).commit();
            // A fresh AppPreferences is created so the getters below see the values just
            // committed.
            LockatedApplication.appPreferences = new AppPreferences(getApplicationContext());
            String account = LockatedApplication.appPreferences.getVideoUsername();
            Log.e("account", "" + account);
            // Expiry is Unix time in seconds one hour ahead; for example, a current time of
            // 1000000 s gives 1003600.
            long exp = (System.currentTimeMillis() / 1000L) + 3600;
            String appID = LockatedApplication.appPreferences.getVideoCallVendorToken();
            String appCert = LockatedApplication.appPreferences.getVideoCallSignKey();

           try {
               MessageDigest messageDigest = MessageDigest.getInstance("MD5");
               String toSign = "" + account + appID + appCert + exp;
               messageDigest.update(toSign.getBytes());
               byte[] digest = messageDigest.digest();
               char[] DIGITS_LOWER =
                       {'0', '1',
                               '2', '3',
                               '4', '5',
                               '6', '7',
                               '8', '9',
                               'a', 'b',
                               'c', 'd',
                               'e', 'f'};
               char[] data = new char[digest.length << 1];
               int i = 0;
               for (int i1 = 0; i1 < digest.length; i1++) {
                   data[i++] = DIGITS_LOWER[(0xF0 & digest[i1]) >>> 4];
                   data[i++] = DIGITS_LOWER[0x0F & digest[i1]];
               }
               String signature = String.valueOf(data);
           } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
           }
      }
   }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every error kind, not only connectivity, ends in the same internet connection toast.
        Log.e("VideoCall", "" + error);
        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
    }

}
