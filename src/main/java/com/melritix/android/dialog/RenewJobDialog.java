/*
 * Builds a one-button AlertDialog with a title and a message. The OK button has a null listener,
 * so pressing it only dismisses the dialog.
 */
package com.melritix.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;

/**
 * Tells the user that the form holds the expired request's details, ready to be renewed.
 */
public class RenewJobDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.renew_job_title)
                .setMessage(R.string.renew_job_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
