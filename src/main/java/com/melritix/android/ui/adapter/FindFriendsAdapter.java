/*
 * Backs an always-expanded ExpandableListView with three fixed groups. The first holds
 * find-friends action rows built once from string resources; the other two hold featured users and
 * featured locations, supplied later through the setters. getGroup maps a position to its group
 * type and returns a fresh copy of that group's list, and both getChildrenCount and getChild go
 * through it. Header and row views are reused only when their type tag matches, and their holders
 * are kept in view tags. Follow buttons report to OnFindFriendsInteractionListener and update both
 * the item's followed flag and the button's look.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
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
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.StaticMapUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsAdapter extends BaseExpandableListAdapter {

    /**
     * Stored under the type tag so getGroupView and getChildView can tell whether a recycled view
     * came from their own layout.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    /**
     * getGroupTypeByPosition maps list positions onto these group types.
     */
    public static final int GROUP_TYPE_FIND_FRIENDS = 0;
    public static final int GROUP_TYPE_FEATURED_USERS = 1;
    public static final int GROUP_TYPE_FEATURED_LOCATIONS = 2;

    /**
     * Size passed to the static map URL builder for a location thumbnail; Picasso then fits and
     * center-crops the result into the picture view.
     */
    public static final int MAP_WIDTH = 80;
    public static final int MAP_HEIGHT = 80;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Filled only by init, with three entries whose order fixes child positions 0 to 2 of the
     * first group.
     */
    private List<GroupElement> findFriends = new ArrayList<GroupElement>();
    /**
     * Both featured lists start empty, so their groups have no children and hidden headers until
     * the setters run.
     */
    private List<GeneralUser> featuredUsers = new ArrayList<GeneralUser>();
    private List<FeaturedLocation> featuredLocations = new ArrayList<FeaturedLocation>();
    private OnFindFriendsInteractionListener callback;

    public FindFriendsAdapter(Context context, OnFindFriendsInteractionListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        // Must come after context is assigned, since init reads string resources through it.
        init();
    }

    private void init() {
        findFriends.add(new GroupElement(context.getResources().getString(R.string.find_contacts_title),
                context.getResources().getString(R.string.find_contacts_subtitle),
                R.drawable.find_contacts_selector));
        // The find and invite contact rows share the same selector drawable; only the third row
        // uses a different one.
        findFriends.add(new GroupElement(context.getResources().getString(R.string.invite_contacts_title),
                context.getResources().getString(R.string.invite_contacts_subtitle),
                R.drawable.find_contacts_selector));
        findFriends.add(new GroupElement(context.getResources().getString(R.string.find_facebook_friends_title),
                context.getResources().getString(R.string.find_facebook_friends_subtitle),
                R.drawable.find_facebook_friends_selector));
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show on the next redraw.
     * The list must not be null, because getGroup copies it.
     */
    public void setFeaturedUsers(List<GeneralUser> featuredUsers) {
        this.featuredUsers = featuredUsers;
        notifyDataSetChanged();
    }

    public void setFeaturedLocations(List<FeaturedLocation> featuredLocations) {
        this.featuredLocations = featuredLocations;
        notifyDataSetChanged();
    }

    /**
     * The follow and unfollow methods are called from the row buttons before the item's followed
     * flag is changed.
     */
    public interface OnFindFriendsInteractionListener {
        void onFollowFeaturedUser(GeneralUser featuredUser);

        void onFollowFeaturedLocation(FeaturedLocation featuredLocation);

        void onUnfollowFeaturedUser(GeneralUser featuredUser);

        void onUnfollowFeaturedLocation(FeaturedLocation featuredLocation);
    }

    /**
     * Title, subtitle and drawable resource id for one static action row, drawn by
     * bindGroupElementOnView.
     */
    public class GroupElement {
        private String title;
        private String subtitle;
        private int drawable;

        private GroupElement(String title, String subtitle, int drawable) {
            this.title = title;
            this.subtitle = subtitle;
            this.drawable = drawable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
    }

    /**
     * Stays at three even when the featured lists are empty; an empty group keeps its slot and
     * only hides its header.
     */
    @Override
    public int getGroupCount() {
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Copies the whole group just to count it, so each call is linear in that group's size.
        return getGroup(groupPosition).size();
    }

    @Override
    public List<Object> getGroup(int groupPosition) {
        int groupType = getGroupTypeByPosition(groupPosition);
        // Copying into a List<Object> lets the three element types share one return type; changes
        // to the returned list never reach the adapter's fields.
        return groupType == GROUP_TYPE_FIND_FRIENDS
                ? new ArrayList<Object>(findFriends)
                : groupType == GROUP_TYPE_FEATURED_USERS
                ? new ArrayList<Object>(featuredUsers)
                : new ArrayList<Object>(featuredLocations);
    }

    /**
     * Example: position 0 gives GROUP_TYPE_FIND_FRIENDS, 1 gives GROUP_TYPE_FEATURED_USERS, and 2
     * or any other number, negative ones included, gives GROUP_TYPE_FEATURED_LOCATIONS.
     */
    public static int getGroupTypeByPosition(int groupPosition) {
        return groupPosition == 0
                ? GROUP_TYPE_FIND_FRIENDS
                : groupPosition == 1
                ? GROUP_TYPE_FEATURED_USERS
                : GROUP_TYPE_FEATURED_LOCATIONS;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An out-of-range child position has its stack trace printed and is then rethrown
        // unchanged, so callers still receive the exception.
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
        // Ids equal positions, so child 2 gets id 2 in every group; group ids likewise run 0 to 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = VIEW_TYPE_HEADER;

        // Inflates a new header when there is nothing to reuse or the recycled view carries the
        // child type. The unboxing expects every reused view to carry the type tag set here or in
        // getChildView.
        if (convertView == null || ((Integer) convertView.getTag(R.id.friends_view_tag_type)) != type) {

            convertView = inflater.inflate(R.layout.friends_header_item, null);

            convertView.setTag(R.id.friends_view_tag_type, type);

            GroupViewHolder viewHolder = new GroupViewHolder();
            ButterKnife.inject(viewHolder, convertView);
            convertView.setTag(R.id.friends_view_tag_header_holder, viewHolder);
        }

        //Expand the group always
        ExpandableListView eLV = (ExpandableListView) parent;
        // Expanding on every header draw undoes any collapse at the next redraw. parent must be an
        // ExpandableListView, or the cast fails.
        eLV.expandGroup(groupPosition);

        GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag(R.id.friends_view_tag_header_holder);
        // The header button is hidden on every path, so nothing here ever shows it.
        groupViewHolder.headerButton.setVisibility(View.GONE);

        //Set up the data
        int groupType = getGroupTypeByPosition(groupPosition);
        if (groupType == GROUP_TYPE_FIND_FRIENDS) {
            // The actions group shows no header at all, whatever its contents.
            groupViewHolder.headerLayout.setVisibility(View.GONE);
        } else if (groupType == GROUP_TYPE_FEATURED_USERS) {

            // A featured header appears only once its list has entries, so an empty or not yet
            // loaded group shows nothing above it.
            if (featuredUsers.isEmpty()) {
                groupViewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                groupViewHolder.headerLayout.setVisibility(View.VISIBLE);
            }

            groupViewHolder.headerTextView.setText(context.getResources().getString(R.string.featured_users));

        } else {

            if (featuredLocations.isEmpty()) {
                groupViewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                groupViewHolder.headerLayout.setVisibility(View.VISIBLE);
            }
            groupViewHolder.headerTextView.setText(context.getResources().getString(R.string.featured_locations));

        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = VIEW_TYPE_CHILD;

        // Same reuse rule as the header: a recycled header view is never bound as a row, because
        // its type tag differs.
        if (convertView == null || ((Integer) convertView.getTag(R.id.friends_view_tag_type)) != type) {
            convertView = inflater.inflate(R.layout.general_friend_list_item, null);

            convertView.setTag(R.id.friends_view_tag_type, type);

            ChildViewHolder childViewHolder = new ChildViewHolder();
            ButterKnife.inject(childViewHolder, convertView);
            convertView.setTag(R.id.friends_view_tag_holder, childViewHolder);
        }

        ChildViewHolder holder = (ChildViewHolder) convertView.getTag(R.id.friends_view_tag_holder);

        //Bind the data
        int groupType = getGroupTypeByPosition(groupPosition);
        // Each cast must match the element type of the group chosen by position; getChild copies
        // the group list again to fetch the one item.
        if (groupType == GROUP_TYPE_FIND_FRIENDS) {
            GroupElement element = (GroupElement) getChild(groupPosition, childPosition);
            holder.bindGroupElementOnView(element, context);
        } else if (groupType == GROUP_TYPE_FEATURED_USERS) {
            GeneralUser featuredUser = (GeneralUser) getChild(groupPosition, childPosition);
            holder.bindUserOnView(featuredUser, context, callback);
        } else {
            FeaturedLocation featuredLocation = (FeaturedLocation) getChild(groupPosition, childPosition);
            holder.bindLocationOnView(featuredLocation, context, callback);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One row layout serves all three groups, so each bind method sets the visibility of every
     * optional widget. That way a recycled row keeps none of the controls from its previous group.
     */
    static class ChildViewHolder {

        @InjectView(R.id.general_picture)
        ImageView generalPicture;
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
        @InjectView(R.id.invited_contact_checkmark)
        ImageView invitedCheckmark;

        /**
         * Action rows hide every button and the checkmark, and swap the user picture for the
         * general picture holding the element's drawable.
         */
        private void bindGroupElementOnView(GroupElement element, Context context) {
            followFriendButton.setVisibility(View.GONE);
            inviteFriendButton.setVisibility(View.GONE);
            invitedCheckmark.setVisibility(View.GONE);

            friendUsername.setText(element.getTitle());
            friendName.setText(element.getSubtitle());
            friendUserPicture.setVisibility(View.GONE);
            generalPicture.setVisibility(View.VISIBLE);
            generalPicture.setImageDrawable(context.getResources().getDrawable(element.getDrawable()));
        }

        /**
         * The button's initial state comes from user.isFollowed(). After that, the button's
         * selected state, not the model, decides what a click does.
         */
        private void bindUserOnView(final GeneralUser user, final Context context, final OnFindFriendsInteractionListener callback) {
            followFriendButton.setVisibility(View.VISIBLE);
            inviteFriendButton.setVisibility(View.GONE);
            invitedCheckmark.setVisibility(View.GONE);

            //Set button listener
            setWhiteTheme(context, followFriendButton, user.isFollowed());

            // The listener captures this user and replaces the one from the row's previous bind.
            // Example: a followed user's button is selected, so a tap calls
            // onUnfollowFeaturedUser, resets the button to Follow and sets followed to false,
            // which the next bind reads back.
            followFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (followFriendButton.isSelected()) {
                        callback.onUnfollowFeaturedUser(user);
                        setWhiteTheme(context, followFriendButton, false);
                        user.setFollowed(false);
                    } else {
                        callback.onFollowFeaturedUser(user);
                        user.setFollowed(true);
                        setWhiteTheme(context, followFriendButton, true);
                    }
                }
            });

            //Set user data
            friendUsername.setText(user.getUserName());
            friendName.setText(user.getName());
            generalPicture.setVisibility(View.GONE);
            friendUserPicture.setVisibility(View.VISIBLE);
            // Picture loading for the user is handed to ImageUtils with the profile's picture
            // value and the user picture view.
            ImageUtils.loadProfilePicture(context, user.getProfile().getPicture(), friendUserPicture);
        }

        /**
         * Same follow toggle as bindUserOnView, but it calls the location methods. Here
         * setFollowed runs after the theme change in both branches.
         */
        private void bindLocationOnView(final FeaturedLocation location, final Context context, final OnFindFriendsInteractionListener callback) {
            followFriendButton.setVisibility(View.VISIBLE);
            inviteFriendButton.setVisibility(View.GONE);
            invitedCheckmark.setVisibility(View.GONE);

            //Set button listener
            setWhiteTheme(context, followFriendButton, location.isFollowed());

            // The listener captures this location, so a recycled row's button acts on the location
            // it shows now.
            followFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (followFriendButton.isSelected()) {
                        callback.onUnfollowFeaturedLocation(location);
                        setWhiteTheme(context, followFriendButton, false);
                        location.setFollowed(false);
                    } else {
                        callback.onFollowFeaturedLocation(location);
                        setWhiteTheme(context, followFriendButton, true);
                        location.setFollowed(true);
                    }
                }
            });

            //Set location data
            friendUsername.setText(location.getTitle());
            friendName.setText(location.getSubtitle());
            generalPicture.setVisibility(View.GONE);
            friendUserPicture.setVisibility(View.VISIBLE);
            // Loads a static map centred on the location's coordinates at MAP_WIDTH by MAP_HEIGHT,
            // showing the location placeholder until it arrives.
            Picasso.with(context).load(StaticMapUrlBuilder.with(context)
                    .center(location.getCoordinates())
                    .size(MAP_WIDTH, MAP_HEIGHT).build())
                    .placeholder(R.drawable.location_placeholder)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(friendUserPicture);
        }

    }

    /**
     * Filled by the generated injector when a header is inflated, then stored under the header
     * holder tag.
     */
    static class GroupViewHolder {
        @InjectView(R.id.header_layout)
        LinearLayout headerLayout;
        @InjectView(R.id.header_text_view)
        TextView headerTextView;
        @InjectView(R.id.header_follow_button)
        Button headerButton;
    }

    /**
     * Sets the selected state that the click listeners read back. Selected shows Following in
     * white; unselected shows Follow in purple.
     */
    public static void setWhiteTheme(Context context, Button button, boolean selected) {
        button.setSelected(selected);
        if (selected) {
            button.setText(R.string.following);
            button.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            button.setText(R.string.follow);
            button.setTextColor(context.getResources().getColor(R.color.purple));
        }
    }
}
