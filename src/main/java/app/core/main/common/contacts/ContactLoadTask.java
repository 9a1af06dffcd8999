/*
 * Runs as an AsyncTask. onPreExecute and onPostExecute update progressText on the main thread,
 * while doInBackground queries the phone-number rows sorted by display name. progressText is
 * optional and must be assigned before execute for the loading text to show. Each phone row
 * becomes one contact, so a person with two numbers appears twice.
 */
package app.core.main.common.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.android.lockated.model.ContactsList;
import com.lockated.android.R;

import java.util.ArrayList;

/**
 * Reads the phone's contacts (name and number, by name) off the main thread and hands them to the
 * adapter. progressText shows while it loads, and says so when there are none.
 */
public class ContactLoadTask extends AsyncTask<String, Void, ArrayList<ContactsList.Contact>> {

    public final ContentResolver resolver;
    public final ContactsAdapter adapter;
    public final Context context;
    /**
     * Not final: the caller assigns it after construction, and it may stay null.
     */
    public TextView progressText;

    public ContactLoadTask(Context context, ContactsAdapter adapter) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(R.string.contacts_loading);
        }
    }

    @Override
    protected ArrayList<ContactsList.Contact> doInBackground(String... params) {
        ArrayList<ContactsList.Contact> loaded = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor, and the loop condition handles a null cursor.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A cancelled task stops reading early, and AsyncTask then skips onPostExecute.
            while (cursor != null && cursor.moveToNext() && !isCancelled()) {
                // Column indexes 0 and 1 follow the order of the projection.
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows with no number are skipped, and a contact with no name uses its number as
                // the name.
                if (phone != null) loaded.add(new ContactsList.Contact(name == null ? phone : name, phone));
            }
        }
        return loaded;
    }

    @Override
    protected void onPostExecute(ArrayList<ContactsList.Contact> loaded) {
        // The adapter receives the list even when it is empty.
        adapter.addContacts(loaded);
        if (progressText != null) {
            if (loaded.isEmpty()) {
                // When no contacts were found, the text stays visible with the "none" message.
                progressText.setText(R.string.contacts_none);
            } else {
                progressText.setVisibility(View.GONE);
            }
        }
    }
}
