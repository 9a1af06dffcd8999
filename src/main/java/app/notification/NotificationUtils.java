/*
 * Builds and posts a push notification from a title, a body, a timestamp string, a target Intent
 * and an optional image URL. showNotification wraps the Intent in a PendingIntent and then tries
 * to download the image. With a decoded bitmap it posts a big-picture notification under the fixed
 * id 101. Otherwise it hands the same builder and PendingIntent to showSmallNotification, which
 * posts an inbox-style notification under this instance's random notificationId. Both paths take
 * the shown time from parseDateToMillis, and both copy nonzero dep_id and dep_name extras onto the
 * LockatedApplication held in context.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lockated.LockatedApplication;
import com.lockated.android.R;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class NotificationUtils {

    /**
     * Set once in the constructor and used only by the small path, so a new instance posts
     * alongside earlier notifications, while reusing one instance replaces its previous small
     * notification.
     */
    public int notificationId;
    /**
     * The builder and the channel created before each post share this id.
     */
    public String channelId = "Neighborly";
    public CharSequence channelName = "Neighborly";

    /**
     * Both paths cast this to LockatedApplication when the intent carries a nonzero dep_id with
     * dep_name, so it must be that application object then.
     */
    public Context context;

    public Random random = new Random();

    public NotificationUtils(Context context) {

        // nextInt(8999) yields 0 to 8998, so ids fall between 1000 and 9998; two instances can
        // still draw the same id and replace each other's notification.
        notificationId = random.nextInt(9999 - 1000) + 1000;
        this.context = context;

    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone, and parse reads only a leading
     * match, so trailing text is ignored. Text that fails to parse yields 0. A null argument
     * yields the current time, cut to whole seconds by the format-and-parse round trip.
     */
    public static long parseDateToMillis(String stringDate) {

        if (stringDate != null) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                Date date = simpleDateFormat.parse(stringDate);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String currentTime = simpleDateFormat.format(calendar.getTime());

            try {
                Date date = simpleDateFormat.parse(currentTime);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }

    }

    /**
     * Shows the notification, with a big picture when the image URL loads, else a small one.
     */

    public void showNotification(final String title, final String data, final String date_time, Intent intent, String imageUrl) {

        Log.e("m in NotificationUtils", "showNotificationMessage");
        if (TextUtils.isEmpty(data)) return;

        // The request code comes from the clock, truncated to int, so PendingIntents made by
        // separate calls normally differ and one tap target does not overwrite another.
        final int requestCode = (int) System.currentTimeMillis();

        final PendingIntent pendingIntent;

        // Intents with a force_close or userId extra keep their own flags, and all others get
        // clear-top, single-top and clear-task. The flags are set before getActivity, which takes
        // the intent as it stands at that moment.
        if (intent.getExtras().containsKey("force_close") || intent.getExtras().containsKey("userId")) {

            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(context, channelId);

        final Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap bigPicture = null;

        // An empty or null image URL goes straight to the small notification and also plays the
        // default ringtone directly.
        if (!TextUtils.isEmpty(imageUrl)) {

            // A non-empty imageUrl that fails this check gets the small notification and plays no
            // ringtone.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                URL url = null;
                HttpURLConnection connection = null;
                // The image is fetched on the calling thread. An IOException, or a stream
                // BitmapFactory cannot decode, leaves bigPicture null and falls back to the small
                // notification below.
                try {
                    url = new URL(imageUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        bigPicture = BitmapFactory.decodeStream(input);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether or not the download succeeded; the
                    // try-with-resources has already closed the input stream.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

                if (bigPicture != null) {

                    Log.e("m in NotificationUtils", "showBigNotification");
                    if (intent.getExtras() != null) {
                        if (intent.getExtras().containsKey("dep_id")
                                && intent.getExtras().containsKey("dep_name")) {
                            // With a nonzero dep_id, the department id and name are stored on the
                            // application object; a zero dep_id leaves the stored values as they
                            // were.
                            if (intent.getExtras().getInt("dep_id") != 0) {

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ((LockatedApplication) context).depId = intent.getExtras().getInt("dep_id");
                                ((LockatedApplication) context).depName = intent.getExtras().getString("dep_name");
                            }
                        }
                    }

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

                    bigPictureStyle.setBigContentTitle(title);
                    // The summary shows the body with its HTML markup removed, while the content
                    // text set below keeps the raw string.
                    bigPictureStyle.setSummaryText(Html.fromHtml(data).toString());

                    bigPictureStyle.bigPicture(bigPicture);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setTicker(title);
                    builder.setWhen(0);
                    builder.setAutoCancel(true);
                    builder.setContentTitle(title);
                    builder.setContentIntent(pendingIntent);
                    builder.setSound(alarmSound);
                    builder.setStyle(bigPictureStyle);

                    // Replaces the setWhen(0) above, so the shown time is the parsed date_time.
                    builder.setWhen(parseDateToMillis(date_time));
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    builder.setContentText(data);

                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(data);

                    builder.setStyle(bigPictureStyle);

                    Notification notification = builder.build();

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The channel is created here as on the small path: without it nothing shows
                    // from API 26 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX));
                    }
                    // Because the id is fixed at 101, each big-picture notification replaces the
                    // previous one, unlike the small path's per-instance id.
                    notificationManager.notify(101, notification);

                } else {
                    showSmallNotification(builder, R.mipmap.ic_launcher, title, data, date_time, pendingIntent, alarmSound, intent);

                }
            } else {
                showSmallNotification(builder, R.mipmap.ic_launcher, title, data, date_time, pendingIntent, alarmSound, intent);
            }

        } else {

            showSmallNotification(builder, R.mipmap.ic_launcher, title, data, date_time, pendingIntent, alarmSound, intent);

            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(LockatedApplication.getInstance().getApplicationContext(), notification);
                // Plays in addition to the notification's own sound; any failure here, including a
                // null ringtone, is logged and ignored.
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Showing small notification window.
     */
    public final void showSmallNotification(NotificationCompat.Builder builder, int icon, String title, String data,
                                            String date_time, PendingIntent pendingIntent, Uri alarmSound, Intent intent) {

        Log.e("m in NotificationUtils", "showSmallNotification");

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.addLine(data);
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("dep_id")
                    && intent.getExtras().containsKey("dep_name")) {
                if (intent.getExtras().getInt("dep_id") != 0) {

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((LockatedApplication) context).depId = intent.getExtras().getInt("dep_id");
                    ((LockatedApplication) context).depName = intent.getExtras().getString("dep_name");
                }
            }
        }


        builder.setSmallIcon(icon);

        builder.setTicker(title);

        builder.setWhen(0);

        builder.setAutoCancel(true);

        builder.setContentTitle(title);

        builder.setContentIntent(pendingIntent);

        builder.setSound(alarmSound);

        builder.setStyle(inboxStyle);

        builder.setChannelId(channelId);

        builder.setWhen(parseDateToMillis(date_time));
        builder.setSmallIcon(icon);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

        builder.setContentText(data);

        builder.setPriority(3);

        Notification notification = builder.build();
        // Auto-cancel is applied both through the builder and on the built flags, and either one
        // dismisses the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating the channel again with the same id on each post leaves the existing channel in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        notificationManager.notify(notificationId, notification);
    }

}
