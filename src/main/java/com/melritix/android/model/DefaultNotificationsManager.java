/*
 * Holds three unread-notification counts. Whenever a setter changes them, it posts a
 * NotificationsUpdatedEvent with all three values on the bus. The @Produce method gives Otto the
 * current counts to hand to each new subscriber, once this object is registered with the bus.
 */
package com.melritix.android.model;

import com.squareup.otto.Produce;
import com.melritix.android.event.NotificationsUpdatedEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.model.domain.NotificationsCount;

import javax.inject.Inject;

public class DefaultNotificationsManager implements NotificationsManager {

    @Inject
    Bus bus;

    /**
     * The counts start at zero, so every has-check is false until a setter runs. Zero or negative
     * counts both read as none.
     */
    private int responseNotifications = 0;
    private int requestNotifications = 0;
    private int activityNotifications = 0;


    @Override
    public boolean hasUnreadNotifications() {
        return hasRequestsNotifications() || hasResponsesNotifications() || hasActivityNotifications();
    }

    @Override
    public boolean hasRequestsNotifications() {
        return requestNotifications > 0;
    }

    @Override
    public int getRequestNotifications() {
        return requestNotifications;
    }

    @Override
    public boolean hasResponsesNotifications() {
        return responseNotifications > 0;
    }

    @Override
    public int getResponsesNotifications() {
        return responseNotifications;
    }

    @Override
    public boolean hasActivityNotifications() {
        return activityNotifications > 0;
    }

    @Override
    public int getActivityNotifications() {
        return activityNotifications;
    }

    @Override
    public void setRequestNotificationsCount(int count) {
        this.requestNotifications = count;
        notifyNotificationsChanged();
    }

    @Override
    public void setResponseNotificationsCount(int count) {
        this.responseNotifications = count;
        notifyNotificationsChanged();
    }

    @Override
    public void setActivityNotificationsCount(int count) {
        this.activityNotifications = count;
        notifyNotificationsChanged();
    }

    @Override
    public void setNotificationsCount(NotificationsCount count) {
        // The claimed count maps to responses and the created count to requests. All three are set
        // before one event is posted.
        this.responseNotifications = count.getClaimed();
        this.requestNotifications = count.getCreated();
        this.activityNotifications = count.getActivity();
        notifyNotificationsChanged();
    }

    @Produce
    public NotificationsUpdatedEvent produceEvent() {
        // The argument order is response, request, activity, the same as in
        // notifyNotificationsChanged.
        return new NotificationsUpdatedEvent(responseNotifications, requestNotifications, activityNotifications);
    }

    private void notifyNotificationsChanged() {
        bus.post(new NotificationsUpdatedEvent(responseNotifications, requestNotifications, activityNotifications));
    }
}
