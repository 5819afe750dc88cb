/*
 * Binds DetailsDialog's two spinners and question field to views found by id and wires the done
 * button to onDoneClicked; reset drops the three view references.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class DetailsDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DetailsDialog target, Object source) {
        // Every id must exist in the inflated layout, or findRequiredView fails naming the quoted
        // field.
        View view = finder.findRequiredView(source, R.id.category_spinner, "field 'categorySpinner'");
        target.categorySpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.subcategory_spinner, "field 'subcategorySpinner'");
        target.subcategorySpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.question_edit_text, "field 'questionEditText'");
        target.questionEditText = (EditText) view;
        // The done button is not stored on target; it only gets a click listener that holds
        // target.
        view = finder.findRequiredView(source, R.id.details_done_button, "method 'onDoneClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onDoneClicked();
            }
        });
    }

    public static void reset(DetailsDialog target) {
        target.categorySpinner = null;
        target.subcategorySpinner = null;
        target.questionEditText = null;
    }
}
