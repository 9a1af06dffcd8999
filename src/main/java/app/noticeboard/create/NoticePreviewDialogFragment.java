/*
 * Shows a read-only preview of a notice in a dialog, filled from the argument keys "subject",
 * "description" and "enddate". The edit control only closes the dialog, which leaves the user back
 * at whatever lies beneath it. onCreateDialog builds, sizes and shows the window. onStart then
 * applies the dim and the white background each time the dialog starts.
 */
package app.noticeboard.create;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lockated.android.R;

import app.ui.misc.AppUtils;

public class NoticePreviewDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public View rootView;

    public TextView subjectView;
    public TextView descriptionView;
    public TextView endDateView;
    public TextView editView;
    public Window dialogWindow;

    @Override
    public void onClick(View view){
        if(view.getId() == R.id.mEdit) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed only so the XML root's layout params can be resolved;
        // with attachToRoot false the view stays unattached until setContentView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_notice_preview, new LinearLayout(getActivity()), false);

        rootView = view;

        subjectView = (TextView) view.findViewById(R.id.mSubject);
        descriptionView = (TextView) view.findViewById(R.id.mDescription);
        // Scrolling movement lets a long description scroll inside its own TextView instead of
        // stretching the dialog.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        endDateView = (TextView) view.findViewById(R.id.mEndDate);
        editView = (TextView) view.findViewById(R.id.mEdit);

        // getArguments() must not be null here; a missing key yields null, which the TextView
        // shows as empty text.
        subjectView.setText(getArguments().getString("subject"));
        descriptionView.setText(getArguments().getString("description"));
        endDateView.setText(getArguments().getString("enddate"));

        editView.setOnClickListener(this);

        Dialog noticeDetailDialog = new Dialog(getActivity());
        noticeDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noticeDetailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(noticeDetailDialog, params);
        // Width is a fixed 700 pixels whatever the screen density; height wraps the content.
        params.width = 700;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The dialog is shown before its attributes and content are set, so the sizing below
        // applies to a window that already exists.
        noticeDetailDialog.show();
        noticeDetailDialog.getWindow().setAttributes(params);
        noticeDetailDialog.setContentView(rootView);

        return noticeDetailDialog;
    }

    public void onStart() {
        super.onStart();
        this.dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = this.dialogWindow.getAttributes();
        // Dims what lies behind the dialog at 0.75; the flag bit is ORed in so flags already set
        // are kept.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= 2;
        this.dialogWindow.setAttributes(layoutParams);
        this.dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }
}
