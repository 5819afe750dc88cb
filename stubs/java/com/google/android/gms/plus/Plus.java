// Stand-in for Google Play services (not served here): Google+ API; there is no account to clear, and revoking succeeds at once and disconnects the client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class Plus {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Plus.API");

    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
        }

        @Override
        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            // Disconnects and reports success at once, without the server call Play services
            // makes.
            client.disconnect();
            return PendingResults.immediatePendingResult(new Status(0));
        }
    };

    private Plus() {
    }
}
