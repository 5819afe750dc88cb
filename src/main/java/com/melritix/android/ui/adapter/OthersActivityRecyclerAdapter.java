/*
 * Shows a list of activity notifications about other users as a RecyclerView feed, with one row
 * kind per notification type and an extra loading row at the end. getItemCount and getItemViewType
 * pick the row kinds from the list and the hasMoreData flag. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the notification and the shared listener to that
 * holder's bind method. Binding the loading row asks the listener for more data, and
 * setHasMoreData lets the owner remove that row once nothing is left. Every user action inside a
 * row is reported through one OnFollowingActivityInteractionListener.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.CommentNewsNotification;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.LikeNewsNotification;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.OthersActivityPrintUtils;
import com.melritix.android.util.RoundedTransformation;

import java.util.List;

public class OthersActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the row kinds returned by getItemViewType. 0 marks the extra loading row, and it
     * is also what onCreateViewHolder falls back to for any value it does not match.
     */
    public static final int VIEW_TYPE_LOADING = 0;
    public static final int VIEW_TYPE_LIKE = 1;
    public static final int VIEW_TYPE_COMMENT = 2;
    public static final int VIEW_TYPE_FOLLOW_USER = 3;
    public static final int VIEW_TYPE_FOLLOW_LOCATION = 4;
    public static final int VIEW_TYPE_NEW_POST = 5;

    /**
     * Starts as true, so a non-empty list shows a loading row after its last item until
     * setHasMoreData(false) is called.
     */
    private boolean hasMoreData = true;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied, so items the owner adds or removes appear here
     * once the adapter is notified.
     */
    private List<OtherNewsNotification> news;

    /**
     * One listener is shared by every row; it receives load-more requests and all click actions,
     * and each bind method passes it on to print helpers and nested adapters.
     */
    private OnFollowingActivityInteractionListener callback;

    public OthersActivityRecyclerAdapter(Context context, List<OtherNewsNotification> objects,
                                         OnFollowingActivityInteractionListener listener) {
        this.context = context;
        // The inflater is created once from the context and reused for every row inflation.
        this.inflater = LayoutInflater.from(context);
        this.news = objects;
        this.callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type not listed here, including VIEW_TYPE_LOADING, falls through to the loading
        // holder.
        return viewType == VIEW_TYPE_LIKE ? newLikeViewHolder(parent) :
                viewType == VIEW_TYPE_COMMENT ? newCommentViewHolder(parent) :
                        viewType == VIEW_TYPE_FOLLOW_USER ? newFollowUserViewHolder(parent) :
                                viewType == VIEW_TYPE_FOLLOW_LOCATION ? newFollowLocationViewHolder(parent) :
                                        viewType == VIEW_TYPE_NEW_POST ? newPostViewHolder(parent) :
                                                newLoadingViewHolder(parent);
    }

    private RecyclerView.ViewHolder newLoadingViewHolder(ViewGroup parent) {
        // The view is inflated against the parent with attachToRoot false, so the root's size
        // attributes are resolved against the RecyclerView while attaching is left to it.
        return new LoadingViewHolder(
                inflater.inflate(R.layout.feed_list_loading_more, parent, false));
    }

    private RecyclerView.ViewHolder newLikeViewHolder(ViewGroup parent) {
        // Like, followed-location and new-post rows all inflate this one layout, which is why
        // their holders bind the same ids.
        View view = inflater.inflate(R.layout.others_activity_general_photo_item, null);
        return new LikeViewHolder(view, context);
    }

    private RecyclerView.ViewHolder newCommentViewHolder(ViewGroup parent) {
        // The comment row has its own layout, because it shows a single post photo and message
        // instead of a nested list.
        View view = inflater.inflate(R.layout.others_activity_comment_item, null);
        return new CommentViewHolder(view, context);
    }

    private RecyclerView.ViewHolder newFollowUserViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.others_activity_follow_user_item, null);
        return new FollowUserViewHolder(view, context);
    }

    private RecyclerView.ViewHolder newFollowLocationViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.others_activity_general_photo_item, null);
        return new FollowLocationViewHolder(view, context);
    }

    private RecyclerView.ViewHolder newPostViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.others_activity_general_photo_item, null);
        return new NewPostViewHolder(view, context);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 notifications and hasMoreData true, getItemCount is 11 and position 10 is the
        // loading row, so getItem is not called with index 10. With hasMoreData false, the last
        // position is a real notification.
        final boolean isLast = position == getItemCount() - 1;
        if (hasMoreData && isLast) {
            return VIEW_TYPE_LOADING;
        }

        OtherNewsNotification item = getItem(position);
        // The checks run in a fixed order, so a notification with both likes and comments becomes
        // a like row. One with none of the four kinds becomes a new-post row.
        return item.hasLikes() ? VIEW_TYPE_LIKE :
                item.hasComments() ? VIEW_TYPE_COMMENT :
                        item.hasFollowedUsers() ? VIEW_TYPE_FOLLOW_USER :
                                item.hasFollowedLocations() ? VIEW_TYPE_FOLLOW_LOCATION : VIEW_TYPE_NEW_POST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by class rather than by view type. Each branch reads the
        // notification at the position whose view type produced that holder.
        if (viewHolder instanceof LikeViewHolder) {
            OtherNewsNotification notification = getItem(position);
            ((LikeViewHolder) viewHolder).bindLikeOnView(notification, callback);
        } else if (viewHolder instanceof CommentViewHolder) {
            OtherNewsNotification notification = getItem(position);
            ((CommentViewHolder) viewHolder).bindCommentOnView(notification, callback);
        } else if (viewHolder instanceof FollowUserViewHolder) {
            OtherNewsNotification notification = getItem(position);
            ((FollowUserViewHolder) viewHolder).bindUserOnView(notification, callback);
        } else if (viewHolder instanceof FollowLocationViewHolder) {
            OtherNewsNotification notification = getItem(position);
            ((FollowLocationViewHolder) viewHolder).bindLocationOnView(notification, callback);
        } else if (viewHolder instanceof NewPostViewHolder) {
            OtherNewsNotification notification = getItem(position);
            ((NewPostViewHolder) viewHolder).bindNewPostOnView(notification, callback);
        } else {
            // Only the loading holder reaches this branch. Binding it means the end of the list is
            // on screen, so more data is requested. This runs every time the row is bound again,
            // so the listener can be called more than once before the next page arrives.
            callback.onLoadMore();
        }
    }

    public OtherNewsNotification getItem(int position) {
        // Throws IndexOutOfBoundsException for the loading position, which is why getItemViewType
        // returns before calling this for it.
        return news.get(position);
    }

    @Override
    public int getItemCount() {
        // One slot for the loading row is added only when more data is expected and the list
        // already has items. An empty list gives 0 rows, so no loading row is bound and onLoadMore
        // is not triggered from this adapter.
        return hasMoreData && !news.isEmpty() ? news.size() + 1 : news.size();
    }

    /**
     * Each of the different notifications has it's own view holder
     */
    static class LikeViewHolder extends RecyclerView.ViewHolder {
        /**
         * These ids come from the shared photo-item layout.
         */
        @InjectView(R.id.others_activity_from_picture) ImageView userPicture;
        @InjectView(R.id.others_activity_timestamp) TextView dateTextView;
        @InjectView(R.id.others_activity_details) TextView detailsTextView;
        @InjectView(R.id.others_activity_list) RecyclerView recyclerView;

        /**
         * The context is used for image loading, elapsed-time formatting and the nested list's
         * layout manager and adapter.
         */
        private Context context;

        public LikeViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        /**
         * Each bind sets everything the row shows, since a recycled holder still carries the
         * previous notification's text, images and click listeners.
         */
        private void bindLikeOnView(final OtherNewsNotification notification,
                                    final OnFollowingActivityInteractionListener callback) {
            // Assumes the notification has a sender with a profile; a null anywhere in that chain
            // throws NullPointerException.
            ImageUtils.loadProfilePicture(context, notification.getFrom().getProfile().getPicture(), userPicture);
            userPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeeUserProfile(notification.getFrom());
                }
            });

            dateTextView.setText(DateUtils.getElapsedTimeSince(context, notification.getTimeStamp()));
            // The print helper builds the details text with the listener passed in, then applies
            // it to the TextView.
            OthersActivityPrintUtils.printLike(context, notification, callback).apply(detailsTextView);

            // A new horizontal layout manager and nested adapter are created on every bind. They
            // replace the ones left from the notification this recycled row showed before.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            OthersActivityPhotosRecyclerAdapter adapter =
                    new OthersActivityPhotosRecyclerAdapter(context, notification, callback);
            recyclerView.setAdapter(adapter);
        }

    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Unlike the other holders, these ids belong to the comment layout only.
         */
        @InjectView(R.id.others_activity_comment_from_picture) ImageView userPicture;
        @InjectView(R.id.others_activity_comment_timestamp) TextView dateTextView;
        @InjectView(R.id.others_activity_comment_details) TextView detailsTextView;
        @InjectView(R.id.others_activity_comment_post_photo) ImageView commentedPost;
        @InjectView(R.id.others_activity_comment_message) TextView commentMessage;
        @InjectView(R.id.others_activity_comment_layout) RelativeLayout commentLayout;

        private Context context;

        public CommentViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        private void bindCommentOnView(final OtherNewsNotification notification,
                                       final OnFollowingActivityInteractionListener callback) {
            ImageUtils.loadProfilePicture(context, notification.getFrom().getProfile().getPicture(), userPicture);
            userPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeeUserProfile(notification.getFrom());
                }
            });

            // The details text is built by the comment print helper, which also receives the
            // listener.
            OthersActivityPrintUtils.printComment(context, notification, callback).apply(detailsTextView);

            dateTextView.setText(DateUtils.getElapsedTimeSince(
                    context, notification.getTimeStamp()));

            // Only the first comment is shown, and only the first photo of its post. An empty
            // comments or photos list throws IndexOutOfBoundsException here.
            final CommentNewsNotification comment = notification.getComments().get(0);
            // Picasso shows the placeholder while loading, skips the fade-in and rounds all
            // corners with the dimension resource as radius. fit() waits until the ImageView is
            // measured, so the image is scaled to its size before centerCrop.
            Picasso.with(context).load(Urls.imageUrl(comment.getCommentedPost().getPhotos().get(0).getPhotoPath()))
                    .placeholder(R.drawable.rounded_placeholder)
                    .noFade()
                    .transform(new RoundedTransformation(
                            context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                            RoundedTransformation.Corners.ALL)).fit().centerCrop().into(commentedPost);

            commentMessage.setText(comment.getComment());

            // Tapping anywhere in the comment block opens the commented post, not the sender's
            // profile.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeePost(comment.getCommentedPost());
                }
            });
        }

    }

    static class FollowUserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Follow-user rows use their own layout ids rather than the shared photo-item ones.
         */
        @InjectView(R.id.others_activity_follow_user_from_picture) ImageView userPicture;
        @InjectView(R.id.others_activity_follow_user_timestamp) TextView dateTextView;
        @InjectView(R.id.others_activity_follow_user_details) TextView detailsTextView;
        @InjectView(R.id.others_activity_follow_user_list) RecyclerView recyclerView;

        private Context context;

        public FollowUserViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        private void bindUserOnView(final OtherNewsNotification notification,
                                    final OnFollowingActivityInteractionListener callback) {
            ImageUtils.loadProfilePicture(context, notification.getFrom().getProfile().getPicture(), userPicture);
            userPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeeUserProfile(notification.getFrom());
                }
            });

            dateTextView.setText(DateUtils.getElapsedTimeSince(context, notification.getTimeStamp()));
            // The details text comes from the followed-user print helper, with the same listener.
            OthersActivityPrintUtils.printFollowedUser(context, notification, callback).apply(detailsTextView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The nested list here holds users, so it gets the users adapter instead of the photo
            // strip used by the other list rows.
            OthersActivityUsersRecyclerAdapter adapter =
                    new OthersActivityUsersRecyclerAdapter(context, notification, callback);
            recyclerView.setAdapter(adapter);
        }

    }

    static class FollowLocationViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.others_activity_from_picture) ImageView userPicture;
        @InjectView(R.id.others_activity_timestamp) TextView dateTextView;
        @InjectView(R.id.others_activity_details) TextView detailsTextView;
        @InjectView(R.id.others_activity_list) RecyclerView recyclerView;

        private Context context;

        public FollowLocationViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        private void bindLocationOnView(final OtherNewsNotification notification, final OnFollowingActivityInteractionListener callback) {
            ImageUtils.loadProfilePicture(context, notification.getFrom().getProfile().getPicture(), userPicture);
            userPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeeUserProfile(notification.getFrom());
                }
            });

            dateTextView.setText(DateUtils.getElapsedTimeSince(context, notification.getTimeStamp()));
            // The details text comes from the followed-location print helper, with the same
            // listener.
            OthersActivityPrintUtils.printFollowedLocation(context, notification, callback).apply(detailsTextView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // This is the same photo strip adapter as in the like row, given the followed-location
            // notification.
            OthersActivityPhotosRecyclerAdapter adapter =
                    new OthersActivityPhotosRecyclerAdapter(context, notification, callback);
            recyclerView.setAdapter(adapter);
        }

    }

    static class NewPostViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.others_activity_from_picture) ImageView userPicture;
        @InjectView(R.id.others_activity_timestamp) TextView dateTextView;
        @InjectView(R.id.others_activity_details) TextView detailsTextView;
        @InjectView(R.id.others_activity_list) RecyclerView recyclerView;

        private Context context;

        public NewPostViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        private void bindNewPostOnView(final OtherNewsNotification notification, final OnFollowingActivityInteractionListener callback) {
            ImageUtils.loadProfilePicture(context, notification.getFrom().getProfile().getPicture(), userPicture);
            userPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSeeUserProfile(notification.getFrom());
                }
            });

            dateTextView.setText(DateUtils.getElapsedTimeSince(context, notification.getTimeStamp()));
            // The details text comes from the new-post print helper, with the same listener.
            OthersActivityPrintUtils.printNewPost(context, notification, callback).apply(detailsTextView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The photo strip is rebuilt for this notification on every bind.
            OthersActivityPhotosRecyclerAdapter adapter =
                    new OthersActivityPhotosRecyclerAdapter(context, notification, callback);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * The loading holder needs no views bound; its only effect is onBindViewHolder calling
     * onLoadMore.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback interface for all the interactions the other's activity might have
     */
    public interface OnFollowingActivityInteractionListener {
        /**
         * Called each time the loading row is bound.
         */
        public void onLoadMore();
        /**
         * Called with the commented post when a comment row's comment block is tapped.
         */
        public void onSeePost(FeedPost post);
        public void onSeePost(LikeNewsNotification notification);
        public void onSeeLocation(FeaturedLocation location);
        /**
         * Called with the sender when the sender's picture in any notification row is tapped.
         */
        public void onSeeUserProfile(GeneralUser user);
    }

    /**
     * This changes what getItemCount and getItemViewType return but notifies no observer, so the
     * owner has to notify the adapter afterwards for the loading row to appear or disappear.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
