// Stand-in for Twitter Kit 1.x (not served here): keeps the active session in memory.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>() {
        private volatile TwitterSession active;

        @Override
        public TwitterSession getActiveSession() {
            return active;
        }

        @Override
        public void setActiveSession(TwitterSession session) {
            active = session;
        }

        @Override
        public void clearActiveSession() {
            active = null;
        }
    };

    public static TwitterCore getInstance() {
        // Always available in this stub; Twitter Kit's getInstance throws IllegalStateException
        // unless Fabric was started first.
        return INSTANCE;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public void logOut() {
        sessionManager.clearActiveSession();
    }
}
