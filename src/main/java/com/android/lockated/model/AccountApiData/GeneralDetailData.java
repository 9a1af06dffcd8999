/*
 * Holds the account's general details that Gson fills from general_details, with setters so a
 * screen can rewrite any field before the record goes back. Pets and vehicle are int codes, while
 * the names, phone numbers and registration number stay strings as typed.
 */
package com.android.lockated.model.AccountApiData;

import com.google.gson.annotations.SerializedName;

/**
 * The account's general details (AccountData.general_details). pets is the pet spinner position;
 * vehicle is 0 for none, 2 for a two wheeler and anything else for a four wheeler.
 */
public class GeneralDetailData {

    @SerializedName("id")
    public int id;
    @SerializedName("id_user")
    public int idUser;
    /**
     * Being a spinner position, its meaning follows the order of the spinner's entries; reordering
     * them changes what stored values mean.
     */
    @SerializedName("pets")
    public int pets;
    @SerializedName("doc_name")
    public String docName;
    @SerializedName("doc_phone")
    public String docPhone;
    @SerializedName("emergency_contact_person")
    public String emergencyContactPerson;
    @SerializedName("ecp_phone")
    public String ecpPhone;
    /**
     * Example: 0 means none, 2 a two wheeler, and both 1 and 4 fall to a four wheeler under the
     * rule above.
     */
    @SerializedName("vehicle")
    public int vehicle;
    @SerializedName("veh_reg_number")
    public String vehRegNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_user() {
        return idUser;
    }

    public void setId_user(int idUser) {
        this.idUser = idUser;
    }

    public int getPets() {
        return pets;
    }

    public void setPets(int pets) {
        this.pets = pets;
    }

    public String getDoc_name() {
        return docName;
    }

    public void setDoc_name(String docName) {
        this.docName = docName;
    }

    public String getDoc_phone() {
        return docPhone;
    }

    public void setDoc_phone(String docPhone) {
        this.docPhone = docPhone;
    }

    public String getEmergency_contact_person() {
        return emergencyContactPerson;
    }

    public void setEmergency_contact_person(String emergencyContactPerson) {
        this.emergencyContactPerson = emergencyContactPerson;
    }

    public String getEcp_phone() {
        return ecpPhone;
    }

    public void setEcp_phone(String ecpPhone) {
        this.ecpPhone = ecpPhone;
    }

    public int getVehicle() {
        return vehicle;
    }

    /**
     * Leaves vehRegNumber untouched, so setting vehicle to 0 keeps an old registration number.
     */
    public void setVehicle(int vehicle) {
        this.vehicle = vehicle;
    }

    public String getVeh_reg_number() {
        return vehRegNumber;
    }

    public void setVeh_reg_number(String vehRegNumber) {
        this.vehRegNumber = vehRegNumber;
    }
}
