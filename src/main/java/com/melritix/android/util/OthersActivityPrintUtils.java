/*
 * Builds the clickable sentences shown for the activity of followed users. Every message starts
 * with the actor's user name from getClickableFromUser, then adds resource text and further spans
 * by notification type. The follow, like and post methods use the size of the relevant list to
 * choose their wording. Three listener classes route span clicks: user names go to the callback's
 * onSeeUserProfile, location titles to onSeeLocation, and the trailing summary text to
 * ActivityNavUtils.viewFollowingGroup. FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP decides which
 * branch names items individually and which summarises the rest.
 */
package com.melritix.android.util;

import android.content.Context;
import android.view.View;

import com.melritix.android.R;
import com.melritix.android.model.domain.CommentNewsNotification;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.ui.adapter.FollowingGroupAdapter;
import com.melritix.android.ui.adapter.OthersActivityRecyclerAdapter;

public class OthersActivityPrintUtils {

    public static ClickableStringBuilder printFollowedLocation(Context context, OtherNewsNotification otherNewsNotification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {

        // The order is clickable actor, space, the followed text, then location titles chosen by
        // groupSize. An empty list leaves the sentence ending after the followed text.
        ClickableStringBuilder message = getClickableFromUser(otherNewsNotification.getFrom(), callback);
        message.append(" ").append(context.getResources().getString(R.string.other_news_followed_message));

        int groupSize = otherNewsNotification.getFollowedLocations().size();

        //when the group size is 1 then the user followed location A
        if (groupSize == 1) {
            FeaturedLocation firstLocation = otherNewsNotification.getFollowedLocations().get(0);
            // Each title span gets its own OnSeeLocationListener bound to that location.
            message.append(" ").append(firstLocation.getTitle(), new OnSeeLocationListener(firstLocation, callback));
        }

        //when the group size equals the visible items then the user followed location A and location B
        if (groupSize == FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP) {
            FeaturedLocation firstLocation = otherNewsNotification.getFollowedLocations().get(0);
            FeaturedLocation secondLocation = otherNewsNotification.getFollowedLocations().get(1);
            message.append(" ").append(firstLocation.getTitle(), new OnSeeLocationListener(firstLocation, callback));
            message.append(" ").append(context.getResources().getString(R.string.other_news_followed_conjunction)).append(" ").append(secondLocation.getTitle(), new OnSeeLocationListener(secondLocation, callback));
        }

        //when the group size is more than the visible items then the user followed location A, location B and the others
        if (groupSize > FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP) {
            FeaturedLocation firstLocation = otherNewsNotification.getFollowedLocations().get(0);
            FeaturedLocation secondLocation = otherNewsNotification.getFollowedLocations().get(1);
            message.append(" ").append(firstLocation.getTitle(), new OnSeeLocationListener(firstLocation, callback));
            // Here the first two titles are joined by a comma, because the conjunction is kept for
            // the summary of the remaining locations.
            message.append(", ").append(secondLocation.getTitle(), new OnSeeLocationListener(secondLocation, callback));
            message.append(" ").append(context.getResources().getString(R.string.other_news_followed_conjunction)).append(" ");
            // Counts the entries beyond the visible ones. A group of VISIBLE_ITEMS_IN_GROUP + 3
            // formats 3 into the plural string, while VISIBLE_ITEMS_IN_GROUP + 1 takes the
            // singular string. Either summary span opens the whole group.
            if (groupSize - FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP > 1) {
                message.append(String.format(context.getResources().getString(R.string.other_news_followed_location_multi), groupSize - FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP), new OnSeeGroupListener(context, otherNewsNotification));
            } else {
                message.append(context.getResources().getString(R.string.other_news_followed_location_one), new OnSeeGroupListener(context, otherNewsNotification));
            }
        }

        return message;
    }

    public static ClickableStringBuilder printLike(Context context, OtherNewsNotification otherNewsNotification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
        ClickableStringBuilder message = getClickableFromUser(otherNewsNotification.getFrom(), callback);

        message.append(" ");
        int likeGroupSize = otherNewsNotification.getLikes().size();

        // Any count above one formats the number into the plural string, e.g. 4 likes. One like,
        // or an empty list, uses the singular text.
        if (likeGroupSize > 1) {
            message.append(String.format(context.getResources().getString(R.string.other_news_like_message_multi), likeGroupSize));
        } else {
            message.append(context.getResources().getString(R.string.other_news_like_message_one));
        }

        return message;
    }

    public static ClickableStringBuilder printNewPost(Context context, OtherNewsNotification otherNewsNotification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {

        ClickableStringBuilder message = getClickableFromUser(otherNewsNotification.getFrom(), callback);

        message.append(" ");

        int newPostGroupSize = otherNewsNotification.getPosts().size();

        // Same rule as printLike: more than one post gives the plural string with the count,
        // otherwise the singular string.
        if (newPostGroupSize > 1)
            message.append(String.format(context.getResources().getString(R.string.other_news_new_post_message_multi), newPostGroupSize));
        else
            message.append(context.getResources().getString(R.string.other_news_new_post_message_one));

        return message;
    }


    public static ClickableStringBuilder printComment(final Context context, OtherNewsNotification otherNewsNotification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {

        ClickableStringBuilder message = getClickableFromUser(otherNewsNotification.getFrom(), callback);

        message.append(" ").append(context.getResources().getString(R.string.other_news_comment_first_part_message)).append(" ");

        // Only the first comment's creator is named, so the comments list must hold at least one
        // entry or get(0) throws IndexOutOfBoundsException.
        GeneralUser mainUser = otherNewsNotification.getComments().get(0).getCommentCreator();
        // OnSeeUserProfileListener here resolves to this class's nested listener, which calls
        // onSeeUserProfile.
        message.append(mainUser.getUserName(), new OnSeeUserProfileListener(mainUser, callback));

        // The second part follows the name with no separator, so any space or punctuation must
        // come from that string resource.
        message.append(context.getResources().getString(R.string.other_news_comment_second_part_message));

        return message;
    }

    public static ClickableStringBuilder printFollowedUser(Context context, OtherNewsNotification otherNewsNotification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {

        ClickableStringBuilder message = getClickableFromUser(otherNewsNotification.getFrom(), callback);

        message.append(" ");
        message.append(context.getResources().getString(R.string.other_news_followed_message));

        // Mirrors printFollowedLocation with user names and profile listeners. One user is named
        // alone, and a group of exactly VISIBLE_ITEMS_IN_GROUP is joined by the conjunction.
        // Larger groups name two users and summarise the rest with a link to the group.
        int groupSize = otherNewsNotification.getFollowedUsers().size();

        //when the group size is 1 then the user followed [user A]
        if (groupSize == 1) {
            GeneralUser firstUser = otherNewsNotification.getFollowedUsers().get(0);
            message.append(" ").append(firstUser.getUserName(), new OnSeeUserProfileListener(firstUser, callback));
        }

        //when the group size equals the visible items then the user followed [user A] and [user B]
        if (groupSize == FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP) {
            GeneralUser firstUser = otherNewsNotification.getFollowedUsers().get(0);
            GeneralUser secondUser = otherNewsNotification.getFollowedUsers().get(1);
            message.append(" ").append(firstUser.getUserName(), new OnSeeUserProfileListener(firstUser, callback));
            message.append(" ").append(context.getResources().getString(R.string.other_news_followed_conjunction)).append(" ").append(secondUser.getUserName(), new OnSeeUserProfileListener(secondUser, callback));
        }

        //when the group size is more than the visible items then the user followed [user A], [user B] and the others
        if (groupSize > FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP) {
            GeneralUser firstUser = otherNewsNotification.getFollowedUsers().get(0);
            GeneralUser secondUser = otherNewsNotification.getFollowedUsers().get(1);
            message.append(" ").append(firstUser.getUserName(), new OnSeeUserProfileListener(firstUser, callback));
            message.append(", ").append(secondUser.getUserName(), new OnSeeUserProfileListener(secondUser, callback));
            message.append(" ").append(context.getResources().getString(R.string.other_news_followed_conjunction)).append(" ");

            // Same split as for locations: VISIBLE_ITEMS_IN_GROUP + 2 users give the plural user
            // string with 2, and one extra user gives the singular one. The summary span opens the
            // group on click.
            if (groupSize - FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP > 1) {
                message.append(String.format(context.getResources().getString(R.string.other_news_followed_user_multi), groupSize - FollowingGroupAdapter.VISIBLE_ITEMS_IN_GROUP), new OnSeeGroupListener(context, otherNewsNotification));
            } else {
                message.append(context.getResources().getString(R.string.other_news_followed_user_one), new OnSeeGroupListener(context, otherNewsNotification));
            }
        }

        return message;
    }

    /**
     * Starts every message in this class with a builder holding only the actor's user name, linked
     * to that user's profile.
     */
    public static ClickableStringBuilder getClickableFromUser(GeneralUser from, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
        ClickableStringBuilder mainUserName = new ClickableStringBuilder();
        mainUserName.append(from.getUserName(), new OnSeeUserProfileListener(from, callback));

        return mainUserName;
    }


    /**
     * Stores the user and callback. On click it passes the user to onSeeUserProfile and ignores
     * the widget and text arguments.
     */
    public static class OnSeeUserProfileListener implements ClickableSpanWithoutUnderline.OnClickListener {

        private GeneralUser user;
        private OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback;

        public OnSeeUserProfileListener(GeneralUser user, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
            this.user = user;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget, CharSequence currentText) {
            callback.onSeeUserProfile(user);
        }
    }


    /**
     * Keeps the Context and notification from construction so that a click can open the full group
     * through ActivityNavUtils.viewFollowingGroup. The span keeps that Context referenced for as
     * long as the span exists.
     */
    public static class OnSeeGroupListener implements ClickableSpanWithoutUnderline.OnClickListener {

        private OtherNewsNotification notification;
        private Context context;

        public OnSeeGroupListener(Context context, OtherNewsNotification notification) {
            this.context = context;
            this.notification = notification;
        }

        @Override
        public void onClick(View widget, CharSequence currentText) {
            ActivityNavUtils.viewFollowingGroup(context, notification);
        }
    }


    /**
     * Like the user listener, but forwards its FeaturedLocation to callback.onSeeLocation.
     */
    public static class OnSeeLocationListener implements ClickableSpanWithoutUnderline.OnClickListener {
        private FeaturedLocation location;
        private OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback;


        public OnSeeLocationListener(FeaturedLocation location, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
            this.location = location;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget, CharSequence currentText) {
            callback.onSeeLocation(location);
        }
    }
}
