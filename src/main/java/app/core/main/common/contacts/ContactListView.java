package app.core.main.common.contacts;

import com.android.lockated.model.ContactsList;

/**
 * The contact-referral screen as ContactsAdapter sees it: told of each contact the user ticks or
 * clears.
 */
public interface ContactListView {
    void onContactChecked(ContactsList.Contact contact, boolean checked);
}
