/*
 * Shows FulfilledItem entries as list rows of city, neighborhood, days and hours. getView inflates
 * a row only when no recycled view is given. The new FulfilledItemHolder binds its views in its
 * own constructor before it is stored in the tag, so recycled rows reuse it without new lookups.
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
import com.melritix.android.model.domain.FulfilledItem;

import java.util.List;

public class OddsOfFulfillmentAdapter extends ArrayAdapter<FulfilledItem> {

    private Context context;

    public OddsOfFulfillmentAdapter(final Context context, final List<FulfilledItem> objects) {
        super(context, R.layout.odds_of_fulfillment_list_item, objects);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        FulfilledItemHolder ffi;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.odds_of_fulfillment_list_item, null);
            ffi = new FulfilledItemHolder(convertView);
            convertView.setTag(ffi);
        } else {
            ffi = (FulfilledItemHolder) convertView.getTag();
        }

        // getItem reads from the list held by ArrayAdapter, so items added or removed through the
        // adapter show up here.
        FulfilledItem fulfilledItem = getItem(position);

        // City and days texts get a trailing colon, while neighborhood and hours are shown as they
        // are.
        ffi.cityTextView.setText(fulfilledItem.getCity() + ":");
        ffi.neighborhoodTextView.setText(fulfilledItem.getNeighborhood());
        ffi.daysTextView.setText(fulfilledItem.getDays() + ":");
        ffi.hoursTextView.setText(fulfilledItem.getHours());

        return convertView;
    }

    static class FulfilledItemHolder {

        @InjectView(R.id.fulfilled_item_city) TextView cityTextView;
        @InjectView(R.id.fulfilled_item_neighborhood) TextView neighborhoodTextView;
        @InjectView(R.id.fulfilled_item_days) TextView daysTextView;
        @InjectView(R.id.fulfilled_item_hours) TextView hoursTextView;

        /**
         * Binding in the constructor means a holder is complete as soon as it exists, which
         * getView relies on before tagging.
         */
        public FulfilledItemHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }

    }

}
