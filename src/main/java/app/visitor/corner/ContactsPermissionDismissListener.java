/*
 * When the dialog it is attached to closes, asks for the contacts-read permission through the
 * fragment, whose permission-result callback then receives request code 105.
 */
package app.visitor.corner;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

public class ContactsPermissionDismissListener implements DialogInterface.OnDismissListener {

    public final GuestPreviewDialog fragment;

    public ContactsPermissionDismissListener(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onDismiss(DialogInterface dialog) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 105);
    }
}
