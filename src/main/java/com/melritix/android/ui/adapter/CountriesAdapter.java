/*
 * Lists countries for picking, each row showing the name, code and dialing prefix, with the row
 * whose code equals selectedCountry shown in purple. A full copy of the countries is kept aside.
 * CountryFilter matches against that copy on the Filter's worker thread, and publishResults
 * replaces the adapter's own items with the matches.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;
import com.melritix.android.util.Iso2Phone;

import java.util.ArrayList;
import java.util.List;

public class CountriesAdapter extends ArrayAdapter<Iso2Phone.Country>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Unfiltered copy of the constructor list. The filter clears and refills the adapter's own
     * items, so this copy is the only full list left.
     */
    private List<Iso2Phone.Country> countriesFullList;
    private CountryFilter filter;
    private String selectedCountry;

    public CountriesAdapter(Context context, List<Iso2Phone.Country> objects, String selectedCountry) {
        super(context, R.layout.country_item_layout, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.countriesFullList = new ArrayList<Iso2Phone.Country>();
        this.countriesFullList.addAll(objects);
        this.selectedCountry = selectedCountry;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CountryFilter();
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryHolder holder;

        // Each row view keeps its holder as the view tag, so inflation and view lookup happen once
        // per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.country_item_layout, parent, false);
            holder = new CountryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        Iso2Phone.Country c = getItem(position);
        holder.countryName.setText(c.getCountry());
        // The color is recomputed on every bind, so a reused row does not keep the purple of the
        // selected country. A code equal to selectedCountry, for example "US" against "US", is
        // purple, and every other row uses text_black.
        holder.countryName.setTextColor(context.getResources()
                .getColor(c.getCountryCode().equals(selectedCountry) ? R.color.purple : R.color.text_black));
        holder.countryCode.setText(c.getCountryCode());
        // A prefix of 44 is shown as "+44".
        holder.countryPrefix.setText("+" + c.getPrefix());

        return convertView;
    }

    static class CountryHolder {
        @InjectView(R.id.cil_ftv_country_name)
        TextView countryName;
        @InjectView(R.id.cil_ftv_country_code)
        TextView countryCode;
        @InjectView(R.id.cil_ftv_country_prefix)
        TextView countryPrefix;

        public CountryHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    private class CountryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null query returns the full copy itself rather than a new list.
            if (constraint == null || constraint.length() <= 0) {
                synchronized(this) {
                    results.values = countriesFullList;
                    results.count = countriesFullList.size();
                }
            } else {
                ArrayList<Iso2Phone.Country> countriesResult = new ArrayList<Iso2Phone.Country>();
                // Matching is a case-insensitive substring test on the country's toString(), so
                // "ger" matches any country whose toString contains "Ger" or "GER".
                String searchText = constraint.toString().toLowerCase();
                for (int i = 0, size = countriesFullList.size(); i < size; i++) {
                    Iso2Phone.Country country = countriesFullList.get(i);
                    if (country.toString().toLowerCase().contains(searchText)) {
                        countriesResult.add(country);
                    }
                }
                results.count = countriesResult.size();
                results.values = countriesResult;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear() and addAll change the adapter's own item list and not countriesFullList, so
            // each new filter still starts from every country.
            clear();
            addAll((ArrayList<Iso2Phone.Country>) results.values);
            notifyDataSetInvalidated();
        }
    }
}
