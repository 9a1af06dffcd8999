/*
 * Wires a contact chooser to a referral upload. onCreate prepares the lists and checks
 * READ_CONTACTS. loadContacts runs then, or after a grant, and starts ContactLoadTask to fill
 * ContactsAdapter, which calls onContactChecked as boxes change. That callback keeps contactNames
 * and phoneNumbers paired by index and toggles the Done button. Done packs the pairs into JSON for
 * submitReferrals, and the Volley reply lands in onResponse or onErrorResponse. progressDialog
 * links the send to both replies.
 */
package com.android.lockated.CommonFiles.Contact;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.model.ContactsList;
import com.lockated.android.R;


import app.core.main.common.contacts.ContactListView;
import app.core.main.common.contacts.ContactLoadTask;
import app.core.main.common.contacts.ContactsAdapter;
import app.core.main.common.contacts.ReferralsSentClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists device contacts with a text filter, then posts the chosen names and phones as referrals.
 * onResponse and onErrorResponse receive the outcome of the request sent by submitReferrals.
 */
public class MainContactListActivity extends AppCompatActivity implements ContactListView, Response.ErrorListener,
        Response.Listener, CompoundButton.OnCheckedChangeListener {
    public ListView contactsListView;
    public Button doneButton;
    public ContactLoadTask contactLoadTask;
    public ContactsAdapter contactsAdapter;
    public EditText filterEditText;
    public TextView loadProgressText;
    /**
     * Parallel to contactNames: the phone at index i belongs to the name at index i. Both start
     * empty and change only through onContactChecked.
     */
    public ArrayList<String> phoneNumbers;
    public ArrayList<String> contactNames;
    public CheckBox selectAllCheckbox;
    /**
     * Tag sent with the POST in submitReferrals.
     */
    public String requestTag = "Tag";
    /**
     * referralEntry is created once, and its "referrals" key is replaced on each Done press.
     * requestBody is created anew for every contact sent.
     */
    public JSONObject referralEntry, requestBody;
    public JSONArray referralsArray;
    public AppPreferences session;
    public RequestManager apiClient;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_contact_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Contacts");
        phoneNumbers = new ArrayList<>();
        contactNames = new ArrayList<>();
        referralsArray = new JSONArray();
        referralEntry = new JSONObject();
        requestBody = new JSONObject();
        doneButton = (Button) findViewById(R.id.btn_done);
        // Runs after contactNames exists. With nothing ticked yet, it hides Done.
        updateDoneButtonVisibility();
        contactsListView = (ListView) findViewById(R.id.lst_contacts_chooser);
        selectAllCheckbox = (CheckBox)findViewById(R.id.selectAllCheckbox);
        filterEditText = (EditText) findViewById(R.id.txt_filter);
        loadProgressText = (TextView) findViewById(R.id.txt_load_progress);
        boolean mayRequestContacts = ensureContactsPermission();
        // If the permission is not yet granted, the list stays unloaded here. A later grant
        // reaches loadContacts through onRequestPermissionsResult.
        if (!mayRequestContacts) {
            Log.e("mayRequestContacts", "" + ensureContactsPermission());
            return;
        } else {
            Log.e("GetContacts", " am here");

            loadContacts();
        }
    }

    /**
     * Starts over with an empty adapter that reports ticks to this activity. It cancels any
     * earlier load task that has not finished, then runs a new ContactLoadTask that fills the
     * adapter and writes its progress to loadProgressText. It is called from onCreate and again
     * after a permission grant.
     */
    public final void loadContacts() {
        contactsAdapter = new ContactsAdapter(this, new ContactsList());
        contactsAdapter.listener = this;

        contactsListView.setAdapter(contactsAdapter);
        selectAllCheckbox.setOnCheckedChangeListener(this);
        if (contactLoadTask != null &&    contactLoadTask .getStatus() != AsyncTask.Status.FINISHED)
            try {
                // cancel(true) also allows the running task's thread to be interrupted.
                contactLoadTask .cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        try {
            contactLoadTask = new ContactLoadTask(this, contactsAdapter);
            contactLoadTask.progressText = loadProgressText;
            // The empty string is the single argument the task is executed with.
            contactLoadTask.execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }


        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is passed on each change, so clearing the field passes an
                // empty string.
                contactsAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is on the loaded contact list, not on the ticked contacts. An empty
                // list only sets RESULT_CANCELED and sends nothing.
                if (contactsAdapter.contacts.contactArrayList.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    // Names and phones are read at the same index, so both lists must stay the
                    // same length and in step. Each press sends the current choice, one object
                    // per contact.
                    referralsArray = new JSONArray();
                    for (int i = 0; i < phoneNumbers.size(); i++) {
                        requestBody = new JSONObject();
                        try {
                            requestBody.put("ref_name", contactNames.get(i));
                            requestBody.put("ref_phone", phoneNumbers.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        referralsArray.put(requestBody);
                    }
                    try {
                        // With two ticked contacts the body becomes
                        // {"referrals":[{"ref_name":…,"ref_phone":…},{…}]}.
                        referralEntry.put("referrals", referralsArray);
                        submitReferrals(MainContactListActivity.this, referralEntry);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 0 matches both requests made in ensureContactsPermission. A denial leaves the list
        // empty and Done hidden.
        if (requestCode == 0) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true when contacts can be read now, which holds before Android 6.0 (M) or when the
     * permission is already granted. Otherwise it asks for the permission and returns false. When
     * the system says an explanation is due, it shows a dialog first. The answer arrives in
     * onRequestPermissionsResult.
     */
    public final boolean ensureContactsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Permissions necessary");
            builder.setMessage("Contact permission is necessary to read contacts.");
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
                }
            });
            builder.create().show();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }

        return false;
    }

    /**
     * Done shows only while at least one contact is ticked.
     */
    public final void updateDoneButtonVisibility() {
        if (contactNames.size() == 0) {

            doneButton.setVisibility(View.GONE);
        } else {
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the chosen names and phones in step, one index per ticked contact; a cleared box drops
     * its pair.
     */
    @Override
    public void onContactChecked(ContactsList.Contact contact, boolean checked) {
        if (checked) {
            // Ticking appends the pair at the same index in both lists.
            contactNames.add(contact.name);
            phoneNumbers.add(contact.phone);
        } else {
            // Only the first pair matching both name and phone is removed. If the same contact was
            // added twice, one uncheck drops one copy.
            for (int i = 0; i < contactNames.size(); i++) {
                if (contactNames.get(i).equals(contact.name) && phoneNumbers.get(i).equals(contact.phone)) {
                    contactNames.remove(i);
                    phoneNumbers.remove(i);
                    break;
                }
            }
        }
        updateDoneButtonVisibility();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select all ticks or clears every contact the filter shows.
        contactsAdapter.checkAll(isChecked);
    }
    /**
     * Static, but it works on the given activity: it stores the session, dialog and client there
     * and passes the activity as both Volley listeners. The URL carries the session token from
     * AppPreferences.
     */
    public static void submitReferrals(MainContactListActivity context, JSONObject entry) {
        context.session = new AppPreferences(context);
        StringBuilder urlBuilder = AppUtils.newBuilder("https://www.host.example/referrals.json?token=");
        String mainUrl = AppUtils.appendTokenAndBuild(context.session, urlBuilder);


        Log.e("mainurl", mainUrl + "");
        // Without connectivity only a toast appears and no request is queued, so neither listener
        // runs.
        if (AppUtils.isNetworkAvailable(context)) {
            // Both listeners dismiss this dialog, so it has to exist before any response can arrive.
            context.progressDialog = ProgressDialog.show(context, "", "Please Wait...", false);
            context.apiClient = RequestManager.getInstance(context);
            // POSTs entry as JSON under requestTag. The two trailing arguments are the success and
            // error listeners.
            context.apiClient.addToRequestQueue(context.requestTag, Request.Method.POST, mainUrl, entry, context, context);
        } else {
            AppUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the queue to deliver a JSONObject.
        JSONObject responseObject = (JSONObject) response;
        AppUtils.logJson("", responseObject, "response");


        // Dismissed first, so it closes even when the reply carries no message.
        progressDialog.dismiss();

        // An empty reply, or one without message, closes the dialog and shows nothing more.
        if (responseObject.length() != 0 && responseObject.has("message")) {
            try {
                String message = responseObject.getString("message");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message);
                builder.setCancelable(false);
                ReferralsSentClickListener sentListener = new ReferralsSentClickListener(this);
                builder.setPositiveButton("OK", sentListener);
                Dialog newDialog = builder.create();
                // Touching outside the alert does not dismiss it; the OK button, wired to
                // ReferralsSentClickListener, is the way out.
                newDialog.setCanceledOnTouchOutside(false);
                newDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {


        // progressDialog is set in submitReferrals before the request is queued, so it exists
        // here.
        progressDialog.dismiss();
        AppUtils.showRequestError(this, error);
    }
}
