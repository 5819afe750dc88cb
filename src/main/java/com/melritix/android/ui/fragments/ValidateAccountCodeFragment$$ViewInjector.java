/*
 * Binds the account-code fragment's views from a source object. inject looks up the code input and
 * the submit button by id, stores them in the fragment's fields and routes the button's clicks to
 * submitCode. reset nulls both fields.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ValidateAccountCodeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ValidateAccountCodeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account_code_input, "field 'codeInput'");
        target.codeInput = (EditText) view;
        // The description string names both the field and the click method that this one view
        // serves.
        view = finder.findRequiredView(source, R.id.submit_code_btn, "field 'submitCodeBtn' and method 'submitCode'");
        target.submitCodeBtn = (Button) view;
        // The anonymous listener captures the final target, so the button keeps a reference to the
        // fragment until its listener is replaced.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.submitCode();
                    }
                });
    }

    public static void reset(ValidateAccountCodeFragment target) {
        target.codeInput = null;
        target.submitCodeBtn = null;
    }
}
