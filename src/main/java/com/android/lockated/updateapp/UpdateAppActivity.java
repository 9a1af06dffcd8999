/*
 * Shows an update prompt at the bottom of the screen with the text passed in the message extra.
 * The activity dims its own window to 0.75, while the dialog clears its own dim flag so the two
 * dims do not stack. Taps on close and update go to CloseClickListener and UpdateClickListener.
 * openPlayStore opens this app's store page by package name.
 */
package com.android.lockated.updateapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lockated.app.misc.AppUtils;
import com.lockated.android.R;

public class UpdateAppActivity extends AppCompatActivity {

    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);

        getWindow().getAttributes().dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        boolean forceClosed = false;
        // Without extras, message stays null and force_close stays false.
        if (getIntent().getExtras() != null) {
            forceClosed = getIntent().getExtras().getBoolean("force_close");
            message = getIntent().getExtras().getString("message");
        }

        showUpdateAppDialog(message, forceClosed);
    }

    private void showUpdateAppDialog(String message, final boolean forceClose) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowLayoutParams);
        // Back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_app);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tvUpdateText = dialog.findViewById(R.id.tvUpdateText);
        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);

        tvUpdateText.setText(message);

        ivClose.setOnClickListener(new CloseClickListener(this, dialog));

        btnUpdate.setOnClickListener(new UpdateClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Opens this app's page in the Play Store.
     */
    public static void openPlayStore(UpdateAppActivity activity) {
        // The market scheme is handled by a store app; if none is installed, startActivity throws
        // and a toast is shown.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(activity, "Unable to find application on Play store.");
        }
    }
}
