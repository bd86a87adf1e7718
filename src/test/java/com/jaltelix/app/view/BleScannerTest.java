/*
 * Checks the Bluetooth page end to end. Scanning is toggled with the floating button, discovery
 * broadcasts go out through sendBroadcast to whatever the app registered, and rows are read back
 * after layout. Two table-driven tests bind single rows directly to check the signal-strength
 * bands and the device-type icons.
 */
package com.jaltelix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltelix.app.R;
import com.jaltelix.app.model.ResultData;
import com.jaltelix.app.model.ResultDataWifi;

import java.util.Arrays;

import org.junit.Test;

public class BleScannerTest extends AppTestBase {

    BleScannerFragment page() {
        return (BleScannerFragment) activity.mDashboardFragmentPageAdapter.getItem(0);
    }

    void found(String address, String name, int rssi, int majorClass) {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // BluetoothClass has no public constructor, so one is made by unparcelling a single int;
        // setDataPosition(0) rewinds so createFromParcel reads the value just written.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(majorClass);
        parcel.setDataPosition(0);
        // EXTRA_RSSI must be a short, because BleReceiver reads it with getShortExtra and an int
        // extra would yield the Short.MIN_VALUE default.
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi)
                .putExtra(BluetoothDevice.EXTRA_CLASS, BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        activity.sendBroadcast(found);
        idle();
    }

    ResultDataAdapter.ViewHolder bluetoothRow(ResultData resultData) {
        // Binds a lone row outside any RecyclerView, so its icons can be read without layout.
        ResultDataAdapter adapter = new ResultDataAdapter(activity);
        adapter.setAdapterData(Arrays.asList(resultData));
        ResultDataAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        return row;
    }

    @Test
    public void scanStartsAndRestartsEachCycleWithAnEmptyList() {
        launch();
        tap(activity.fabScan);
        assertEquals(R.drawable.ic_stop, drawableOf(activity.fabScan));
        assertEquals(View.VISIBLE, page().layoutScanner.getVisibility());
        assertTrue(bluetoothAdapter.isDiscovering());

        found("00:11:22:AA:BB:CC", "Phone", -50, BluetoothClass.Device.Major.PHONE);
        // Discovery is cancelled by hand here, so isDiscovering being true after SCANNER_TIME can
        // only come from the timed restart, which has also cleared the page's list.
        bluetoothAdapter.cancelDiscovery();
        idleFor(MainActivity.SCANNER_TIME);
        assertTrue(bluetoothAdapter.isDiscovering());
        assertTrue(page().resultDataList.isEmpty());
    }

    @Test
    public void foundDevicesShowOneRowEachStrongestFirst() {
        launch();
        tap(activity.fabScan);
        found("00:11:22:AA:BB:CC", "Phone", -50, BluetoothClass.Device.Major.PHONE);
        found("00:11:22:AA:BB:DD", "Laptop", -40, BluetoothClass.Device.Major.COMPUTER);
        found("00:11:22:AA:BB:EE", "Watch", -60, BluetoothClass.Device.Major.WEARABLE);
        // A second sighting of ...:CC replaces its row with the newest name and RSSI, and the
        // three rows sort strongest first: -30, -40, -60.
        found("00:11:22:AA:BB:CC", "Phone 2", -30, BluetoothClass.Device.Major.PHONE);

        assertEquals(Arrays.asList("Phone 2|00:11:22:AA:BB:CC|-30 dBm", "Laptop|00:11:22:AA:BB:DD|-40 dBm",
                "Watch|00:11:22:AA:BB:EE|-60 dBm"), rows(page().rvResult));
        View first = page().rvResult.getChildAt(0);
        assertEquals(R.drawable.ic_strong, drawableOf(first.findViewById(R.id.ic_signal)));
        assertEquals(R.drawable.ic_mobile, drawableOf(first.findViewById(R.id.ic_type)));
    }

    @Test
    public void scanStopsOnTheSecondTapAndWhenTheAppCloses() {
        launch();
        tap(activity.fabScan);
        // The second tap stops discovery; idling past SCANNER_TIME then shows the restart timer
        // was cancelled as well.
        tap(activity.fabScan);
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));
        assertFalse(bluetoothAdapter.isDiscovering());
        assertEquals(View.GONE, page().layoutScanner.getVisibility());
        idleFor(MainActivity.SCANNER_TIME);
        assertFalse(bluetoothAdapter.isDiscovering());

        tap(activity.fabScan);
        // Closing while a scan runs must also cancel the timer; discovery is cancelled first so
        // only a restart could make isDiscovering true.
        bluetoothAdapter.cancelDiscovery();
        closeApp();
        idleFor(MainActivity.SCANNER_TIME);
        assertFalse(bluetoothAdapter.isDiscovering());
    }

    @Test
    public void signalBandsOfBothLists() {
        launch();
        // Each pair is an RSSI and its expected icon, taken at the band edges: -30 strong, -31 to
        // -67 good, -68 to -70 ok, -71 to -80 not good, -81 to -90 weak, and -91 no icon (0).
        int[][] bands = {{-30, R.drawable.ic_strong}, {-31, R.drawable.ic_good}, {-67, R.drawable.ic_good},
                {-68, R.drawable.ic_ok}, {-70, R.drawable.ic_ok}, {-71, R.drawable.ic_not_good},
                {-80, R.drawable.ic_not_good}, {-81, R.drawable.ic_weak}, {-90, R.drawable.ic_weak}, {-91, 0}};
        // One row of each list is bound again for each reading, the way a scrolled list reuses rows.
        ResultDataAdapter.ViewHolder bluetoothRow = bluetoothRow(new ResultData("d", "m", -50, 0));
        WifiResultDataAdapter.ViewHolder wifiRow =
                new WifiResultDataAdapter(activity).onCreateViewHolder(new FrameLayout(activity), 0);
        for (int[] band : bands) {
            // The same holder is bound again each time, so a stale icon would fail the next check;
            // for example, -91 must clear the weak icon left by -90 back to 0.
            bluetoothRow.setData(new ResultData("d", "m", band[0], 0), 0);
            assertEquals("Bluetooth " + band[0], band[1], drawableOf(bluetoothRow.icSignal));
            wifiRow.setData(new ResultDataWifi("n", "b", band[0]), 0);
            assertEquals("Wi-Fi " + band[0], band[1], drawableOf(wifiRow.icSignal));
        }
    }

    @Test
    public void deviceTypeIcons() {
        launch();
        // MISC, NETWORKING, HEALTH and UNCATEGORIZED all share ic_other, while 0x0a00, which
        // equals none of the listed classes, expects no icon.
        int[][] types = {{BluetoothClass.Device.Major.COMPUTER, R.drawable.ic_laptop},
                {BluetoothClass.Device.Major.PHONE, R.drawable.ic_mobile},
                {BluetoothClass.Device.Major.AUDIO_VIDEO, R.drawable.ic_headset},
                {BluetoothClass.Device.Major.PERIPHERAL, R.drawable.ic_peripheral},
                {BluetoothClass.Device.Major.IMAGING, R.drawable.ic_imaging},
                {BluetoothClass.Device.Major.WEARABLE, R.drawable.ic_wearable},
                {BluetoothClass.Device.Major.MISC, R.drawable.ic_other},
                {BluetoothClass.Device.Major.NETWORKING, R.drawable.ic_other},
                {BluetoothClass.Device.Major.HEALTH, R.drawable.ic_other},
                {BluetoothClass.Device.Major.UNCATEGORIZED, R.drawable.ic_other},
                {BluetoothClass.Device.Major.TOY, R.drawable.ic_joystick}, {0x0a00, 0}};
        for (int[] type : types) {
            assertEquals("class " + type[0], type[1],
                    drawableOf(bluetoothRow(new ResultData("d", "m", -50, type[0])).icType));
        }
    }
}
