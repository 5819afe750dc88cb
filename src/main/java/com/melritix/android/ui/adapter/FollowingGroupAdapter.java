/*
 * Lists the overflow entries of a grouped follow notification, taken from either its followed
 * locations or its followed users and skipping the first VISIBLE_ITEMS_IN_GROUP of them. The
 * choice between the two lists is made by hasFollowedLocations on each call, so counts and lookups
 * agree only while the notification is unchanged. User rows show a profile picture and names.
 * Location rows show a static map image, title and subtitle. A tap on either kind of row goes to
 * the group listener.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.util.ImageUtils;
import com.melritix.android.util.StaticMapUrlBuilder;

public class FollowingGroupAdapter extends RecyclerView.Adapter<FollowingGroupAdapter.FollowedViewHolder> {

    /**
     * Number of leading entries left out of this adapter; getItemCount subtracts it and getItem
     * adds it.
     */
    public static int VISIBLE_ITEMS_IN_GROUP = 2;
    /**
     * Width and height passed to the static map URL builder for each location image.
     */
    public static final int MAP_WIDTH = 80, MAP_HEIGHT = 80;

    private Context context;
    private OtherNewsNotification notification;
    OnGroupInteractionListener callback;

    public FollowingGroupAdapter(Context context, OtherNewsNotification otherNewsNotification, OnGroupInteractionListener callback) {
        this.context = context;
        this.notification = otherNewsNotification;
        this.callback = callback;
    }

    @Override
    public FollowedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row gets layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.general_list_item, viewGroup, false);
        return new FollowedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowedViewHolder viewHolder, int position) {
        // An item of any type other than GeneralUser or FeaturedLocation leaves the holder with
        // whatever it showed before.
        Object item = getItem(position);
        if (item instanceof GeneralUser) {
            GeneralUser user = (GeneralUser) item;
            bindUserOnView(viewHolder, user);
        } else if (item instanceof FeaturedLocation) {
            FeaturedLocation location = (FeaturedLocation) item;
            bindLocationOnView(viewHolder, location);
        }
    }

    private void bindLocationOnView(FollowedViewHolder viewHolder, final FeaturedLocation location) {
        // The map image is centred on the location's coordinates. It shows a placeholder while
        // loading and is cropped to fill the shared picture view.
        viewHolder.dateTextView.setVisibility(View.GONE);
        Picasso.with(context)
                .load(StaticMapUrlBuilder.with(context).center(location.getCoordinates()).size(MAP_WIDTH, MAP_HEIGHT).build())
                .placeholder(R.drawable.location_placeholder)
                .noFade().fit().centerCrop().into(viewHolder.circularImageView);
        viewHolder.usernameTextView.setText(location.getTitle());
        viewHolder.nameTextView.setText(location.getSubtitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSeeLocation(location);
            }
        });
    }

    private void bindUserOnView(FollowedViewHolder viewHolder, final GeneralUser user) {
        // Both row kinds hide the date field of the shared layout.
        viewHolder.dateTextView.setVisibility(View.GONE);
        ImageUtils.loadProfilePicture(context, user.getProfile().getPicture(), viewHolder.circularImageView);
        viewHolder.usernameTextView.setText(user.getUserName());
        viewHolder.nameTextView.setText(user.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User Info
                callback.onSeeUserProfile(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 5 followed users and no followed locations, this gives 5 - 2 = 3 rows.
        return ((this.notification.hasFollowedLocations())
                ?
                this.notification.getFollowedLocations().size()
                :
                this.notification.getFollowedUsers().size()) - VISIBLE_ITEMS_IN_GROUP;
    }

    private Object getItem(int position) {
        // Position 0 maps to list index 2, so the first two entries are never shown by this
        // adapter.
        position += VISIBLE_ITEMS_IN_GROUP;
        return ((this.notification.hasFollowedLocations())
                ?
                this.notification.getFollowedLocations().get(position)
                :
                this.notification.getFollowedUsers().get(position));
    }

    static class FollowedViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.sender_picture) ImageView circularImageView;
        @InjectView(R.id.send_date_text_view) TextView dateTextView;
        @InjectView(R.id.user_name_text_view) TextView usernameTextView;
        @InjectView(R.id.name_text_view) TextView nameTextView;

        public FollowedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    /**
     * Receives taps on user rows and location rows of the group.
     */
    public interface OnGroupInteractionListener {
        public void onSeeUserProfile(GeneralUser user);
        public void onSeeLocation(FeaturedLocation location);
    }

}
