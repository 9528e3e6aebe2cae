/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one): answers from the phone's
 * WifiManager.
 */
package com.ixvodor.wewinprinter_utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ixvodorPrinterNetWorkUtil {

    public static boolean isEnableWIFIAdapter(Context context) {
        WifiManager wifiManager = wifiManager(context);
        return null != wifiManager && wifiManager.isWifiEnabled();
    }

    /**
     * The SSID of the WiFi that the phone is connected to, without its quotes.
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = wifiManager(context);
        WifiInfo info = null == wifiManager ? null : wifiManager.getConnectionInfo();
        if (null == info || null == info.getSSID()) {
            return null;
        }
        return info.getSSID().replaceAll("^\"|\"$", "");
    }

    public static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
