/*
 * Turns a list of feed items into RecyclerView rows: an optional external header view at position
 * 0, one row per post or job, and then either a trailing loading row while more data may come or
 * an empty-state row once nothing is left. getItemViewType picks the row kind from the item and
 * the mode, and onCreateViewHolder inflates the matching layout and attaches a separate
 * address-header holder as the row view's tag. onBindViewHolder fills the row, then renders that
 * header into a bitmap and stores it on the row under keyed tags. Post rows share their binding
 * logic through PostViewHolder, and every tap goes to the OnFeedInteractionListener passed in. The
 * injected upload manager decides how pending posts are drawn and which row layout they need.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.activity.HashtagActivity;
import com.melritix.android.http.Urls;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.FeedItem;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedUploadStatus;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.JobMapPinView;
import com.melritix.android.ui.widgets.PreCachingLayoutManager;
import com.melritix.android.util.ClickableSpanWithoutUnderline;
import com.melritix.android.util.ClickableStringBuilder;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.JobPrintUtils;
import com.melritix.android.util.PicassoCacheUtils;
import com.melritix.android.util.ScreenUtils;
import com.melritix.android.util.StaticMapUrlBuilder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class FeedListRecyclerAdapter extends android.support.v7.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The mode is fixed at construction. MODE_DEFAULT selects the feed empty layout and location
     * headers; any other value selects the location-preview empty layout and date headers.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_LOCATION_PAGE = 1;

    /**
     * Row kinds produced by getItemViewType.
     */
    public static final int VIEW_TYPE_SINGLE_PHOTO = 0;
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int VIEW_TYPE_EMPTY = 2;
    public static final int VIEW_TYPE_HEADER = 3;
    public static final int VIEW_TYPE_MULTI_PHOTO = 4;
    public static final int VIEW_TYPE_JOB = 5;

    /**
     * The caller's list is stored as given and read on every count and lookup, so any change to it
     * must be followed by a notify call on this adapter.
     */
    protected List<FeedItem> feedItems;
    /**
     * When non-null, this view takes adapter position 0 and shifts every feed item down by one;
     * see getItem.
     */
    private View headerView;
    private LayoutInflater inflater;
    private OnFeedInteractionListener callback;
    private Context context;
    private int mode;

    /**
     * Starts as true, so a non-empty list ends with a loading row until the caller reports the
     * end.
     */
    private boolean hasMoreData = true;

    /**
     * The last parent passed to onCreateViewHolder; generateHeaderTag measures headers against its
     * width.
     */
    ViewGroup parent;

    @Inject
    PostsUploadManager uploadManager;

    public FeedListRecyclerAdapter(Context context, List<FeedItem> objects, OnFeedInteractionListener callback, int mode) {
        // Fills uploadManager. This must come before anything calls getItemViewType or creates
        // post holders, because both read it.
        VisorApp.staticInject(this);
        this.context = context;
        this.mode = mode;
        this.feedItems = objects;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Checks the types one by one; VIEW_TYPE_JOB and any unknown value both end up as a job
        // row.
        return viewType == VIEW_TYPE_EMPTY
                ? newEmptyViewHolder(parent)
                : viewType == VIEW_TYPE_LOADING
                    ? newLoadingViewHolder(parent)
                    : viewType == VIEW_TYPE_HEADER
                        ? newHeaderViewHolder(parent)
                        : viewType == VIEW_TYPE_SINGLE_PHOTO
                            ? newFeedViewHolder(parent)
                            : viewType == VIEW_TYPE_MULTI_PHOTO
                                ? newFeedMultiViewHolder(parent)
                                : newJobViewHolder(parent);
    }

    private RecyclerView.ViewHolder newFeedViewHolder(ViewGroup parent) {
        // Each post row carries its own address-header holder as the view's plain tag, and
        // generateHeaderTag reads it back on every bind.
        final View view = inflater.inflate(R.layout.feed_list_single_photo_item, parent, false);
        view.setTag(newPostHeaderViewHolder(parent));
        // The trailing true makes the like-and-comment button bar visible.
        return new SinglePostViewHolder(view, context, uploadManager, callback, true);
    }

    private RecyclerView.ViewHolder newFeedMultiViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.feed_list_multi_photo_item, parent, false);
        view.setTag(newPostHeaderViewHolder(parent));
        return new MultiPostViewHolder(view, context, uploadManager, callback,true, mode);
    }

    private RecyclerView.ViewHolder newJobViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.feed_list_job_item, parent, false);
        // Job rows get a JobHeaderViewHolder tag instead, inflated from the same address layout as
        // post headers.
        view.setTag(newJobHeaderViewHolder(parent));
        return new FeedListRecyclerAdapter.JobViewHolder(view, callback);
    }

    private RecyclerView.ViewHolder newLoadingViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.feed_list_loading_more, parent, false);
        return new LoadingViewHolder(view);
    }

    private RecyclerView.ViewHolder newEmptyViewHolder(ViewGroup parent) {
        final View view = mode == MODE_DEFAULT ?
                inflater.inflate(R.layout.feed_no_content_item, parent, false) :
                inflater.inflate(R.layout.location_preview_no_content_item, parent, false);
        return new EmptyViewHolder(view);
    }

    private RecyclerView.ViewHolder newHeaderViewHolder(ViewGroup parent) {
        // Wraps the single view given to setHeaderView, so this type can only be created while a
        // header is set.
        return new FeedListRecyclerAdapter.HeaderViewHolder(headerView);
    }

    private RecyclerView.ViewHolder newPostHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.feed_item_top_address_layout, parent, false);
        return new PostHeaderViewHolder(view, context, mode);
    }

    private RecyclerView.ViewHolder newJobHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.feed_item_top_address_layout, parent, false);
        return new JobHeaderViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch binds only when the item kind matches the holder, so a post holder handed a
        // job item is left as it was.
        if (holder instanceof SinglePostViewHolder) {
            FeedItem feedItem = getItem(position);
            if (feedItem.isFeedPost()) {
                boolean relayed = false;
                // An item counts as relayed only when it has a virtual part that says so;
                // otherwise the relayed label is hidden.
                if (feedItem.hasVirtual()) {
                    relayed = feedItem.getVirtual().isRelayed();
                }
                ((SinglePostViewHolder) holder).bindPostOnView(feedItem.getPost(), relayed);
                generateHeaderTag(holder, position);
            }
        } else if (holder instanceof MultiPostViewHolder) {
            FeedItem feedItem = getItem(position);
            if (feedItem.isFeedPost()) {
                boolean relayed = false;
                if (feedItem.hasVirtual()) {
                    relayed = feedItem.getVirtual().isRelayed();
                }
                ((MultiPostViewHolder) holder).bindPostOnView(feedItem.getPost(), relayed);
                generateHeaderTag(holder, position);
            }
        } else if (holder instanceof JobViewHolder) {
            FeedItem feedItem = getItem(position);
            if (feedItem.isFeedJob()) {
                boolean relayed = false;
                if (feedItem.hasVirtual()) {
                    relayed = feedItem.getVirtual().isRelayed();
                }
                ((JobViewHolder) holder).bindJobOnView(feedItem.getJob(), relayed);
                generateHeaderTag(holder, position);
            }
        } else if (holder instanceof LoadingViewHolder) {
            // Binding the loading row is what triggers fetching the next page, so onLoadMore fires
            // every time that row is bound, which can be more than once per page.
            callback.onLoadMore();
        }
    }

    /**
     * Binds the row's header holder for this position, lays it out off-screen at the parent's
     * width, and stores a bitmap snapshot and the position on the row view under the R.integer
     * keys.
     */
    private void generateHeaderTag(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder headerHolder = (RecyclerView.ViewHolder) holder.itemView.getTag();
        onBindHeaderViewHolder(headerHolder, position);

        View header = headerHolder.itemView;

        // A freshly inflated header may have no layout params, and getChildMeasureSpec below reads
        // their width and height.
        if(header.getLayoutParams() == null)
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The width is fixed to the list's width and the height is left open, so the header takes
        // as much height as its content needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // For example, with a 1080-pixel-wide parent and WRAP_CONTENT params, the child width spec
        // becomes AT_MOST 1080 and the height spec stays UNSPECIFIED.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height);

        header.measure(childWidthSpec, childHeightSpec);
        // Layout gives the view the size that the drawing cache is then built at.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        headerHolder.itemView.setDrawingCacheEnabled(true);
        // The cache is copied before it is turned off, so the stored bitmap outlives the cache
        // itself.
        final Bitmap headerBitmap = Bitmap.createBitmap(headerHolder.itemView.getDrawingCache());
        headerHolder.itemView.setDrawingCacheEnabled(false);

        // Keyed tags are kept separate from the plain tag, so the header holder set at creation
        // stays in place for later binds.
        holder.itemView.setTag(R.integer.bitmap_id, headerBitmap);
        holder.itemView.setTag(R.integer.feed_item_position, position);
    }

    /**
     * Cancels earlier warm-ups through cancelPreFetchForPrevious, then asks PicassoCacheUtils to
     * warm up for the post in the next row; job items are skipped.
     */
    public void startPreFetchForPosition(int position) {
        cancelPreFetchForPrevious(position);
        // For position 4 this looks at adapter position 5, which is feedItems index 4 when a
        // header is set and index 5 when it is not.
        int prefetchedPosition = position + 1;
        try {
            FeedItem feedItem = getItem(prefetchedPosition);
            if (feedItem.isFeedPost()) {
                PicassoCacheUtils.warmUpFor(context, feedItem.getPost());
            }
        } catch (IndexOutOfBoundsException ex) {
            // end of list
        }
    }

    /**
     * For position 0 the loop body never runs, because i starts at -1.
     */
    private void cancelPreFetchForPrevious(int position) {
        int previousPosition = position - 1;
        for (int i = previousPosition; i >= 0 && i < position; i--) {
            int prefetchedPosition = ++position;
            try {
                FeedItem feedItem = getItem(prefetchedPosition);
                if (feedItem.isFeedPost()) {
                    PicassoCacheUtils.cancelWarmUp(context, feedItem.getPost());
                }
            } catch (IndexOutOfBoundsException ex) {
                // end of list
            }
        }
    }

    /**
     * Binds a post header or job header for the item at this adapter position; any other holder
     * kind, or a holder whose kind does not match the item, is ignored.
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostHeaderViewHolder) {
            FeedItem feedItem = getItem(position);
            if (feedItem.isFeedPost()) {
                ((PostHeaderViewHolder) holder).bindPostOnHeader(feedItem.getPost());
            }
        } else if (holder instanceof FeedListRecyclerAdapter.JobHeaderViewHolder) {
            FeedItem feedItem = getItem(position);
            if (feedItem.isFeedJob()) {
                ((FeedListRecyclerAdapter.JobHeaderViewHolder) holder).bindJobOnHeader(feedItem.getJob());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Let h be the header count (0 or 1). No more data and no items gives one empty row plus
        // h; more data and some items gives the items plus a loading row plus h; any other case
        // gives the items plus h. For example, 10 items with a header and more data give 12. With
        // more data but no items the count is just h, so no loading row is ever bound.
        int headerCount = hasHeaderView() ? 1 : 0;
        return !hasMoreData && feedItems.isEmpty() ? 1 + headerCount
                : (hasMoreData && !feedItems.isEmpty()) ? feedItems.size() + 1 + headerCount : feedItems.size() + headerCount;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public FeedItem getItem(int position) {
        // Adapter positions include the header, so position 0 with a header would map to index -1;
        // callers only pass item positions.
        position = hasHeaderView() ? position - 1 : position;
        return feedItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the header (if any) sits at 0 and every other position is the empty row.
        if (feedItems.isEmpty()) {
            return headerView == null ? VIEW_TYPE_EMPTY : position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_EMPTY;
        }
        if (position == 0 && hasHeaderView()) {
            return VIEW_TYPE_HEADER;
        }
        // The last position is the loading row only while more data is expected, which matches the
        // extra row getItemCount adds.
        boolean isLastItem = position == getItemCount() - 1;
        if (hasMoreData && isLastItem) {
            return VIEW_TYPE_LOADING;
        }
        final FeedItem item = getItem(position);

        if (mode == MODE_DEFAULT) {
            // In MODE_DEFAULT every post, even one with a single photo, uses the multi-photo row.
            return item.isFeedJob() ? VIEW_TYPE_JOB : VIEW_TYPE_MULTI_PHOTO;
        } else {
            if (item.isFeedJob()) {
                return VIEW_TYPE_JOB;
            } else {
                final FeedPost feedPost = item.getPost();
                // A pending post is also treated as multi-photo when its upload status lists more
                // than one file; for example, 3 uploading files choose VIEW_TYPE_MULTI_PHOTO.
                boolean isMultiFileUpload = feedPost.isPending() && uploadManager.getStatus(feedPost).getUploadingFiles().size() > 1;
                return feedPost.isMultiPhoto() || isMultiFileUpload ? VIEW_TYPE_MULTI_PHOTO : VIEW_TYPE_SINGLE_PHOTO;
            }
        }
    }

    /**
     * Changes what getItemCount and getItemViewType return, but does not notify the RecyclerView.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /**
     * Holds the external header view; there is no data to bind into it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the mode-specific empty-state layout; nothing is bound into it.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, because bindJobOnView uses the adapter's context. The row shows either a photo
     * or a static map with a pin, plus the creator and a fixed message.
     */
    class JobViewHolder extends RecyclerView.ViewHolder {

        private OnFeedInteractionListener callback;

        @InjectView(R.id.feed_job_item_photo)
        ImageView jobPhoto;

        @InjectView(R.id.feed_job_item_pin)
        JobMapPinView jobMapPin;

        @InjectView(R.id.feed_job_relayed_label)
        TextView relayedLabel;

        @InjectView(R.id.feed_item_user_photo)
        ImageView userPhoto;

        @InjectView(R.id.feed_item_user_name)
        TextView userName;

        @InjectView(R.id.feed_post_message)
        TextView message;

        @InjectView(R.id.social_information_layout)
        LinearLayout socialInfoLayout;



        public JobViewHolder(View itemView, OnFeedInteractionListener callback) {
            super(itemView);
            this.callback = callback;
            // ButterKnife.inject fills the annotated fields from itemView through the generated
            // injector, and it must run before any bind.
            ButterKnife.inject(this, itemView);
        }

        public void bindJobOnView(VisorJob visorJob, boolean relayed) {
            // Status 3 shows the job's last photo response and hides the pin; any other status
            // draws a map of the venue with the pin over it.
            if (visorJob.getStatus() == 3){
                Picasso.with(context).load(visorJob.getUrlForLastPhotoResponse())
                        .fit().centerCrop()
                        .into(jobPhoto);

                jobMapPin.setVisibility(View.GONE);

            } else {
                final Resources resources = context.getResources();
                // The requested map is as wide as the screen and as tall as the feed photo size.
                int mapSize = resources.getDimensionPixelSize(R.dimen.feed_post_photo_size);
                int screenWidth = ScreenUtils.getScreenWidth(context);
                Picasso.with(context).load(StaticMapUrlBuilder.with(context)
                        .center(visorJob.getVenue().getCoordinates())
                        .size(screenWidth, mapSize)
                        .build())
                        .into(jobPhoto);
                jobMapPin.displayJob(visorJob);
                jobMapPin.setVisibility(View.VISIBLE);
            }
            // The label is set on every bind, because a recycled row may still hold another item's
            // state.
            relayedLabel.setVisibility(relayed ? View.VISIBLE : View.GONE);

            socialInfoLayout.setVisibility(View.GONE);
            ImageUtils.loadProfilePicture(context, visorJob.getCreator().getUser().getProfile().getPicture(), userPhoto);
            userName.setText(visorJob.getCreator().getUser().getUserName());
            message.setText(context.getResources().getString(R.string.job_item_requested_message));
            // New listeners on each bind replace the old ones, so taps on a recycled row go to the
            // currently bound job and creator.
            userName.setOnClickListener(new OnUserClickListener(visorJob.getCreator().getUser()));
            userPhoto.setOnClickListener(new OnUserClickListener(visorJob.getCreator().getUser()));
            jobPhoto.setOnClickListener(new OnJobClickListener(visorJob));
        }

        private class OnJobClickListener implements View.OnClickListener {

            private VisorJob visorJob;

            public OnJobClickListener(VisorJob visorJob) {
                this.visorJob = visorJob;
            }

            @Override
            public void onClick(View v) {
                callback.onJobClicked(visorJob);
            }
        }

        private class OnUserClickListener implements View.OnClickListener {

            private final GeneralUser user;

            public OnUserClickListener(GeneralUser creator) {
                this.user = creator;
            }

            @Override
            public void onClick(View v) {
                callback.onUserClicked(user);
            }
        }
    }

    /**
     * Fills the address header of a job row. The first line's color, marker text and icon depend
     * on whether the job has private messages and whether it has a reward.
     */
    public static class JobHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.feed_item_location_line1)
        TextView locationLine1;

        @InjectView(R.id.feed_item_location_line2)
        TextView locationLine2;

        @InjectView(R.id.feed_item_time)
        TextView time;

        @InjectView(R.id.feed_item_pin_image)
        ImageView locationPinImage;

        @InjectView(R.id.feed_item_pin_amount)
        TextView locationPinAmount;

        private Context context;

        public JobHeaderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.inject(this, itemView);
        }

        public void bindJobOnHeader(VisorJob visorJob) {
            // Jobs with private messages get the orange response marker and completed-request
            // icons; other jobs get the green request marker and plain request icons.
            if (visorJob.hasPrivateMessages()) {

                // Html.fromHtml turns the markup into styled text, so the title shows in bold
                // after the colored marker.
                locationLine1.setText(Html.fromHtml("<b><font color='" +
                        context.getResources().getColor(R.color.inbox_orange) + "'>"
                        + context.getString(R.string.response_marker_title) + "</font> "
                        + visorJob.getVenue().getJobTitle() + "</b>"));

                // In both branches, a reward above zero shows the amount beside a money icon,
                // while zero or less hides the amount view; the view has to be hidden again
                // because rows are recycled.
                if (visorJob.getTotalReward() > 0) {
                    locationPinImage.setImageResource(R.drawable.feed_money_request_completed_icon);
                    locationPinAmount.setVisibility(View.VISIBLE);
                    locationPinAmount.setText(Html.fromHtml("<b><font color='" +
                            context.getResources().getColor(R.color.white) + "'>" +
                            JobPrintUtils.printReward(context, visorJob) +
                            "</font></b>"));
                } else {
                    locationPinImage.setImageResource(R.drawable.feed_no_money_request_completed_icon);
                    locationPinAmount.setVisibility(View.GONE);
                }

            } else {
                locationLine1.setText(Html.fromHtml("<b><font color='" +
                        context.getResources().getColor(R.color.inbox_green) + "'>"
                        + context.getString(R.string.request_marker_title) + "</font> "
                        + visorJob.getVenue().getJobTitle() + "</b>"));

                if (visorJob.getTotalReward() > 0) {
                    locationPinImage.setImageResource(R.drawable.feed_money_request_icon);
                    locationPinAmount.setVisibility(View.VISIBLE);
                    locationPinAmount.setText(Html.fromHtml("<b><font color='" +
                            context.getResources().getColor(R.color.white) + "'>" +
                            JobPrintUtils.printReward(context, visorJob) +
                            "</font></b>"));
                } else {
                    locationPinImage.setImageResource(R.drawable.feed_no_money_request_icon);
                    locationPinAmount.setVisibility(View.GONE);
                }
            }

            // The second line and the time apply to both branches: the venue subtitle and the time
            // elapsed since the job's last update.
            locationLine2.setText(visorJob.getVenue().getJobSubtitle());
            time.setText(DateUtils.getElapsedTimeSince(context, visorJob.getUpdatedDate()));
        }
    }

    /**
     * Fills the address header of a post row; the mode, fixed at construction, chooses between
     * location text and date text.
     */
    public static class PostHeaderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.feed_item_location_line1)
        TextView locationLine1;

        @InjectView(R.id.feed_item_location_line2)
        TextView locationLine2;

        @InjectView(R.id.feed_item_time)
        TextView time;

        @InjectView(R.id.feed_item_pin_image)
        ImageView locationPinImage;

        @InjectView(R.id.feed_item_pin_amount)
        TextView locationPinAmount;

        private Context context;

        private int mode;

        public PostHeaderViewHolder(View itemView, Context context, int mode) {
            super(itemView);
            this.context = context;
            this.mode = mode;
            ButterKnife.inject(this, itemView);
        }

        public void bindPostOnHeader(FeedPost feedPost) {
            // Post headers never show an amount and always show the location icon.
            locationPinAmount.setVisibility(View.GONE);
            locationPinImage.setImageResource(R.drawable.feed_location_icon);

            if (mode == MODE_DEFAULT) {
                locationLine1.setText(Html.fromHtml("<b>" + feedPost.getLocation().getPostTitle() + "</b>"));
                locationLine2.setText(feedPost.getLocation().getPostSubtitle());
                // Default mode shows the post's location title in bold, its subtitle, and the time
                // elapsed since the post was created.
                time.setText(DateUtils.getElapsedTimeSince(context, feedPost.getCreatedDate()));
            } else {
                // Outside MODE_DEFAULT, the header shows the creation date in bold, puts the
                // elapsed time on the second line, and hides the time view. The holder's mode
                // never changes, so the time view is never shown again.
                locationLine1.setText(Html.fromHtml("<b>" + DateUtils.getLocationPreviewDate(feedPost.getCreatedDate()) + "</b>"));
                locationLine2.setText(DateUtils.getElapsedTimeSince(context, feedPost.getCreatedDate(), true));
                time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A post row with a horizontal photo grid; each bind builds a new layout manager and a new
     * PostHorizontalGridAdapter for the post.
     */
    static class MultiPostViewHolder extends PostViewHolder {

        @InjectView(R.id.feed_item_grid)
        RecyclerView recyclerView;

        @InjectView(R.id.feed_upload_failed_overlay)
        View uploadFailedOverlay;

        private Context context;

        private OnFeedInteractionListener callback;

        private int mode;

        public MultiPostViewHolder(View itemView, Context context, PostsUploadManager uploadManager, OnFeedInteractionListener callback, boolean showBottomButtons, int mode) {
            super(itemView, context, uploadManager, callback, showBottomButtons);
            this.context = context;
            this.callback = callback;
            this.mode = mode;
        }

        public void bindPostOnView(final FeedPost feedPost, boolean relayed) {
            super.bindCommonPostOnView(this, feedPost, relayed);
            // The scroll listener below captures this layout manager and the new adapter, so both
            // belong to the current post.
            final PreCachingLayoutManager mLayoutManager = new PreCachingLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Passes twice the screen width as extra layout space, for example 2160 for a
            // 1080-pixel screen.
            mLayoutManager.setExtraLayoutSpace(ScreenUtils.getScreenWidth(context) * 2);
            recyclerView.setLayoutManager(mLayoutManager);
            final PostHorizontalGridAdapter adapter = new PostHorizontalGridAdapter(context, feedPost, mode);
            recyclerView.setAdapter(adapter);

            // setOnScrollListener replaces any listener from an earlier bind, so only the current
            // adapter and layout manager are used.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only rightward scrolls, once the last visible position is past the first
                    // cell, pass that position to the grid adapter's
                    // bringNextGalleryPhotoInMemory.
                    if (dx > 0) {
                        if (mLayoutManager.findLastVisibleItemPosition() > 0) {
                            adapter.bringNextGalleryPhotoInMemory(mLayoutManager.findLastVisibleItemPosition());
                        }
                    }
                }
            });
            // This overlay is the same view as failedOverlay, so taps on it report the post
            // through onPostPhotoClicked.
            uploadFailedOverlay.setOnClickListener(new ExpandPostClickListener(feedPost));
        }

        private class ExpandPostClickListener implements View.OnClickListener {

            private final FeedPost post;

            public ExpandPostClickListener(FeedPost post) {
                this.post = post;
            }

            @Override
            public void onClick(View v) {
                // The ImageView is looked up only inside the clicked view's own subtree.
                ImageView iv = (ImageView) v.findViewById(R.id.feed_item_photo);
                callback.onPostPhotoClicked(post, iv);
            }
        }
    }

    /**
     * A post row showing one photo: the first uploading file while the post is pending, otherwise
     * the first stored photo.
     */
    static class SinglePostViewHolder extends PostViewHolder {

        @InjectView(R.id.feed_item_photo)
        ImageView photo;

        @InjectView(R.id.photo_layout_frame)
        View photoFrame;

        private OnFeedInteractionListener callback;
        private Context context;
        private PostsUploadManager uploadManager;

        public SinglePostViewHolder(View itemView, Context context, PostsUploadManager uploadManager, OnFeedInteractionListener callback, boolean showBottomButtons) {
            super(itemView, context, uploadManager, callback, showBottomButtons);
            this.uploadManager = uploadManager;
            this.context = context;

            this.callback = callback;
        }

        public void bindPostOnView(FeedPost feedPost, boolean relayed) {
            super.bindCommonPostOnView(this, feedPost, relayed);

            // Pending posts are drawn from the upload manager's status rather than from stored
            // photos.
            if (feedPost.isPending()) {
                FeedUploadStatus status = uploadManager.getStatus(feedPost);
                // With an UNKNOWN status the bind stops here, so the photo and the frame's click
                // listener stay as they were before this bind.
                if (status.getStatus() == FeedUploadStatus.Status.UNKNOWN) {
                    return;
                }
                // With no first uploading file the photo is cleared, so a recycled row shows no
                // stale image.
                if (status.getUploadingFile(0) != null) {
                    Picasso.with(context).load(status.getUploadingFile(0))
                            .fit().centerCrop()
                            .into(photo);
                } else {
                    photo.setImageDrawable(null);
                }
            } else {

                failedOverlay.setVisibility(View.GONE);

                pendingOverlay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // A non-pending post must have at least one photo, because get(0) throws on an
                // empty list.
                FeedPost.Photo firstPhoto = feedPost.getPhotos().get(0);
                // Urls.imageUrl turns the stored photo path into the address that Picasso loads.
                Picasso.with(context).load(Urls.imageUrl(firstPhoto.getPhotoPath()))
                        .fit().centerCrop()
                        .into(photo);
            }
            photoFrame.setOnClickListener(new ExpandPostClickListener(feedPost));
        }

        private class ExpandPostClickListener implements View.OnClickListener {

            private final FeedPost post;

            public ExpandPostClickListener(FeedPost post) {
                this.post = post;
            }

            @Override
            public void onClick(View v) {
                ImageView iv = (ImageView) v.findViewById(R.id.feed_item_photo);
                callback.onPostPhotoClicked(post, iv);
            }
        }

    }

    /**
     * Shared base of post rows: binds the creator, counts, like state, labels, message and upload
     * overlays, and routes taps to the adapter's listener.
     */
    abstract static class PostViewHolder extends RecyclerView.ViewHolder {

        /**
         * Matches '#' followed by one or more word characters. By default those are ASCII letters,
         * digits and underscore, so '#café' matches only '#caf'.
         */
        private static final Pattern HASHTAG = Pattern.compile("#\\w+");

        @InjectView(R.id.feed_item_user_photo)
        ImageView userPhoto;

        @InjectView(R.id.feed_item_user_name)
        TextView userName;

        @InjectView(R.id.feed_likes_count_text)
        TextView likesCountText;

        @InjectView(R.id.feed_comments_text)
        TextView commentsCount;

        @InjectView(R.id.feed_options_menu)
        View overflowMenu;

        @InjectView(R.id.feed_post_message)
        TextView postMessage;

        @InjectView(R.id.feed_like_btn)
        TextView likeBtn;

        @InjectView(R.id.feed_comment_btn)
        View commentsBtn;

        @InjectView(R.id.post_relayed_label)
        View relayedLabel;

        @InjectView(R.id.post_private_label)
        View privateLabel;

        @InjectView(R.id.feed_item_buttons)
        LinearLayout buttonsLayout;

        @InjectView(R.id.feed_upload_progress)
        ProgressBar progressBar;

        @InjectView(R.id.feed_photo_overlay)
        View pendingOverlay;

        @InjectView(R.id.feed_upload_failed_overlay)
        View failedOverlay;

        private Context context;

        private PostsUploadManager uploadManager;

        private OnFeedInteractionListener callback;

        private boolean showBottomButtons;

        public PostViewHolder(View itemView, Context context, PostsUploadManager uploadManager, OnFeedInteractionListener callback, boolean showBottomButtons) {
            super(itemView);
            this.context = context;
            this.uploadManager = uploadManager;
            this.callback = callback;
            this.showBottomButtons = showBottomButtons;
            // This is called with the subclass instance, so the subclass's injector runs and fills
            // both its own fields and these.
            ButterKnife.inject(this, itemView);
        }

        /**
         * Private, yet callable from the subclasses because they are nested in the same outer
         * class; every call here passes the subclass itself as holder.
         */
        private void bindCommonPostOnView(final PostViewHolder holder, final FeedPost feedPost, boolean relayed) {
            if (showBottomButtons) {
                buttonsLayout.setVisibility(View.VISIBLE);
            } else {
                buttonsLayout.setVisibility(View.GONE);
            }

            ImageUtils.loadProfilePicture(context, feedPost.getCreator().getProfile().getPicture(), holder.userPhoto);
            holder.userName.setText(feedPost.getCreator().getUserName());
            // The count and its plural text come from the same number; for example, 1 picks the
            // singular comments string and 5 picks the plural one.
            holder.commentsCount.setText(feedPost.getVirtuals().getCommentsCount() + " " + context.getResources().getQuantityString(R.plurals.comments_count,
                    feedPost.getVirtuals().getCommentsCount()));
            // Both the comment count and the comment button open the comments for the post.
            holder.commentsCount.setOnClickListener(new OpenCommentClickListener(feedPost));

            holder.likesCountText.setText(feedPost.getVirtuals().getLikesCount() + " " + context.getResources().getQuantityString(R.plurals.likes_count,
                    feedPost.getVirtuals().getLikesCount()));
            holder.likesCountText.setOnClickListener(new OpenLikesClickListener(feedPost));

            if (feedPost.getVirtuals().isLiked()) {
                holder.likeBtn.setText(R.string.feed_liked);
                holder.likeBtn.setTextColor(context.getResources().getColor(R.color.pink_like));
            } else {
                holder.likeBtn.setText(R.string.feed_like);
                holder.likeBtn.setTextColor(context.getResources().getColor(R.color.text_black));
            }

            // A non-public post hides the relayed label even when relayed is true, because the
            // private branch below overrides it.
            holder.relayedLabel.setVisibility(relayed ? View.VISIBLE : View.GONE);

            if(feedPost.isPublic()) {
                holder.privateLabel.setVisibility(View.GONE);
            } else {
                holder.privateLabel.setVisibility(View.VISIBLE);
                holder.relayedLabel.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(feedPost.getMessage())) {
                // INVISIBLE rather than GONE keeps the message's space in the row.
                holder.postMessage.setVisibility(View.INVISIBLE);
            } else {
                holder.postMessage.setVisibility(View.VISIBLE);
                printMessage(feedPost.getMessage()).apply(holder.postMessage);
            }

            holder.overflowMenu.setOnClickListener(new OnMoreClickListener(feedPost));
            holder.userName.setOnClickListener(new OnUserClickListener(feedPost));
            holder.userPhoto.setOnClickListener(new OnUserClickListener(feedPost));
            holder.commentsBtn.setOnClickListener(new OpenCommentClickListener(feedPost));
            // The like button only reports the tap; its text and color change only when the post
            // is bound again with new virtuals.
            holder.likeBtn.setOnClickListener(new LikePostClickListener(feedPost));

            // A pending post shows the overlay either with the failed overlay and no progress bar,
            // or with a progress bar from 0 to 100. A finished post hides all three views.
            if (feedPost.isPending()) {
                FeedUploadStatus status = uploadManager.getStatus(feedPost);
                if (status.isFailed()) {
                    holder.pendingOverlay.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.failedOverlay.setVisibility(View.VISIBLE);
                } else {
                    holder.failedOverlay.setVisibility(View.GONE);

                    holder.pendingOverlay.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    FeedUploadStatus uploadStatus = uploadManager.getStatus(feedPost);

                    holder.progressBar.setMax(100);

                    int progress = 0;
                    // Progress stays at 0 until the upload status reports that the upload has
                    // started.
                    if (uploadStatus.isStarted()) {
                        progress = uploadStatus.getUploadProgress();
                    }
                    holder.progressBar.setProgress(progress);
                }
            } else {
                holder.pendingOverlay.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);

                holder.failedOverlay.setVisibility(View.GONE);
            }
        }

        /**
         * The message with each #tag as a link to the feed of that tag.
         */
        private ClickableStringBuilder printMessage(String message) {
            // Walks the matches in order, appending the plain text before each tag, then the tag
            // as a clickable span, then the rest. For "Hi #sun!" it appends "Hi ", then "#sun" as
            // a link, then "!". A message without tags is appended whole.
            ClickableStringBuilder out = new ClickableStringBuilder();
            Matcher tag = HASHTAG.matcher(message);
            int end = 0;
            while (tag.find()) {
                out.append(message.substring(end, tag.start()));
                out.append(tag.group(), new ClickableSpanWithoutUnderline.OnClickListener() {
                    @Override
                    public void onClick(View view, CharSequence text) {
                        // substring(1) drops the leading '#', so tapping '#sun' opens
                        // HashtagActivity with 'sun'.
                        context.startActivity(HashtagActivity.newIntent(context, text.toString().substring(1)));
                    }
                });
                // end marks where plain text resumes after the last tag, so no character is
                // appended twice or skipped.
                end = tag.end();
            }
            return out.append(message.substring(end));
        }

        private class OnUserClickListener implements View.OnClickListener {

            private final GeneralUser user;

            /**
             * Captures the creator at construction, so the tap reports the user of the post that
             * was bound at that time.
             */
            public OnUserClickListener(FeedPost feedPost) {
                user = feedPost.getCreator();
            }

            @Override
            public void onClick(View v) {
                callback.onUserClicked(user);
            }
        }

        /**
         * Handles the overflow menu's two items; returning false for any other id leaves that
         * click to the menu's default handling.
         */
        private class OtherOptionsClickListener implements PopupMenu.OnMenuItemClickListener {

            private final FeedPost post;

            public OtherOptionsClickListener(FeedPost feedPost) {
                this.post = feedPost;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.feed_menu_incorrect_location) {
                    callback.onIncorrectLocationClicked(post);
                    return true;
                } else if (item.getItemId() == R.id.feed_menu_flag_inappropriate) {
                    callback.onReportPostClicked(post);
                    return true;
                }
                return false;
            }
        }

        private class OnMoreClickListener implements View.OnClickListener {

            private final FeedPost feedPost;

            public OnMoreClickListener(FeedPost feedPost) {
                this.feedPost = feedPost;
            }

            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, anchored to the tapped view and wired to this
                // post.
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.inflate(R.menu.feed_item_menu);
                popupMenu.setOnMenuItemClickListener(new OtherOptionsClickListener(feedPost));
                popupMenu.show();
            }
        }

        private class LikePostClickListener implements View.OnClickListener {

            private final FeedPost post;

            public LikePostClickListener(FeedPost feedPost) {
                post = feedPost;
            }

            @Override
            public void onClick(View v) {
                callback.onLikePostClicked(post);
            }
        }

        private class OpenCommentClickListener implements View.OnClickListener {

            private final FeedPost post;

            public OpenCommentClickListener(FeedPost feedPost) {
                this.post = feedPost;
            }

            @Override
            public void onClick(View v) {
                callback.onViewCommentsClicked(post);
            }
        }

        private class OpenLikesClickListener implements View.OnClickListener {

            private final FeedPost post;

            public OpenLikesClickListener(FeedPost feedPost) {
                post = feedPost;
            }

            @Override
            public void onClick(View v) {
                callback.onViewLikesClicked(post);
            }
        }

    }

    /**
     * Implemented by the host. Every row tap is forwarded here with the item it concerns, and
     * onLoadMore asks for the next page.
     */
    public interface OnFeedInteractionListener {
        void onViewLikesClicked(FeedPost feedPost);

        void onViewCommentsClicked(FeedPost post);

        void onLikePostClicked(FeedPost feedPost);

        void onIncorrectLocationClicked(FeedPost feedPost);

        void onReportPostClicked(FeedPost feedPost);

        void onPostPhotoClicked(FeedPost feedPost, ImageView imageView);

        void onJobClicked(VisorJob visorJob);

        void onUserClicked(GeneralUser user);

        void onLoadMore();
    }
}
