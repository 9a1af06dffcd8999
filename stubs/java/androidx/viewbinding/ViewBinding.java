/*
 * Stand-in for androidx.viewbinding (the viewbinding AAR that the Balloon library's generated
 * bindings use is not served): the interface they implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
