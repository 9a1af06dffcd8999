/*
 * Receives the Firebase instance ID token after a successful lookup and stores it under "GCMID" in
 * LOCKATED_PREFS. When the network is available, it also registers the token with the server. The
 * request body is one "user_device" object holding fixed device and app ids, the token, the device
 * model, an SDK and release string, and the app's version code. The request goes through the
 * RequestManager singleton queue under the tag "GCMHomeFragment", with the stored "Lockated_Token"
 * as the token query parameter.
 */
package app.crm.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.lockated.Home.activity.CRMActivity;

import app.ui.misc.AppUtils;

import app.network.RequestManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class GcmTokenListener implements OnSuccessListener<InstanceIdResult> {

    public final CRMActivity activity;

    public GcmTokenListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onSuccess(InstanceIdResult o) {
        String newToken = o.getToken();
        Log.e("Token", newToken);
        Context appContext = activity.getApplicationContext();
        SharedPreferences preferences = appContext.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        // commit writes synchronously, so the token is saved before any network work and stays
        // saved even if the request later fails.
        preferences.edit().putString("GCMID", newToken).commit();
        RequestManager r = RequestManager.getInstance(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // The token is only sent when AppUtils.isNetworkAvailable returns true; otherwise it is kept locally only.
        if (AppUtils.isNetworkAvailable(activity)) {
            // If the package lookup fails, this stays 0 and 0 is sent as app_version.
            int verCode = 0;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                verCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String deviceName = Build.MODEL;
            String osRelease = Build.VERSION.RELEASE;
            // For example, SDK level 30 with release "11" gives "Android SDK: 30 (11)".
            String deviceOsVersion = "Android SDK: " + Build.VERSION.SDK_INT + " (" + osRelease + ")";
            JSONObject jsonObjMain = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put before the failure.
            try {
                jsonObject.put("device_id", "1");
                jsonObject.put("app_id", "1");
                jsonObject.put("device_type", "android");
                jsonObject.put("gcm_key", newToken);
                jsonObject.put("device_name", deviceName);
                jsonObject.put("device_os_version", deviceOsVersion);
                jsonObject.put("app_version", verCode);
                jsonObjMain.put("user_device", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("jsonObjectMain", "" + jsonObjMain);
            // If no "Lockated_Token" is stored, an empty string is appended and the request is
            // sent anyway.
            r.addToRequestQueue("GCMHomeFragment", Request.Method.POST, "https://api.example/user_devices.json?token=" + sharedPreferences.getString("Lockated_Token", ""), jsonObjMain, null, null);

        }
    }
}
