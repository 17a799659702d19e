/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener: what a LocationClient
 * (stand-in) hands its fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    /**
     * Called on the main thread once per LocationClient.start(). location is null when the
     * device has no location.
     */
    public abstract void onReceiveLocation(BDLocation location);
}
