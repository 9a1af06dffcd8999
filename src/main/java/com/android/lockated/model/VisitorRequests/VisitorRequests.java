package com.android.lockated.model.VisitorRequests;

import e.g.d.b0.b_2;

import java.util.List;

public class VisitorRequests {

    /**
     * Stays null until set. An absent requests list is null, not empty.
     */
    @b_2("requests")
    public List<RequestVisitor> requests = null;

    public List<RequestVisitor> getRequests() {
        return requests;
    }

    public void setRequests(List<RequestVisitor> requests) {
        this.requests = requests;
    }


}
