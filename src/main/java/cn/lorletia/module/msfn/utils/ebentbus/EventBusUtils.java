/*
 * Wraps the default EventBus in static calls; register checks isRegistered first, so calling it
 * again for a subscriber already registered does nothing instead of reaching EventBus.
 */
package cn.lorletia.module.msfn.utils.ebentbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts Events on the default EventBus and (un)registers their subscribers.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
