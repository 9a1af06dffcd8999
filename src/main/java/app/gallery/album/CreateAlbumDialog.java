/*
 * A dialog form that creates a photo album from a name and an event date. The date icon opens a
 * date picker aimed at the date text. Submit checks both fields, wraps them with the session's
 * society ids under an "album" key and POSTs them with the session token. A successful reply
 * closes the progress dialog and the form and calls the refresh listener. An error closes only the
 * progress dialog and shows a toast, so the form stays open for another try.
 */
package app.gallery.album;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateAlbumDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener{

    public EditText albumNameInput;

    public ImageView closeImage;

    public ImageView dateImage;

    public LinearLayout submitLayout;

    public TextView dateText;

    public ProgressDialog progressDialog;

    public AppPreferences session;

    public Window dialogWindow;

    public RequestManager volleyHelper;

    /**
     * Called once after an album is created. It must be set before a submit succeeds, because
     * dismissAll calls it directly.
     */
    public OnRefreshListener listRefresher;

    /**
     * Does anything only when progressDialog exists, which is the case once onClick has sent a
     * request. It then closes the progress dialog, asks the listener to reload and closes this
     * form.
     */
    public void dismissAll(){
        if(progressDialog != null){
            progressDialog.dismiss();
            listRefresher.onRefresh();
            getDialog().dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundl){
        // The throwaway LinearLayout is there only so the root's layout attributes are read. The
        // view is not attached to it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_create_album, new LinearLayout(getActivity()), false);
        session = new AppPreferences(getActivity());
        closeImage = (ImageView)view.findViewById(R.id.imageClose);
        submitLayout = (LinearLayout)view.findViewById(R.id.linearSubmit);
        albumNameInput = (EditText)view.findViewById(R.id.mEdtAlbumName);
        dateText = (TextView)view.findViewById(R.id.mTxtEventDate);
        dateImage = (ImageView)view.findViewById(R.id.mImageDate);
        dateImage.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colordrawable = new ColorDrawable(Color.WHITE);
        dialog.getWindow().setBackgroundDrawable(colordrawable);
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, layoutparams);
        // The dialog sizes itself to its form.
        layoutparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Taps outside the window do not close the form.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutparams);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
    }

    @Override
    public void onErrorResponse(VolleyError error){
        Log.e("VolleyError", (new StringBuilder()).append("").append(error).toString());
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // getContext() is null once the dialog has been detached, and the toast is skipped then.
        if(getContext() != null){
            AppUtils.showToast(getContext(), "Could not create album. Please try again.");
        }
    }

    @Override
    public void onClick(View view){
    int i = view.getId();
    // Dispatches on the view id: close, submit or the date icon. Any other id does nothing.
    if(i != R.id.imageClose){
        if(i != R.id.linearSubmit){
            if(i == R.id.mImageDate){
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.targetView = dateText;
                datePicker.dateMode = 10;
                datePicker.show(getActivity().getSupportFragmentManager(), "DatePicker");
            }
        }else{
            String s = albumNameInput.getText().toString();
            String s1 = dateText.getText().toString();
            // The name is checked first, so when both fields are empty only "Please Enter Name"
            // appears.
            if(TextUtils.isEmpty(s)){
                AppUtils.showToast(getContext(), "Please Enter Name");
            }else if(TextUtils.isEmpty(s1)){
                AppUtils.showToast(getContext(), "Please Select Date");
            }else{
                // Body shape: an outer object whose "album" key holds the name, the society ids
                // from the session, privacy 0, active 1 and the chosen date text as event_date.
                JSONObject jSONObject = new JSONObject();
                JSONObject jSONObject1 = new JSONObject();
                String s3;
                try{
                    jSONObject.put("name", s);
                    jSONObject.put("user_society_id", session.getUserSocietyId());
                    jSONObject.put("society_id", session.getSocietyId());
                    jSONObject.put("privacy", 0);
                    jSONObject.put("active", 1);
                    jSONObject.put("event_date", s1);
                    jSONObject1.put("album", jSONObject);
                }catch(JSONException jsonexception){
                    // A failed put is only printed. The request below is still sent with whatever
                    // keys were set.
                    jsonexception.printStackTrace();
                }
                if(AppUtils.isNetworkAvailable(getActivity())){
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                    String s2 = "https://www.society-app.example/albums.json?token=";
                    s3 = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder(s2));
                    volleyHelper = RequestManager.getInstance(getActivity());
                    RequestManager requestmanager = volleyHelper;
                    // Tagged "POST". This dialog handles both the reply and the error.
                    requestmanager.addToRequestQueue("POST",Request.Method.POST,s3,jSONObject1,this,this);
                }else{
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }else{
    	getDialog().dismiss();
    }
}


    @Override
    public void onStart(){
            super.onStart();
            dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams layoutparams = dialogWindow.getAttributes();
            // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.75 darkens the screen
            // behind the form strongly.
            layoutparams.dimAmount = 0.75F;
            layoutparams.flags |= 2;
            dialogWindow.setAttributes(layoutparams);
            // A transparent window background replaces the one set in onCreateDialog.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResponse(Object Object){
        // The reply body is ignored. Any success counts as the album having been created.
        dismissAll();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l){

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview){

    }
}
