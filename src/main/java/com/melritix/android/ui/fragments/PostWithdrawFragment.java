/*
 * Shows the screen that follows a withdrawal; its one button closes the hosting activity.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.melritix.android.R;

public class PostWithdrawFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_withdraw, container, false);
    }

    @OnClick(R.id.return_my_profile_button)
    public void onReturnToMyProfile() {
        // Finishing the whole activity, not popping a fragment, is what leaves the flow.
        getActivity().finish();
    }

}
