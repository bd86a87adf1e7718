package com.jaltelix.app.model;

import java.util.Comparator;

/**
 * One Wi-Fi network: its SSID, BSSID and RSSI in dBm. As a Comparator it orders by RSSI, weakest
 * first.
 */
public class ResultDataWifi implements Comparator<ResultDataWifi> {

    private String name;
    private String macId;
    private int rssi;

    public ResultDataWifi() {
    }

    public ResultDataWifi(String name, String macId, int rssi) {
        this.name = name;
        this.macId = macId;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMacId() {
        return macId;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public int compare(ResultDataWifi first, ResultDataWifi second) {
        return Integer.compare(first.rssi, second.rssi);
    }
}
