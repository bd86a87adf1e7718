/*
 * Converts one discovery broadcast into the app's model by reading the device, its class and its
 * RSSI from the intent extras. It then posts a single NewDataEvent on the shared bus and does no
 * UI work itself.
 */
package com.jaltelix.app.util;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelix.app.events.EventBusInstance;
import com.jaltelix.app.events.NewDataEvent;
import com.jaltelix.app.model.ResultData;

/**
 * Turns each BluetoothDevice.ACTION_FOUND broadcast into a NewDataEvent.
 */
public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BluetoothClass bluetoothClass = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
        // Short.MIN_VALUE (-32768) is the default when no RSSI extra is present, so such a device
        // compares lowest under ResultData's comparator.
        int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
        // A missing class extra falls back to UNCATEGORIZED rather than dereferencing null.
        int type = bluetoothClass == null ? BluetoothClass.Device.Major.UNCATEGORIZED
                : bluetoothClass.getMajorDeviceClass();
        EventBusInstance.getEventBusInstance().post(
                new NewDataEvent(new ResultData(device.getName(), device.getAddress(), rssi, type)));
    }
}
