/*
 * Carries an UploadTask so ProgressOutputStream can post upload progress to it.
 */
package app.gallery.album;

public class ProgressListenerBridge implements ProgressEntity.ProgressListener {
    public final UploadTask uploadTask;

    public ProgressListenerBridge(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }
}
