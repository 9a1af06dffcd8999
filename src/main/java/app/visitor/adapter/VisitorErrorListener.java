package app.visitor.adapter;

import e.a.c.q;
import e.a.c.u;

/**
 * Error listener for the delete request.
 */
public class VisitorErrorListener implements q.a_2 {
    public final ExpectedVisitorAdapter adapter;

    public VisitorErrorListener(ExpectedVisitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void l(u error) {
        // Same handling as the adapter's own l.
        d.c0.u.J0(adapter.context, error);
    }
}
