/*
 * Wraps an HTTP entity so that writing it counts the bytes sent and posts a whole-number
 * percentage to an UploadTask. The percentage is bytes written so far divided by the entity's
 * content length, times 100, truncated. The listener must be a ProgressListenerBridge, because
 * each write casts it to reach the task.
 */
package app.gallery.album;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressEntity extends HttpEntityWrapper {

    public ProgressListener progressListener;

    public ProgressEntity(final HttpEntity wrappedEntity, final ProgressListener progressListener) {
        super(wrappedEntity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A stream that is already counting is reused, so bytes are not counted twice. The total
        // comes from the wrapped entity's content length.
        super.wrappedEntity.writeTo(outstream instanceof ProgressOutputStream ? outstream
                : new ProgressOutputStream(outstream, progressListener, ((HttpEntityWrapper) this).getContentLength()));
    }

    /**
     * Declares no methods. Progress reaches the task through UploadTask.postProgress instead.
     */
    public interface ProgressListener {
    }

    public static class ProgressOutputStream extends FilterOutputStream {
        public final ProgressListener listener;
        public long totalLength;
        public long bytesWritten;

        public ProgressOutputStream(OutputStream outstream, ProgressListener listener, long totalLength) {
            super(outstream);
            this.listener = listener;
            this.bytesWritten = 0;
            this.totalLength = totalLength;
        }

        @Override
        public void write(byte[] buf, int offset, int length) throws IOException {
            out.write(buf, offset, length);
            long l = bytesWritten + length;
            bytesWritten = l;
            // For example, 250000 of 1000000 bytes gives 25.0, posted as 25.
            float prog = ((float) l / totalLength) * 100;
            int value = (int) prog;
            // Throws ClassCastException if the listener is not a ProgressListenerBridge.
            UploadTask.postProgress(((ProgressListenerBridge) listener).uploadTask, new Integer[]{value});
        }

        @Override
        public void write(byte[] buf) throws IOException {
            out.write(buf);
            long l = bytesWritten + buf.length;
            bytesWritten = l;
            float prog = ((float) l / totalLength) * 100;
            int value = (int) prog;
            UploadTask.postProgress(((ProgressListenerBridge) listener).uploadTask, new Integer[]{value});
        }

    }

}
