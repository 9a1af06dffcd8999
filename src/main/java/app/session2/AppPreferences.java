/*
 * Keeps the app's settings in a private SharedPreferences file, one key per setting. The public
 * String fields name the keys. Every setter writes through the single editor made in the
 * constructor and commits at once. Every getter reads from preferences with its own default for
 * that key: an empty string, the text "blank", "NoData", null, 0, false or true. setSocietyId also
 * checks the first account in the UserSession instance, and it stores "blank" in place of the
 * given id unless that account's first residence is approved.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.AccountApiData.Residence;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppPreferences {

    /**
     * Every getter reads from this, and it reflects each committed write straight away.
     */
    public SharedPreferences preferences;
    /**
     * One editor is shared by all setters; since each put is followed by commit, no setter leaves
     * a pending change for another to flush.
     */
    public SharedPreferences.Editor editor;

    /**
     * Key names for the stored values; renaming one of these strings leaves values saved under the
     * old name unreachable, and the getters then return their defaults.
     */
    public String appMode = "AppMode";
    public String projectType = "projectType";
    public String token = "Lockated_Token";
    public String gcmId = "GCMID";
    public String userId = "user_id";
    public String firstName = "FirstName";
    public String lastName = "Last_Name";
    public String personalAvatar = "personal_avatar";
    public String email = "Email";
    public String logout = "Logout";
    public String notyValue = "notyValue";
    public String rolesJson = "RolesJsonResp";
    public String gateKeeperId = "gateKeeper_id";
    public String lockatedUserId = "Lockated_User_Id";
    public String contactNumber = "Contact_Number";
    public String countryCode = "CountryCode";
    public String countryNameCode = "countryNameCode";
    public String customUrl = "customUrl";
    public String feedbackMandatory = "isFeedbackMandatory";
    public String firstRun = "is_First_Run";
    public String otpGenerated = "isOtpGenerated";
    public String societyName = "societyame";
    public String societyId = "SocietyId";
    public String userSocietyId = "UserSocietyId";
    public String societyFlatId = "SocietyFlatId";
    public String visitorApprover = "visitor_approver";
    public String societyUrl = "societyUrl";
    public String osrStaffSubscription = "osrStaff_subscription";
    public String staffId = "staff_id";
    public String videoCallEnabled = "isVideoCallEnable";
    public String videoCallSignKey = "VideoCallSignKey";
    public String videoCallVendorToken = "videoCallVendorToken";
    public String videoChannel = "videoChannel";
    public String videoUsername = "videousername";
    public String approved = "isApproved";
    public String dataOfId = "data_of_id";
    public String associateFlatId = "associate_flat_id";
    public String ivrCallEnabled = "ivrCallEnabled";
    public String username = "username";
    public String password = "password";
    public String groupList = "groupList";
    public String multipleSociety = "isMultipleSociety";
    public String userProfile = "userProfile";
    public String displayView = "diplay_view";
    public String primary = "is_primary";
    public String ownership = "ownership";

    public AppPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app, and Android returns the same preferences
        // object for this name across the process, so separate AppPreferences instances see each
        // other's commits.
        preferences = context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setAppMode(String appMode) {
        // commit writes synchronously and returns whether it succeeded; this setter and every
        // other one ignore that result.
        editor.putString(this.appMode, appMode).commit();
    }

    public void setProjectType(String projectType) {
        editor.putString(this.projectType, projectType).commit();
    }

    public void setToken(String token) {
        editor.putString(this.token, token).commit();
    }

    public void setFirstName(String firstName) {
        editor.putString(this.firstName, firstName).commit();
    }

    public void setLastName(String lastName) {
        editor.putString(this.lastName, lastName).commit();
    }

    public void setLogout(boolean logout) {
        // Read back by isLogout, which returns true when this was never set.
        editor.putBoolean(this.logout, logout).commit();
    }

    public void setNotyValue(boolean notyValue) {
        editor.putBoolean(this.notyValue, notyValue).commit();
    }

    public void setRolesJson(String rolesJson) {
        editor.putString(this.rolesJson, rolesJson).commit();
    }

    public void setContactNumber(String contactNumber) {
        editor.putString(this.contactNumber, contactNumber).commit();
    }

    public void setCountryCode(String countryCode) {
        editor.putString(this.countryCode, countryCode).commit();
    }

    public void setCountryNameCode(String countryNameCode) {
        editor.putString(this.countryNameCode, countryNameCode).commit();
    }

    public void setCustomUrl(String customUrl) {
        editor.putString(this.customUrl, customUrl).commit();
    }

    public void setFeedbackMandatory(boolean feedbackMandatory) {
        editor.putBoolean(this.feedbackMandatory, feedbackMandatory).commit();
    }

    public void setListOfGroups(JSONObject groupArray) {
        // Saved as the object's JSON text, which getGroupList returns. A null argument throws
        // NullPointerException before anything is stored.
        editor.putString(groupList, groupArray.toString()).commit();
    }

    public void setFirstRun(boolean firstRun) {
        editor.putBoolean(this.firstRun, firstRun).commit();
    }

    public void setMultipleSociety(boolean multipleSociety) {
        editor.putBoolean(this.multipleSociety, multipleSociety).commit();
    }

    public void setPrimary(int primary) {
        editor.putInt(this.primary, primary).commit();
    }

    public void setOsrStaffSubscription(String osrStaffSubscription) {
        editor.putString(this.osrStaffSubscription, osrStaffSubscription).commit();
    }

    public void setStaffId(int staffId) {
        editor.putInt(this.staffId, staffId).commit();
    }

    public void setSocietyName(String sociteyName) {
        editor.putString(this.societyName, sociteyName).commit();
    }

    public void setSocietyId(String sociteyId) {
        // This first write is always overwritten below, so only the approval check decides what
        // ends up stored.
        this.editor.putString(this.societyId, sociteyId).commit();
        // Reads the process-wide session, so accounts must already be loaded there or the given id
        // is never kept.
        List<AccountData> accounts = UserSession.getInstance().accounts;
        boolean isApproved = false;
        // Only the first account and its first residence are checked; a null or empty list, or a
        // null account, leaves isApproved false.
        if (accounts != null && accounts.size() > 0) {
            AccountData data = accounts.get(0);
            if (data != null) {
                ArrayList<Residence> resiInfo = data.getResidences();
                if (resiInfo != null && resiInfo.size() > 0) {
                    isApproved = resiInfo.get(0).getUserSociety().isApprove();
                }
            }
        }
        // The id is kept only when the first residence's society is approved
        if (isApproved) {
            editor.putString(this.societyId, sociteyId).commit();
        } else {
            // This is the same "blank" that getSocietyId returns when nothing was stored, so an
            // unapproved society reads back as no society: id "12" with no loaded accounts ends as
            // "blank".
            editor.putString(this.societyId, "blank").commit();
        }
    }

    public void setUserSocietyId(int userSocietyId) {
        // Saved with putInt, so it must be read with getInt as getUserSocietyId does; reading it
        // with getString would throw ClassCastException.
        this.editor.putInt(this.userSocietyId, userSocietyId).commit();
    }

    public void setApproved(boolean approve) {
        editor.putBoolean(this.approved, approve).commit();
    }

    public void setIVRCallEnabled(boolean ivrCallEnabled) {
        editor.putBoolean(this.ivrCallEnabled, ivrCallEnabled).commit();
    }

    public void setDisplayView(int displayView) {
        // Stored as an int; getDisplayView returns 0 when this was never set.
        editor.putInt(this.displayView, displayView).commit();
    }

    public void setVisitorApprover(boolean isVisitorApprover) {
        editor.putBoolean(this.visitorApprover, isVisitorApprover).commit();
    }

    public void setOwnership(String ownership) {
        this.editor.putString(this.ownership, ownership).commit();
    }

    public void setSocietyUrl(String societyUrl) {
        this.editor.putString(this.societyUrl, societyUrl).commit();
    }

    public void setSocietyFlatId(int societyFlatID) {
        editor.putInt(this.societyFlatId, societyFlatID).commit();
    }

    public void setAssociateFlatId(String associateFlatId) {
        this.editor.putString(this.associateFlatId, associateFlatId).commit();
    }

    public void setGcmId(String gcmId) {
        editor.putString(this.gcmId, gcmId).commit();
    }

    public void setUserId(String userId) {
        editor.putString(this.userId, userId).commit();
    }

    public String getProjectType() {
        // Defaults to "blank" like most string getters here, while getToken, the name getters,
        // getContactNumber, getAssociateFlatId and getUserName default to an empty string.
        return preferences.getString(this.projectType, "blank");
    }

    public String getToken() {
        return preferences.getString(this.token, "");
    }

    public String getFirstName() {
        return preferences.getString(this.firstName, "");
    }

    public String getLastName() {
        return preferences.getString(this.lastName, "");
    }

    public boolean isLogout() {
        // Defaults to true, so with no saved value the user counts as logged out until
        // setLogout(false) is committed.
        return preferences.getBoolean(this.logout, true);
    }

    public String getGcmId() {
        // The only string getter here that defaults to null, so callers must check for null rather
        // than for an empty or "blank" text.
        return preferences.getString(this.gcmId, null);
    }

    public String getRolesJson() {
        return preferences.getString(this.rolesJson, "blank");
    }

    public String getContactNumber() {
        return preferences.getString(this.contactNumber, "");
    }

    public String getCountryCode() {
        return preferences.getString(this.countryCode, "blank");
    }

    public String getCountryNameCode() {
        return preferences.getString(this.countryNameCode, "blank");
    }

    public String getGroupList() {
        // Returns the text that setListOfGroups stored, or "NoData" when none was saved.
        return preferences.getString(this.groupList, "NoData");
    }

    public boolean isFirstRun() {
        // True on a fresh install and until setFirstRun(false) is committed.
        return preferences.getBoolean(this.firstRun, true);
    }

    public String getSocietyName() {
        return preferences.getString(this.societyName, "blank");
    }

    public String getOwnership() {
        return preferences.getString(this.ownership, "blank");
    }

    public String getSocietyId() {
        // Also "blank" after setSocietyId runs without an approved first residence.
        return preferences.getString(this.societyId, "blank");
    }

    public int getUserSocietyId() {
        // Returns 0 when unset, so a stored id of 0 cannot be told apart from no id.
        return preferences.getInt(this.userSocietyId, 0);
    }

    public int getSocietyFlatId() {
        return preferences.getInt(this.societyFlatId, 0);
    }

    public String getOsrStaffSubscription() {
        return preferences.getString(this.osrStaffSubscription, "blank");
    }

    public String getVideoUsername() {
        return preferences.getString(this.videoUsername, "blank");
    }

    public String getVideoCallSignKey() {
        return preferences.getString(this.videoCallSignKey, "blank");
    }

    public String getVideoCallVendorToken() {
        return preferences.getString(this.videoCallVendorToken, "blank");
    }

    public int getDisplayView() {
        return preferences.getInt(this.displayView, 0);
    }

    public Boolean getVisitorApprover() {
        // The primitive result is autoboxed, so this Boolean is never null; it is false when
        // unset.
        return preferences.getBoolean(this.visitorApprover, false);
    }

    public String getAssociateFlatId() {
        // Empty string when unset, unlike most string getters here, which default to "blank".
        return preferences.getString(this.associateFlatId, "");
    }

    public boolean isApproved() {
        // False until setApproved(true) is committed.
        return preferences.getBoolean(this.approved, false);
    }

    // Events

    /**
     * The name stored under the username key; empty when none was saved.
     */
    public String getUserName() {
        return preferences.getString(this.username, "");
    }

    // Home

    public String rejectedOnSociety = "rejectedOnSociety";
    /**
     * Field initializers run before the constructor body wherever they are declared, so these two
     * keys are set before any method can use them.
     */
    public String pendingToken = "pendingToken";

    /** Written when a push says the society approved or rejected the user. */
    public void setRejectedOnSociety(boolean rejectedOnSociety) {
        editor.putBoolean(this.rejectedOnSociety, rejectedOnSociety).commit();
    }

    // Facility, bills and gallery

    /**
     * 1 for the primary member of the flat, as setPrimary stores it; 0 when unset.
     */
    public int getPrimaryMember() {
        return preferences.getInt(this.primary, 0);
    }

    // Sign-in

    /** Whether an OTP was sent to the number, so the OTP screen does not ask for another on opening. */
    public void setOtpGenerated(boolean otpGenerated) {
        editor.putBoolean(this.otpGenerated, otpGenerated).commit();
    }
}
