/*
 * Shows four tappable rows: one calls support, and three open the refund, privacy and terms pages.
 * A call tap first checks that the device has telephony. On Android 6.0 and later it then asks for
 * CALL_PHONE at runtime, and makePhoneCall places the call either at once or from the permission
 * callback. A policy tap stores a title on the LockatedApplication object and a link in
 * policyLink. openPoliciesScreen then passes that link to PoliciesActivity as the "url" extra.
 */
package com.android.lockated.BottomTab.Policy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.lockated.LockatedApplication;
import com.android.lockated.drawer.PoliciesActivity;
import com.lockated.android.R;


import app.ui.misc.AppUtils;

public class PolicyBotomFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onAttach; every later step that needs a context or the application
     * object uses it, so it is only usable after attach.
     */
    public Activity activity;
    /**
     * Link of the last policy row tapped; onClick sets it just before openPoliciesScreen reads it,
     * so the two steps must stay in that order.
     */
    public String policyLink;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_policy, container, false);

        LinearLayout callUsImageView = (LinearLayout) view.findViewById(R.id.callUsImageView);
        LinearLayout refundImageView = (LinearLayout) view.findViewById(R.id.refundImageView);
        LinearLayout privacyPolicyImageView = (LinearLayout) view.findViewById(R.id.privacyPolicyImageView);
        LinearLayout termConditionImageView = (LinearLayout) view.findViewById(R.id.termConditionImageView);

        termConditionImageView.setOnClickListener(this);
        callUsImageView.setOnClickListener(this);
        refundImageView.setOnClickListener(this);
        privacyPolicyImageView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 11 must match the one passed to requestPermissions in onClick. The call is
        // placed only when exactly one result comes back and it is a grant; a denial, or an empty
        // result from an interrupted dialog, does nothing.
        if (requestCode == 11 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            makePhoneCall();
        }
    }

    /**
     * Builds a tel: URI from the calling_number string resource and starts ACTION_CALL, which
     * dials directly instead of opening the dialer for confirmation.
     */
    public final void makePhoneCall() {
        String callingNumber = getString(R.string.calling_number);
        String number = "tel:" + callingNumber;
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        // Rechecked here because the method is reachable from several paths; without the
        // permission it returns silently instead of letting startActivity throw a
        // SecurityException for ACTION_CALL.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callUsImageView:
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // Devices without a phone radio report PHONE_TYPE_NONE; they get a toast and never
                // see a permission prompt.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    AppUtils.showToast(activity, "Call feature not available in this device");
                    return;
                }

                // Below Android 6.0 the manifest permission is granted at install time, so the
                // call goes straight through.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The answer arrives in onRequestPermissionsResult under the same code 11,
                        // which places the call if it was granted.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 11);
                    } else {
                        makePhoneCall();
                    }
                } else {
                    makePhoneCall();
                }
                break;
            case R.id.refundImageView:
                ((LockatedApplication) activity.getApplication()).policiesActionbarTitle = getString(R.string.refund_policy);
                policyLink = getString(R.string.refund_link);
                openPoliciesScreen();
                break;
            case R.id.privacyPolicyImageView:
                ((LockatedApplication) activity.getApplication()).policiesActionbarTitle = getString(R.string.privacy_policy);
                policyLink = getString(R.string.privacy_link);
                openPoliciesScreen();
                break;
            case R.id.termConditionImageView:
                ((LockatedApplication) activity.getApplication()).policiesActionbarTitle = getString(R.string.terms_conditions);
                policyLink = getString(R.string.terms_condition_link);
                openPoliciesScreen();
                break;
        }

    }

    public final void openPoliciesScreen() {

        // The policies screen opens only when AppUtils.isNetworkAvailable returns true for the host activity; otherwise
        // the connection error toast is shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, PoliciesActivity.class);
            intent.putExtra("url", policyLink);
            startActivity(intent);
        } else {
            AppUtils.showToast(activity, getString(R.string.internet_connection_error));
        }
    }
}
