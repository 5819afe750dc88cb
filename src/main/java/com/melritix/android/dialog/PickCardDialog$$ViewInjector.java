/*
 * Binds the cards list to the target's cardsList field and connects two events: an item click
 * forwards its position to onCardClicked, and a click on the add-card view calls
 * onClickAddNewCard. reset clears only the list field, because the add-card view is never stored.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PickCardDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.dialog.PickCardDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cards_list_view, "field 'cardsList' and method 'onCardClicked'");
    target.cardsList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onCardClicked(p2);
        }
      });
    // This view is looked up only to attach the listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.add_new_card, "method 'onClickAddNewCard'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClickAddNewCard();
        }
      });
  }

  public static void reset(com.melritix.android.dialog.PickCardDialog target) {
    target.cardsList = null;
  }
}
