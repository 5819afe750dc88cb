/*
 * Drives the validation steps from UserManager state, not from which callback fired. Every
 * callback just calls showNextStep, which reads the account again and picks the city screen or the
 * waiting list, or else leaves. Steps replace one another in the container; only the invitation
 * code screen is pushed on top. A step is chosen on a fresh start only, so after recreation none
 * is added.
 */
package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melritix.android.R;
import com.melritix.android.callback.AccountValidateCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.UserManager;
import com.melritix.android.ui.fragments.EnterCityFragment;
import com.melritix.android.ui.fragments.QueueStatsFragment;
import com.melritix.android.ui.fragments.ValidateAccountCodeFragment;
import com.melritix.android.util.ActivityNavUtils;

import javax.inject.Inject;

/**
 * Former account validation: the user's city, then the waiting list until an invitation code is
 * entered. Each completed step shows the next one the account still lacks; when none is left, the
 * phone validation or the main screen follows.
 */
@Deprecated
public class ValidateAccountActivity extends BaseActivity implements InjectedComponent,
        AccountValidateCallbacks {

    @Inject
    UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);

        if (savedInstanceState == null) {
            showNextStep();
        }
    }

    /**
     * The checks run in order, so a missing city is handled before the invitation. Example: an
     * account with a city that still needs validation but has completed its invitation skips both
     * screens and goes to phone validation. An account that needs no validation goes to main.
     */
    private void showNextStep() {
        Fragment step;
        if (!userManager.hasAddedCity()) {
            step = new EnterCityFragment();
        } else if (userManager.needsToValidateAccount()
                && !userManager.getUser().getValidation().isInvitationCompleted()) {
            step = new QueueStatsFragment();
        } else {
            // The activity finishes itself, so Back from the next screen does not return to this
            // one.
            finish();
            if (userManager.needsToValidateAccount()) {
                ActivityNavUtils.startValidatePhoneOneStep(this);
            } else {
                ActivityNavUtils.startMain(this);
            }
            return;
        }
        replaceInContainer(step);
    }

    @Override
    public void onAccountValidated() {
        showNextStep();
    }

    @Override
    public void onCityAdded() {
        showNextStep();
    }

    /**
     * The code screen opens over the waiting list; Back returns to it.
     */
    @Override
    public void onGoToInvitationCodeClick() {
        pushInContainer(new ValidateAccountCodeFragment());
    }

    @Override
    public void onPhoneAdded() {
        showNextStep();
    }

    @Override
    public void onPhoneCodeValidated() {
        showNextStep();
    }
}
