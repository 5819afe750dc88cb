/*
 * Binds the three views of a CreateLocationFragment layout to its fields and wires the create
 * button's click to onClickCreateLocation, failing through findRequiredView if an id is missing;
 * reset clears the same three fields so the fragment keeps no view references afterwards.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CreateLocationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateLocationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_location_progressbar, "field 'loadingIndicator'");
    target.loadingIndicator = view;
    target.locationAddress = (TextView) finder.findRequiredView(source, R.id.location_address, "field 'locationAddress'");
    view = finder.findRequiredView(source, R.id.new_location_name, "field 'newLocationName'");
    target.newLocationName = (EditText) view;
    // The button is looked up only to attach the listener; no field keeps it, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.create_location_btn, "method 'onClickCreateLocation'");
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(
              View p0
          ) {
            target.onClickCreateLocation();
          }
        });
  }

  public static void reset(CreateLocationFragment target) {
    target.loadingIndicator = null;
    target.locationAddress = null;
    target.newLocationName = null;
  }
}
