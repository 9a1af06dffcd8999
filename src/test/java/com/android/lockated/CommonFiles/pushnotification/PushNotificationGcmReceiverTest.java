/*
 * Checks the push handler end to end: each test feeds data pairs to the messaging service, then
 * reads the row it stored in the local notification table and the intent behind the notification
 * it posted. HomeTestBase signs in user "1", so a push carrying user_id "1" is handled and a push
 * for any other id is dropped.
 */
package com.android.lockated.CommonFiles.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.staff.db.NotificationEntity;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationGcmReceiverTest extends HomeTestBase {

    /**
     * Arguments are key, value, key, value; an odd count throws out of bounds at pairs[i + 1].
     * Returns the intent saved in the newest posted notification's content PendingIntent, or null
     * when nothing was posted.
     */
    private Intent receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.example");
        for (int i = 0; i < pairs.length; i += 2) message.addData(pairs[i], pairs[i + 1]);
        // Calls onMessageReceived directly on a service built by Robolectric, so no real message
        // delivery takes part.
        Robolectric.setupService(PushNotificationGcmReceiver.class).onMessageReceived(message.build());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? null : shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushIsStoredAndShownAndOpensItsScreen() {
        // "allpolls" is expected both to be stored as the row's ntype and to open the Polls module
        // of MySocietyActivity.
        Intent opens = receive("title", "New poll", "message", "Vote on the garden", "ntype", "allpolls", "user_id", "1");

        List<NotificationEntity> stored = StaffDataBase.getInstance(app).notificationDao().getAll();
        assertEquals(1, stored.size());
        assertEquals("allpolls", stored.get(0).ntype);
        assertEquals(MySocietyActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Polls", opens.getStringExtra("moduleName"));
    }

    @Test
    public void aPushWhoseImageIsNoAddressIsStillShown() {
        // An image value that is not a URL must not stop the notification from being posted.
        assertNotNull(receive("message", "Vote on the garden", "ntype", "allpolls", "user_id", "1", "image", "not an address"));
    }

    @Test
    public void aPushForAnotherUserIsDropped() {
        // User "2" is not the signed-in user, so neither a notification nor a stored row is
        // expected.
        assertEquals(null, receive("message", "Hello", "ntype", "allpolls", "user_id", "2"));
        assertTrue(StaffDataBase.getInstance(app).notificationDao().getAll().isEmpty());
    }

    @Test
    public void theStaffIdIsStoredForTheBell() {
        // The society_staff_id value must reach both the opening intent and the stored row, where
        // the home screen's bell reads it.
        Intent opens = receive("message", "New staff", "ntype", "admin_new_staff", "user_id", "1", "society_staff_id", "55");
        assertEquals("55", opens.getStringExtra("StaffId"));
        assertEquals("55", StaffDataBase.getInstance(app).notificationDao().getAll().get(0).societyStaffId);
    }

    @Test
    public void aForcedUpdateOpensTheUpdateScreenWhichClosesTheAppOnNotNow() {
        // force_close is sent as the string "true" and must arrive on the intent as a boolean
        // extra.
        Intent opens = receive("message", "Please update", "ntype", "updateapp", "user_id", "1", "force_close", "true");
        assertTrue(opens.getBooleanExtra("force_close", false));

        // The update screen is started with the notification's own intent, so it sees the same
        // message and force_close flag.
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, opens).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please update", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Tapping the negative button and then idling the main looper lets the click run; with
        // force_close set, that finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isFinishing());
    }
}
