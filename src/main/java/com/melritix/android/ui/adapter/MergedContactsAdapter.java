/*
 * Shows phone contacts in a list row by row with a photo, the display name and either an invite
 * button or an invited checkmark, and narrows the list by a display-name search. The constructor
 * copies the initial contacts into contactsFullList, which every search reads, while the adapter's
 * own list holds only the current matches. getView inflates a row once and stores a
 * ContactViewHolder as its tag, and bindView reuses that holder to refill the row for each
 * position. A tap on invite only reports the contact to the ContactListener given at construction;
 * the adapter never marks it invited itself.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.model.domain.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class MergedContactsAdapter extends ArrayAdapter<PhoneContact> {

    private ContactListener callback;
    private Context context;
    private ContactsSearchFilter filter;
    /**
     * Unfiltered contacts that every search scans; the adapter's own list is cleared and refilled
     * on each filter result.
     */
    private List<PhoneContact> contactsFullList;

    public MergedContactsAdapter(Context context, List<PhoneContact> contacts, ContactListener callback) {
        super(context, R.layout.general_friend_list_item, contacts);
        this.context = context;
        this.callback = callback;
        // A separate copy, so the clear() in publishResults empties only the adapter's list and
        // never the contacts searched later.
        this.contactsFullList = new ArrayList<PhoneContact>();
        this.contactsFullList.addAll(contacts);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every search goes through one filter instance.
        if (filter == null) {
            filter = new ContactsSearchFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as the tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.general_friend_list_item, null);
            convertView.setTag(new ContactViewHolder(convertView));
        }

        bindView(convertView, position);

        return convertView;
    }

    public void bindView(View view, int position) {
        final PhoneContact contact = getItem(position);
        ContactViewHolder holder = (ContactViewHolder) view.getTag();

        // Rows are reused, so each visibility is set on every bind; otherwise state from the
        // contact previously shown in this row would remain.
        holder.generalPicture.setVisibility(View.GONE);
        holder.contactUserPicture.setVisibility(View.VISIBLE);
        holder.followFriendButton.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(contact.getPhotoUrl())) {
            Picasso.with(context).load(Uri.parse(contact.getPhotoUrl())).placeholder(R.drawable.user_placeholder).noFade().fit().centerCrop().into(holder.contactUserPicture);
        } else {
            // Cancels any pending image load for this view so a late photo of an earlier contact
            // cannot replace the placeholder.
            Picasso.with(context).cancelRequest(holder.contactUserPicture);
            holder.contactUserPicture.setImageDrawable(context.getResources().getDrawable(R.drawable.user_placeholder));
        }

        // Check if the contact has been already invited
        if (contact.isInvited()) {
            holder.invitedCheckmark.setVisibility(View.VISIBLE);
            holder.inviteFriendButton.setVisibility(View.GONE);
        } else {
            holder.invitedCheckmark.setVisibility(View.GONE);
            holder.inviteFriendButton.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the button to this position's contact, replacing
            // the one left from the row's previous contact.
            holder.inviteFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onContactInvited(contact);
                }
            });
        }

        holder.contactUsername.setText(contact.getDisplayName());
        holder.contactName.setVisibility(View.GONE);
    }

    /**
     * Filter to search contacts using only the display name.
     */
    private class ContactsSearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query matches everything and returns the full list.
            if (constraint != null && constraint.length() > 0) {

                // Lowercasing both the query and each name makes the substring match ignore case:
                // the query "an" matches "Daniel" and "ANNA".
                constraint = constraint.toString().toLowerCase();

                ArrayList<PhoneContact> filteredItems = new ArrayList<PhoneContact>();

                for (int i = 0, l = contactsFullList.size(); i < l; i++) {

                    PhoneContact contact = contactsFullList.get(i);
                    String displayName = contact.getDisplayName().toLowerCase();

                    if (displayName.contains(constraint)) {
                        filteredItems.add(contact);
                    }
                }

                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;

            } else {
                synchronized (this) {
                    // The full list itself is handed over; publishResults copies its items with
                    // addAll into the adapter's list, so contactsFullList stays unchanged.
                    filterResults.values = contactsFullList;
                    filterResults.count = contactsFullList.size();
                }
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            // The adapter's list is replaced by the matches of the latest query.
            clear();

            addAll((ArrayList<PhoneContact>) filterResults.values);

            // Tells the attached list to redraw all rows from the new contents.
            notifyDataSetInvalidated();
        }
    }

    /**
     * Receives the contact whose invite button was tapped.
     */
    public interface ContactListener {
        public void onContactInvited(PhoneContact contact);
    }

    /*******
     * ViewHolder for a Contact layout
     *******/
    public class ContactViewHolder {

        @InjectView(R.id.general_picture)
        ImageView generalPicture;
        @InjectView(R.id.friend_picture)
        ImageView contactUserPicture;
        @InjectView(R.id.friend_user_name)
        TextView contactUsername;
        @InjectView(R.id.friend_name)
        TextView contactName;
        @InjectView(R.id.follow_friend_button)
        Button followFriendButton;
        @InjectView(R.id.invite_friend_button)
        Button inviteFriendButton;
        @InjectView(R.id.invited_contact_checkmark)
        ImageView invitedCheckmark;

        /**
         * Fills all seven fields from the row view, which must contain every one of the annotated
         * ids.
         */
        ContactViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
