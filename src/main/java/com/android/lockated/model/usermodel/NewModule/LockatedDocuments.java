package com.android.lockated.model.usermodel.NewModule;

/**
 * One row of a document list: the file's URL, its content type and its size text.
 */
public class LockatedDocuments {

    public String document;
    public String doctype;
    public String documentSize;

    public LockatedDocuments(String document, String doctype) {
        this.document = document;
        this.doctype = doctype;
    }

    public LockatedDocuments(String document, String doctype, String documentSize) {
        this.document = document;
        this.doctype = doctype;
        this.documentSize = documentSize;
    }

    public String getDocument() {
        return document;
    }

    public String getDoctype() {
        return doctype;
    }

    public String getDocumentSize() {
        return documentSize;
    }
}
