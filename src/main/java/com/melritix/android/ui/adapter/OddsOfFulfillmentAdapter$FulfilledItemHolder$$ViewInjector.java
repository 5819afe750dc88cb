/*
 * ButterKnife binder for OddsOfFulfillmentAdapter.FulfilledItemHolder. inject finds four views by
 * id in the source, casts each to TextView and assigns it to the matching holder field. reset
 * nulls the same four fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OddsOfFulfillmentAdapter$FulfilledItemHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OddsOfFulfillmentAdapter.FulfilledItemHolder target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.fulfilled_item_city, "field 'cityTextView'");
    target.cityTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.fulfilled_item_neighborhood, "field 'neighborhoodTextView'");
    target.neighborhoodTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.fulfilled_item_days, "field 'daysTextView'");
    target.daysTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.fulfilled_item_hours, "field 'hoursTextView'");
    target.hoursTextView = (TextView) view;
  }

  public static void reset(OddsOfFulfillmentAdapter.FulfilledItemHolder target) {
    target.cityTextView = null;
    target.neighborhoodTextView = null;
    target.daysTextView = null;
    target.hoursTextView = null;
  }
}
