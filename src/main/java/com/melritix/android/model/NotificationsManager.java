/*
 * Declares unread notification counts kept separately for responses, requests and activity, with
 * setters per kind or all at once from a NotificationsCount, and checks for unread items of any
 * one kind or overall.
 */
package com.melritix.android.model;

import com.melritix.android.model.domain.NotificationsCount;

public interface NotificationsManager {

    int getResponsesNotifications();
    int getRequestNotifications();
    int getActivityNotifications();
    boolean hasResponsesNotifications();
    boolean hasRequestsNotifications();
    boolean hasActivityNotifications();
    boolean hasUnreadNotifications();
    void setNotificationsCount(NotificationsCount notificationsCount);
    void setRequestNotificationsCount(int count);
    void setResponseNotificationsCount(int count);
    void setActivityNotificationsCount(int count);

}
