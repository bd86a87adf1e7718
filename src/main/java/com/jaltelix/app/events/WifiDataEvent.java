/*
 * Wraps the list WifiReceiver builds so it can be posted on the shared EventBus; the getter hands
 * back that same list object, not a copy.
 */
package com.jaltelix.app.events;

import com.jaltelix.app.model.ResultDataWifi;

import java.util.ArrayList;

/**
 * The networks of one finished Wi-Fi scan.
 */
public class WifiDataEvent {

    private ArrayList<ResultDataWifi> resultData;

    public WifiDataEvent(ArrayList<ResultDataWifi> resultData) {
        this.resultData = resultData;
    }

    public ArrayList<ResultDataWifi> getResultData() {
        return resultData;
    }
}
