/*
 * Shows a grid of thumbnails for one OtherNewsNotification, taken from just one of its lists:
 * likes if it has any, otherwise followed locations if it has any, otherwise posts. getItem and
 * getItemCount apply the same choice. onBindViewHolder dispatches on each item's runtime type to
 * load either a rounded photo or a static map image through Picasso, and wires taps to the
 * listener's onSeePost or onSeeLocation.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.LikeNewsNotification;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.util.RoundedTransformation;
import com.melritix.android.util.StaticMapUrlBuilder;

public class OthersActivityPhotosRecyclerAdapter extends RecyclerView.Adapter<OthersActivityPhotosRecyclerAdapter.PhotoViewHolder> {

    /**
     * Pixel size requested for the static map of a location; fit and centerCrop then scale it to
     * the view.
     */
    public static final int MAP_WIDTH = 150;
    public static final int MAP_HEIGHT = 150;

    private Context context;
    private OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback;
    /**
     * Source of every item. Its lists are read on each getItem and getItemCount call, so changes
     * must be followed by a notify call on the adapter.
     */
    private OtherNewsNotification notification;

    public OthersActivityPhotosRecyclerAdapter(Context context, OtherNewsNotification notification, OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
        this.context = context;
        this.notification = notification;
        this.callback = callback;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false so the grid's layout params apply while RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_grid_photo_item, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
        // An item of none of the three types is left unbound, so the holder keeps whatever it last
        // showed.
        Object item = getItem(position);
        if (item instanceof LikeNewsNotification) {
            bindLikeOnView(viewHolder, (LikeNewsNotification) item);
        } else if (item instanceof FeaturedLocation) {
            bindLocationOnView(viewHolder, (FeaturedLocation)item);
        } else if(item instanceof FeedPost){
            bindFeedPostOnView(viewHolder, (FeedPost)item);
        }
    }

    private void bindLikeOnView(PhotoViewHolder viewHolder, final LikeNewsNotification notification) {
        // The pin is hidden explicitly because a recycled holder may have shown it for a location.
        viewHolder.locationPin.setVisibility(View.GONE);
        // Only the first photo is loaded, so getPhotos must be non-empty or get(0) throws.
        Picasso.with(context)
                .load(Urls.imageUrl((notification.getPhotos().get(0)).getPhotoPath()))
                .placeholder(R.drawable.rounded_placeholder)
                .noFade()
                .transform(new RoundedTransformation(context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius), RoundedTransformation.Corners.ALL))
                .fit()
                .centerCrop()
                .into(viewHolder.photo);
        // The tap is taken on the photo view and passes this like notification to the listener.
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSeePost(notification);
            }
        });
    }

    private void bindFeedPostOnView(PhotoViewHolder viewHolder, final FeedPost post){
        viewHolder.locationPin.setVisibility(View.GONE);
        // Same loading chain as likes, with the same non-empty precondition on the post's photos.
        Picasso.with(context)
                .load(Urls.imageUrl((post.getPhotos().get(0)).getPhotoPath()))
                .placeholder(R.drawable.rounded_placeholder)
                .noFade()
                .transform(new RoundedTransformation(context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius), RoundedTransformation.Corners.ALL))
                .fit()
                .centerCrop()
                .into(viewHolder.photo);
        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSeePost(post);
            }
        });

    }

    private void bindLocationOnView(PhotoViewHolder viewHolder, final FeaturedLocation location) {
        // Shown to mark a map thumbnail; photo bindings hide it again on reuse.
        viewHolder.locationPin.setVisibility(View.VISIBLE);
        // Loads a static map centred on the location's coordinates at MAP_WIDTH by MAP_HEIGHT, not
        // a stored photo.
        Picasso.with(context)
                .load(StaticMapUrlBuilder.with(context).center(location.getCoordinates()).size(MAP_WIDTH, MAP_HEIGHT).build())
                .placeholder(R.drawable.rounded_placeholder)
                .noFade()
                .transform(new RoundedTransformation(context.getResources().getDimensionPixelSize(R.dimen.main_picture_transformation_radius), RoundedTransformation.Corners.ALL))
                .fit()
                .centerCrop()
                .into(viewHolder.photo);
                // The listener goes on the whole item view, not the photo, so the pin area is
                // tappable too.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSeeLocation(location);
                    }
                });
    }

    /**
     * Chooses one list by priority: likes, then followed locations, then posts. For example, a
     * notification with both likes and locations shows only the likes. Must match getItemCount.
     */
    private Object getItem(int position) {
        return notification.hasLikes()
                ? notification.getLikes().get(position)
                : notification.hasFollowedLocations()
                    ? notification.getFollowedLocations().get(position)
                    : notification.getPosts().get(position);
    }

    @Override
    public int getItemCount() {
        // Uses the same priority as getItem, so every position RecyclerView asks for is inside the
        // chosen list.
        return notification.hasLikes()
                ? notification.getLikes().size()
                : notification.hasFollowedLocations()
                    ? notification.getFollowedLocations().size()
                    : notification.getPosts().size();
    }

    /**
     * Holds the image and pin views, bound once when the holder is created.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.grid_photo_image)
        ImageView photo;
        @InjectView(R.id.grid_photo_pin)
        ImageView locationPin;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
