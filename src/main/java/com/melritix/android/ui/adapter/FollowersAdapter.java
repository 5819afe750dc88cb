/*
 * Shows users in an ArrayAdapter, one row each in the general list item layout with username,
 * display name and profile picture. The layout's date field stays hidden on every row.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ImageUtils;

import java.util.List;

public class FollowersAdapter extends ArrayAdapter<User> {

    private Context context;

    public FollowersAdapter(Context context, List<User> objects) {
        super(context, R.layout.general_list_item, objects);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every view it shows is set again below, so nothing
        // from the previous user remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.general_list_item, null);
        }

        User user = getItem(position);

        // The shared layout includes a date field that follower rows do not use, so it is hidden
        // on each bind.
        convertView.findViewById(R.id.send_date_text_view).setVisibility(View.GONE);

        TextView followerUserName = (TextView) convertView.findViewById(R.id.user_name_text_view);
        followerUserName.setText(user.getUserName());

        TextView followerName = (TextView) convertView.findViewById(R.id.name_text_view);
        followerName.setText(user.getName());

        ImageView profilePic = (ImageView) convertView.findViewById(R.id.sender_picture);
        // ImageUtils loads the picture from the user's profile URL into the row's image view.
        ImageUtils.loadProfilePicture(context, user.getProfilePicURL(), profilePic);

        return convertView;
    }
}
