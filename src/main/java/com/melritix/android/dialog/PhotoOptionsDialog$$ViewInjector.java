/*
 * Attaches the photo option list from the source to the target's listview field and forwards the
 * position of each item click to onOptionClick. reset clears the field.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PhotoOptionsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.PhotoOptionsDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pod_lv_options, "field 'listview' and method 'onOptionClick'");
    target.listview = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the position argument is passed on; the clicked view and the row id are dropped.
          target.onOptionClick(p2);
        }
      });
  }

  public static void reset(com.melritix.android.dialog.PhotoOptionsDialog target) {
    target.listview = null;
  }
}
