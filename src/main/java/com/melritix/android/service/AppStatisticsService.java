/*
 * Runs once per start request: if a user is logged in, it reads the installed version name and the
 * OS and device descriptions, posts them with a fixed platform value to the user-update endpoint,
 * and waits for the reply. The static start() is the entry point, and the request queue and user
 * manager are injected fields that must be set before onHandleIntent runs.
 */
package com.melritix.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.UserManager;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * Reports the app version, platform and device of the logged in user to the API.
 */
public class AppStatisticsService extends InjectedIntentService {

    public static void start(Context context) {
        Intent intent = new Intent(context, AppStatisticsService.class);
        context.startService(intent);
    }

    @SingletonQueue
    @Inject
    RequestQueue requestQueue;

    @Inject
    UserManager userManager;

    public AppStatisticsService() {
        super(AppStatisticsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (userManager.isLoggedIn()) {
            updateUserWithAppVersion();
        }
    }

    private void updateUserWithAppVersion() {
        RequestFuture future = RequestFuture.newFuture();

        String appVer = "";
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            appVer = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the literal "unknown" is reported instead of the empty
            // default.
            appVer = "unknown";
            e.printStackTrace();
        }

        // For example, SDK_INT 21 and RELEASE "5.0" give "API 21 - Android5.0", with no space
        // before the release.
        String platformVer = "API " + Build.VERSION.SDK_INT + " - Android" + Build.VERSION.RELEASE;
        // Manufacturer M, model X and display D give "M X(D)".
        String device = Build.MANUFACTURER + " " + Build.MODEL + "(" + Build.DISPLAY + ")";

        requestQueue.add(new ApiRequest<>(Request.Method.POST, Urls.updateUser(), future)
                .withParam("platform", "android")
                .withParam("appVer", appVer)
                .withParam("platformVer", platformVer)
                .withParam("device", device)
                .withAuth());

        // get() blocks until the request finishes; failures are only printed, so the service ends
        // normally either way.
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
