/*
 * Shows the rating prompt as a title-less dialog fragment. Each of its three buttons reports one
 * choice to the injected AppReviewManager, then closes the dialog. The manager, not this class,
 * records the choice and acts on it. Cancelling without a button is reported too, so every way out
 * reaches the manager.
 */
package com.melritix.android.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.AppReviewManager;
import com.melritix.android.ui.fragments.BaseDialogFragment;

import javax.inject.Inject;

/**
 * Asks the user to rate the app: rate now, remind later or never. Shown by DefaultAppReviewManager.
 */
public class AppReviewDialog extends BaseDialogFragment implements InjectedComponent {

    @Inject
    AppReviewManager appReviewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, because DialogFragment
        // ignores a style set after its dialog exists.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.app_review_rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appReviewManager.rateApp(getActivity());
                // dismiss does not trigger onCancel, so a button press reports exactly one choice
                // and no extra remindLater.
                dismiss();
            }
        });
        view.findViewById(R.id.app_review_later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appReviewManager.remindLater();
                dismiss();
            }
        });
        view.findViewById(R.id.app_review_never_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appReviewManager.disableReviewDialog();
                dismiss();
            }
        });
    }

    /**
     * Leaving with back or a tap outside counts as "remind later", so the prompt does not come
     * back on the next launch.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        appReviewManager.remindLater();
    }
}
