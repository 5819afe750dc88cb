/*
 * Shows the step before a withdrawal and carries the user's name, email and amount through its
 * arguments bundle. The continue button swaps this screen for WithdrawFragment, passing the same
 * three values on.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.melritix.android.R;

public class PreWithdrawFragment extends BaseDialogFragment {

    public static final String KEY_NAME = "key_name";
    public static final String KEY_EMAIL = "key_email";
    public static final String KEY_AMOUNT = "key_amount";
    private String name;
    private String email;
    private float userAmount;

    /**
     * Values go into the arguments bundle rather than fields, so they are restored when the system
     * recreates the fragment; onCreate reads them back.
     */
    public static PreWithdrawFragment newInstance(String name, String email, float userAmount) {
        PreWithdrawFragment frag = new PreWithdrawFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_EMAIL, email);
        args.putFloat(KEY_AMOUNT, userAmount);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; a fragment built another way has none to read
        // here.
        name = getArguments().getString(KEY_NAME);
        email = getArguments().getString(KEY_EMAIL);
        userAmount = getArguments().getFloat(KEY_AMOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pre_withdraw, container, false);
    }

    @OnClick(R.id.continue_withdraw_button)
    public void onContinueWithdraw() {

        // The replacement fades in over this screen in the activity's container view, and this
        // fragment is not added to the back stack.
        WithdrawFragment withdrawFragment = WithdrawFragment.newInstance(name, email, userAmount);
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.container, withdrawFragment)
                .commit();
    }

}
