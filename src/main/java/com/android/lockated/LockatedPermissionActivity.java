package com.android.lockated;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the launcher. Its permission step asks for the permission to post notifications (Android
 * 13 and later), which the push notifications the splash registers the device for need; once the
 * user has answered, or when there is nothing to ask, it calls startSplashFlow.
 */
public abstract class LockatedPermissionActivity extends AppCompatActivity {

    public static final int NOTIFICATION_PERMISSION_REQUEST = 100;

    public abstract void startSplashFlow();

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    NOTIFICATION_PERMISSION_REQUEST);
        } else {
            startSplashFlow();
        }
    }

    /** Granted or not, the start goes on: without the permission only the notifications stay hidden. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST) {
            startSplashFlow();
        }
    }
}
