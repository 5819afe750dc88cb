package com.melritix.android.http;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.NoCache;

/**
 * Builds Volley queues whose HTTP stack authenticates each request.
 */
public class VisorQueue  {
    /**
     * Not used by newRequestQueue, since that queue uses NoCache.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Creates an uncached, authenticating request queue and calls {@link com.android.volley.RequestQueue#start()} on it.
     *
     * @param context A {@link Context} used by the request authenticator.
     * @return A started {@link com.android.volley.RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context) {
    	HttpStack stack = new AuthHttpStack(new HttpAuthenticator(context));
		Network network = new BasicNetwork(stack);

		// NoCache makes every request go to the network, so responses are never served from a disk
		// cache.
		RequestQueue queue = new RequestQueue(new NoCache(), network);
        // Volley dispatches requests only after start; callers get a queue that is already
        // running.
        queue.start();

        return queue;
    }
}
