/*
 * Declares a crash-reporting contract: start and stop, attaching a user, and logging messages or
 * throwables.
 */
package com.melritix.android.model;

import com.melritix.android.model.domain.User;

public interface CrashReporter {

    void start();
    void stop();

    void setUser(User user);

    void logError(String log);
    void logError(String format, Object... args);
    void logException(Throwable throwable);

}
