/*
 * getIPAddress first checks whether the active network is connected Wi-Fi. If it is, and
 * WifiManager reports a nonzero address, that address is formatted with intToIp. Otherwise, or
 * when Wi-Fi gives nothing, the method walks the network interfaces and returns the first IPv4
 * address that is not loopback.
 */
package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The device's IPv4 address: the Wi-Fi address on Wi-Fi, otherwise the first non-loopback IPv4
 * address of any interface. Null when there is none.
 */
public class IPAddress {

    public static String getIPAddress(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            // A zero address is skipped, and the interface scan below is used instead.
            if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                return intToIp(wifiInfo.getIpAddress());
            }
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null, and the null check ends the loop rather than
            // throwing.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // IPv6 addresses are skipped. When several addresses qualify, interface
                    // enumeration order decides which one is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * WifiInfo gives the address little-endian: 0x0101A8C0 is "192.168.1.1".
     */
    private static String intToIp(int ip) {
        // Each byte is shifted down and masked with 0xFF, which also removes the ones that an
        // arithmetic shift copies in from a negative int.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
