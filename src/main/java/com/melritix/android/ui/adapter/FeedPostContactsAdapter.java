/*
 * Shows the friends picked for a direct post as a RecyclerView list, and reads that list live from
 * PostBuilderManager on every count and item lookup instead of holding a copy. Each row shows the
 * friend's name and photo. A tap on its remove button goes to the RemoveFriendListener. Nothing
 * here changes the list or calls a notify method, so whoever removes the friend must also tell the
 * adapter.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.model.PostBuilderManager;
import com.melritix.android.model.domain.DirectPostFriend;

public class FeedPostContactsAdapter extends RecyclerView.Adapter<FeedPostContactsAdapter.ContactHolder>{
    Context context;
    PostBuilderManager postBuilderManager;
    RemoveFriendListener callback;

    public FeedPostContactsAdapter(Context context, PostBuilderManager postBuilderManager,
                                   RemoveFriendListener callback){
        this.context = context;
        this.postBuilderManager = postBuilderManager;
        this.callback = callback;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.feed_post_direct_contact_list_item, parent, false);
        return new ContactHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContactHolder holder, final int position) {
        // getItem indexes the manager's current list, so position must still be below getItemCount
        // when the row is bound.
        final DirectPostFriend friend = getItem(position);

        holder.contactName.setText(friend.getDisplayName());

        // Without a photo URL a pending load is cancelled and the placeholder is set directly, so a
        // recycled row never keeps the last friend's picture.
        if (!TextUtils.isEmpty(friend.getPhotoUrl())) {
            Picasso.with(context).load(Uri.parse(friend.getPhotoUrl()))
                    .placeholder(R.drawable.user_placeholder)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(holder.contactImage);
        } else {
            Picasso.with(context).cancelRequest(holder.contactImage);
            holder.contactImage.setImageDrawable(context.getResources().getDrawable(R.drawable.user_placeholder));
        }

        // A new listener replaces the previous one on each bind, so a recycled row reports the
        // friend it now shows rather than an earlier one.
        holder.removeContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRemoveFriend(friend);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the manager's list. Any change to that list must be
        // followed by a notify call, or the RecyclerView works from stale positions.
        return postBuilderManager.getFriends().size();
    }

    public DirectPostFriend getItem(int position){
        return postBuilderManager.getFriends().get(position);
    }

    class ContactHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.contact_image) ImageView contactImage;
        @InjectView(R.id.contact_name) TextView contactName;
        @InjectView(R.id.remove_contact_button) ImageView removeContactButton;

        public ContactHolder(View itemView) {
            super(itemView);
            // Fills the three @InjectView fields through the generated injector, so the item
            // layout must contain all three ids.
            ButterKnife.inject(this, itemView);
        }

    }

    /**
     * Receives the friend whose remove button was tapped; the adapter only reports the tap and
     * leaves removal to the listener.
     */
    public interface RemoveFriendListener{
        public void onRemoveFriend(DirectPostFriend friend);
    }
}
