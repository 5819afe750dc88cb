/*
 * Shows venues in an ArrayAdapter, one row each with name and formatted address. It keeps a
 * LocationHolder in each row view's tag, so views are looked up only when a row is first inflated.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.model.domain.Venue;

import java.util.List;

public class FollowingLocationsAdapter extends ArrayAdapter<Venue> {

    private Context context;

    public FollowingLocationsAdapter(Context context, List<Venue> objects) {
        super(context, R.layout.following_locations_item, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LocationHolder holder;

        // A new row gets its holder stored as the view tag. A recycled row reads that tag back,
        // which relies on every row having been created through this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.following_locations_item, null);
            holder = new LocationHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
        }

        Venue venue = getItem(position);
        holder.locationName.setText(venue.getName());
        // The venue's address object must be present, since its formatted text is read directly.
        holder.locationAddress.setText(venue.getAddress().getFormatted());

        return convertView;
    }

    static class LocationHolder {

        @InjectView(R.id.following_location_name) TextView locationName;
        @InjectView(R.id.following_location_address) TextView locationAddress;

        public LocationHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
