/*
 * Robolectric base class for server tests. Before each test it registers an authenticator for the
 * app's package with the shadow AccountManager. It starts one StubServer on the port of the
 * server_base_url resource, and that server stays up for every test of the class until
 * @AfterClass. It also builds a fresh Volley queue, which is stopped after each test. send adds a
 * request and pumps the main looper until the Reply records an answer or 20 seconds pass. login
 * builds on send to get a token and user and hand them to UserManager.
 */
package com.melritix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.os.Looper;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.VisorQueue;
import com.melritix.android.http.request.LoginRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stubserver.StubServer;

/**
 * Base of the tests that talk to the replacement server: it runs on the port that the app's settings
 * name, and requests go through the app's own queue, requests and parsers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * Static so it survives between the tests of one class; stopServer nulls it so the next class
     * starts a new one.
     */
    private static StubServer server;

    protected VisorApp app;
    protected RequestQueue queue;

    @Before
    public void startServer() throws Exception {
        app = (VisorApp) RuntimeEnvironment.getApplication();
        // Registers an authenticator for the package so that account calls made by the app find
        // one.
        shadowOf(AccountManager.get(app)).addAuthenticator(app.getPackageName());
        if (server == null) {
            server = new StubServer(URI.create(app.getString(R.string.server_base_url)).getPort());
        }
        queue = VisorQueue.newRequestQueue(app);
    }

    @After
    public void stopQueue() {
        queue.stop();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    protected static StubServer server() {
        return server;
    }

    /** Sends the request and runs the main looper until its listener has the answer. */
    protected <T> Reply<T> send(Request<T> request, Reply<T> reply) {
        queue.add(request);
        long end = System.currentTimeMillis() + 20000;
        // Each idle pass delivers what has arrived; Thread.yield gives the queue's other threads
        // time between passes.
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails with the URL when the 20 seconds run out without an answer.
        assertTrue("no answer to " + request.getUrl(), reply.done);
        return reply;
    }

    /** Logs in through the app's Facebook login request and stores the user as the app does. */
    protected User login(String facebookToken) {
        Reply<Pair<String, User>> reply = new Reply<>();
        send(new LoginRequest(facebookToken, reply), reply);
        // The pair's String goes to setUser as the second argument and the User as the first.
        app.getObjectGraph().get(UserManager.class).setUser(reply.value().second, reply.value().first);
        return reply.value().second;
    }

    public static class Reply<T> implements RequestListener<T> {
        /**
         * volatile because send polls it in a loop while the listener callbacks set it.
         */
        private volatile boolean done;
        private T value;
        private VolleyError error;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
            done = true;
        }

        public T value() {
            // Turns a stored error into an AssertionError that carries the response body when
            // there is one, so a failed test shows the server's message.
            if (error != null) {
                throw new AssertionError("request failed: " + (error.networkResponse == null
                        ? error : new String(error.networkResponse.data)), error);
            }
            return value;
        }

        public VolleyError error() {
            return error;
        }
    }
}
