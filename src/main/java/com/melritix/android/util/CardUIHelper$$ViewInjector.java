/*
 * Binds the views of a card-entry layout to the fields of a CardUIHelper, wires its action button,
 * and can later clear those references. inject looks up each view by resource id through the
 * Finder, casts it to the field's type and assigns it. It then attaches a click listener that
 * calls back into the target. reset nulls the same ten fields. inject has to run before any code
 * that reads those fields, and CardUIHelper triggers it through ButterKnife.inject at the start of
 * its constructor.
 */
package com.melritix.android.util;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CardUIHelper$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes injection fail. The
   * quoted text names the field concerned.
   */
  public static void inject(ButterKnife.Finder finder, final CardUIHelper target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cl_et_card_number, "field 'cardNumberET'");
    target.cardNumberET = (EditText) view;
    view = finder.findRequiredView(source, R.id.cl_tv_digits_count, "field 'cardNumberDigitsCount'");
    target.cardNumberDigitsCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_no_input_layout, "field 'cardNumberInputLayout'");
    // cardNumberInputLayout is declared as a plain View, so no cast is needed here.
    target.cardNumberInputLayout = view;
    view = finder.findRequiredView(source, R.id.cl_et_expiry_month, "field 'expiryMonthET'");
    target.expiryMonthET = (EditText) view;
    view = finder.findRequiredView(source, R.id.cl_et_expiry_year, "field 'expiryYearET'");
    target.expiryYearET = (EditText) view;
    view = finder.findRequiredView(source, R.id.cl_et_cvv, "field 'cvvET'");
    target.cvvET = (EditText) view;
    view = finder.findRequiredView(source, R.id.cl_ll_root, "field 'formLL'");
    target.formLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cl_ll_date_and_cvv_fields, "field 'fieldsLL'");
    target.fieldsLL = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cl_tv_card_info, "field 'cardInfoTV'");
    target.cardInfoTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.cl_btn_action, "field 'addBtn' and method 'onButtonClick'");
    target.addBtn = (Button) view;
    // Clicks on the action button go to target.onButtonClick. The anonymous listener captures
    // target, which is why the parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonClick();
        }
      });
  }

  /**
   * Nulls every field that inject assigned. The click listener already set on the button is not
   * removed here.
   */
  public static void reset(CardUIHelper target) {
    target.cardNumberET = null;
    target.cardNumberDigitsCount = null;
    target.cardNumberInputLayout = null;
    target.expiryMonthET = null;
    target.expiryYearET = null;
    target.cvvET = null;
    target.formLL = null;
    target.fieldsLL = null;
    target.cardInfoTV = null;
    target.addBtn = null;
  }
}
