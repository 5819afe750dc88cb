/*
 * Shows every country from Iso2Phone, sorted, with the caller's current country scrolled into
 * view, and returns the one the user taps. onCreate builds a sorted copy of the map's values,
 * gives the adapter a second copy, and sends clicks to onCountrySelected. onCountrySelected packs
 * the name, code and dial prefix into the result and finishes. Search text from the base activity
 * goes straight to the adapter's filter.
 */
package com.melritix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melritix.android.R;
import com.melritix.android.callback.OnCountrySelectedListener;
import com.melritix.android.ui.adapter.CountriesAdapter;
import com.melritix.android.util.Iso2Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Country picker, started for result with Iso2Phone.GET_COUNTRY_CODE. The optional
 * Iso2Phone.SELECTED_COUNTRY extra marks the current country; the result carries the chosen
 * country's Iso2Phone.COUNTRY_CODE, COUNTRY_NAME and COUNTRY_PREFIX.
 */
public class CountryListActivity extends BaseActivity implements OnCountrySelectedListener {

    /**
     * Set once in onCreate. The click listener reads items through it, so a position refers to the
     * filtered list the adapter shows, not to the sorted list.
     */
    private CountriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_list);
        enableUp();
        enableSearch();
        setTitle(R.string.activity_b_country_list_title);

        String selectedCountry = getIntent().getStringExtra(Iso2Phone.SELECTED_COUNTRY);
        List<Iso2Phone.Country> countries = new ArrayList<>(Iso2Phone.getAll().values());
        // Relies on Country's natural order, so the list does not depend on the order of the map's
        // values.
        Collections.sort(countries);

        // The adapter gets its own list, since filtering clears and refills it.
        adapter = new CountriesAdapter(this, new ArrayList<>(countries), selectedCountry);
        ListView listView = (ListView) findViewById(R.id.activity_b_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Iso2Phone.Country country = adapter.getItem(position);
                onCountrySelected(country.getCountry(), country.getCountryCode(), country.getPrefix());
            }
        });

        // The index fits the adapter because nothing has been filtered yet, so both lists have the
        // same order. If the extra is missing, selectedCountry is null, equals is false for every
        // entry, and the list starts at the top.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountryCode().equals(selectedCountry)) {
                listView.setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void onSearchTextChanged(String text) {
        adapter.getFilter().filter(text);
    }

    @Override
    public void onCountrySelected(String countryName, String countryCode, String dialCode) {
        Intent data = new Intent();
        data.putExtra(Iso2Phone.COUNTRY_NAME, countryName);
        data.putExtra(Iso2Phone.COUNTRY_CODE, countryCode);
        data.putExtra(Iso2Phone.COUNTRY_PREFIX, dialCode);
        setResult(RESULT_OK, data);
        finish();
    }

}
