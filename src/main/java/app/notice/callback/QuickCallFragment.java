/*
 * One class plays two roles, chosen by getShowsDialog(). Placed as a page, it inflates the
 * directory layout, shows Add only when DashboardMenu.quickCallsCreate is set, and puts a new
 * SocietyDirectoryFragment into its list container. Shown as a dialog, it inflates the entry form,
 * requests the icon list for its grid and posts the form on Save. The tab creates the editor in
 * onClick and points the editor's refreshListener back at itself. The fields are public so that
 * the listener and callback objects, each given this fragment, can reach them.
 */
package app.notice.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.lockated.model.AdminModel.AdminDirectoty.Quick_Call_Icon;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.lockated.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.dashboard2.DashboardMenu;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.society.directory.SocietyDirectoryFragment;
import app.ui.misc.AppUtils;

/**
 * The admin's Quick Call tab and its editor. As the tab (a page of the admin pager) it shows the
 * society's quick-call directory and, with the create permission, an Add button. Add opens a new
 * QuickCallFragment as a dialog: the entry's name, number, e-mail and service, and a grid of icons
 * to pick one from (QuickCallIconClickListener). Save posts the entry; a saved entry makes the tab
 * reload its directory (refreshListener) and closes the dialog.
 */
public class QuickCallFragment extends DialogFragment implements View.OnClickListener {

    /**
     * IconAdapter reads this list directly on every call, so the grid shows whatever the list
     * holds at that moment. The list is empty until icons are loaded.
     */
    public ArrayList<Quick_Call_Icon> quickCallIcons = new ArrayList<>();
    /** The chosen icon's id as text, "" while none is chosen. */
    public String selectedIconId = "";
    public BaseAdapter iconAdapter;
    /**
     * This field and the form fields below are set only in the dialog role. In the tab they stay
     * null, so save() may only run in the editor.
     */
    public ProgressBar saveProgressBar;
    /** In the editor: the tab that opened it, told to reload its directory once an entry is saved. */
    public QuickCallFragment refreshListener;
    public EditText firstNameText, lastNameText, mobileText, emailText, natureText;
    public AppPreferences session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session is created in both roles, because loadIcons and save both build their URLs
        // from it.
        session = new AppPreferences(getActivity());
        // False when the fragment is placed into a container, as a pager page is. True when it is
        // shown with show(), as the editor is in onClick.
        if (!getShowsDialog()) {
            View view = inflater.inflate(R.layout.fragment_quick_call, container, false);
            Button addButton = view.findViewById(R.id.btnAddQuickCall);
            // A hidden Add button still gets the click listener. Visibility alone keeps users
            // without the create permission from reaching it.
            addButton.setVisibility(DashboardMenu.quickCallsCreate ? View.VISIBLE : View.GONE);
            addButton.setOnClickListener(this);
            return view;
        }
        View view = inflater.inflate(R.layout.dialog_quick_call, container, false);
        firstNameText = view.findViewById(R.id.edtFirstName);
        lastNameText = view.findViewById(R.id.edtLastName);
        mobileText = view.findViewById(R.id.edtMobile);
        emailText = view.findViewById(R.id.edtEmail);
        natureText = view.findViewById(R.id.edtNature);
        saveProgressBar = view.findViewById(R.id.saveProgressBar);
        GridView iconGrid = view.findViewById(R.id.gridIcons);
        iconAdapter = new IconAdapter();
        iconGrid.setAdapter(iconAdapter);
        // The grid's click listener receives this fragment so it can record the chosen icon on it.
        iconGrid.setOnItemClickListener(new QuickCallIconClickListener(this));
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        // The icon request starts as soon as the form view exists. The grid shows nothing until a
        // reply arrives.
        loadIcons();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment is recreated, the child fragment manager restores the directory
        // itself, so the directory is only replaced on a first creation.
        if (!getShowsDialog() && savedInstanceState == null) {
            refresh();
        }
    }

    /** The tab's directory, loaded afresh. */
    public void refresh() {
        // replace, not add, so that each refresh leaves exactly one directory fragment in the
        // container, a new instance that loads afresh.
        getChildFragmentManager().beginTransaction().replace(R.id.quickCallList, new SocietyDirectoryFragment()).commit();
    }

    public void loadIcons() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.residence-app.example/quick_call_icons.json?token="));
            RequestManager.getInstance(getActivity()).addToRequestQueue("QuickCallIcons", Request.Method.GET, url, null,
                    new QuickCallIconsLoadCallback(this), new QuickCallIconsErrorCallback(this));
        } else {
            // Offline, only a toast is shown, and the icon grid stays empty.
            AppUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onClick(View view) {
        // Both roles share this handler. Add exists only in the tab layout and Save only in the
        // dialog layout, so the view id alone tells the roles apart.
        if (view.getId() == R.id.btnAddQuickCall) {
            QuickCallFragment editor = new QuickCallFragment();
            // The editor is shown through this tab's child fragment manager and holds a reference
            // back to the tab.
            editor.refreshListener = this;
            editor.show(getChildFragmentManager(), "QuickCallEditor");
        } else if (view.getId() == R.id.btnSave) {
            save();
        }
    }

    public void save() {
        String firstName = firstNameText.getText().toString().trim();
        String mobile = mobileText.getText().toString().trim();
        // Only the first name and the mobile number are required. The last name, e-mail and nature
        // may be sent as empty strings.
        if (firstName.isEmpty() || mobile.isEmpty()) {
            AppUtils.showToast(getActivity(), getString(R.string.quick_call_name_number_required));
            return;
        }
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
            return;
        }
        // The body takes the shape {"public_directory": {...}}. quick_call_icon_id is sent as ""
        // when no icon has been chosen.
        JSONObject body = new JSONObject();
        try {
            JSONObject entry = new JSONObject();
            entry.put("society_id", session.getSocietyId());
            entry.put("firstname", firstName);
            entry.put("lastname", lastNameText.getText().toString().trim());
            entry.put("mobile", mobile);
            entry.put("email", emailText.getText().toString().trim());
            entry.put("nature", natureText.getText().toString().trim());
            entry.put("quick_call_icon_id", selectedIconId);
            body.put("public_directory", entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress bar is shown before the request. The save callbacks receive this fragment.
        saveProgressBar.setVisibility(View.VISIBLE);
        String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.residence-app.example/public_directories.json?token="));
        RequestManager.getInstance(getActivity()).addToRequestQueue("QuickCallSave", Request.Method.POST, url, body,
                new QuickCallSaveCallback(this), new QuickCallSaveErrorCallback(this));
    }

    /** The icon grid: each icon's image and name, the chosen one marked. */
    public class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return quickCallIcons.size();
        }

        @Override
        public Object getItem(int position) {
            return quickCallIcons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return quickCallIcons.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, and its text, image and background are all set again
            // below, so a cell never keeps a previous icon's marking.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_call_icon_item, parent, false);
            }
            Quick_Call_Icon icon = quickCallIcons.get(position);
            ((TextView) convertView.findViewById(R.id.txtIconName)).setText(icon.name);
            Glide.with(parent.getContext()).load(icon.iconUrl).into((ImageView) convertView.findViewById(R.id.imgIcon));
            // The chosen icon is marked by its background colour; the others get a transparent
            // background.
            convertView.setBackgroundResource(icon.isSelected() ? R.color.quick_call_selected : android.R.color.transparent);
            return convertView;
        }
    }
}
