package com.android.lockated.model.AdminModel.AdminGatekeeper;

import com.google.gson.annotations.SerializedName;

/**
 * A document attached to a gatekeeper record (GatekeeperAdminModel.documents). Nothing reads its
 * fields yet.
 */
public class GateKeeperDocument {

    @SerializedName("id")
    public int id;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;
}
