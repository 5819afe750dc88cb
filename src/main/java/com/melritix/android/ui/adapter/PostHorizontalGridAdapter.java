/*
 * Feeds a RecyclerView with the photos of one FeedPost, and the post's pending state picks the
 * source for both the count and each bind. While the post is pending, the items are the upload
 * manager's files for it; after that they are the post's photo paths turned into image URLs.
 * Uploaded photos open the gallery with the full URL list and the tapped index.
 * bringNextGalleryPhotoInMemory lets a caller warm the image cache one photo ahead.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melritix.android.R;
import com.melritix.android.VisorApp;
import com.melritix.android.http.Urls;
import com.melritix.android.model.PostsUploadManager;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.PicassoCacheUtils;
import com.melritix.android.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Horizontal photo strip of one feed post. A post still uploading shows its local files; an
 * uploaded post shows its photos and opens them in the gallery on tap.
 */
public class PostHorizontalGridAdapter extends RecyclerView.Adapter<PostHorizontalGridAdapter.PhotoViewHolder> {

    private Context context;
    private FeedPost post;
    private LayoutInflater inflater;

    /**
     * Filled by VisorApp.staticInject in the constructor; getItemCount and onBindViewHolder use it
     * whenever the post is pending.
     */
    @Inject
    PostsUploadManager uploadManager;

    /**
     * The feed mode is accepted for the caller's sake; the strip looks the same in every mode.
     */
    public PostHorizontalGridAdapter(Context context, FeedPost post, int mode) {
        VisorApp.staticInject(this);
        this.context = context;
        this.post = post;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_post_grid_photo, parent, false);
        // A lone photo fills the row; several photos leave the next one peeking in.
        if (getItemCount() == 1) {
            // The count is read when the holder is created, so the count at that moment decides
            // the width; with one photo the item is as wide as the screen.
            view.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        if (post.isPending()) {
            // The position indexes the same uploading files list that getItemCount counts.
            Uri file = uploadManager.getStatus(post).getUploadingFiles().get(position);
            Picasso.with(context).load(file).fit().centerCrop().into(holder.photo);
            // Holders are recycled, so a pending bind clears any listener left from an earlier
            // uploaded bind; local files open nothing.
            holder.itemView.setOnClickListener(null);
        } else {
            // fit waits for the ImageView's size, and centerCrop fills it by cropping the excess;
            // the grey placeholder shows until the download arrives.
            Picasso.with(context).load(getPhotoUrl(position)).placeholder(R.color.light_grey)
                    .fit().centerCrop().into(holder.photo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPhotoUrls lists the photos in the same order, so the strip position is
                    // also the gallery index.
                    ActivityNavUtils.viewPhotoGallery(context, getPhotoUrls(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current pending state, so when a post finishes uploading the
        // adapter must be notified before it switches sources.
        return post.isPending() ? uploadManager.getStatus(post).getUploadingFiles().size()
                : post.getPhotos().size();
    }

    /**
     * Fetches the photo after the given position into Picasso's cache, so it is ready when the
     * strip scrolls to it.
     */
    public void bringNextGalleryPhotoInMemory(int position) {
        int next = position + 1;
        // Position 1 of three photos prefetches index 2, while position 2 has no next photo and
        // does nothing. Pending posts are skipped because their photos are local files.
        if (!post.isPending() && next < getItemCount()) {
            PicassoCacheUtils.bringInMemory(context, getPhotoUrl(next));
        }
    }

    private String getPhotoUrl(int position) {
        return Urls.imageUrl(post.getPhotos().get(position).getPhotoPath());
    }

    private List<String> getPhotoUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < post.getPhotos().size(); i++) {
            urls.add(getPhotoUrl(i));
        }
        return urls;
    }

    /**
     * Looks up the photo view once per holder, so binds do not call findViewById.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.feed_item_photo);
        }
    }
}
