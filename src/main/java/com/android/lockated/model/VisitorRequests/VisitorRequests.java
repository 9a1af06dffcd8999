/*
 * Gson response wrapper that maps the "requests" JSON array to RequestVisitor objects. The list is
 * null until deserialization or the setter assigns it.
 */
package com.android.lockated.model.VisitorRequests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitorRequests {

    @SerializedName("requests")
    public List<RequestVisitor> requests = null;

    public List<RequestVisitor> getRequests() {
        return requests;
    }

    public void setRequests(List<RequestVisitor> requests) {
        this.requests = requests;
    }


}
