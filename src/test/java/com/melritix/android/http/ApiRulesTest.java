/*
 * Robolectric tests, with no server, of the backend conventions the app relies on. Parser reads
 * the object under "data", and ErrorUtils reads code and msg under "error". Urls joins paths onto
 * the configured bases. RequestFuture hands back a response or wraps an error.
 */
package com.melritix.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.User;
import com.melritix.android.util.ErrorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;

/** The backend's envelope, its error codes, the URL builders and blocking requests. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    private static NetworkResponse response(int status, String body) {
        // No headers and notModified false; these tests look only at the status and the body.
        return new NetworkResponse(status, body.getBytes(), null, false);
    }

    @Test
    public void parserReadsTheDataEnvelope() throws Exception {
        User user = new Parser<>(User.class).parse(
                "{\"data\":{\"_id\":\"u1\",\"userName\":\"ann\",\"_acc\":{\"balance\":1250}}}");
        assertEquals("u1", user.getId());
        assertEquals("ann", user.getUserName());
        assertEquals(1250, user.getAcc().getBalance());
    }

    @Test
    public void errorCodeAndMessageComeFromTheErrorBody() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkResponse noCard = response(402, "{\"error\":{\"msg\":\"No card on file\",\"code\":10}}");
        // Code 10 in the body maps to ERR_NO_CARD_ON_FILE, whatever the HTTP status.
        assertEquals(ErrorUtils.ERR_NO_CARD_ON_FILE, ErrorUtils.getErrorCode(new VolleyError(noCard)));
        assertEquals("No card on file", ErrorUtils.getErrorMsg(context, noCard));

        NetworkResponse noError = response(500, "{\"data\":{}}");
        // Without an error object the code is -1 and the message falls back to the general_error
        // string.
        assertEquals(-1, ErrorUtils.getErrorCode(noError));
        assertEquals(context.getString(R.string.general_error), ErrorUtils.getErrorMsg(context, noError));
        // An error with no network response also gives -1.
        assertEquals(-1, ErrorUtils.getErrorCode(new VolleyError("timeout")));
    }

    @Test
    public void urlsAreBuiltOnTheConfiguredBases() {
        // Both bases are set first, because the builders join their paths onto them.
        Urls.setBaseUrl("http://127.0.0.1:8089");
        Urls.setImageBaseUrl("http://127.0.0.1:8089/images/");
        assertEquals("http://127.0.0.1:8089/post/p1", Urls.getFeedPost("p1"));
        assertEquals("http://127.0.0.1:8089/images/job/1.jpg", Urls.imageUrl("job/1.jpg"));
    }

    @Test
    public void requestFutureDeliversResponseOrError() throws Exception {
        final RequestFuture<String> ok = RequestFuture.newFuture();
        // The response arrives from another thread, which shows that get() waits until it is
        // delivered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ok.onResponse("done");
            }
        }).start();
        assertEquals("done", ok.get());

        RequestFuture<String> failed = RequestFuture.newFuture();
        VolleyError error = new VolleyError(response(401, "{\"error\":{\"msg\":\"x\",\"code\":1}}"));
        // The failure is delivered before get is called; get then throws ExecutionException with
        // that same VolleyError as its cause.
        failed.onErrorResponse(error);
        try {
            failed.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(error, e.getCause());
        }
    }
}
