/*
 * Keeps two lists over the same Contact objects: contacts.contactArrayList grows as batches
 * arrive, and filter() rebuilds shown from it whenever the search text or the full list changes.
 * Tick state lives on each Contact, so it survives refiltering and getView redraws it from there.
 * Every tick change, whether from a row, its checkbox or checkAll(), goes through setChecked(),
 * the one place the listener is called.
 */
package app.core.main.common.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.lockated.model.ContactsList;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contact-referral list: every loaded contact in contacts, the rows shown in shown (those whose
 * name or number contains the filter text). Ticking a row tells the listener.
 */
public class ContactsAdapter extends BaseAdapter {

    public Context context;
    public ContactsList contacts;
    public ArrayList<ContactsList.Contact> shown = new ArrayList<>();
    public ContactListView listener;
    /**
     * Last filter text, kept so addContacts() can apply it again; it starts empty, which matches
     * every contact.
     */
    public String filterText = "";

    public ContactsAdapter(Context context, ContactsList contacts) {
        this.context = context;
        this.contacts = contacts;
        shown.addAll(contacts.contactArrayList);
    }

    /** Called by ContactLoadTask on the main thread with the contacts it read. */
    public void addContacts(List<ContactsList.Contact> loaded) {
        contacts.contactArrayList.addAll(loaded);
        // Rebuilds shown with the current filter, so newly loaded contacts that don't match stay
        // hidden.
        filter(filterText);
    }

    public void filter(String text) {
        filterText = text;
        // Trimmed and lowercased once; for example "  Ann " becomes "ann", which matches the name
        // "Joanne".
        String match = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (ContactsList.Contact contact : contacts.contactArrayList) {
            // The phone number is compared as stored, without lowercasing; an empty match keeps
            // every contact.
            if (match.isEmpty() || contact.name.toLowerCase(Locale.ROOT).contains(match) || contact.phone.contains(match)) {
                shown.add(contact);
            }
        }
        notifyDataSetChanged();
    }

    public void checkAll(boolean checked) {
        // Only visible rows change; contacts hidden by the filter keep their tick.
        for (ContactsList.Contact contact : shown) {
            setChecked(contact, checked);
        }
        notifyDataSetChanged();
    }

    public void setChecked(ContactsList.Contact contact, boolean checked) {
        // Returning on no change stops the listener hearing the same state twice, e.g. when
        // checkAll(true) reaches an already ticked contact.
        if (contact.checked == checked) return;
        contact.checked = checked;
        if (listener != null) listener.onContactChecked(contact, checked);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
        }
        ContactsList.Contact contact = shown.get(position);
        ((TextView) convertView.findViewById(R.id.txt_contact_name)).setText(contact.name);
        ((TextView) convertView.findViewById(R.id.txt_contact_phone)).setText(contact.phone);
        CheckBox box = convertView.findViewById(R.id.chk_contact);
        box.setChecked(contact.checked);
        box.setOnClickListener(v -> setChecked(contact, box.isChecked()));
        // A tap on the whole row flips the box first and then records its new state, so the
        // checkbox and the Contact stay in step.
        convertView.setOnClickListener(v -> {
            box.setChecked(!box.isChecked());
            setChecked(contact, box.isChecked());
        });
        return convertView;
    }
}
