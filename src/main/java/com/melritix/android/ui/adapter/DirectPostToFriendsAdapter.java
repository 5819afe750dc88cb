/*
 * Lists DirectPostFriend entries, each with a picture, a name, a details line and a checkbox that
 * shows the entry's selected flag. getView inflates or reuses a row and hands it to bindView,
 * which fills it from getItem. ContactsSearchFilter matches display names against a full copy kept
 * at construction, and publishResults swaps the adapter's items for the matches.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.melritix.android.R;
import com.melritix.android.model.domain.DirectPostFriend;
import com.melritix.android.model.domain.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class DirectPostToFriendsAdapter extends ArrayAdapter<DirectPostFriend> {
    private Context context;
    /**
     * Full copy of the constructor list. The filter reads only this copy, while clear and addAll
     * change the adapter's own items.
     */
    private List<DirectPostFriend> contactsFullList;
    private ContactsSearchFilter filter;

    public DirectPostToFriendsAdapter(Context context, List<DirectPostFriend> objects) {
        super(context, R.layout.direct_post_list_item, objects);
        this.context = context;
        this.contactsFullList = new ArrayList<DirectPostFriend>();
        this.contactsFullList.addAll(objects);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactsSearchFilter();
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a ContactViewHolder as its tag. A reused row already has one, which
        // bindView reads back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.direct_post_list_item, null);
            convertView.setTag(new ContactViewHolder(convertView));
        }
        bindView(convertView, position);
        return convertView;
    }

    public class ContactViewHolder {
        @InjectView(R.id.contact_picture)
        ImageView contactUserPicture;
        @InjectView(R.id.contact_user_name)
        TextView contactUsername;
        @InjectView(R.id.contact_details)
        TextView contactDetails;
        @InjectView(R.id.contact_checkbox)
        CheckBox contactCheckbox;

        ContactViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The view must carry the ContactViewHolder tag set by getView, or the cast fails.
     */
    public void bindView(View view, int position) {
        DirectPostFriend contact = getItem(position);

        ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();

        viewHolder.contactUserPicture.setVisibility(View.VISIBLE);
        // Without a photo URL the pending Picasso request on the view is cancelled and the
        // placeholder is set, so a reused row does not show the previous contact's photo.
        if (!TextUtils.isEmpty(contact.getPhotoUrl())) {
            Picasso.with(context)
                    .load(Uri.parse(contact.getPhotoUrl()))
                    .placeholder(R.drawable.user_placeholder)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(viewHolder.contactUserPicture);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.contactUserPicture);
            viewHolder.contactUserPicture.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.user_placeholder));
        }

        viewHolder.contactUsername.setText(contact.getDisplayName());

        viewHolder.contactUsername.setText(contact.getDisplayName());

        // Picks the details text. Entries flagged by isVisorUser get one fixed string. Otherwise,
        // with several numbers, the row shows the contact data if there is any, or else the count
        // of numbers, for example 3. With one number, it shows that number.
        if (contact.isVisorUser()) {
            viewHolder.contactDetails.setText(context.getResources().getString(R.string.contact_on_visor));
        } else {
            if (contact.hasMultiplePhoneNumbers()) {
                if (contact.hasContactData()) {
                    viewHolder.contactDetails.setText(String.format(context.getResources().getString(R.string.send_contact_single_phone), contact.getContactData()));
                } else {
                    viewHolder.contactDetails.setText(String.format(context.getResources().getString(R.string.send_contact_multiple_phones), contact.getPhones().size()));
                }
            } else {
                // This branch reads the first phone, so the phone list must hold at least one
                // entry or get(0) throws.
                viewHolder.contactDetails.setText(String.format(context.getResources().getString(R.string.send_contact_single_phone), contact.getPhones().get(0)));
            }
        }

        // The checked state is set on every bind, so a reused row reflects the current item's
        // selection.
        viewHolder.contactCheckbox.setChecked(contact.isSelected());
    }

    private class ContactsSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query returns the full list itself, with its count.
            if (constraint == null || constraint.length() <= 0) {
                synchronized(this) {
                    results.values = contactsFullList;
                    results.count = contactsFullList.size();
                }
            } else {
                ArrayList<PhoneContact> contactList = new ArrayList<PhoneContact>();
                // Case-insensitive substring match on display name. Each entry is cast to
                // PhoneContact to read it.
                String searchText = constraint.toString().toLowerCase();
                for (int i = 0, size = contactsFullList.size(); i < size; i++) {
                    PhoneContact pf = (PhoneContact) contactsFullList.get(i);
                    if (pf.getDisplayName().toLowerCase().contains(searchText)) {
                        contactList.add(pf);
                    }
                }
                results.count = contactList.size();
                results.values = contactList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // Replaces the adapter's items with the results and invalidates the list. The full
            // copy is left untouched.
            addAll((ArrayList) results.values);
            notifyDataSetInvalidated();
        }
    }
}
