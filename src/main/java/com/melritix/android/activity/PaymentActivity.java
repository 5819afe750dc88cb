package com.melritix.android.activity;

import android.os.Bundle;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.PaymentFragment;

/**
 * Payment cards of the logged user, with PaymentFragment.
 */
public class PaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInContainer(savedInstanceState, new PaymentFragment());
        enableUp();
        setTitle(R.string.activity_b_payment_title);
    }

}
