/*
 * Fans a single interface call out to every registered observer on the main thread. getObserver
 * lazily builds a dynamic proxy of the callback interface with this object as its handler. Each
 * call on that proxy is posted to the main Looper and replayed on each observer in the map.
 * Observers are keys of a concurrent map, so add and remove may run while a dispatch is iterating.
 */
package cn.lorletia.module.msfn.framework;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Notification<T> implements InvocationHandler {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<Object, Boolean> observers = new ConcurrentHashMap<>();
    private T observerProxy = null;
    private Class<T> callback;

    public Notification(Class<T> callback) {
        this.callback = callback;
    }

    public void add(Object observer) {
        observers.put(observer, true);
    }

    public void remove(Object observer) {
        observers.remove(observer);
    }

    public void removeAll() {
        observers.clear();
    }

    @Override
    public Object invoke(Object o, final Method method, final Object[] args) throws Throwable {
        // The caller returns at once and never waits. The observers run later, one after another,
        // and one that throws is printed and skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                for (Object observer : observers.keySet()) {

                    try {

                        method.invoke(observer, args);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });

        return null;
    }

    public T getObserver() {
        if (observerProxy == null) {
            observerProxy = (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class[]{callback}, this);
        }

        return observerProxy;
    }
}
