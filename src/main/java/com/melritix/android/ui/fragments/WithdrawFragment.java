/*
 * Collects bank payout details and an amount, keeps the withdraw button enabled only while
 * validateInputData passes, and posts the withdrawal. newInstance stores the prefilled name, email
 * and available balance in the arguments, and onCreate reads them back. onViewCreated prefills the
 * form and attaches text watchers that rerun validation on every edit. A click sends an
 * authenticated POST: success swaps in PostWithdrawFragment and failure shows an error.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.NoOpParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.util.ErrorUtils;

public class WithdrawFragment extends BaseFragment implements InjectedComponent, NetworkComponent {

  public static final String KEY_NAME = "key_name";
  public static final String KEY_EMAIL = "key_email";
  public static final String KEY_AMOUNT = "key_amount";
  /**
   * This is the lowest whole amount validateInputData accepts; the upper bound is the balance
   * passed to newInstance, so with a balance of 50 the allowed range is 10 to 50.
   */
  private static final int MIN_AMOUNT_TO_WITHDRAW = 10;

  @InjectView(R.id.withdraw_account_holder_name)
  EditText accountHolderNameEditText;

  @InjectView(R.id.withdraw_email)
  EditText accountEmailEditText;

  @InjectView(R.id.withdraw_account_number)
  EditText accountNumberEditText;

  @InjectView(R.id.withdraw_routing_number)
  EditText routingNumberEditText;

  @InjectView(R.id.withdraw_amount)
  EditText amountEditText;

  @InjectView(R.id.withdraw_button)
  Button withdrawButton;

  private String name, email;
  /**
   * Holds the available balance from the arguments; a missing key reads back as 0, which makes
   * every amount fail validation.
   */
  private float userAmount;

  public static WithdrawFragment newInstance(String name, String email, float amount) {
    WithdrawFragment frag = new WithdrawFragment();
    final Bundle args = new Bundle();
    args.putString(KEY_NAME, name);
    args.putString(KEY_EMAIL, email);
    args.putFloat(KEY_AMOUNT, amount);
    frag.setArguments(args);
    return frag;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    name = getArguments().getString(KEY_NAME);
    email = getArguments().getString(KEY_EMAIL);
    userAmount = getArguments().getFloat(KEY_AMOUNT);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_withdraw, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    WithdrawAddTextListener listener = new WithdrawAddTextListener();
    AmmountAddTextListener ammountListener = new AmmountAddTextListener();

    // The name and email are set before any watcher is added, so this prefill does not run
    // validation; the button keeps its layout state until the first edit.
    accountHolderNameEditText.setText(name);
    accountHolderNameEditText.addTextChangedListener(listener);
    accountEmailEditText.setText(email);
    accountEmailEditText.addTextChangedListener(listener);
    accountNumberEditText.addTextChangedListener(listener);
    routingNumberEditText.addTextChangedListener(listener);
    amountEditText.addTextChangedListener(ammountListener);
  }

  /**
   * The button is enabled only after validateInputData passed, which keeps the parseInt below from
   * meeting an empty or oversized amount. The amount is sent as a number without its dollar sign,
   * while the other fields go as typed.
   */
  @OnClick(R.id.withdraw_button) public void onWithdrawClick() {
    showProgress();
    requestQueue
        .add(new ApiRequest<Object>(Request.Method.POST, Urls.withdrawFunds(), new WithdrawFundsRequestListener(),
            new NoOpParser()).withAuth()
            .withParam("name", accountHolderNameEditText.getText().toString())
            .withParam("email", accountEmailEditText.getText().toString())
            .withParam("routingNumber", routingNumberEditText.getText().toString())
            .withParam("accountNumber", accountNumberEditText.getText().toString())
            .withParam("amount",
                Integer.parseInt(textToNumber(amountEditText.getText().toString()))));
  }

  @OnClick(R.id.fw_fb_cancel_button) public void onCancel() {
    getActivity().finish();
  }

  /**
   * Strips every non-digit character, so "$ 1,250" becomes "1250".
   */
  private String textToNumber(String stringToConvert) {
    return stringToConvert.replaceAll("[^\\p{Digit}]+","");
  }

  private boolean validateInputData() {
    boolean validateInput = true;

    if(!amountEditText.getText().toString().isEmpty()) {
      String formattedText = textToNumber(amountEditText.getText().toString());
      // Text with no digits is cleared by the amount watcher first; a number past the int range is
      // rejected here.
      int amount;
      try {
        amount = Integer.parseInt(formattedText);
      } catch (NumberFormatException e) {
        return false;
      }
      // The int amount is compared with the float balance, so with a balance of 42.5 an entry of
      // 42 passes and 43 fails.
      if (amount > userAmount || amount < MIN_AMOUNT_TO_WITHDRAW) {
        validateInput = false;
      }
    } else {
      validateInput = false;
    }

    if(accountHolderNameEditText.getText().toString().isEmpty()) {
      validateInput = false;
    }

    if(accountEmailEditText.getText().toString().isEmpty()) {
      validateInput = false;
    }

    if(accountNumberEditText.getText().toString().isEmpty()) {
      validateInput = false;
    }

    // The routing number must be exactly nine characters; its content is not otherwise checked
    // here.
    if(routingNumberEditText.getText().toString().isEmpty()) {
      validateInput = false;
    } else {
      String routingNumber = routingNumberEditText.getText().toString();
      if (routingNumber.length() != 9)
        validateInput = false;
    }
    return validateInput;
  }

  /**
   * One instance serves the name, email, account and routing fields and rechecks the whole form on
   * each change.
   */
  public class WithdrawAddTextListener implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      withdrawButton.setEnabled(validateInputData());
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  }

  public class AmmountAddTextListener implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // A length of one means the first character was just typed into an empty field, so "5" is
      // rewritten to "$ 5" and the cursor moves past it. The setText call reenters this watcher
      // with the new three-character text.
      if (s.toString().length() == 1) {
        amountEditText.setText("$ " +s.toString());
        amountEditText.setSelection(amountEditText.getText().length());
      }
      // Text with no digit left, such as "$ " after deleting the last digit, is cleared so the
      // next digit gets the prefix again.
      if (!s.toString().matches(".*\\d.*")) {
        amountEditText.getText().clear();
      }
      withdrawButton.setEnabled(validateInputData());
    }
  }

  private class WithdrawFundsRequestListener implements RequestListener<Object> {

    /**
     * The progress shown by onWithdrawClick is dismissed on both paths before anything else
     * happens.
     */
    @Override public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    /**
     * NoOpParser discards the response body; success replaces the fragment in R.id.container with
     * PostWithdrawFragment using a fade.
     */
    @Override public void onResponse(Object response) {
      dismissProgress();
      getActivity().getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
          .replace(R.id.container, new PostWithdrawFragment()).commit();
    }
  }
}
