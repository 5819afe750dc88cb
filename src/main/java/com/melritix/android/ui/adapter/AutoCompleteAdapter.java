/*
 * Feeds an AutoCompleteTextView from a live city search. The view asks getFilter for PlacesFilter,
 * whose performFiltering runs the blocking textSearch with the typed text, the cities type and a
 * 10 km range. Its publishResults then swaps the adapter's list on the UI thread. getView shows
 * each Place's display name in a one-line item, and convertResultToString puts the chosen Place's
 * name into the text field.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.http.ApiException;
import com.melritix.android.http.PlacesAPI;
import com.melritix.android.model.domain.Place;

import java.util.List;

/**
 * City suggestions for an AutoCompleteTextView. The typed text is sent to the places API, which
 * must be connected by the owner while the field is in use.
 */
public class AutoCompleteAdapter extends ArrayAdapter<Place> implements Filterable {

    private static final String TAG = AutoCompleteAdapter.class.getSimpleName();
    private static final String TYPES_CITIES = "(cities)";

    private PlacesAPI placesApi;
    /**
     * Created once and returned on every getFilter call, so the view always reuses this filter.
     */
    private Filter filter = new PlacesFilter();

    public AutoCompleteAdapter(Context context, List<Place> places, PlacesAPI placesApi) {
        super(context, R.layout.simple_visor_list_item_1_line, places);
        this.placesApi = placesApi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The inflated layout's root must be a TextView
        // for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_visor_list_item_1_line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getDisplayName());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class PlacesFilter extends Filter {

        /**
         * Runs on the filter's worker thread, so the blocking search is allowed here.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Null or empty text skips the search, so the results keep null values.
            if (constraint != null && constraint.length() > 0) {
                try {
                    Pair<List<Place>, String> found = placesApi.textSearch(null, constraint.toString(), null,
                            TYPES_CITIES, PlacesAPI.RANGE_10KM);
                    // The parser gives null when the answer has no predictions.
                    if (found.first != null) {
                        results.values = found.first;
                        results.count = found.first.size();
                    }
                } catch (ApiException e) {
                    // A failed search is only logged. The results keep null values, so the list
                    // already shown stays in place.
                    Log.w(TAG, "City suggestions failed", e);
                }
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Null values mean no search ran, the search failed, or there were no predictions, and
            // in each case the current suggestions are kept.
            if (results.values == null) {
                return;
            }
            // Turns off auto-notify so that clear and addAll do not each refresh the view. The
            // single notifyDataSetChanged below refreshes once and turns auto-notify back on.
            setNotifyOnChange(false);
            clear();
            addAll((List<Place>) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Place) resultValue).getDisplayName();
        }
    }
}
