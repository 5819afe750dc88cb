package com.melritix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.model.domain.SmsManager;
import com.melritix.android.ui.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The address book split in two groups: the contacts already on Melritix, to follow, and the
 * others, to invite by SMS. The server tells which contacts are users from their phones and emails.
 */
public class ContactsActivity extends BaseContactsActivity implements InjectedComponent,
        ContactsAdapter.ContactsInteractionListener {

    @Inject SmsManager smsManager;

    private ExpandableListView listView;
    private View progress;
    private ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_contacts);
        enableUp();
        enableSearch();
        setTitle(R.string.find_contacts_title);

        listView = (ExpandableListView) findViewById(R.id.activity_b_expandable_list);
        progress = findViewById(R.id.activity_b_progress);
        progress.setVisibility(View.VISIBLE);

        loadContacts();
    }

    @Override
    protected void onFriendsLoaded(List<Friend> friends) {
        progress.setVisibility(View.GONE);
        adapter = new ContactsAdapter(this, friends, withPhoneNumber(contacts), this);
        listView.setAdapter(adapter);
        adapter.filterData(getSearchText());
    }

    @Override
    protected void onFriendsFailed() {
        onFriendsLoaded(new ArrayList<Friend>());
    }

    @Override
    protected void onSearchTextChanged(String text) {
        if (adapter != null) {
            adapter.filterData(text);
        }
    }

    @Override
    public void onFollowFriend(Friend friend) {
        follow(friend, true);
    }

    @Override
    public void onUnfollowFriend(Friend friend) {
        follow(friend, false);
    }

    private void follow(Friend friend, boolean follow) {
        sendFollow(this, friend, follow, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onContactInvited(PhoneContact contact) {
        sendInvitation(this, smsManager, contact);
        adapter.notifyDataSetChanged();
    }

}
