/*
 * Pairs a User with its Stats in one holder whose two references are fixed by the constructor.
 */
package com.melritix.android.model.domain;

public class UserWithStats {

    private final User.Stats stats;

    public User.Stats getStats() {
        return stats;
    }

    public User getUser() {
        return user;
    }

    private final User user;

    public UserWithStats(User user, User.Stats stats) {
        this.user = user;
        this.stats=stats;
    }
}
