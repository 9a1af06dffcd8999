/*
 * Shows a white feedback dialog with no title that holds a MaterialRatingBar, with this fragment
 * registered as the rating listener. onCreateDialog inflates the layout, builds and shows the
 * Dialog itself, then sets its size and content view. onStart runs after the dialog exists and
 * dims the screen behind it.
 */
package app.osr.booking;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.ui.misc.AppUtils;

import com.lockated.android.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class OsrFeedbackDialogFragment extends DialogFragment implements MaterialRatingBar.OnRatingChangeListener {

    public MaterialRatingBar ratingBar;
    public Window window;

    public OsrFeedbackDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View feedbackView = inflater.inflate(R.layout.fragment_osr_feedback, linearLayout, false);

        // Every rating change on this bar is delivered to onRatingChanged on this fragment.
        ratingBar = feedbackView.findViewById(R.id.library_normal_ratingbar);
        ratingBar.setOnRatingChangeListener(this);

        Dialog settingsDialog = new Dialog(getActivity());
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ColorDrawable colorBackground = new ColorDrawable(Color.WHITE);
        settingsDialog.getWindow().setBackgroundDrawable(colorBackground);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // AppUtils.copyWindowAttributes gets the dialog and wmlp before width and height are
        // overwritten with wrap content, so only those two values are fixed here.
        AppUtils.copyWindowAttributes(settingsDialog, wmlp);

        wmlp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        wmlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // A touch outside does not dismiss the dialog, but back can still cancel it because
        // setCancelable is left unchanged.
        settingsDialog.setCanceledOnTouchOutside(false);

        settingsDialog.show();
        // The size is applied only after show, and the layout is set last, on a dialog that is
        // already showing.
        settingsDialog.getWindow().setAttributes(wmlp);
        settingsDialog.setContentView(feedbackView);
        return settingsDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 0.75 darkens the activity behind to three quarters, and the dim takes effect only
        // together with FLAG_DIM_BEHIND.
        params.dimAmount = 0.75f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
    }
}
