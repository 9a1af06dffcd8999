/*
 * Hides the notice screen's progress bar, then, only when screen.o() returns non-null, passes it
 * and the received value to AppUtils.showRequestError.
 */
package app.notice.callback;

import android.view.View;

import e.a.c.q;
import e.a.c.u;
import app.ui.misc.AppUtils;

public class ErrorHandler implements q.a_2 {
    public final NoticeAdapterHolder holder;

    public ErrorHandler(NoticeAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void l(u volleyError) {
        holder.adapter.screen.progressBar.setVisibility(View.GONE);
        if(holder.adapter.screen.o() != null)
        AppUtils.showRequestError(holder.adapter.screen.o(), volleyError);
    }
}
