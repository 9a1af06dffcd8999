/*
 * Shows a dimmed, non-cancelable dialog asking the user to update the app, using the message and
 * force_close flag from the launching intent. The update button is handled by
 * UpdateAppClickListener and the "not now" button by NotNowClickListener, which also gets the
 * force flag. openPlayStore opens the store listing for this package.
 */
package com.android.lockated.CommonFiles.pushnotification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lockated.android.R;

import app.notification.UpdateAppClickListener;
import app.notification.NotNowClickListener;
import app.ui.misc.AppUtils;

public class UpdateAppActivity extends AppCompatActivity {
    public boolean forceClose;
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        // A dimAmount of 0.75 together with FLAG_DIM_BEHIND darkens the screen behind the window.
        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (getIntent().getExtras() != null) {
            // Without extras, forceClose stays false and message stays null.
            forceClose = getIntent().getExtras().getBoolean("force_close");
            message = getIntent().getExtras().getString("message");
        }
        AlertDialog.Builder builder = new AlertDialog
                .Builder(UpdateAppActivity.this)
                .setPositiveButton(R.string.update_app, new UpdateAppClickListener(this))
                .setNegativeButton(R.string.not_now, new NotNowClickListener(this, forceClose))
                .setCancelable(false)
                .setMessage(message);

        AlertDialog alertDialog = builder.create();
        builder.setIcon(R.drawable.lockated_logo);
        alertDialog.show();
    }

    /***
     * Open in play store
     **/
    public static void openPlayStore(UpdateAppActivity activity) {
        // The market scheme URI carries this app's package name as the id query parameter.
        String url = new StringBuilder("market://details?id=").append(activity.getPackageName()).toString();
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, "Unable to find application on Play store.");
        }
    }

}
