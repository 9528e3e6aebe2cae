/*
 * Stand-in for the printer maker's SDK in stubs/ (not the real one): what a WiFi search reports to
 * its listener.
 */
package com.ixvodor.wewinprinter_connect.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiSearchHelper {

    public interface SearchWifiListener {
        void onSearchWifiFailed();

        void onSearchWifiSuccess(List<ScanResult> list);
    }
}
