/*
 * Holds the account answer that Gson fills by matching each @SerializedName key to its field; a
 * key absent from the JSON leaves the field at its Java default, so ints read 0, booleans false
 * and objects null. The four lists are created with the object, and their getters hand back those
 * same list objects, so an item added through a getter goes into the account itself, while
 * setFamily and setServants swap a whole list for another.
 */
package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The signed-in user's account, as answered by api/users/account. The lists start empty, so they
 * can be read and added to before a response fills them.
 */
public class AccountData {

    /**
     * 0 when the key is missing, the same default as every other int here.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("country_code_name")
    public String countryCodeName;
    @SerializedName("spree_api_key")
    public String spreeApiKey;
    /**
     * An int rather than a boolean, so callers compare it with a number instead of testing it as
     * true or false.
     */
    @SerializedName("number_verified")
    public int numberVerified;
    @SerializedName("is_approve")
    public boolean isApprove;
    /**
     * Another int flag, while isApprove and complaintFeedbackEnabled are booleans; each getter
     * returns the type declared here.
     */
    @SerializedName("is_primary")
    public int isPrimary;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("society_splash_screen")
    public String societySplashScreen;
    @SerializedName("project_type")
    public String projectType;
    /**
     * "Pre Sales", "Post Sales" and so on; callers map it to the stored display view.
     */
    @SerializedName("display_view")
    public String displayView;
    /**
     * Holds an id as sent; nothing here checks it against society.id.
     */
    @SerializedName("selected_user_society")
    public int selectedUserSociety;
    @SerializedName("complaint_feedback_enabled")
    public boolean complaintFeedbackEnabled;
    /**
     * 0 when the user is not a society staff member or the key is null.
     */
    @SerializedName("user_staff_id")
    public int userStaffId;
    /**
     * Null when the user has no selected flat.
     */
    @SerializedName("user_flat")
    public UserFlat userFlat;
    /**
     * Null when the user has no selected society.
     */
    @SerializedName("society")
    public Society society;
    /**
     * Starts as an empty list and has no setter, so callers change it through the list
     * getResidences returns or through the public field.
     */
    @SerializedName("residences")
    public ArrayList<Residence> residences = new ArrayList<>();
    @SerializedName("family")
    public ArrayList<FamilyData> family = new ArrayList<>();
    @SerializedName("servants")
    public ArrayList<ServantData> servants = new ArrayList<>();
    @SerializedName("general_details")
    public ArrayList<GeneralDetailData> generalDetails = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCodeName() {
        return countryCodeName;
    }

    public String getSpreeApiKey() {
        return spreeApiKey;
    }

    public int getNumberVerified() {
        return numberVerified;
    }

    public boolean isApprove() {
        return isApprove;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getSocietySplashScreen() {
        return societySplashScreen;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getDisplayView() {
        return displayView;
    }

    public int getSelectedUserSociety() {
        return selectedUserSociety;
    }

    public boolean getComplaint_feedback_enabled() {
        return complaintFeedbackEnabled;
    }

    public int getUserStaffId() {
        return userStaffId;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }

    public Society getSociety() {
        return society;
    }

    /**
     * Returns the field itself, not a copy, so changes to the returned list show in this account.
     */
    public ArrayList<Residence> getResidences() {
        return residences;
    }

    public ArrayList<FamilyData> getFamily() {
        return family;
    }

    /**
     * Replaces the list object, so a list taken earlier from getFamily no longer belongs to the
     * account; passing null makes getFamily return null.
     */
    public void setFamily(ArrayList<FamilyData> family) {
        this.family = family;
    }

    public ArrayList<ServantData> getServants() {
        return servants;
    }

    /**
     * Same as setFamily: the old list is dropped and null is stored as given.
     */
    public void setServants(ArrayList<ServantData> servants) {
        this.servants = servants;
    }

    public ArrayList<GeneralDetailData> getGeneralDetails() {
        return generalDetails;
    }
}
