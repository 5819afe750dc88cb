package com.melritix.android;

import android.content.Intent;
import android.os.Bundle;

import com.melritix.android.activity.BaseActivity;
import com.melritix.android.activity.ValidateAccountActivity;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.gcm.GcmRegisterService;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.service.LocationClientConnectService;
import com.melritix.android.service.SyncUserService;
import com.melritix.android.util.ActivityNavUtils;

import javax.inject.Inject;

/**
 * Launcher: opens the first screen the stored user still has to go through, then finishes.
 */
public class SplashActivity extends BaseActivity implements InjectedComponent {

    @Inject UserManager userManager;
    @Inject VisorAppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!userManager.isLoggedIn()) {
            ActivityNavUtils.startLogin(this);
        } else {
            // Everything started here needs the auth token of a stored account.
            SyncUserService.start(this);
            SyncUserService.markAppOpen(this);
            GcmRegisterService.startRegister(this);
            LocationClientConnectService.connect(this);

            if (!userManager.hasChosenUsername()) {
                ActivityNavUtils.startChooseUsername(this);
            } else if (userManager.needsToValidateAccount()) {
                startActivity(new Intent(this, ValidateAccountActivity.class));
            } else {
                preferences.increaseNumberOfLaunchTimes();
                ActivityNavUtils.startMain(this);
            }
        }
        finish();
    }
}
