/*
 * Runs in the background: obtains a Google Cloud Messaging registration token and sends it to the
 * API as a user update. It stores the token locally only once the server has answered.
 * startRegister builds an explicit intent with the register action, and onHandleIntent runs on the
 * IntentService worker thread, where the blocking calls in registerDevice are allowed. Any failure
 * is printed and the method returns without storing anything, so the stored id changes only after
 * a successful round trip.
 */
package com.melritix.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melritix.android.R;
import com.melritix.android.dependencies.SingletonQueue;
import com.melritix.android.http.Urls;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.User;
import com.melritix.android.service.InjectedIntentService;
import com.melritix.android.util.PlayServicesUtil;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class GcmRegisterService extends InjectedIntentService {

    private static final String TAG = GcmRegisterService.class.getSimpleName();

    private static final String ACTION_REGISTER = "com.melritix.android.gcm.action.REGISTER";

    /**
     * Register device's Google Cloud tokens into Visor API.
     *
     * @param context Application context
     */
    public static void startRegister(Context context) {
        // Explicit intent with the register action; onHandleIntent ignores any other action.
        Intent intent = new Intent(context, GcmRegisterService.class);
        intent.setAction(ACTION_REGISTER);
        context.startService(intent);
    }

    @Inject
    @SingletonQueue
    RequestQueue requestQueue;

    public GcmRegisterService() {
        super("GcmRegisterService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one with a different action, does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REGISTER.equals(action)) {
                registerDevice();
            }
        }
    }

    private void registerDevice() {
        String googleProjectId = getResources().getString(R.string.google_project_id);
        try {
            Log.d(TAG, "Registering to Google Cloud...");
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // Blocks on the network and throws IOException on failure, which skips the API call
            // entirely.
            String regId = gcm.register(googleProjectId);
            Log.d(TAG, "Got GCM Token, sending it to VisorAPI...");
            RequestFuture<User> future = RequestFuture.newFuture();
            requestQueue.add(new ApiRequest<User>(Request.Method.POST, Urls.updateUser(),  future)
                    .withParam("deviceGcmToken", regId)
                    .withAuth());
            // The request is queued asynchronously, but future.get blocks this worker thread until
            // a response. A server error surfaces as ExecutionException and skips the local store.
            future.get(); // Block until we hear back from the server
            // Reached only after the server accepted the token, so the locally stored id matches
            // what the API holds.
            PlayServicesUtil.storeRegistrationId(this, regId);
            Log.d(TAG, "Registration complete.");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
}
