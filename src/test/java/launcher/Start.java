package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.lockated.splash.SplashActivity;
import com.google.firebase.FirebaseApp;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import testsupport.Idle;

/**
 * The README's start command: the program as a user starts it, with Robolectric as the device. It
 * starts the stand-in backend, launches the launcher (SplashActivity), signs in as the seeded
 * resident and lands on the home grid, printing each screen's visible texts and writing a picture
 * of the home screen to target/start-home.png. It does the host's part only: it starts each
 * activity the previous one asked for, and types and taps as the user would.
 *
 * Not part of the test suite (its name matches no test pattern); run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // what the Firebase and Picasso providers do as the app starts, and the user allowing notifications
            if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            System.out.println("Stand-in backend on " + backend.url());

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            show("Splash", splash.getWindow().getDecorView());

            Activity signIn = next(splash);
            Dialog consent = ShadowDialog.getLatestDialog();
            show("Sign-in: consent", consent.getWindow().getDecorView());
            ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            show("Sign-in", signIn.getWindow().getDecorView());
            ((EditText) signIn.findViewById(R.id.mEditTextEmail)).setText("resident@society.example");
            ((EditText) signIn.findViewById(R.id.mEditTextPassword)).setText("resident123");
            System.out.println("(signs in as resident@society.example)");
            signIn.findViewById(R.id.mButtonSignIn).performClick();

            Activity home = next(signIn);
            settle(backend);
            View screen = home.getWindow().getDecorView();
            show("Home", screen);
            File png = new File("target", "start-home.png");
            picture(screen, png);
            System.out.println("Picture of the home screen: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** Starts the activity that this one asked for, as the device would. */
    private static Activity next(Activity from) {
        Idle.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Idles until no request has reached the backend for a second, so every answer has arrived. */
    private static void settle(Backend backend) {
        long[] last = {System.currentTimeMillis(), backend.requests.size()};
        Idle.until(() -> {
            if (backend.requests.size() != last[1]) {
                last[0] = System.currentTimeMillis();
                last[1] = backend.requests.size();
            }
            return System.currentTimeMillis() - last[0] > 1000;
        });
    }

    private static void show(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String text : texts) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add((text instanceof EditText && text.getText().length() == 0 ? "[" + shown + "]" : shown.toString()).replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void picture(View view, File file) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
