/*
 * Lists users and, while more pages may exist, appends one extra loading row whose binding asks
 * the listener to fetch more. getCount adds that row, getItemViewType marks the last position as
 * loading, and getView picks and reuses layouts by that type. User rows are bound through a view
 * holder stored on each view. hasMoreData starts true; setHasMoreData can turn it off, which
 * removes the extra row and the loading type.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ImageUtils;

import java.util.List;

public class SearchUsersAdapter extends ArrayAdapter<User> {

    public interface SearchUserInteractionListener {
        void onLoadMore();
    }

    /**
     * Belongs to a single user item in the Search User List
     */
    static class UserViewHolder {

        @InjectView(R.id.sender_picture)
        ImageView senderImageView;

        @InjectView(R.id.user_name_text_view)
        TextView userNameTextView;

        @InjectView(R.id.name_text_view)
        TextView nameTextView;

        @InjectView(R.id.send_date_text_view)
        TextView dateTextView;

    }

    private static final int VIEW_TYPE_USER = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    private List<User> users;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives onLoadMore each time the loading row is bound.
     */
    private SearchUserInteractionListener callback;
    private boolean hasMoreData = true;

    public SearchUsersAdapter(Context context, List<User> objects, SearchUserInteractionListener callback) {
        super(context, R.layout.general_list_item, objects);
        this.context = context;
        this.users = objects;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * No refresh is triggered here.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);


        // The view type is kept under its own tag key, so a recycled view of the other type is
        // replaced rather than rebound.
        if (convertView == null || (Integer) convertView.getTag(R.id.feed_view_tag_type) != viewType) {
            if (viewType == VIEW_TYPE_USER) {
                convertView = newUserView();
            } else {
                convertView = newLoadingView();
            }
            convertView.setTag(R.id.feed_view_tag_type, viewType);
        }


        if (viewType == VIEW_TYPE_USER) {

            User user = getItem(position);

            // newUserView attached this holder, so any view reaching this branch with the user
            // type tag carries one.
            UserViewHolder holder = (UserViewHolder) convertView.getTag(R.id.user_view_tag_holder);

            bindUserOnView(holder, user);
        } else {
            // Binding the loading row is the signal to fetch the next page.
            callback.onLoadMore();
        }

        return convertView;
    }

    private View newUserView() {
        View view = inflater.inflate(R.layout.general_list_item, null);

        UserViewHolder holder = new UserViewHolder();
        // Fills the holder's annotated fields from the inflated view; the holder is then stored
        // under a tag key separate from the type tag.
        ButterKnife.inject(holder, view);

        view.setTag(R.id.user_view_tag_holder, holder);

        return view;
    }

    private View newLoadingView() {
        return inflater.inflate(R.layout.feed_list_loading_more, null);
    }

    private void bindUserOnView(UserViewHolder holder, User user) {
        holder.dateTextView.setVisibility(View.GONE);
        holder.userNameTextView.setText(user.getUserName());
        holder.nameTextView.setText(user.getFirstName());
        ImageUtils.loadProfilePicture(context, user.getProfilePicURL(),
                holder.senderImageView);
    }

    @Override
    public int getViewTypeCount() {
        // Two types while the loading row can appear, one otherwise.
        return hasMoreData ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        int itemViewType = 0;

        // Example: 10 users with more data give a count of 11, so position 10 is the loading row
        // and 0 to 9 are users. Without more data, position 9 stays a user.
        boolean isLoadingView = (position == (getCount() - 1));

        if (hasMoreData && isLoadingView) {
            itemViewType = VIEW_TYPE_LOADING;
        }

        return itemViewType;
    }

    @Override
    public int getCount() {
        // An empty list shows no loading row, so loading is never triggered from an empty list.
        return (hasMoreData && !users.isEmpty()) ? super.getCount() + 1 : super.getCount();
    }
}
