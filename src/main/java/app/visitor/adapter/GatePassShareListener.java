/*
 * Builds a shareable gate pass image for one expected visitor and hands it to the system share
 * sheet. A tap first checks storage permissions on API 23 to 28. Then shareImage fills static text
 * views owned by GatekeeperListFragment with the first and last name stored in AppPreferences and
 * the visit's date, time and OTP. It renders that layout into a bitmap, saves it as a PNG and
 * sends its Uri with a location link. As a side effect it writes the adapter's sessionManager and
 * searchText fields.
 */
package app.visitor.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;


import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.visitor.corner.GatekeeperListFragment;

/**
 * The type Gate pass share listener.
 */
public class GatePassShareListener implements View.OnClickListener {

    public final ExpectedVisitorAdapter fragment;
    /**
     * Row index into fragment.visitors, fixed when the listener is made; shareImage reads that
     * entry on every tap.
     */
    public final int position;

    /**
     * Instantiates a new Gate pass share listener.
     *
     * @param fragment   the fragment
     * @param position   the position
     */
    public GatePassShareListener(ExpectedVisitorAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Share image.
     */
    public final void shareImage() {
        fragment.sessionManager = new AppPreferences(fragment.context);

        String searchText = "";
        String time = "";
        // Default link, replaced only by a non-null location URL from the visitor entry.
        String locationUrl="https://www.gatepass.example";
        if (fragment.visitors.get(position).getLocationUrl() != null){
            locationUrl=fragment.visitors.get(position).getLocationUrl();
        }
        // Any failure reading or formatting expectedAt is swallowed: if the date format fails,
        // both searchText and time stay empty; if only the time format fails, the date is kept and
        // the time stays empty.
        try {
            fragment.searchText = fragment.visitors.get(position).getExpectedAt();
            searchText = AppUtils.formatDateLong(this.fragment.searchText);
            time=AppUtils.formatTime(fragment.searchText);

        } catch (Exception e) {
        }
        try{
            Log.e("Names","lkj");
            Log.e("Names2",fragment.sessionManager.getLastName());
        }
        catch(Exception e){
            Log.e("Names",""+e);
        }
        String shareTextTwo="<b><font color='black'>This is your gate pass to visit   " + fragment.sessionManager.getFirstName() + " " + fragment.sessionManager.getLastName() + "</font> </b>";
        String shareTextThree="<b><font color='black'> on </font></b><b><font color='black'>"+searchText+"</font></b>";
        String shareTextFour="<b><font color='black'>at "+time+"</font></b> ";
        // All texts must be set before the layout is rendered below, because viewToBitmap captures
        // whatever these views show at that moment.
        GatekeeperListFragment.shareTextOne.setText(Html.fromHtml(" <b><font color='black'>,</font><b>"), TextView.BufferType.SPANNABLE);
        GatekeeperListFragment.shareTextTwo.setText(Html.fromHtml(shareTextTwo), TextView.BufferType.SPANNABLE);
        GatekeeperListFragment.shareTextThree.setText(Html.fromHtml(shareTextThree), TextView.BufferType.SPANNABLE);
        GatekeeperListFragment.shareTextFour.setText(Html.fromHtml(shareTextFour), TextView.BufferType.SPANNABLE);
        GatekeeperListFragment.shareTextFive.setText(Html.fromHtml("<b><font color='black'>OTP to be used on arrival at gate</font></b>"), TextView.BufferType.SPANNABLE);
        GatekeeperListFragment.otpText.setText(fragment.visitors.get(position).getOtpString());

        Uri bmpUri = null;
        try {
            // The layout is drawn into a bitmap and written as a PNG; the returned Uri is what the
            // share intent attaches.
            Bitmap bitmap = AppUtils.viewToBitmap(GatekeeperListFragment.shareImageLayout);

            bmpUri =AppUtils.saveBitmapAsPng(bitmap, "name");
        } catch (Exception e) {
            // A failed render or save is shown as a toast, the share layout is made visible, and
            // bmpUri stays null, so the intent below carries only text.
            Toast.makeText(fragment.context, "" + e, Toast.LENGTH_SHORT).show();
            GatekeeperListFragment.shareImageLayout.setVisibility(View.VISIBLE);
            try {
                bmpUri = null;
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }

        try {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                try {
                    // The StrictMode method is looked up by reflection because it is not part of
                    // the public SDK; if the lookup or call fails, the stack trace is printed and
                    // sharing continues.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception es) {
                    es.printStackTrace();
                }
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Visit the following URL to reach on your destination. Location "+ locationUrl);
            if (bmpUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            }
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // createChooser lets the user pick the target app each time; any failure to start it
            // is only printed.
            fragment.activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // On API 23 to 28, both storage permissions must be granted at runtime. Otherwise they
        // are requested with code 11 and nothing is shared on this click.
        if (android.os.Build.VERSION.SDK_INT >= 23 && android.os.Build.VERSION.SDK_INT < 29) {
            if (ContextCompat.checkSelfPermission(fragment.context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.context,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareImage();
            } else {
                fragment.activity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
            }
        } else {
            // Below API 23 these permissions are granted at install, and from API 29 the manifest
            // asks for no write access, so sharing starts at once.
            shareImage();
        }
    }
}
