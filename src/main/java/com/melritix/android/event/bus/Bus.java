/*
 * Event bus contract: register and unregister subscribers, and post any object as an event.
 */
package com.melritix.android.event.bus;

public interface Bus {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(Object event);
}
