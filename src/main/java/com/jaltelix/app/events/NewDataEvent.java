/*
 * Wraps one ResultData so BleReceiver can post it on the shared EventBus; the constructor is the
 * only place the value is set.
 */
package com.jaltelix.app.events;

import com.jaltelix.app.model.ResultData;

/**
 * One Bluetooth device found by discovery.
 */
public class NewDataEvent {

    private ResultData resultData;

    public NewDataEvent(ResultData resultData) {
        this.resultData = resultData;
    }

    public ResultData getResultData() {
        return resultData;
    }
}
