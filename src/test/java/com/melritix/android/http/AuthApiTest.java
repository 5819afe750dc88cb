/*
 * Checks Facebook login end to end. A good token yields a user with an id, and that user becomes
 * the one UserManager holds. Logging in again with the same token returns the same account.
 */
package com.melritix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Pair;

import com.melritix.android.ServerTest;
import com.melritix.android.http.request.LoginRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ErrorUtils;

import org.junit.Test;

public class AuthApiTest extends ServerTest {

    @Test
    public void facebookLoginStoresTheUserAndABadTokenIsRefused() {
        User user = login("EAAB1234goodtoken");
        assertNotNull(user.getId());
        UserManager userManager = app.getObjectGraph().get(UserManager.class);
        assertEquals(user.getId(), userManager.getUser().getId());
        assertEquals(user.getId(), login("EAAB1234goodtoken").getId());

        Reply<Pair<String, User>> refused = new Reply<>();
        // The same Reply goes to both the request and send(), and a one-character token is
        // expected to fail with ERR_INVALID_FB_TOKEN.
        send(new LoginRequest("x", refused), refused);
        assertEquals(ErrorUtils.ERR_INVALID_FB_TOKEN, ErrorUtils.getErrorCode(refused.error()));
    }
}
