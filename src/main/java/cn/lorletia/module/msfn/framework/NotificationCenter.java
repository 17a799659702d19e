package cn.lorletia.module.msfn.framework;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one Notification per callback interface. An observer is added to every registered
 * interface it implements, including interfaces registered after it; getObserver returns the
 * proxy that forwards a call to all of them on the main thread.
 */
public enum NotificationCenter {

    INSTANCE;

    private final Map<Class<?>, Notification<?>> notifications = new HashMap<>();
    private final Set<Object> observers = Collections.newSetFromMap(new ConcurrentHashMap<Object, Boolean>());

    public synchronized void addCallbacks(Class<?> callback) {
        getNotification(callback);
    }

    public synchronized void addObserver(Object observer) {
        observers.add(observer);
        for (Map.Entry<Class<?>, Notification<?>> entry : notifications.entrySet()) {
            if (entry.getKey().isInstance(observer)) {
                entry.getValue().add(observer);
            }
        }
    }

    public synchronized void removeObserver(Object observer) {
        observers.remove(observer);
        for (Notification<?> notification : notifications.values()) {
            notification.remove(observer);
        }
    }

    public synchronized <T> T getObserver(Class<T> callback) {
        return getNotification(callback).getObserver();
    }

    private <T> Notification<T> getNotification(Class<T> callback) {
        Notification<T> notification = (Notification<T>) notifications.get(callback);
        if (notification == null) {
            notification = new Notification<>(callback);
            for (Object observer : observers) {
                if (callback.isInstance(observer)) {
                    notification.add(observer);
                }
            }
            notifications.put(callback, notification);
        }
        return notification;
    }
}
