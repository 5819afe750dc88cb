package com.melritix.android.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FriendsParser;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.model.domain.request.RequestContacts;
import com.melritix.android.ui.adapter.ContactsAdapter;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ContactsUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The address book split in two groups: the contacts already on Melritix, to follow, and the
 * others, to invite by SMS. The server tells which contacts are users from their phones and emails.
 */
public class ContactsActivity extends BaseActivity implements InjectedComponent, NetworkComponent,
        ContactsAdapter.ContactsInteractionListener {

    @Inject SmsManager smsManager;

    private ExpandableListView listView;
    private View progress;
    private ContactsAdapter adapter;

    /**
     * Null until the address book and then the server's answer are read.
     */
    private List<PhoneContact> contacts;
    private List<Friend> friends;
    private boolean requestingFriends;
    private String filter = "";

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_contacts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.find_contacts_title);

        listView = (ExpandableListView) findViewById(R.id.activity_b_expandable_list);
        progress = findViewById(R.id.activity_b_progress);
        progress.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, List<PhoneContact>>() {
            @Override
            protected List<PhoneContact> doInBackground(Void... params) {
                return loadPhoneContacts(ContactsActivity.this);
            }

            @Override
            protected void onPostExecute(List<PhoneContact> result) {
                contacts = result;
                requestFriends();
            }
        }.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A request cancelled by onStop is sent again.
        if (contacts != null && friends == null) {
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
            getRequestQueue().add(newContactsOnVisorRequest(contacts, new FriendsListener()));
        }
    }

    private void showContacts() {
        progress.setVisibility(View.GONE);
        List<PhoneContact> toInvite = new ArrayList<>();
        for (PhoneContact contact : contacts) {
            if (contact.hasPhoneNumber()) {
                toInvite.add(contact);
            }
        }
        adapter = new ContactsAdapter(this, friends, toInvite, this);
        listView.setAdapter(adapter);
        adapter.filterData(filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_view).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter = newText;
                if (adapter != null) {
                    adapter.filterData(newText);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFollowFriend(Friend friend) {
        follow(friend, true);
    }

    @Override
    public void onUnfollowFriend(Friend friend) {
        follow(friend, false);
    }

    private void follow(final Friend friend, final boolean follow) {
        getRequestQueue().add(new ApiRequest<Object>(Request.Method.GET,
                Urls.getUserFollow(friend.getId(), follow),
                new RequestListener<Object>() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorUtils.showErrorMsg(ContactsActivity.this, error);
                    }

                    @Override
                    public void onResponse(Object response) {
                        friend.getVirtual().setFollowing(follow);
                        adapter.notifyDataSetChanged();
                    }
                },
                new NoOpParser()).withAuth());
    }

    /**
     * The invitation goes by SMS to the contact's first number.
     */
    @Override
    public void onContactInvited(PhoneContact contact) {
        smsManager.sendSms(contact.getPhones().get(0),
                getString(R.string.activity_b_invite_sms, getString(R.string.web_base_url)), null, null);
        contact.setInvited(true);
        adapter.notifyDataSetChanged();
    }

    private class FriendsListener implements RequestListener<List<Friend>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            requestingFriends = false;
            ErrorUtils.showErrorMsg(ContactsActivity.this, error);
            friends = new ArrayList<>();
            showContacts();
        }

        @Override
        public void onResponse(List<Friend> response) {
            requestingFriends = false;
            friends = response != null ? response : new ArrayList<Friend>();
            showContacts();
        }
    }

}
