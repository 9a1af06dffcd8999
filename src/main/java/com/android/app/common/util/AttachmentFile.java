package com.android.app.common.util;

/**
 * One attachment shown by FilePagerAdapter: its address and its content type.
 */
public class AttachmentFile {

    public String uri;
    public String mimeType;

    public AttachmentFile(String uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
