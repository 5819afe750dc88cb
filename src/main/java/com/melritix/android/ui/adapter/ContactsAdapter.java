/*
 * Drives an expandable list with two fixed groups. Group 0 shows Friend rows with a follow or
 * unfollow button, and group 1 shows PhoneContact rows with an invite button or a checkmark. The
 * adapter keeps a working copy and an original copy of each list. filterData rebuilds the working
 * copies from the originals, and every count, child lookup and header text reads the working
 * copies, mostly through getGroup. Row views are recycled by tagging each one with a view type and
 * its holder, and button clicks go out through the ContactsInteractionListener given to the
 * constructor.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.model.domain.PhoneContact;
import com.melritix.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseExpandableListAdapter {
    /**
     * View-type tag values stored under R.id.contacts_view_tag_type, so that a recycled view of
     * the other kind is inflated anew rather than reused.
     */
    private static final int VIEW_TYPE_HEADER = 0x00;
    private static final int VIEW_TYPE_CHILD = 0x01;
    private Context context;
    private ContactsInteractionListener callback;
    private LayoutInflater inflater;
    /**
     * Working lists that the views read. filterData clears and refills them.
     */
    private List<Friend> contactsOnVisor;
    private List<PhoneContact> contactsFullList;

    /**
     * Unfiltered lists from the constructor. They are not changed afterwards and are the source
     * each time filterData runs.
     */
    private List<Friend> originalContactsOnVisorList;
    private List<PhoneContact> originalContactsFullList;

    /**
     * Group type values. getGroupType maps position 0 to the first value and every other position
     * to the second.
     */
    public static final int GROUP_TYPE_CONTACTS_ON_VISOR = 0x00;
    public static final int GROUP_TYPE_INVITE_CONTACTS = 0x01;

    /**
     * Receives row button clicks together with that row's item. The adapter changes none of its
     * own lists when these fire.
     */
    public interface ContactsInteractionListener {
        void onFollowFriend(Friend friend);

        void onUnfollowFriend(Friend friend);

        void onContactInvited(PhoneContact contact);
    }

    /**
     * Copies each input list twice, into a working list and an original list, so later changes to
     * the caller's lists do not reach the adapter. Both lists must be non-null, because addAll
     * throws on null.
     */
    public ContactsAdapter(Context context, List<Friend> contactsOnVisor, List<PhoneContact> contacts,
                           ContactsInteractionListener callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.contactsOnVisor = new ArrayList<Friend>();
        this.contactsOnVisor.addAll(contactsOnVisor);
        this.contactsFullList = new ArrayList<PhoneContact>();
        this.contactsFullList.addAll(contacts);
        this.originalContactsFullList = new ArrayList<PhoneContact>();
        this.originalContactsFullList.addAll(contacts);
        this.originalContactsOnVisorList = new ArrayList<Friend>();
        this.originalContactsOnVisorList.addAll(contactsOnVisor);
    }

    @Override
    public int getGroupCount() {
        // There are always two groups, even when one is empty. An empty group then shows only a
        // hidden header.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getGroup builds a fresh copy of the working list, so each count costs one list copy.
        return getGroup(groupPosition).size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Any position other than 0 counts as the invite group.
        return groupPosition == 0 ? GROUP_TYPE_CONTACTS_ON_VISOR : GROUP_TYPE_INVITE_CONTACTS;
    }

    /**
     * Returns a new ArrayList over the group's working list, so callers can change the result
     * without affecting the adapter. The final null is reached only for a type outside the two
     * constants, and getGroupType never returns one.
     */
    @Override
    public List<Object> getGroup(int groupPosition) {
        List<Object> values;
        int type = getGroupType(groupPosition);

        switch (type) {
            case GROUP_TYPE_CONTACTS_ON_VISOR:
                values = new ArrayList<Object>(contactsOnVisor);
                return values;

            case GROUP_TYPE_INVITE_CONTACTS:
                values = new ArrayList<Object>(contactsFullList);
                return values;
        }

        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An out-of-range position is logged and the same exception is rethrown, so the caller
        // still sees the failure. Each call also copies the group list.
        try {
            return getGroup(groupPosition).get(childPosition);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View v, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;

        // Inflates a fresh header when there is no view to reuse or the recycled view is tagged as
        // a child row. Both tags, type and holder, are set only here, and the holder lookup below
        // depends on them.
        if (v == null || (Integer) v.getTag(R.id.contacts_view_tag_type) != VIEW_TYPE_HEADER) {
            v = inflater.inflate(R.layout.friends_header_item, null);
            v.setTag(R.id.contacts_view_tag_type, VIEW_TYPE_HEADER);

            viewHolder = new GroupViewHolder();
            ButterKnife.inject(viewHolder, v);
            v.setTag(R.id.contacts_view_tag_header_holder, viewHolder);
        }

        // The cast fails for any parent that is not an ExpandableListView. Expanding the group on
        // every bind keeps both groups open.
        ExpandableListView elv = (ExpandableListView) viewGroup;
        elv.expandGroup(groupPosition);

        viewHolder = (GroupViewHolder) v.getTag(R.id.contacts_view_tag_header_holder);
        // The header button is hidden for both groups on every bind.
        viewHolder.headerButton.setVisibility(View.GONE);
        final int type = getGroupType(groupPosition);

        // A header is hidden when its group's working list is empty, for example after filterData
        // leaves no matching friends. The first group's text puts the friend count into the format
        // string, so three friends give that string with 3.
        if (type == GROUP_TYPE_CONTACTS_ON_VISOR) {
            if (contactsOnVisor.isEmpty()) {
                viewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.headerTextView.setText(String.format(
                    context.getResources().getString(R.string.friends_on_visor), contactsOnVisor.size()));
        } else {
            if (contactsFullList.isEmpty()) {
                viewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.headerTextView.setText(context.getResources().getString(R.string.invite_contacts_to_visor));
        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View v, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;

        // Uses the same recycling rule as headers: a null view or one tagged as a header leads to
        // inflating the child layout. Child holders are stored under a different tag key than
        // header holders.
        if (v == null || (Integer) v.getTag(R.id.contacts_view_tag_type) != VIEW_TYPE_CHILD) {
            v = inflater.inflate(R.layout.general_friend_list_item, null);
            v.setTag(R.id.contacts_view_tag_type, VIEW_TYPE_CHILD);

            viewHolder = new ChildViewHolder();
            ButterKnife.inject(viewHolder, v);
            v.setTag(R.id.contacts_view_tag_holder, viewHolder);
        }

        viewHolder = (ChildViewHolder) v.getTag(R.id.contacts_view_tag_holder);
        final int type = getGroupType(groupPosition);

        // The group decides the cast. Group 0 children are Friend and the others are PhoneContact,
        // which matches the lists getGroup returns.
        if (type == GROUP_TYPE_CONTACTS_ON_VISOR) {
            final Friend friend = (Friend) getChild(groupPosition, childPosition);
            viewHolder.bindFriendOnView(friend, context, callback);
        } else {
            final PhoneContact phoneContact = (PhoneContact) getChild(groupPosition, childPosition);
            viewHolder.bindContactOnView(phoneContact, context, callback);
        }

        return v;
    }

    /**
     * Rebuilds both working lists from the originals with a case-insensitive substring match, on
     * PhoneContact display name and on Friend name, then notifies the list. An empty filter
     * restores both lists in full, and a null filter throws on toLowerCase. Example: filter "AN"
     * becomes "an", so a contact named "Joan" stays and "Bob" is dropped.
     */
    public void filterData(String filter) {
        String lowerFilter = filter.toLowerCase();

        // Clearing first means the working lists never keep entries from a previous filter.
        contactsFullList.clear();
        contactsOnVisor.clear();

        if (lowerFilter.isEmpty()) {
            contactsFullList.addAll(originalContactsFullList);
            contactsOnVisor.addAll(originalContactsOnVisorList);
        } else {
            for (int i = 0, size = originalContactsFullList.size(); i < size; i++) {
                PhoneContact c =  originalContactsFullList.get(i);
                if (c.getDisplayName().toLowerCase().contains(lowerFilter)) {
                    contactsFullList.add(c);
                }
            }

            for (int i = 0, size = originalContactsOnVisorList.size(); i < size; i++) {
                Friend f =  originalContactsOnVisorList.get(i);
                if (f.getName().toLowerCase().contains(lowerFilter)) {
                    contactsOnVisor.add(f);
                }
            }
        }

        // Without this call the list keeps showing the old counts and rows.
        notifyDataSetChanged();
    }

    /**
     * Holds the three header views, which ButterKnife.inject fills in getGroupView.
     */
    static class GroupViewHolder {
        @InjectView(R.id.header_text_view)
        TextView headerTextView;
        @InjectView(R.id.header_follow_button)
        Button headerButton;
        @InjectView(R.id.header_layout)
        LinearLayout headerLayout;

        public GroupViewHolder() {
        }
    }

    /**
     * Holds the views of one child row. The same holder serves friend rows and contact rows, so
     * each bind method sets the visibility of all seven views.
     */
    static class ChildViewHolder {
        @InjectView(R.id.friend_picture)
        ImageView friendUserPicture;
        @InjectView(R.id.friend_user_name)
        TextView friendUsername;
        @InjectView(R.id.friend_name)
        TextView friendName;
        @InjectView(R.id.follow_friend_button)
        Button followFriendButton;
        @InjectView(R.id.invite_friend_button)
        Button inviteFriendButton;
        @InjectView(R.id.general_picture)
        ImageView generalPicture;
        @InjectView(R.id.invited_contact_checkmark)
        ImageView invitedCheckmark;

        public ChildViewHolder() {
        }

        /**
         * Shows the follow button and hides the invite controls. The follow state decides the
         * button's selected state, label, color and which callback a click sends.
         */
        private void bindFriendOnView(final Friend friend, final Context context, final ContactsInteractionListener callback) {
            inviteFriendButton.setVisibility(View.GONE);
            invitedCheckmark.setVisibility(View.GONE);
            followFriendButton.setVisibility(View.VISIBLE);

            // A new click listener replaces the old one on each bind, so a recycled button always
            // acts on the current friend.
            if (friend.getVirtual().isFollowing()) {
                followFriendButton.setSelected(true);
                followFriendButton.setText(R.string.following);
                followFriendButton.setTextColor(context.getResources().getColor(R.color.white));
                followFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onUnfollowFriend(friend);
                    }
                });
            } else {
                followFriendButton.setSelected(false);
                followFriendButton.setText(R.string.follow);
                followFriendButton.setTextColor(context.getResources().getColor(R.color.purple));
                followFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onFollowFriend(friend);
                    }
                });
            }

            friendUsername.setVisibility(View.VISIBLE);
            friendUsername.setText(friend.getUserName());

            friendName.setVisibility(View.VISIBLE);
            friendName.setText(friend.getName());

            generalPicture.setVisibility(View.GONE);
            friendUserPicture.setVisibility(View.VISIBLE);
            ImageUtils.loadProfilePicture(context, friend.getProfile().getPicture(), friendUserPicture);
        }

        /**
         * Shows the contact's display name in the username view and hides the name view and the
         * follow button. The invited flag chooses between the checkmark and the invite button.
         */
        private void bindContactOnView(final PhoneContact contact, final Context context, final ContactsInteractionListener callback) {
            followFriendButton.setVisibility(View.GONE);

            friendUsername.setVisibility(View.VISIBLE);
            friendUsername.setText(contact.getDisplayName());

            friendName.setVisibility(View.GONE);

            generalPicture.setVisibility(View.GONE);
            // No listener is set for an invited contact. Its invite button is hidden, so a
            // listener left from a recycled row cannot be clicked.
            if (contact.isInvited()) {
                invitedCheckmark.setVisibility(View.VISIBLE);
                inviteFriendButton.setVisibility(View.GONE);
            } else {
                invitedCheckmark.setVisibility(View.GONE);
                inviteFriendButton.setVisibility(View.VISIBLE);
                inviteFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onContactInvited(contact);
                    }
                });
            }

            friendUserPicture.setVisibility(View.VISIBLE);
            // Without a photo URL a pending load is cancelled and the placeholder is set directly,
            // so a recycled row never keeps the previous contact's picture.
            if (!TextUtils.isEmpty(contact.getPhotoUrl())) {
                Picasso.with(context)
                        .load(Uri.parse(contact.getPhotoUrl()))
                        .placeholder(R.drawable.user_placeholder)
                        .noFade()
                        .fit()
                        .centerCrop()
                        .into(friendUserPicture);
            } else {
                Picasso.with(context).cancelRequest(friendUserPicture);
                friendUserPicture.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.user_placeholder));
            }
        }
    }
}
