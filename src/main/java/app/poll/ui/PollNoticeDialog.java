/*
 * Shows a read-only preview of a poll in a dialog, filled from the fragment arguments: the
 * subject, two to four numbered options, start and end dates, and a Yes/No line derived from the
 * duration. onCreateDialog builds the view and the dialog, and formatDate turns each date string
 * into display text. onStart dims whatever lies behind the dialog, and tapping the edit text only
 * closes the preview.
 */
package app.poll.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.misc.AppUtils;

import com.lockated.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PollNoticeDialog extends DialogFragment implements View.OnClickListener {
    
    public View dialogView;
    public TextView edit, subject, option1, option2, option3, option4, startDate, endDate, pollingOptions;
    public Window window;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A throwaway LinearLayout is passed as the parent so the root's layout params are
        // resolved without attaching the view.
        dialogView = inflater.inflate(R.layout.fragment_polls_notice_preview, new LinearLayout(getActivity()), false);
        SharedPreferences preferences=getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        
        ProgressBar loader = (ProgressBar) dialogView.findViewById(R.id.mProgressBarSmallView);
        subject = (TextView) dialogView.findViewById(R.id.mSubject);
        option1 = (TextView) dialogView.findViewById(R.id.mOption1);
        option2 = (TextView) dialogView.findViewById(R.id.mOption2);
        option3 = (TextView) dialogView.findViewById(R.id.mOption3);
        option4 = (TextView) dialogView.findViewById(R.id.mOption4);
        pollingOptions = (TextView) dialogView.findViewById(R.id.mPollingOptions);
        startDate = (TextView) dialogView.findViewById(R.id.mStartDate);
        endDate = (TextView) dialogView.findViewById(R.id.mEndDate);
        edit = (TextView) dialogView.findViewById(R.id.mEdit);
        
        // Without arguments, every text view keeps its layout default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A duration of "0" gives No; any other value, or no value at all, gives Yes.
            if (getArguments().getString("duration") != null &&
                    getArguments().getString("duration").equals("0")) {
                pollingOptions.setText("No");
            } else {
                pollingOptions.setText("Yes");
            }
            subject.setText(bundle.getString("subject"));
            option1.setText(new StringBuilder("1. ").append(bundle.getString("option1")).toString());
            option2.setText(new StringBuilder("2. ").append(bundle.getString("option2")).toString());
            
            // The string "blank" marks an unused option. Numbering stays consecutive: with option3
            // blank and option4 set to "Maybe", option4 shows "3. Maybe" and option3's view is
            // hidden.
            if (!bundle.getString("option3").equals("blank") && !bundle.getString("option4").equals("blank")) {
                option3.setText(new StringBuilder("3. ").append(bundle.getString("option3")).toString());
                option4.setText(new StringBuilder("4. ").append(bundle.getString("option4")).toString());
            } else if (!bundle.getString("option3").equals("blank") && bundle.getString("option4").equals("blank")) {
                option3.setText(new StringBuilder("3. ").append(bundle.getString("option3")).toString());
                option4.setVisibility(View.GONE);
            } else if (bundle.getString("option3").equals("blank") && !bundle.getString("option4").equals("blank")) {
                option4.setText(new StringBuilder("3. ").append(bundle.getString("option4")).toString());
                option3.setVisibility(View.GONE);
            } else {
                option4.setVisibility(View.GONE);
                option3.setVisibility(View.GONE);
            }
            
            // Both dates pass through formatDate, which returns the stored text unchanged when it
            // is null or fails to parse.
            startDate.setText(formatDate(bundle.getString("startdate")));
            endDate.setText(formatDate(bundle.getString("enddate")));
        }
        
        // The edit text is the only click target, and onClick dismisses the dialog for it.
        edit.setOnClickListener(this);
        
        Dialog dialog=new Dialog(getActivity());
        // The title bar is removed and the window background is set to white before the content is
        // attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.show();
        
        dialog.setContentView(dialogView);
        return dialog;
    }

    /**
     * Returns original formatted by AppUtils.formatPollDate, but only after original parses as
     * yyyy-MM-dd; on a ParseException the stack trace is printed and original is returned as
     * given, and null comes back as null.
     */
    public String formatDate(String original) {
        String converted = original;
        try {
            if (original != null) {
                Calendar cal = Calendar.getInstance();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(cal.getTime());
                Date dateFrom = sdf.parse(dateStr);
                Date dateOld = sdf.parse(original);
                converted = AppUtils.formatPollDate(original);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return converted;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only closes the preview; no data is passed back.
            case R.id.mEdit:
                dismiss();
                break;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, once the dialog exists. FLAG_DIM_BEHIND turns
        // dimming on, and a dimAmount of 0.75 darkens the screen behind the dialog by three
        // quarters.
        window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.75f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.white);
    }
    
}
