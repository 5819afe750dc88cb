// Stand-in for Google Play services (not served here): Google+ account operations (sign-out).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface Account {
    void clearDefaultAccount(GoogleApiClient client);

    PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client);
}
