/*
 * Hosts the phone-validation steps in one container. If the user has already validated a phone, it
 * closes at once and opens username selection. Otherwise it shows the one-step fragment first. The
 * fragments report back through the ValidatePhoneCallbacks methods, which swap in the code-entry
 * or manual number-entry fragment. Once the phone is validated, it leaves for username selection.
 */
package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melritix.android.R;
import com.melritix.android.callback.ValidatePhoneCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.UserManager;
import com.melritix.android.ui.fragments.EnterPhoneNumberFragment;
import com.melritix.android.ui.fragments.ValidatePhoneCodeFragment;
import com.melritix.android.ui.fragments.ValidatePhoneOneStepFragment;
import com.melritix.android.util.ActivityNavUtils;

import javax.inject.Inject;

@Deprecated
public class ValidatePhoneOneStepActivity extends BaseActivity implements InjectedComponent,
        ValidatePhoneCallbacks {

    @Inject UserManager userManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userManager must already be set by injection here, because it is read right after
        // super.onCreate.
        if (userManager.hasValidatedPhone()) {
            finish();
            ActivityNavUtils.startChooseUsername(this);
        } else {
            setContentView(R.layout.container_activity);

            // Only on a fresh start. After recreation the fragment manager restores the fragment
            // already in the container, and replacing it would discard that restored state.
            if (savedInstanceState == null) {
                // This first fragment is not put on the back stack, so Back from it leaves the
                // activity.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new ValidatePhoneOneStepFragment())
                        .commit();
            }
        }
    }

    @Override
    public void onPhoneAddedManually() {
        addFragment(new ValidatePhoneCodeFragment());
    }

    @Override
    public void goToValidatePhoneManually(boolean showValidationErrorDialog) {
        addFragment(EnterPhoneNumberFragment.newInstance(showValidationErrorDialog));
    }

    @Override
    public void onPhoneValidated() {
        // Finishing first removes this screen from the task, so Back from username selection does
        // not return here.
        finish();
        ActivityNavUtils.startChooseUsername(this);
    }

    /**
     * Each later step goes on the back stack, so Back returns to the previous step rather than
     * closing the activity.
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

}
