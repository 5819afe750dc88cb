/*
 * Builds one list from two asynchronous sources: app users arrive through onFriendsLoaded and
 * phone contacts through onContactsLoaded, after loadContacts. Each source copies the caller's
 * choice onto matching entries with restoreSelection and then rebuilds the whole list with
 * showFriends, so either source may arrive first. A tap toggles an entry, and selecting records
 * the contact data the post will use. The done button collects the selected entries of allFriends
 * and returns them. Entries are matched with equals through indexOf and contains.
 */
package com.melritix.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.ui.adapter.DirectPostToFriendsAdapter;
import com.melritix.android.util.ContactsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the friends a post is sent to directly: the contacts who are users, then the contacts with
 * a phone number. Started for result with the current choice in KEY_SHARE_WITH_FRIENDS; on
 * RESULT_OK the same key holds the new choice. Each chosen friend carries in its contact data the
 * user id, or the phone number the post goes to.
 */
public class DirectPostToFriendsActivity extends BaseContactsActivity implements InjectedComponent {

    /**
     * Used for both the incoming extra and the result, so the caller reads the new choice back
     * under the key it wrote.
     */
    private static final String KEY_SHARE_WITH_FRIENDS = "key_share_with_friends";

    private ListView listView;
    private View progress;
    private DirectPostToFriendsAdapter adapter;

    /**
     * The caller's choice as received, or empty when the extra is absent. This class never adds
     * entries to it or removes them.
     */
    private ArrayList<DirectPostFriend> selected;
    /**
     * Stays null until onFriendsLoaded runs, and showFriends skips it while null.
     */
    private List<DirectPostFriend> visorFriends;
    /**
     * Starts empty so showFriends can run before the contacts are loaded.
     */
    private List<DirectPostFriend> phoneFriends = new ArrayList<>();
    /**
     * Rebuilt by every showFriends. onDone reads the selection from it, so only entries that are
     * shown can be returned.
     */
    private List<DirectPostFriend> allFriends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_list);
        enableUp();
        enableSearch();
        setTitle(R.string.add_friends_dialog_title);

        selected = getIntent().getParcelableArrayListExtra(KEY_SHARE_WITH_FRIENDS);
        if (selected == null) {
            selected = new ArrayList<>();
        }

        listView = (ListView) findViewById(R.id.activity_b_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFriendClicked(adapter.getItem(position));
            }
        });
        progress = findViewById(R.id.activity_b_progress);
        // Only onContactsLoaded hides it, so it stays up after the users arrive until the contacts
        // load too.
        progress.setVisibility(View.VISIBLE);

        View doneButton = findViewById(R.id.activity_b_done_button);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });

        loadContacts();
    }

    @Override
    protected void onContactsLoaded() {
        phoneFriends = ContactsUtils.getContactsWithPhoneNumber(contacts);
        // Matched contacts take the caller's flag and contact data, so a contact chosen by one of
        // several numbers keeps that number.
        restoreSelection(phoneFriends);
        progress.setVisibility(View.GONE);
        showFriends();
    }

    @Override
    protected void onFriendsLoaded(List<Friend> friends) {
        visorFriends = new ArrayList<>();
        for (Friend friend : friends) {
            DirectPostFriend visorFriend = new DirectPostFriend();
            visorFriend.setFriend(friend);
            visorFriends.add(visorFriend);
        }
        restoreSelection(visorFriends);
        showFriends();
    }

    /**
     * Gives new entries the state the caller's choice has for the same id.
     */
    private void restoreSelection(List<DirectPostFriend> friends) {
        for (DirectPostFriend friend : friends) {
            // With no match, the entry keeps the state it was created with.
            int index = selected.indexOf(friend);
            if (index >= 0) {
                friend.setSelected(selected.get(index).isSelected());
                friend.setContactData(selected.get(index).getContactData());
            }
        }
    }

    /**
     * Chosen friends that are not in the lists (yet) stay on top, so they are not lost.
     */
    private void showFriends() {
        // Rebuilt from scratch because the other source may arrive later. Users go first, then
        // contacts.
        allFriends = new ArrayList<>();
        if (visorFriends != null) {
            allFriends.addAll(visorFriends);
        }
        allFriends.addAll(phoneFriends);
        // For example, say the caller chose a phone contact and the contacts have not loaded yet.
        // That friend is not in allFriends, so it goes in at index 0 and stays selectable. The
        // rebuild after contacts load then finds it in phoneFriends instead.
        for (DirectPostFriend friend : selected) {
            if (!allFriends.contains(friend)) {
                allFriends.add(0, friend);
            }
        }
        // The adapter gets its own list, since filtering clears and refills it.
        adapter = new DirectPostToFriendsAdapter(this, new ArrayList<>(allFriends));
        listView.setAdapter(adapter);
        // A new adapter starts unfiltered, so the current search text is applied again to keep the
        // list in step with the search field.
        adapter.getFilter().filter(getSearchText());
    }

    /**
     * A user is chosen by id. A contact is chosen by its number, asked for when it has several.
     */
    private void onFriendClicked(final DirectPostFriend friend) {
        // Deselecting also clears the contact data, so the next selection records it afresh.
        if (friend.isSelected()) {
            friend.setSelected(false);
            friend.setContactData(null);
            adapter.notifyDataSetChanged();
        } else if (friend.isVisorUser()) {
            select(friend, friend.getUserId());
        } else if (friend.hasMultiplePhoneNumbers()) {
            final List<String> phones = friend.getPhones();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.activity_b_choose_phone_title)
                    .setItems(phones.toArray(new String[phones.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            select(friend, phones.get(which));
                        }
                    })
                    .show();
        } else {
            // With a single number, that number is used without asking.
            select(friend, friend.getPhones().get(0));
        }
    }

    /**
     * Records the user id or phone number, marks the friend selected and redraws. Every selection
     * path goes through here.
     */
    private void select(DirectPostFriend friend, String contactData) {
        friend.setContactData(contactData);
        friend.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void onDone() {
        // The result keeps the list order: friends kept on top come first, then users, then
        // contacts.
        ArrayList<DirectPostFriend> chosen = new ArrayList<>();
        for (DirectPostFriend friend : allFriends) {
            if (friend.isSelected()) {
                chosen.add(friend);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_SHARE_WITH_FRIENDS, chosen);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSearchTextChanged(String text) {
        // The search text can change before either source arrives, while no adapter exists yet.
        // showFriends applies the text later.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }
}
