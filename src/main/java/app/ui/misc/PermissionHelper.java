package app.ui.misc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the runtime permissions the screens need before they download, take a
 * picture, pick a file or read the location. Each request goes to the activity given (a fragment
 * passes its activity), whose onRequestPermissionsResult gets the answer.
 */
public class PermissionHelper {

    public static final int REQUEST_WRITE_STORAGE = 101;
    public static final int REQUEST_CAMERA = 102;
    public static final int REQUEST_STORAGE = 103;
    public static final int REQUEST_LOCATION = 105;

    public final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Whether files may be written to shared storage (downloads, shared pictures and documents).
     * From Android 10 on the app writes there without a permission.
     */
    public boolean hasPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermission() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
    }

    public boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        request(Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    /** Whether pictures on the device may be read; Android 13 split this into per-media grants. */
    public boolean hasStoragePermission() {
        return isGranted(storagePermission());
    }

    public void requestStoragePermission() {
        request(storagePermission(), REQUEST_STORAGE);
    }

    public boolean hasLocationPermission() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestLocationPermission() {
        request(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_LOCATION);
    }

    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the system's location settings, where the user can switch GPS on. */
    public void enableGps() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(String permission, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }
}
