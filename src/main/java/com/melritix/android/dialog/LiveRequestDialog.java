/*
 * Shows a title-less dialog that displays a single text passed in at creation and closes when its
 * button is pressed. newInstance stores the text in the arguments bundle, onCreate reads it back
 * into a field, and onViewCreated puts it into the injected text view, so the text is restored
 * whenever the fragment is recreated from its arguments.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseDialogFragment;

public class LiveRequestDialog extends BaseDialogFragment {
    @InjectView(R.id.live_request_text)
    TextView liveRequestText;
    String odds;
    private static final String KEY_ODDS= "key_odds";

    public static LiveRequestDialog newInstance(String odds){
        LiveRequestDialog dialog = new LiveRequestDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ODDS, odds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // Requires the arguments set by newInstance; a fragment built with the plain constructor
        // has no arguments bundle to read from.
        odds = getArguments().getString(KEY_ODDS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        return inflater.inflate(R.layout.dialog_live_request,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveRequestText.setText(odds);
    }

    @OnClick(R.id.live_request_dialog_button)
    public void onClickOk(){
        this.dismiss();
    }
}
