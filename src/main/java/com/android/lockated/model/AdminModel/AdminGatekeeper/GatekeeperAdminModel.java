/*
 * Holds one gatekeeper visitor record as Gson maps it from JSON: each field is bound to the JSON
 * key named in its SerializedName annotation. The Expose marks only take effect when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation. The class does no validation or
 * conversion, and its getters and setters read and write the fields directly. Values keep whatever
 * shape the server sent, apart from the attached document list, which starts out empty.
 */
package com.android.lockated.model.AdminModel.AdminGatekeeper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GatekeeperAdminModel {

    /**
     * Boxed Integer ids stay null when the key is missing or JSON null, so unboxing them to int
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("id_user")
    private Integer idUser;
    @Expose
    @SerializedName("id_society")
    private Integer idSociety;
    @Expose
    @SerializedName("guest_name")
    private String guestName;
    /**
     * Entry and exit times, like expectedAt, are kept as the raw strings from the JSON, and
     * nothing here parses or checks their format.
     */
    @Expose
    @SerializedName("guest_entry_time")
    private String guestEntryTime;
    @Expose
    @SerializedName("guest_exit_time")
    private String guestExitTime;
    /**
     * Typed as Object, so Gson keeps the raw JSON shape: a JSON number arrives as a Double by
     * default, and a string stays a String. Callers must check the runtime type before using it.
     */
    @Expose
    @SerializedName("IsDelete")
    private Object IsDelete;
    @Expose
    @SerializedName("guest_number")
    private String guestNumber;
    @Expose
    @SerializedName("guest_vehicle_number")
    private String guestVehicleNumber;
    @Expose
    @SerializedName("visit_purpose")
    private String visitPurpose;
    @Expose
    @SerializedName("visit_to")
    private String visitTo;
    /**
     * Boxed like the ids, so an absent plus_person count reads as null rather than 0.
     */
    @Expose
    @SerializedName("plus_person")
    private Integer plusPerson;
    @Expose
    @SerializedName("expected_at")
    private String expectedAt;
    /**
     * Primitive int, unlike the other numbers here: a missing or null approve key leaves it at 0,
     * which cannot be told apart from an explicit 0.
     */
    @Expose
    @SerializedName("approve")
    private int approve;
    @Expose
    @SerializedName("accompany")
    private String accompany;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("flat")
    private String flat;
    /**
     * Gson builds this class through its implicit no-arg constructor, so the initializer runs
     * first; the list stays empty when the key is absent and is replaced when the key is present.
     */
    @Expose
    @SerializedName("documents")
    private ArrayList<GateKeeperDocument> documents = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Integer getIdSociety() {
        return idSociety;
    }

    public void setIdSociety(Integer idSociety) {
        this.idSociety = idSociety;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestEntryTime() {
        return guestEntryTime;
    }

    public void setGuestEntryTime(String guestEntryTime) {
        this.guestEntryTime = guestEntryTime;
    }

    public String getGuestExitTime() {
        return guestExitTime;
    }

    public void setGuestExitTime(String guestExitTime) {
        this.guestExitTime = guestExitTime;
    }

    public Object getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(Object isDelete) {
        IsDelete = isDelete;
    }

    public String getGuestNumber() {
        return guestNumber;
    }

    public void setGuestNumber(String guestNumber) {
        this.guestNumber = guestNumber;
    }

    public String getGuestVehicleNumber() {
        return guestVehicleNumber;
    }

    public void setGuestVehicleNumber(String guestVehicleNumber) {
        this.guestVehicleNumber = guestVehicleNumber;
    }

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    public String getVisitTo() {
        return visitTo;
    }

    public void setVisitTo(String visitTo) {
        this.visitTo = visitTo;
    }

    public Integer getPlusPerson() {
        return plusPerson;
    }

    public void setPlusPerson(Integer plusPerson) {
        this.plusPerson = plusPerson;
    }

    public String getExpectedAt() {
        return expectedAt;
    }

    public void setExpectedAt(String expectedAt) {
        this.expectedAt = expectedAt;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public String getAccompany() {
        return accompany;
    }

    public void setAccompany(String accompany) {
        this.accompany = accompany;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat( String flat) {
        this.flat = flat;
    }

    /**
     * Returns the model's own list, not a copy, so adding or removing items changes this record.
     */
    public ArrayList<GateKeeperDocument> getDocuments() {
        return documents;
    }

    /**
     * Replaces the list reference as given, so passing null undoes the empty-list default that
     * getDocuments otherwise guarantees.
     */
    public void setDocuments(ArrayList<GateKeeperDocument> documents) {
        this.documents = documents;
    }
}
