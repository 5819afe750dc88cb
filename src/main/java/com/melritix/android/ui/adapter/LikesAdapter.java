package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.model.domain.FeedPostLike;
import com.melritix.android.util.ImageUtils;

import java.util.List;

/**
 * Lists the users who liked a feed post, one row per like showing the liking user's username,
 * display name and profile picture. The row uses the general list item layout with its date field
 * hidden.
 */
public class LikesAdapter extends ArrayAdapter<FeedPostLike> {

    private Context context;
    public LikesAdapter(Context context, List<FeedPostLike> objects) {
        super(context, R.layout.general_list_item, objects);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Each view it shows is set again below, so no data
        // carries over from the previous like.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.general_list_item, null);
        }

        FeedPostLike like = getItem(position);

        // The date field of the shared layout is hidden on every bind, since like rows show no
        // date.
        convertView.findViewById(R.id.send_date_text_view).setVisibility(View.GONE);

        TextView fromUsername = (TextView) convertView.findViewById(R.id.user_name_text_view);
        fromUsername.setText(like.getFromUser().getUserName());

        TextView fromName = (TextView) convertView.findViewById(R.id.name_text_view);
        fromName.setText(like.getFromUser().getName());

        ImageView profilePic = (ImageView) convertView.findViewById(R.id.sender_picture);
        // Every value shown comes from the like's from-user, and the picture is read through that
        // user's profile.
        ImageUtils.loadProfilePicture(context, like.getFromUser().getProfile().getPicture(), profilePic);

        return convertView;
    }
}
