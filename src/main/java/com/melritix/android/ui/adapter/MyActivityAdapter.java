/*
 * Feeds a RecyclerView with activity notifications, each shown as a feed row, a job row or, at the
 * end, a loading row. getItemCount and getItemViewType choose the row kind from hasMoreData and
 * each item's isFeedNotification flag. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it; binding the loading row asks the listener for more data. Feed rows go
 * through a per-type bind helper on the adapter, while job rows fill themselves using the injected
 * JobsManager and UserManager. Clicks report through OnActivityInteractionListener, and follow
 * clicks change the follow state of every listed notification from the same sender.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.Urls;
import com.melritix.android.model.JobsManager;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.NewsNotification;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.JobMapPinView;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.MyActivityPrintUtils;
import com.melritix.android.util.RoundedTransformation;
import com.melritix.android.util.StaticMapUrlBuilder;

import java.util.List;

import javax.inject.Inject;

public class MyActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements InjectedComponent  {

    /**
     * These are the row kinds returned by getItemViewType; onCreateViewHolder treats any value
     * other than feed or job as the loading row.
     */
    static final private int VIEW_TYPE_FEED_NEWS = 0;
    static final private int VIEW_TYPE_JOB_NEWS = 1;
    static final private int VIEW_TYPE_LOADING = 2;

    /**
     * This size is passed to StaticMapUrlBuilder for the map picture of job rows that have no
     * private messages.
     */
    public final static int MAP_WIDTH = 80;
    public final static int MAP_HEIGHT = 80;

    /**
     * The list is held by reference, not copied, so changes the caller makes to it are what the
     * adapter shows, and follow clicks change its items in place.
     */
    private List<NewsNotification> news;

    private LayoutInflater inflater;
    private Context context;
    private OnActivityInteractionListener callback;

    /**
     * It starts true, so a non-empty list gets a trailing loading row until setHasMoreData(false)
     * is called.
     */
    private boolean hasMoreData = true;

    @Inject
    JobsManager jobsManager;

    @Inject
    UserManager userManager;


    public MyActivityAdapter(Context context, List<NewsNotification> objects, OnActivityInteractionListener listener) {
        // This fills jobsManager and userManager; they are first read when a job holder is
        // created, so injection has to happen here in the constructor.
        VisorApp.staticInject(this);

        this.context = context;
        this.news = objects;
        this.inflater = LayoutInflater.from(context);
        this.callback = listener;
    }

    /**
     * onLoadMore is called from binding the loading row, onViewUserProfile from user picture
     * clicks, and the two item methods from row clicks.
     */
    public interface OnActivityInteractionListener {
        public void onClickJobItem(NewsNotification notification);
        public void onClickFeedItem(NewsNotification notification);
        public void onViewUserProfile(GeneralUser user);
        public void onLoadMore();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any viewType other than 0 or 1 falls through to the loading holder.
        return (viewType == VIEW_TYPE_FEED_NEWS) ? newFeedNewsViewHolder(viewGroup)
                    : (viewType == VIEW_TYPE_JOB_NEWS) ? newJobNewsViewHolder(viewGroup)
                    : newLoadingViewHolder(viewGroup);
    }

    /**
     * This does not notify the RecyclerView, so the row count and the kind of the last row change
     * for it only after the caller triggers a notify.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    private RecyclerView.ViewHolder newFeedNewsViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        View newsView = inflater.inflate(R.layout.activity_feed_item, viewGroup, false);
        return new FeedNewsViewHolder(newsView, context, callback);
    }

    private RecyclerView.ViewHolder newJobNewsViewHolder(ViewGroup viewGroup) {
        View newsView = inflater.inflate(R.layout.activity_job_item, viewGroup, false);
        return new JobNewsViewHolder(newsView, context, jobsManager, userManager);
    }

    private RecyclerView.ViewHolder newLoadingViewHolder(ViewGroup viewGroup) {
        return new LoadingViewHolder(inflater.inflate(R.layout.feed_list_loading_more, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch goes by holder class, so getItem is reached only for feed and job holders and
        // never with the loading row's position.
        if (viewHolder instanceof FeedNewsViewHolder) {
            NewsNotification item = getItem(position);
            FeedNewsViewHolder feedNewsViewHolder = (FeedNewsViewHolder) viewHolder;
            feedNewsViewHolder.bindFeedNewsOnHolder(item, callback);
        }
        else if (viewHolder instanceof JobNewsViewHolder) {
            NewsNotification item = getItem(position);
            JobNewsViewHolder jobNewsViewHolder = (JobNewsViewHolder) viewHolder;
            jobNewsViewHolder.bindJobNewsOnHolder(item);
        }
        else if (viewHolder instanceof LoadingViewHolder) {
            // Every bind of the loading row requests more data, so it fires again each time that
            // row is bound anew, for example after it scrolls away and back.
            callback.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 items with hasMoreData give 6 rows; position 5 is last and becomes loading,
        // and positions 0 to 4 follow isFeedNotification. With hasMoreData false there are 5 rows,
        // and position 4 is a normal item.
        boolean isLastPosition = position == (getItemCount() - 1);
        return (hasMoreData && isLastPosition) ? VIEW_TYPE_LOADING
                : (getItem(position).isFeedNotification()) ? VIEW_TYPE_FEED_NEWS : VIEW_TYPE_JOB_NEWS;
    }

    /**
     * An empty list gives 0 rows even while hasMoreData is true, so no loading row appears and
     * binding cannot trigger onLoadMore.
     */
    @Override
    public int getItemCount() {
        // one extra row for the loading indicator while more data can be fetched
        return (hasMoreData && !news.isEmpty()) ? news.size() + 1 : news.size();
    }

    /**
     * This throws for the loading row's position, which equals news.size(), so callers must pass
     * item positions only.
     */
    public NewsNotification getItem(int position) {
        return news.get(position);
    }

    /**
     * Each feed bind helper sets the visibility of the username, picture and button views it uses,
     * because a recycled holder keeps the state of its previous row. Like, comment and direct-post
     * rows all show the thumbnail and hide the button.
     */
    public void bindLikeReceivedOnHolder(FeedNewsViewHolder holder, NewsNotification news) {
        holder.newsUsernameTextView.setVisibility(View.VISIBLE);
        holder.newsImageButton.setVisibility(View.GONE);
        holder.newsImagePicture.setVisibility(View.VISIBLE);
        holder.newsImagePicture.setBackgroundColor(Color.TRANSPARENT);
        holder.newsImagePicture.setOnClickListener(new FeedNotificationClickListener(news));
        holder.newsDetailsTextView.setText(MyActivityPrintUtils.printLikeReceivedNotification(context, news));
        // Loading into the same ImageView makes Picasso drop the request a recycled view had
        // pending; fit and centerCrop scale the thumbnail to the view bounds.
        Picasso.with(context)
                .load(Urls.imageUrl(news.getThumbUrl()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.newsImagePicture);
    }

    /**
     * It takes the same steps as bindLikeReceivedOnHolder; only the details text differs.
     */
    private void bindCommentReceivedOnHolder(FeedNewsViewHolder holder, NewsNotification news) {
        holder.newsUsernameTextView.setVisibility(View.VISIBLE);
        holder.newsImageButton.setVisibility(View.GONE);
        holder.newsImagePicture.setVisibility(View.VISIBLE);
        holder.newsImagePicture.setBackgroundColor(Color.TRANSPARENT);
        holder.newsImagePicture.setOnClickListener(new FeedNotificationClickListener(news));
        holder.newsDetailsTextView.setText(MyActivityPrintUtils.printCommentReceivedNotification(context, news));
        Picasso.with(context)
                .load(Urls.imageUrl(news.getThumbUrl()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.newsImagePicture);
    }

    /**
     * Follow rows swap the thumbnail for the follow button, whose image depends on whether the
     * sender is already followed.
     */
    private void bindFollowingOnHolder(FeedNewsViewHolder holder, NewsNotification news) {
        holder.newsUsernameTextView.setVisibility(View.VISIBLE);
        holder.newsDetailsTextView.setText(MyActivityPrintUtils.printFollowingNotification(context, news));
        holder.newsImagePicture.setVisibility(View.GONE);
        holder.newsImageButton.setVisibility(View.VISIBLE);
        holder.newsImageButton.setImageResource(getFeedNotificationImageByFollowingStatus(news));
        holder.newsImageButton.setOnClickListener(new FeedNotificationClickListener(news));
    }

    /**
     * It hides both the username line and the thumbnail; the details text is built with the
     * callback and applied to the text view instead of being set with setText.
     */
    private void bindNewFriendOnHolder(FeedNewsViewHolder holder, NewsNotification news,
                                       OnActivityInteractionListener callback) {
        holder.newsUsernameTextView.setVisibility(View.GONE);
        holder.newsImagePicture.setVisibility(View.GONE);
        holder.newsImageButton.setVisibility(View.VISIBLE);
        holder.newsImageButton.setImageResource(getFeedNotificationImageByFollowingStatus(news));
        holder.newsImageButton.setOnClickListener(new FeedNotificationClickListener(news));
        MyActivityPrintUtils.printNewFriendNotification(context, news, callback).apply(holder.newsDetailsTextView);
    }

    /**
     * It takes the same steps as bindLikeReceivedOnHolder, with the direct-post text.
     */
    private void bindDirectPostOnHolder(FeedNewsViewHolder holder, NewsNotification news) {
        holder.newsUsernameTextView.setVisibility(View.VISIBLE);
        holder.newsImageButton.setVisibility(View.GONE);
        holder.newsImagePicture.setVisibility(View.VISIBLE);
        holder.newsImagePicture.setBackgroundColor(Color.TRANSPARENT);
        holder.newsImagePicture.setOnClickListener(new FeedNotificationClickListener(news));
        holder.newsDetailsTextView.setText(MyActivityPrintUtils.printDirectPostNotification(context, news));
        Picasso.with(context)
                .load(Urls.imageUrl(news.getThumbUrl()))
                .placeholder(R.drawable.image_placeholder)
                .noFade()
                .fit()
                .centerCrop()
                .into(holder.newsImagePicture);
    }

    private int getFeedNotificationImageByFollowingStatus(NewsNotification news) {
        // true gives the following image and false the follow image; FeedNotificationClickListener
        // sets it to true for all rows from a sender.
        return (news.getVirtuals().getFollowingStatus()) ? R.drawable.news_following_button : R.drawable.news_follow_button;
    }

    /**
     * It is static because it needs nothing from the adapter and only carries the inflated loading
     * layout.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }

    }

    /**
     * It is an inner class so bindFeedNewsOnHolder can call the adapter's bind helpers with this
     * holder.
     */
    class FeedNewsViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.news_user_picture)
        ImageView newsUserPicture;

        @InjectView(R.id.news_image_picture)
        ImageView newsImagePicture;

        @InjectView(R.id.news_image_button)
        ImageView newsImageButton;

        @InjectView(R.id.news_username_text_view)
        TextView newsUsernameTextView;

        @InjectView(R.id.news_details_text_view)
        TextView newsDetailsTextView;

        /**
         * UserPictureClickListener reads this; it holds the listener given at construction.
         */
        private OnActivityInteractionListener callback;
        private Context context;

        public FeedNewsViewHolder(View v, Context context, OnActivityInteractionListener callback) {
            super(v);
            this.context = context;
            this.callback = callback;
            // The @InjectView fields stay null until this runs, so it must come before any bind.
            ButterKnife.inject(this, v);
        }

        /**
         * The feed news types pick the layout. Any other type matches no case and keeps whatever
         * visibility and text the recycled holder had, but the sender picture and name below are
         * still bound.
         */
        public void bindFeedNewsOnHolder(NewsNotification news, OnActivityInteractionListener callback) {
            switch (news.getType()) {
                case NewsNotification.NewsStatus.FOLLOWING:
                    bindFollowingOnHolder(this, news);
                    break;
                case NewsNotification.NewsStatus.COMMENT_RECEIVED:
                    bindCommentReceivedOnHolder(this, news);
                    break;
                case NewsNotification.NewsStatus.LIKE_RECEIVED:
                    bindLikeReceivedOnHolder(this, news);
                    break;
                case NewsNotification.NewsStatus.NEW_FRIEND:
                    bindNewFriendOnHolder(this, news, callback);
                    break;
                case NewsNotification.NewsStatus.DIRECT_POST:
                    bindDirectPostOnHolder(this, news);
                    break;
            }
            // The name text is applied even for new-friend rows, where the switch has hidden it.
            ImageUtils.loadProfilePicture(context, news.getFrom().getProfile().getPicture(), newsUserPicture);
            MyActivityPrintUtils.printClickableUser(news.getFrom(), callback).apply(newsUsernameTextView);
            newsUserPicture.setOnClickListener(new UserPictureClickListener(news.getFrom()));
        }

        private class UserPictureClickListener implements View.OnClickListener {

            public GeneralUser user;

            public UserPictureClickListener(GeneralUser user) {
                this.user = user;
            }

            @Override
            public void onClick(View view) {
                // It uses the holder's callback from construction, not the one passed to
                // bindFeedNewsOnHolder.
                callback.onViewUserProfile(user);
            }
        }

    }

    /**
     * It receives its managers through the constructor from the adapter's injected fields.
     */
    class JobNewsViewHolder extends RecyclerView.ViewHolder implements InjectedComponent {

        @InjectView(R.id.user_job_title)
        TextView jobNotificationTitle;

        @InjectView(R.id.user_job_subtitle)
        TextView jobNotificationSubtitle;

        @InjectView(R.id.user_job_status)
        TextView jobNotificationStatus;

        @InjectView(R.id.user_job_date)
        TextView jobNotificationDate;

        @InjectView(R.id.user_job_profile_picture)
        ImageView jobNotificationProfilePicture;

        @InjectView(R.id.user_job_main_picture)
        ImageView jobNotificationMainPicture;

        @InjectView(R.id.user_job_pin)
        JobMapPinView jobNotificationPin;

        private Context context;
        private JobsManager jobsManager;
        private UserManager userManager;

        public JobNewsViewHolder(View v, Context context, JobsManager jobsManager, UserManager userManager) {
            super(v);
            this.context = context;
            this.jobsManager = jobsManager;
            this.userManager = userManager;
            ButterKnife.inject(this, v);
        }

        public void bindJobNewsOnHolder(NewsNotification news) {
            VisorJob job = news.getJob();
            // The job title is wrapped in bold markup and parsed by Html.fromHtml so it renders
            // bold.
            jobNotificationTitle.setText(Html.fromHtml("<b>" + job.getVenue().getJobTitle() + "</b>"));
            jobNotificationSubtitle.setText(job.getVenue().getJobSubtitle());
            jobNotificationStatus.setText(jobsManager.getJobDisplayStatus(job).toUpperCase());
            // One status color drives both the text color and the outline stroke. mutate() gives
            // this view its own background state, so the stroke change does not reach other rows
            // sharing the drawable; the cast requires the background to be a GradientDrawable.
            jobNotificationStatus.setTextColor(context.getResources().getColor(jobsManager.getJobStatusColor(job)));
            ((GradientDrawable) jobNotificationStatus.getBackground().mutate()).setStroke(context.getResources().getDimensionPixelSize(R.dimen.status_stroke_width),
                    context.getResources().getColor(jobsManager.getJobStatusColor(job)));
            jobNotificationDate.setText(jobsManager.getJobDisplayDate(job));
            // The creator's picture shows only for jobs that are neither the user's own nor
            // cloned; both branches set visibility because holders are recycled.
            if (!userManager.isJobMine(job) && !job.isCloned()) {
                jobNotificationProfilePicture.setVisibility(View.VISIBLE);
                ImageUtils.loadProfilePicture(context, job.getCreator().getUser().getProfile().getPicture(), jobNotificationProfilePicture);
            }
            else {
                jobNotificationProfilePicture.setVisibility(View.GONE);
            }

            // The main picture is rounded on all corners with a radius taken from resources, then
            // fitted and center-cropped.
            Picasso.with(context)
                    .load(getJobNotificationMainPicture(job))
                    .placeholder(R.drawable.rounded_placeholder)
                    .noFade()
                    .transform(new RoundedTransformation(
                            context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius),
                            RoundedTransformation.Corners.ALL))
                    .fit()
                    .centerCrop()
                    .into(jobNotificationMainPicture);

            // The pin goes with the map picture, so rows with private messages show the last photo
            // response instead and hide the pin.
            if (job.hasPrivateMessages()) {
                jobNotificationPin.setVisibility(View.GONE);
            }
            else {
                jobNotificationPin.setVisibility(View.VISIBLE);
                jobNotificationPin.displayJob(job);
            }

            // Tapping the whole row reports onClickJobItem; the adapter changes no state on its
            // own.
            itemView.setOnClickListener(new JobNotificationClickListener(news));
        }

        private String getJobNotificationMainPicture(VisorJob job) {
            // Example: a job without private messages gets an 80 by 80 static map URL centered on
            // its venue coordinates, while one with private messages gets its last photo response
            // URL.
            return (job.hasPrivateMessages())
                    ? job.getUrlForLastPhotoResponse()
                    : StaticMapUrlBuilder.with(context)
                    .center(job.getVenue().getCoordinates())
                    .size(MAP_WIDTH, MAP_HEIGHT)
                    .build();
        }

    }
    
    /**
     * Shared by the image, button and thumbnail clicks of feed rows. Every click is reported
     * first, then follows and new friends may also update the local follow state.
     */
    private class FeedNotificationClickListener implements View.OnClickListener {
        
        public NewsNotification notificationNews;

        public FeedNotificationClickListener(NewsNotification notificationNews) {
            this.notificationNews = notificationNews;
        }

        @Override
        public void onClick(View view) {
            callback.onClickFeedItem(notificationNews);

            // Only follow and new-friend rows whose sender is not yet followed change state;
            // already followed ones just report the click.
            if ((notificationNews.getType() == NewsNotification.NewsStatus.FOLLOWING || notificationNews.getType() == NewsNotification.NewsStatus.NEW_FRIEND)
                    && !notificationNews.getVirtuals().getFollowingStatus()) {
                // Example: if three rows share the clicked sender's id, all three switch to the
                // following image, not just the clicked one; ids are compared with equals.
                for (NewsNotification news : MyActivityAdapter.this.news) {
                    if (news.getFrom().getId().equals(notificationNews.getFrom().getId())) {
                        news.getVirtuals().setFollowingStatus(true);
                    }
                }
                // A full refresh is used because the changed rows can sit anywhere in the list.
                notifyDataSetChanged();
            }
        }
        
    }

    private class JobNotificationClickListener implements View.OnClickListener {

        public NewsNotification notificationNews;

        public JobNotificationClickListener(NewsNotification notificationNews) {
            this.notificationNews = notificationNews;
        }

        @Override
        public void onClick(View v) {
            // It only reports the click; the adapter itself keeps no state for job rows.
            callback.onClickJobItem(notificationNews);
        }
    }

}
