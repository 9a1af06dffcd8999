/*
 * Holds a MIME type beside raw bytes; the no-argument constructor leaves both null.
 */
package app.network;

public class ResponseData {

    public String mimeType;
    public byte[] data;

    public ResponseData() {
    }

    public ResponseData(String mimeType, byte[] data) {
        this.mimeType = mimeType;
        this.data = data;
    }
}
