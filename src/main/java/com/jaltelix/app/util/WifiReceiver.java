/*
 * On each broadcast, builds a new list of ResultDataWifi from the WifiManager given at
 * construction, copying SSID, BSSID and level. It posts that list in one WifiDataEvent on the
 * shared bus. The intent's action is never checked, so the filter the receiver is registered with
 * decides when it runs.
 */
package com.jaltelix.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.jaltelix.app.events.EventBusInstance;
import com.jaltelix.app.events.WifiDataEvent;
import com.jaltelix.app.model.ResultDataWifi;

import java.util.ArrayList;

/**
 * On SCAN_RESULTS_AVAILABLE_ACTION, posts the manager's scan results as one WifiDataEvent.
 */
public class WifiReceiver extends BroadcastReceiver {

    private WifiManager wifiManager;

    public WifiReceiver(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<ResultDataWifi> resultDataList = new ArrayList<>();
        // An empty scan still posts an event carrying an empty list, which is how the page's rows
        // empty out in WifiScannerTest.
        for (ScanResult scanResult : wifiManager.getScanResults()) {
            resultDataList.add(new ResultDataWifi(scanResult.SSID, scanResult.BSSID, scanResult.level));
        }
        EventBusInstance.getEventBusInstance().post(new WifiDataEvent(resultDataList));
    }
}
