package cn.lorletia.module.msfn.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * wifi 管理工具类
 */

public class WifiUtil {

    /**
     * 获取设备已经连接的wifi信息
     *
     * @param context
     * @return
     */
    public static String getWiFiInfo(Context context) {
        // The WiFi service is requested through the application context, so the manager is not
        // tied to the caller's lifetime.
        WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo    info         = mWiFiManager.getConnectionInfo();
        /**
         * bssid  	        String   	The address of the access point for this configuration. 连接的路由器MAC地址
         * networkId 	    int 	    The network ID for this configuration. 网络id
         * ssid 	        String 	    SSID may be either an ASCII string enclosed in double quotation marks (e.g., "MyNetwork") or a hexadecimal string of even length (e.g., 0123456789abcdef). 热点名称
         * ipAddress        int 	    WIFI的IP地址
         * macAddress       String 	WIFI的硬件地址
         * linkSpeed        int 	    当前WIFI的连接速率，单位Mbps
         * rssi             int 	    当前WIFI的信号强度
         */

        String bssid     = info.getBSSID();
        // The SSID may come back wrapped in double quotes, as the table above notes.
        String ssid      = info.getSSID();
        int    ipAddress = info.getIpAddress();// 本机IP地址
        String macAddress = info.getMacAddress();// 本机物理地址，mac地址
        int    networkId = info.getNetworkId();
        int    linkSpeed = info.getLinkSpeed();
        int    rssi      = info.getRssi();

        // Builds one debug line: fields are separated by " // " or " /// ", and the line ends with
        // " endl ".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append(" bssid => ").append(bssid).append(" // ")
                .append(" ssid => ").append(ssid).append(" // ")
                .append(" ipAddress => ").append(ipAddress).append(" // ")
                .append(" macAddress => ").append(macAddress).append(" // ")
                .append("  networkId => ").append(networkId).append(" /// ")
                .append("  linkSpeed => ").append(linkSpeed).append(" /// ")
                .append("  rssi => ").append(rssi).append(" endl ");
        return  stringBuffer.toString();
    }




}
