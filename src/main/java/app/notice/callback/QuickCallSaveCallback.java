/*
 * Handles a successful save response. The progress bar is hidden first, and a body carrying an id
 * counts as saved, so the fragment's refresh listener runs and its dialog closes; any other body
 * keeps the dialog open and shows a toast.
 */
package app.notice.callback;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

public class QuickCallSaveCallback implements Response.Listener<JSONObject> {
    
    public final QuickCallFragment fragment;
    
    public QuickCallSaveCallback(QuickCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject responseObject) {
        JSONObject jsonObject = responseObject;
        fragment.saveProgressBar.setVisibility(View.GONE);
        if (jsonObject.has("id")) {
            
            fragment.refreshListener.refresh();
            fragment.getDialog().dismiss();
        } else {
            Toast.makeText(fragment.getContext(), "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
        }
        
    }
}
