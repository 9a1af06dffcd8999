package com.android.lockated.model.usermodel.NewModule;

/**
 * A document of a notice or a complaint: its URL and its type.
 */
public class LockatedDocuments {

    public String document;
    public String doctype;

    public LockatedDocuments(String document, String doctype) {
        this.document = document;
        this.doctype = doctype;
    }
}
