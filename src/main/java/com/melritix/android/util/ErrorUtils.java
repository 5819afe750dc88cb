package com.melritix.android.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melritix.android.R;
import com.melritix.android.activity.VisorAuthenticateActivity;

/**
 * deals w/ forwarding Volley errors from the backend & outputting useful
 * messages to the user
 */
public class ErrorUtils {
    public static final int ERR_INVALID_FB_TOKEN = 560;
    public static final int ERR_NO_EMAIL = 8;
    public static final int ERR_NO_CARD_ON_FILE = 10;
    public static final int ERR_INSUFFICIENT_CREDIT = 3;
    private final static String TAG = "ErrorLog";

    /**
     * retrieves a user-friendly error message from the response for display to the UI
     */
    @NonNull
    public static String getErrorMsg(@NonNull Context context, @NonNull NetworkResponse response) {
        String errorString;
        try {
            // Both message and code expect a body of the form {"error": {"msg": ..., "code":
            // ...}}.
            String errorMsgResponse = new String(response.data);
            JsonParser parser = new JsonParser();
            JsonElement errMsg = parser.parse(errorMsgResponse).getAsJsonObject().getAsJsonObject("error").get("msg");
            errorString = errMsg.getAsString();

            // if it's empty, serve up a generic failure msg
            if (TextUtils.isEmpty(errorString)) {
                errorString = context.getString(R.string.general_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorString = context.getString(R.string.general_error);
        }
        return errorString;
    }

    /**
     * retrieves an error code from the Volley Error for handling in the code
     * @param volleyError the Volley error encompassing the fail response
     * @return the error code, or -1 if there is none
     */
    public static int getErrorCode(@NonNull VolleyError volleyError) {
        // -1 also covers errors with no response, like timeouts.
        return volleyError.networkResponse == null ? -1 : getErrorCode(volleyError.networkResponse);
    }

    public static int getErrorCode(@NonNull NetworkResponse response) {
        int code;
        try {
            String errorMsgResponse = new String(response.data);
            JsonParser parser = new JsonParser();
            JsonElement errMsg = parser.parse(errorMsgResponse).getAsJsonObject().getAsJsonObject("error").get("code");
            code = errMsg.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            // -1 is returned whenever the code is missing or not a number.
            code = -1;
        }
        return code;
    }

    public static void showErrorMsg(@NonNull Context context, @NonNull VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            String errorMsg = getErrorMsg(context, volleyError.networkResponse);
            int errorCode = getErrorCode(volleyError.networkResponse);
            // Code 1 opens the authenticate screen; NEW_TASK is needed because the context may not
            // be an Activity, and the toast is still shown.
            if(errorCode == 1){
                Intent intent = new Intent(context, VisorAuthenticateActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            showErrorMsg(context, errorMsg);
        } else {
            showErrorMsg(context, context.getString(R.string.general_error));
        }
    }

    /**
     * shows the supplied error text as a short toast
     */
    public static void showErrorMsg(@NonNull Context context, @NonNull String errorText) {
        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
    }

    public static void logError(VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            Log.w(TAG, "Status Code:" + volleyError.networkResponse.statusCode);
            // Bodies are decoded with the platform default charset.
            Log.w(TAG, "Response:" + (volleyError.networkResponse.data.length == 0 ?"Empty body": new String(volleyError.networkResponse.data)));
        } else {
            Log.d(TAG, "error or networkResponse null");
        }
    }
}
