package com.android.lockated.model;

import java.util.ArrayList;

/**
 * The phone's contacts as the contact-referral screen loads them: one entry per phone number, with
 * whether the user ticked it.
 */
public class ContactsList {

    public ArrayList<Contact> contactArrayList = new ArrayList<>();

    public static class Contact {
        public String name;
        public String phone;
        public boolean checked;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }
}
