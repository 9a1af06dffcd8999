/*
 * Handles the Call button of a directory entry's popup. It closes the popup first, then does one
 * of three things: reports that the device cannot place calls, asks the hosting fragment for
 * CALL_PHONE, or dials straight away through the adapter. When it has to ask for permission, it
 * stores the row on the fragment so the permission result can dial it later.
 */
package app.society.directory;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.misc.AppUtils;

public class CallClickListener implements View.OnClickListener {
    private final SocietyDirectoryFragment.DirectoryAdapter adapter;
    private final AlertDialog dialog;
    /**
     * Index into the adapter's items, as read from the tapped card's tag.
     */
    private final int position;

    public CallClickListener(SocietyDirectoryFragment.DirectoryAdapter adapter, AlertDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        TelephonyManager manager = (TelephonyManager) adapter.context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = manager.getPhoneType();
        // PHONE_TYPE_NONE means the device has no telephony radio, so no call is attempted and
        // only a toast is shown.
        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            AppUtils.showToast(adapter.context, "Call feature not available in this device");
        } else {
            // Before API 23 (M), CALL_PHONE is granted at install time, so dialling goes ahead
            // with no runtime check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 11 identifies this request in the fragment's permission result,
                    // which places the call once it is granted.
                    adapter.getFragment().callPosition = position;
                    adapter.getFragment().requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 11);
                } else {
                    adapter.dialPhone(position);
                }
            } else {
                adapter.dialPhone(position);
            }
        }
    }
}
