/*
 * Feeds a RecyclerView with one header row followed by one row per friend, or with no rows at all
 * when the friend list is empty. Position 0 always maps to the header type, and every later
 * position is shifted down by one into the friends list. The header also reads that same list to
 * show the count. Friend rows hook their buttons and the row itself to the listener, so follow,
 * unfollow and profile actions leave the adapter through the three callback methods.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.util.ImageUtils;

import java.util.List;

public class FollowFriendsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType; onCreateViewHolder builds a friend row only for code
     * 0 and a header for any other code.
     */
    public static final int VIEW_TYPE_FOLLOW_FRIEND = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    /**
     * Stored by reference, not copied, and handed to each header holder, so changes made by the
     * caller show up on the next bind.
     */
    private List<Friend> friends;

    private LayoutInflater inflater;
    private OnFriendInteractionListener callback;
    private Context context;

    public FollowFriendsRecyclerAdapter(Context context, List<Friend> objects, OnFriendInteractionListener listener) {
        this.friends = objects;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == VIEW_TYPE_FOLLOW_FRIEND)
                ? newFollowViewHolder(parent)
                : newFollowAllViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Chooses the binding by the holder's runtime class rather than by view type. The header
        // branch needs no position because it reads the list size itself.
        if (viewHolder instanceof FollowFriendViewHolder) {
            final Friend friend = getItem(position);
            FollowFriendViewHolder friendViewHolder = (FollowFriendViewHolder) viewHolder;
            friendViewHolder.bindFollowerOnView(friend);
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.bindFollowersOnView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header; with three friends, positions 1 to 3 are friend rows.
        return (position == 0) ? VIEW_TYPE_HEADER : VIEW_TYPE_FOLLOW_FRIEND;
    }

    public Friend getItem(int position) {
        // Skips the header slot: with friends [a, b, c], position 2 yields b at index 1. The
        // unshifted branch applies only to an empty list, for which getItemCount reports no rows.
        position = (friends.isEmpty()) ? position : position - 1;
        return friends.get(position);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when there is at least one friend, so 3 friends give 4 rows.
        // An empty list shows no header either.
        return (friends.isEmpty()) ? 0 : friends.size() + 1;
    }

    private RecyclerView.ViewHolder newFollowViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.general_friend_list_item, null);
        FollowFriendViewHolder holder = new FollowFriendViewHolder(view, context, callback);
        return holder;
    }

    private RecyclerView.ViewHolder newFollowAllViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.friends_header_item, null);
        // The header holder gets the same list instance, so its count text reflects the list as it
        // is at bind time.
        HeaderViewHolder holder = new HeaderViewHolder(view, context, callback, friends);
        return holder;
    }

    /**
     * Holder for one friend row. Its widget fields are filled by ButterKnife.inject in the
     * constructor, after the context and listener are stored.
     */
    static class FollowFriendViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private OnFriendInteractionListener callback;

        public FollowFriendViewHolder(View itemView, Context context, OnFriendInteractionListener callback) {
            super(itemView);
            this.context = context;
            this.callback = callback;
            ButterKnife.inject(this, itemView);
        }

        @InjectView(R.id.friend_picture) ImageView friendUserPicture;
        @InjectView(R.id.friend_user_name) TextView friendUsername;
        @InjectView(R.id.friend_name) TextView friendName;
        @InjectView(R.id.invite_friend_button) Button inviteFriendButton;
        @InjectView(R.id.follow_friend_button) Button followFriendButton;
        @InjectView(R.id.invited_contact_checkmark) ImageView invitedCheckmark;

        /**
         * Sets every piece of state a recycled row may carry. The invite button and checkmark are
         * hidden and the follow button shown on each bind, and click listeners are replaced rather
         * than stacked.
         */
        public void bindFollowerOnView(final Friend friend) {
            ImageUtils.loadProfilePicture(context, friend.getProfile().getPicture(), friendUserPicture);
            friendUsername.setText(friend.getUserName());
            friendName.setText(friend.getName());
            inviteFriendButton.setVisibility(View.GONE);
            invitedCheckmark.setVisibility(View.GONE);
            followFriendButton.setVisibility(View.VISIBLE);

            // Selected state, label and text colour together show the follow status. The button of
            // a followed friend asks to unfollow, and that of an unfollowed friend asks to follow.
            // The button changes only when the row is bound again.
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

            // A tap on the row outside the follow button opens the friend's profile through the
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //User Profile
                    callback.onSeeFriendProfile(friend);
                }
            });
        }
    }

    /**
     * Header holder; it keeps the adapter's friend list only to count it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private List<Friend> friends;
        private Context context;
        private OnFriendInteractionListener callback;

        public HeaderViewHolder(View itemView, Context context, OnFriendInteractionListener callback, List<Friend> friends) {
            super(itemView);
            this.context = context;
            this.callback = callback;
            this.friends = friends;
            ButterKnife.inject(this, itemView);
        }

        @InjectView(R.id.header_follow_button) Button followAllButton;
        @InjectView(R.id.header_text_view) TextView followAllTextView;

        /**
         * Keeps the follow-all button hidden and fills the header text by formatting the
         * friends_on_visor string with the list size, so 3 friends put 3 into it.
         */
        public void bindFollowersOnView() {
            followAllButton.setVisibility(View.GONE);
            followAllButton.setSelected(false);
            followAllButton.setText(R.string.follow_all);

            followAllTextView.setText(String.format(context.getResources().getString(R.string.friends_on_visor), friends.size()));
        }
    }

    /**
     * Receives the actions of a friend row. The adapter itself never changes a friend's follow
     * state.
     */
    public interface OnFriendInteractionListener {
        public void onFollowFriend(Friend friend);
        public void onUnfollowFriend(Friend friend);
        public void onSeeFriendProfile(Friend friend);
    }

}
