/*
 * Shows nearby Bluetooth devices found by classic discovery in a list, driven by events from the
 * event bus. setUp binds the views, checks for BLE support, registers a BleReceiver for
 * ACTION_FOUND broadcasts and subscribes to the bus, and onDestroyView undoes those registrations.
 * A BTActionEvent carrying true starts mRunnable, which clears the list, restarts discovery and
 * reposts itself every MainActivity.SCANNER_TIME ms until a false event removes it. Each
 * NewDataEvent inserts or replaces a ResultData by MAC id in resultDataList, which is then sorted
 * in descending order and handed to the adapter.
 */
package com.jaltelix.app.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.app.R;
import com.jaltelix.app.events.BTActionEvent;
import com.jaltelix.app.events.EventBusInstance;
import com.jaltelix.app.events.NewDataEvent;
import com.jaltelix.app.model.ResultData;
import com.jaltelix.app.util.BleReceiver;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleScannerFragment extends AppBaseFragment {


    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    private ResultDataAdapter resultDataAdapter;
    /**
     * Holds at most one entry per MAC id, which refreshData keeps true; mRunnable empties it at
     * the start of every scan cycle.
     */
    ArrayList<ResultData> resultDataList;
    private BluetoothAdapter bluetoothAdapter;

    private BleReceiver bleReceiver;
    /**
     * Created in setUp, so it posts to the thread that ran setUp; it schedules the repeating scan
     * restart.
     */
    private Handler mHandler;
    @BindView(R.id.layout_scanner)
    LinearLayout layoutScanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ble_scanner, container, false);
    }

    @Override
    protected void setUp(View view) {
        // Binding must come first because rvResult and layoutScanner are used further down in this
        // method.
        ButterKnife.bind(this, view);

        // Use this getContext() to check whether device supports Bluetooth Low Energy.
        if (!this.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showMessage("BLE not supported");
            ((Activity) getContext()).finish();
        }

        // bluetoothAdapter stays null when the service is unavailable; switchOnBT treats null the
        // same as disabled.
        BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Only ACTION_FOUND is filtered, so the receiver gets discovery results and nothing else;
        // onDestroyView unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        bleReceiver = new BleReceiver();
        getContext().registerReceiver(bleReceiver, filter);
        mHandler = new Handler();
        resultDataList = new ArrayList<>();

        rvResult.setHasFixedSize(true);
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        resultDataAdapter = new ResultDataAdapter(getContext());
        rvResult.setAdapter(resultDataAdapter);

        // Registered last, so no event can arrive before the list, adapter and handler exist.
        EventBusInstance.getEventBusInstance().register(this);
    }

    /**
     * Asks the user to turn Bluetooth on with request code 1001. It is launched through the host
     * activity, so the answer goes to that activity's onActivityResult. Nothing happens when
     * Bluetooth is already on.
     */
    private void switchOnBT() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getActivity().startActivityForResult(enableBtIntent, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request 1002 when its first permission is granted; the length check skips
        // an empty grantResults, such as a cancelled request.
        if (requestCode == 1002 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switchOnBT();
        }
    }

    /**
     * Delivered on the main thread. True posts mRunnable at once and shows the scanner layout;
     * false stops any discovery in progress, removes the pending restart and hides the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeAction(final BTActionEvent btActionEvent) {
        if (btActionEvent.staus) {
            mHandler.post(mRunnable);
            layoutScanner.setVisibility(View.VISIBLE);
        } else {
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            mHandler.removeCallbacks(mRunnable);
            layoutScanner.setVisibility(View.GONE);
        }
    }

    /**
     * A new MAC id is appended. A known id is replaced in place: the new entry is inserted at the
     * old index and the old entry, now at index+1, is removed. For example, with [A,B,C] and a new
     * B', add(1,B') gives [A,B',B,C] and remove(2) gives [A,B',C].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(NewDataEvent newDataEvent) {
        ResultData resultData = newDataEvent.getResultData();
        if (!contains(resultDataList, resultData.getMacId())) {
            resultDataList.add(resultData);
        } else {
            int position = getIndexOf(resultDataList, resultData.getMacId());
            resultDataList.add(position, resultData);
            resultDataList.remove(position + 1);
        }
        // ResultData also serves as the Comparator, so sorting and then reversing leaves the list
        // in descending comparator order.
        Collections.sort(resultDataList, new ResultData());
        Collections.reverse(resultDataList);
        resultDataAdapter.setAdapterData(resultDataList);
    }

    /**
     * Linear search that compares each entry's MAC id to id with equals; an empty list returns
     * false.
     */
    public boolean contains(ArrayList<ResultData> all, String id) {
        for (ResultData object : all) {
            if (object.getMacId().equals(id))
                return true;
        }
        return false;
    }

    /**
     * Returns the index of the first matching MAC id, or all.size() when none matches. refreshData
     * calls it only after contains() is true.
     */
    public int getIndexOf(ArrayList<ResultData> all, String id) {
        int num = 0;
        for (ResultData object : all) {
            if (object.getMacId().equals(id))
                break;
            num++;
        }
        return num;
    }

    /**
     * Restarts discovery from scratch: it cancels any discovery in progress, empties the list and
     * the shown rows, starts a fresh discovery, then reschedules itself after SCANNER_TIME (15000
     * ms). Results are therefore rebuilt every 15 seconds until removeCallbacks ends the chain.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            resultDataList.clear();
            resultDataAdapter.notifyDataSetChanged();
            bluetoothAdapter.startDiscovery();
            mHandler.postDelayed(mRunnable, MainActivity.SCANNER_TIME);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses both registrations made in setUp and drops a pending scan restart.
        EventBusInstance.getEventBusInstance().unregister(this);
        getContext().unregisterReceiver(bleReceiver);
        mHandler.removeCallbacks(mRunnable);
    }
}
