/*
 * Binds FeedPostComment items to item_comment rows. It sets the author's picture and username, the
 * comment text, and an elapsed-time string for the date. Rows are recycled, so each bind sets
 * every field, including an empty date.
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
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedPostComment;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.util.DateUtils;
import com.melritix.android.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a post: author picture and username, the text and how long ago it was written.
 */
public class CommentsAdapter extends ArrayAdapter<FeedPostComment> {

    /**
     * The adapter keeps its own copy of the list: CommentsListFragment clears the adapter and then
     * adds its comments list back, which would lose or double the comments if the list were shared.
     */
    public CommentsAdapter(Context context, List<FeedPostComment> comments) {
        super(context, R.layout.item_comment, new ArrayList<>(comments));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, parent, false);
        }
        FeedPostComment comment = getItem(position);
        GeneralUser user = comment.getFromUser();

        // The picture URL is built from the author's id, not read from the comment.
        ImageUtils.loadProfilePicture(getContext(), Urls.getUserPicture(user.getId()),
                (ImageView) convertView.findViewById(R.id.comment_user_picture));
        ((TextView) convertView.findViewById(R.id.comment_user_name)).setText(user.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_message)).setText(comment.getComment());
        TextView date = (TextView) convertView.findViewById(R.id.comment_date);
        // A comment without a date gets an empty string rather than being skipped, so a recycled
        // row does not keep the previous comment's time.
        date.setText(comment.getDate() != null ? DateUtils.getElapsedTimeSince(getContext(), comment.getDate()) : "");
        return convertView;
    }
}
