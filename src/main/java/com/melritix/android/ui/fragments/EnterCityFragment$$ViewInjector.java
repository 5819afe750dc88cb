/*
 * Binds EnterCityFragment's view fields to views looked up in the given source, and connects the
 * submit button's clicks to onClickSubmitCity. findRequiredView fails with the quoted field
 * description when an id is missing, so the layout must contain all three ids. reset clears the
 * same three fields, so the fragment stops holding views once its view is gone.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class EnterCityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EnterCityFragment target, Object source) {
    View view;
    // The same view is both stored as submitLocationBtn and given the click listener, so a tap
    // forwards to onClickSubmitCity with no arguments.
    view = finder.findRequiredView(source, R.id.validate_city_btn, "field 'submitLocationBtn' and method 'onClickSubmitCity'");
    target.submitLocationBtn = (Button) view;
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
            android.view.View p0
          ) {
            target.onClickSubmitCity(
            );
          }
        });
    view = finder.findRequiredView(source, R.id.validate_city_input, "field 'cityInput'");
    target.cityInput = (AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.ecf_ll_root, "field 'rootView'");
    target.rootView = view;
  }

  /**
   * Nulls each field that inject assigned and leaves the click listener on the view itself.
   */
  public static void reset(EnterCityFragment target) {
    target.submitLocationBtn = null;
    target.cityInput = null;
    target.rootView = null;
  }
}
