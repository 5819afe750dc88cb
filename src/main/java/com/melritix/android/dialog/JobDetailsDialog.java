/*
 * Builds confirmation dialogs for job actions from title and message resources and a dialog type,
 * and routes the positive button to the matching JobDetailsDialogCallback method. The caller must
 * show the returned AlertDialog; building it shows nothing.
 */
package com.melritix.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melritix.android.R;

public class JobDetailsDialog {

    /**
     * Dialog types accepted by createOptionDialog; the positive click dispatches on these values.
     */
    public static final int CANCEL_CLAIM_DIALOG = 1;
    public static final int CREATE_NEW_REQUEST_DIALOG = 2;
    public static final int CANCEL_REQUEST_DIALOG = 3;
    public static final int CLAIM_JOB_DIALOG = 4;
    public static final int RENEW_JOB_DIALOG = 5;

    public interface JobDetailsDialogCallback {
        void onAgreeCancelClaim();
        void onAgreeCreateNewRequest();
        void onAgreeRewardRequest();
        void onAgreeCancelRequest();
        void onAgreeClaimRequest();
    }

    private JobDetailsDialogCallback jobDetailsDialogCallback;
    private Context context;

    public JobDetailsDialog(JobDetailsDialogCallback jobDetailsDialogCallback, Context context) {
        this.jobDetailsDialogCallback = jobDetailsDialogCallback;
        this.context = context;
    }

    /**
     * title and text are string resource ids. Cancel only closes the dialog, as AlertDialog
     * buttons do by default, and calls back nothing.
     */
    public AlertDialog createOptionDialog(int title, int text, final int dialogType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(title));

        builder.setMessage(context.getResources().getString(text));

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        return;
                    }
                });
        // Only RENEW_JOB_DIALOG gets its own positive label; every other type shares the general
        // one.
        builder.setPositiveButton(dialogType == RENEW_JOB_DIALOG ? R.string.renew_dialog_positive_button
                        : R.string.job_details_dialog_positive_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // RENEW_JOB_DIALOG maps to onAgreeRewardRequest. A type outside the five
                        // constants closes the dialog without any callback.
                        switch (dialogType) {
                            case CANCEL_CLAIM_DIALOG: jobDetailsDialogCallback.onAgreeCancelClaim(); break;
                            case CREATE_NEW_REQUEST_DIALOG: jobDetailsDialogCallback.onAgreeCreateNewRequest(); break;
                            case RENEW_JOB_DIALOG: jobDetailsDialogCallback.onAgreeRewardRequest(); break;
                            case CANCEL_REQUEST_DIALOG: jobDetailsDialogCallback.onAgreeCancelRequest(); break;
                            case CLAIM_JOB_DIALOG: jobDetailsDialogCallback.onAgreeClaimRequest(); break;
                        }
                    }
                });

        return builder.create();

    }

}
