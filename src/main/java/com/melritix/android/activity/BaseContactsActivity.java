package com.melritix.android.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melritix.android.R;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FriendsParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.model.domain.request.RequestContacts;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ContactsUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens built on the address book and on which of its contacts are users: the
 * contacts are read off the main thread, then the server is asked which of them are users. A
 * request that onStop cancelled with the queue is sent again in onStart. The static part serves
 * the other screens that read the address book or follow and invite friends.
 */
abstract class BaseContactsActivity extends BaseActivity implements NetworkComponent {

    /**
     * Null until the address book is read.
     */
    protected List<PhoneContact> contacts;
    private boolean friendsAnswered;
    private boolean requestingFriends;

    /**
     * Reads the address book, one row per phone number or email, in the column order that
     * PhoneContact(Cursor) and ContactsUtils.mergeAll read: contact id at 1, mime type at 2, email
     * at 3, phone at 4, display name at 5 and photo thumbnail at 6. Runs off the main thread.
     */
    static List<PhoneContact> loadPhoneContacts(Context context) {
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{
                        ContactsContract.Data._ID,
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.PHOTO_THUMBNAIL_URI},
                ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                null);
        if (cursor == null) {
            return new ArrayList<>();
        }
        return ContactsUtils.mergeAll(cursor, context);
    }

    static List<PhoneContact> withPhoneNumber(List<PhoneContact> contacts) {
        List<PhoneContact> withPhone = new ArrayList<>();
        for (PhoneContact contact : contacts) {
            if (contact.hasPhoneNumber()) {
                withPhone.add(contact);
            }
        }
        return withPhone;
    }

    /**
     * Asks the server which of the contacts are users, by all their phones and emails.
     */
    static ApiRequest<List<Friend>> newContactsOnVisorRequest(List<PhoneContact> contacts,
                                                                RequestListener<List<Friend>> listener) {
        RequestContacts requestContacts = new RequestContacts();
        for (PhoneContact contact : contacts) {
            requestContacts.phones.addAll(contact.getPhones());
            requestContacts.emails.addAll(contact.getEmails());
        }
        return new ApiRequest<>(Request.Method.POST, Urls.getContactsFriends(), listener, new FriendsParser())
                .withJsonBody(new Gson().toJson(requestContacts))
                .withAuth();
    }

    /**
     * Follows or unfollows the friend; once the server agrees, marks the friend and runs onFollowed.
     */
    static void sendFollow(final BaseActivity activity, final Friend friend, final boolean follow,
                           final Runnable onFollowed) {
        activity.getRequestQueue().add(new ApiRequest<Object>(Request.Method.GET,
                Urls.getUserFollow(friend.getId(), follow),
                new RequestListener<Object>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.showErrorMsg(activity, error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        friend.getVirtual().setFollowing(follow);
                        onFollowed.run();
                    }
                },
                new NoOpParser()).withAuth());
    }

    /**
     * The invitation goes by SMS to the contact's first number.
     */
    static void sendInvitation(Context context, SmsManager smsManager, PhoneContact contact) {
        smsManager.sendSms(contact.getPhones().get(0),
                context.getString(R.string.activity_b_invite_sms, context.getString(R.string.web_base_url)),
                null, null);
        contact.setInvited(true);
    }

    /**
     * Reads the address book off the main thread with loadPhoneContacts; the contacts arrive in
     * onPostExecute.
     */
    abstract static class LoadContactsTask extends AsyncTask<Void, Void, List<PhoneContact>> {

        private final Context context;

        LoadContactsTask(Context context) {
            this.context = context;
        }

        @Override
        protected List<PhoneContact> doInBackground(Void... params) {
            return loadPhoneContacts(context);
        }
    }

    /**
     * Reads the contacts, then asks the server which of them are users.
     */
    protected void loadContacts() {
        new LoadContactsTask(this) {
            @Override
            protected void onPostExecute(List<PhoneContact> result) {
                contacts = result;
                onContactsLoaded();
                requestFriends();
            }
        }.execute();
    }

    /**
     * Called once the address book is read, before the server is asked.
     */
    protected void onContactsLoaded() {
    }

    /**
     * @param friends the contacts who are users
     */
    protected abstract void onFriendsLoaded(List<Friend> friends);

    /**
     * Called when the server could not tell, after the error is shown.
     */
    protected void onFriendsFailed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (contacts != null && !friendsAnswered) {
            requestFriends();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestingFriends = false;
    }

    private void requestFriends() {
        if (!requestingFriends) {
            requestingFriends = true;
            getRequestQueue().add(newContactsOnVisorRequest(contacts, new RequestListener<List<Friend>>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestingFriends = false;
                    friendsAnswered = true;
                    ErrorUtils.showErrorMsg(BaseContactsActivity.this, error);
                    onFriendsFailed();
                }

                @Override
                public void onResponse(List<Friend> response) {
                    requestingFriends = false;
                    friendsAnswered = true;
                    onFriendsLoaded(response != null ? response : new ArrayList<Friend>());
                }
            }));
        }
    }
}
