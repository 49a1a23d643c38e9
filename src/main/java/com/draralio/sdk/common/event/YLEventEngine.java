/*
 * Dispatches events by reflection; getDefault returns one shared instance. Each post scans every
 * subscriber's public methods, so one event can reach several onEvent overloads on the same
 * subscriber when all their parameter types accept it.
 */
package com.draralio.sdk.common.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's event bus: post(event) calls each registered subscriber's public one-argument
 * onEvent method whose parameter type accepts the event, on the posting thread.
 */
public class YLEventEngine {

    private static final YLEventEngine DEFAULT = new YLEventEngine();

    /**
     * Copy-on-write lets a handler register or unregister during post without breaking the loop; a
     * running post keeps iterating its own snapshot.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static YLEventEngine getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getName().equals("onEvent") && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown inside onEvent arrives as InvocationTargetException
                        // and ends the post, so the remaining subscribers miss the event.
                        throw new IllegalStateException("onEvent failed for " + event, e);
                    }
                }
            }
        }
    }
}
