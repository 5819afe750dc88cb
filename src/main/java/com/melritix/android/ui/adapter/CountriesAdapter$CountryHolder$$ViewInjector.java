/*
 * Binds the name, code and prefix TextView fields of a CountriesAdapter.CountryHolder to views of
 * a country row by id, and reset nulls them again.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CountriesAdapter$CountryHolder$$ViewInjector {
  /**
   * All three ids must exist in the row layout, and each view must be a TextView for the casts to
   * succeed.
   */
  public static void inject(ButterKnife.Finder finder, final CountriesAdapter.CountryHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cil_ftv_country_name, "field 'countryName'");
    target.countryName = (TextView) view;
    view = finder.findRequiredView(source, R.id.cil_ftv_country_code, "field 'countryCode'");
    target.countryCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.cil_ftv_country_prefix, "field 'countryPrefix'");
    target.countryPrefix = (TextView) view;
  }

  public static void reset(CountriesAdapter.CountryHolder target) {
    target.countryName = null;
    target.countryCode = null;
    target.countryPrefix = null;
  }
}
