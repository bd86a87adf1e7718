package com.jaltelix.app.model;

import java.util.Comparator;

/**
 * One Bluetooth device: its name, MAC address, RSSI in dBm and BluetoothClass major device class.
 * As a Comparator it orders by RSSI, weakest first.
 */
public class ResultData implements Comparator<ResultData> {

    private String name;
    private String macId;
    private int rssi;
    private int type;

    public ResultData() {
    }

    public ResultData(String name, String macId, int rssi, int type) {
        this.name = name;
        this.macId = macId;
        this.rssi = rssi;
        this.type = type;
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

    public int getType() {
        return type;
    }

    @Override
    public int compare(ResultData first, ResultData second) {
        return Integer.compare(first.rssi, second.rssi);
    }
}
