/*
 * Shows the users followed in one notification as a grid of profile pictures, one row per entry of
 * notification.getFollowedUsers(). The count and each item are read from that list on every call,
 * so rows follow its current contents. onCreateViewHolder inflates a row whose picture ButterKnife
 * binds into UserViewHolder. onBindViewHolder loads the picture into it, and a tap on it passes
 * that row's user to callback.onSeeUserProfile.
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

import com.melritix.android.R;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.util.ImageUtils;

public class OthersActivityUsersRecyclerAdapter extends RecyclerView.Adapter<OthersActivityUsersRecyclerAdapter.UserViewHolder> {

    private Context context;
    private OtherNewsNotification notification;
    private OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback;

    public OthersActivityUsersRecyclerAdapter(Context context, OtherNewsNotification notification,
                                              OthersActivityRecyclerAdapter.OnFollowingActivityInteractionListener callback) {
        this.context = context;
        this.notification = notification;
        this.callback = callback;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params suited to the
        // RecyclerView without being attached here; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_grid_user_item, viewGroup, false);
        UserViewHolder userViewHolder = new UserViewHolder(view);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, int position) {
        // The instanceof check skips binding for a null entry.
        Object user = getItem(position);
        if (user instanceof GeneralUser) {
            bindUserOnView(userViewHolder, (GeneralUser) user);
        }
    }

    private void bindUserOnView(UserViewHolder userViewHolder, final GeneralUser user) {
        ImageUtils.loadProfilePicture(context, user.getProfile().getPicture(), userViewHolder.userPicture);
        // A new listener is set on every bind because holders are recycled; it captures this row's
        // user, so a tap reports the user bound last.
        userViewHolder.userPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSeeUserProfile(user);
            }
        });
    }

    private GeneralUser getItem(int position) {
        return notification.getFollowedUsers().get(position);
    }

    @Override
    public int getItemCount() {
        return notification.getFollowedUsers().size();
    }

    /**
     * Its userPicture field is filled by ButterKnife.inject in the constructor, so the row layout
     * must contain followed_user_picture.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.followed_user_picture)
        ImageView userPicture;

        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
