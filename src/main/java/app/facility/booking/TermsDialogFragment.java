/*
 * Shows a terms text in an untitled dialog that is closed only by its close image, because touches
 * outside do not cancel it. onCreateDialog inflates the layout, takes the text from the term
 * argument, sizes the window to wrap its content and returns the dialog. onStart then dims what
 * lies behind it by 0.75 and makes the window background transparent.
 */
package app.facility.booking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lockated.android.R;

import androidx.fragment.app.DialogFragment;

import app.ui.misc.AppUtils;

public class TermsDialogFragment extends DialogFragment implements View.OnClickListener {

    public Window dialogWindow;
    public ImageView closeButton;
    public TextView termsView;
    /**
     * The default text is kept only when no arguments are given; with arguments but no term key,
     * Bundle.getString returns null and the view receives null.
     */
    public String terms = "No Terms";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_condition, new LinearLayout(getActivity()), false);
        getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        closeButton = contentView.findViewById(R.id.imageClose);
        termsView = contentView.findViewById(R.id.txtTerms);
        closeButton.setOnClickListener(this);
        Bundle b = getArguments();
        if (b != null) {
            terms = b.getString("term");
        }
        termsView.setText(terms);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The params are filled from the dialog before width and height are overridden, and they
        // are applied to the window only after show().
        AppUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Together with the dialog fragment's own handling, this leaves the close image as the way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        window.setAttributes(layoutParams);
        dialog.setContentView(contentView);//set the layout to xml file
        return dialog;
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageClose) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.75f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        // onStart runs after onCreateDialog, so this transparent background replaces the white one
        // set there.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
