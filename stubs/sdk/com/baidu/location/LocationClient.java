/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's location service). Its
 * location is the one named by the system property "msfn.location":
 * "lat,lng[,province[,city[,district[,street[,streetNumber]]]]]", e.g.
 * "23.13,113.26,广东省,广州市,天河区,天河路,1号". When started it hands that fix to the
 * registered listeners; with the property unset or not of that form there is no location and
 * the listeners get null.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY_LOCATION = "msfn.location";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Locates once: the fix (or null) reaches every registered listener on the main thread,
     * after start has returned. Nothing is delivered if stop is called before that.
     */
    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readLocation() {
        String value = System.getProperty(PROPERTY_LOCATION);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",", -1);
        if (parts.length < 2) {
            return null;
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return new BDLocation(latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4),
                part(parts, 5), part(parts, 6));
    }

    /** An absent or empty address part is null, as for a fix without that part. */
    private static String part(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        String value = parts[index].trim();
        return value.length() == 0 ? null : value;
    }
}
