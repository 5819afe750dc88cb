/*
 * Formats lines for the current user's own activity feed. The system-message methods return plain
 * strings made of a resource text, " • " and the elapsed time since the notification timestamp.
 * The friend and user methods return a ClickableStringBuilder in which each name span carries an
 * OnSeeUserProfileListener. Tapping a name passes that user to the adapter's
 * OnActivityInteractionListener.onViewUserProfile.
 */
package com.melritix.android.util;

import android.content.Context;
import android.view.View;

import com.melritix.android.R;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.NewsNotification;
import com.melritix.android.ui.adapter.MyActivityAdapter;

public class MyActivityPrintUtils {

    public static String printCommentReceivedNotification(Context context, NewsNotification notification) {
        return context.getString(R.string.news_system_message_comment_received) + " • " + DateUtils.getElapsedTimeSince(context, notification.getTimeStamp());
    }

    public static String printLikeReceivedNotification(Context context, NewsNotification notification) {
        return context.getString(R.string.news_system_message_like_received) + " • " + DateUtils.getElapsedTimeSince(context, notification.getTimeStamp());
    }

    public static String printFollowingNotification(Context context, NewsNotification notification) {
        return context.getString(R.string.news_system_message_following) + " • " + DateUtils.getElapsedTimeSince(context, notification.getTimeStamp());
    }

    public static ClickableStringBuilder printNewFriendNotification(Context context, NewsNotification newsNotification, MyActivityAdapter.OnActivityInteractionListener callback) {
        ClickableStringBuilder message = new ClickableStringBuilder();

        GeneralUser from = newsNotification.getFrom();

        message.append(context.getString(R.string.news_system_message_new_friend_first_part));
        // Both the display name and the user name of the sender are clickable, each with its own
        // listener for the same user. The result reads like "<first part> Jane, <second part> jdoe
        // • <elapsed time>".
        message.append(" ").append(from.getName(), new OnSeeUserProfileListener(from , callback)).append(",").append(" ");
        message.append(context.getString(R.string.news_system_message_new_friend_second_part)).append(" ");
        message.append(from.getUserName(), new OnSeeUserProfileListener(from , callback));

        message.append(" • ");
        message.append(DateUtils.getElapsedTimeSince(context, newsNotification.getTimeStamp()));

        return message;
    }

    public static String printDirectPostNotification(Context context, NewsNotification newsNotification) {
        return context.getString(R.string.news_system_message_direct_post) + " • " + DateUtils.getElapsedTimeSince(context, newsNotification.getTimeStamp());
    }


    /**
     * Produces only the sender's user name as a single clickable span, with no surrounding text.
     */
    public static ClickableStringBuilder printClickableUser(GeneralUser from,  MyActivityAdapter.OnActivityInteractionListener callback){
        ClickableStringBuilder userName = new ClickableStringBuilder();
        userName.append(from.getUserName(), new OnSeeUserProfileListener(from , callback));
        return userName;
    }



    /**
     * Holds the user and callback given at construction and, on click, forwards the user to
     * callback.onViewUserProfile. The clicked widget and text are ignored.
     */
    public static class OnSeeUserProfileListener implements ClickableSpanWithoutUnderline.OnClickListener{

        private GeneralUser user;
        private MyActivityAdapter.OnActivityInteractionListener callback;

        public OnSeeUserProfileListener(GeneralUser user, MyActivityAdapter.OnActivityInteractionListener callback){
            this.user = user;
            this.callback = callback;
        }

        @Override
        public void onClick(View widget, CharSequence currentText) {
            callback.onViewUserProfile(user);
        }
    }

}
