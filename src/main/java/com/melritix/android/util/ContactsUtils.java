package com.melritix.android.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.PhoneContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * tools for helping us deal with the user's address book
 */
public class ContactsUtils {

    /**
     * pulls from the user's address book and collates the phone numbers & emails for each contact
     * rather than returning data for each row
     *
     * @param contactsCursor the cursor to use to navigate the contacts db
     */
    @NonNull
    public static List<PhoneContact> mergeAll(@NonNull Cursor contactsCursor, @NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.
                getSystemService(Context.TELEPHONY_SERVICE);

        // An empty network country (no SIM or no network) falls back to "us" so local numbers can
        // still be parsed.
        String networkCountry = telephonyManager.getNetworkCountryIso().isEmpty() ? "us" :
                telephonyManager.getNetworkCountryIso();
        Map<String, PhoneContact> contactsMap = new HashMap<>();
        List<PhoneContact> contacts = new ArrayList<>();
        try {

            // The cursor yields one row per phone or email, so rows are grouped by the contact id
            // in column 1 and the first row seen builds the contact.
            while (contactsCursor.moveToNext()) {
                String contactId = contactsCursor.getString(1);
                if (!contactsMap.containsKey(contactId)) {
                    contactsMap.put(contactId, new PhoneContact(contactsCursor));
                }
                PhoneContact contact = contactsMap.get(contactId);
                // Rows whose mime type is not a phone are all treated as emails.
                if (contactsCursor.getString(2).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    try {
                        // Numbers are stored as E.164 so the same number written in different
                        // formats is kept only once per contact.
                        String phone = normalizePhone(contactsCursor.getString(4), networkCountry);
                        if (PhoneUtils.isValidPhoneNumber(phone) && !contact.getPhones().contains(phone))
                            contact.getPhones().add(phone);
                    } catch (NumberParseException e) {
                        // An unparseable number skips only that row; the rest of the contact is
                        // still collected.
                        e.printStackTrace();
                    }
                } else {
                    String email = contactsCursor.getString(3);
                    if (!contact.getEmails().contains(email)) contact.getEmails().add(email);
                }
            }
            // This copy only runs if the whole loop finished; any other exception leaves the list
            // empty, and the cursor is closed either way.
            contacts = new ArrayList<>(contactsMap.values());

        } catch (Exception e) {

            e.printStackTrace();

        } finally {
            contactsCursor.close();
        }

        // Merge contacts with the same display name.
        Map<String, PhoneContact> nameToContactMap = new HashMap<>();
        for (PhoneContact contact: contacts) {
            if (!nameToContactMap.containsKey(contact.getDisplayName())) {
                nameToContactMap.put(contact.getDisplayName(), contact);
            } else {
                PhoneContact existingContact = nameToContactMap.get(contact.getDisplayName());
                // Merging by display name can add numbers or emails the existing contact already
                // has, since addAll does not check for duplicates.
                merge(existingContact, contact);
            }
        }

        List<PhoneContact> mergedContacts = new ArrayList<>(nameToContactMap.values());

        // Remove contacts with no phones and no emails
        Iterator<PhoneContact> iterator = mergedContacts.iterator();
        while (iterator.hasNext()) {
            PhoneContact contact = iterator.next();
            // Contacts whose every number failed to parse or validate are dropped here.
            if (contact.getPhones().isEmpty() && contact.getEmails().isEmpty()) {
                iterator.remove();
            }
        }

        Collections.sort(mergedContacts);

        return mergedContacts;
    }

    private static void merge(@NonNull PhoneContact existingContact, @NonNull PhoneContact newDataContact) {
        existingContact.getPhones().addAll(newDataContact.getPhones());
        existingContact.getEmails().addAll(newDataContact.getEmails());
        // The first contact's photo wins; a later one only fills in a missing photo.
        if (TextUtils.isEmpty(existingContact.getPhotoUrl())
                && !TextUtils.isEmpty(newDataContact.getPhotoUrl())) {
            existingContact.setPhotoUrl(newDataContact.getPhotoUrl());
        }
    }

    /**
     * removes formatting characters from the phone and returns the internationally formatted string
     * @param phone the phone number
     * @return international formatted phone number
     * @throws NumberParseException if the phone number can't be parsed
     */
    @NonNull
    public static String normalizePhone(@NonNull String phone, @NonNull String networkCountry) throws NumberParseException {
        // The country is upper-cased because the phone library expects upper-case region codes.
        Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phone, networkCountry.toUpperCase());
        return PhoneNumberUtil.getInstance().format(phoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * returns a list of DirectPost-friendly contact objects for the supplied contacts that have
     * a phone number
     */
    @NonNull
    public static List<DirectPostFriend> getContactsWithPhoneNumber(@NonNull List<PhoneContact> phoneContacts) {
        List<DirectPostFriend> contactsWithPhoneNumber = new ArrayList<>();
        for (PhoneContact contact: phoneContacts) {
            if (contact.hasPhoneNumber())
                contactsWithPhoneNumber.add(new DirectPostFriend(contact));
        }
        return contactsWithPhoneNumber;
    }
}
