/*
 * A CrashReporter whose every method does nothing, so callers can report users, errors and
 * exceptions with no effect; its injectable constructor lets the object graph build it directly.
 */
package com.melritix.android.model;

import com.melritix.android.model.domain.User;

import javax.inject.Inject;

public class NoOpCrashReporter implements CrashReporter {
    
    @Inject
    public NoOpCrashReporter() {}
    
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setUser(User user) {
        
    }

    @Override
    public void logError(String error) {

    }

    @Override
    public void logError(String msg, Object... params) {

    }

    @Override
    public void logException(Throwable throwable) {

    }
}
