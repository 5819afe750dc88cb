/*
 * Shows the user's account balance and offers adding funds, withdrawing and payment settings. The
 * balance is first drawn from UserManager's cached user when the view is created. On each resume
 * the user is fetched from the server, stored back in UserManager and redrawn. After
 * AddFundsDialog reports a top-up through onFundsAdded, the same refresh runs.
 */
package com.melritix.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.PaymentActivity;
import com.melritix.android.activity.WithdrawActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dialog.AddFundsDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ErrorUtils;

import javax.inject.Inject;

public class BalanceFragment extends BaseFragment implements InjectedComponent, NetworkComponent, AddFundsDialog.AddFundsCallback{

    @InjectView(R.id.fp_tv_funds)
    TextView funds;

    /**
     * Supplied through BalanceFragment$$InjectAdapter. update, the withdraw extras and
     * refreshAccountData all read the cached user from it.
     */
    @Inject
    UserManager userManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        update();
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.trackScreenView("AccountMoney");
    }

    private void update() {
        // The stored balance is divided by 100 before display, so a stored 1234 becomes 12.34 and
        // is shown as $12.34.
        setFunds(userManager.getUser().getAcc().getBalance() / 100f);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including a return from the withdraw or payment screens, so the
        // balance is redrawn once the server answers.
        refreshAccountData();
    }


    public void setFunds(float value) {
        SpannableStringBuilder sb = new SpannableStringBuilder("$");
        sb.append(String.format("%.2f", value));
        // Both spans cover only index 0, the "$", which is raised and shrunk to 40% while the
        // digits keep full size.
        sb.setSpan(new SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.4f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        funds.setText(sb);
    }

    @OnClick(R.id.fp_ll_add_funds)
    void onAddFundsClicked() {
        AddFundsDialog dialog = new AddFundsDialog();
        dialog.setTargetFragment(this, 0);
        // Shown through this fragment's own fragment manager with this fragment as target, so
        // onFundsAdded can trigger a refresh.
        dialog.show(getFragmentManager(), "dialog_card");
    }

    @OnClick(R.id.fp_ll_withdraw)
    void onWithdrawFundsClicked() {
        Intent intent = new Intent(getActivity(), WithdrawActivity.class);
        intent.putExtra("key_name", userManager.getUser().getName());
        intent.putExtra("key_email", userManager.getUser().getEmail());
        // The amount is passed as a float, using the same division by 100 as the displayed
        // balance.
        intent.putExtra("key_amount", userManager.getUser().getAcc().getBalance() / 100f);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.fp_ll_auto_fund)
    void onPaymentClicked() {
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        getActivity().startActivity(intent);
    }

    void refreshAccountData() {
        // Fetches the current user by id. GetUserProfileListener stores the result and redraws; an
        // error only shows a message.
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET, Urls.getUserById(userManager.getUser().getId()),
                new GetUserProfileListener(), new Parser(User.class)).withAuth());
    }

    private class GetUserProfileListener implements RequestListener<User> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(User response) {
            // The user is stored first so that update reads the fresh balance.
            userManager.updateUserData(response);
            update();
        }
    }

    @Override
    public void onFundsAdded() {
        // The new balance is taken from the server rather than computed here.
        refreshAccountData();
    }
}
