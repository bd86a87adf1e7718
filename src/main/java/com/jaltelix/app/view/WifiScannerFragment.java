/*
 * Shows nearby Wi-Fi networks and rescans on a timer while scanning is switched on. setUp gets the
 * WifiManager, turns Wi-Fi on if it is off, registers a WifiReceiver for scan-result broadcasts,
 * builds the list and joins the event bus. A WifiActionEvent starts or stops the repeating
 * mRunnable; each round asks for a scan and empties the list. Results come back as a
 * WifiDataEvent, which refreshData sorts and hands to the adapter. onResume sends the user to
 * location settings when no location provider is on.
 */
package com.jaltelix.app.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.app.R;
import com.jaltelix.app.events.EventBusInstance;
import com.jaltelix.app.events.WifiActionEvent;
import com.jaltelix.app.events.WifiDataEvent;
import com.jaltelix.app.model.ResultDataWifi;
import com.jaltelix.app.util.WifiReceiver;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiScannerFragment extends AppBaseFragment {

    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    /**
     * Shown while the scan loop runs and hidden when it stops.
     */
    @BindView(R.id.layout_scanner)
    LinearLayout layoutScanner;
    Handler mHandler;
    WifiReceiver wifiReceiver;
    IntentFilter intentFilter;
    private WifiManager wifiManager;
    private WifiResultDataAdapter wifiResultDataAdapter;

    ArrayList<ResultDataWifi> resultDataList;
    private LocationManager locationManager;


    /**
     * Each round registers the receiver, requests a scan, empties resultDataList and schedules the
     * next round MainActivity.SCANNER_TIME (15 s) later. Only removeCallbacks in takeAction or
     * onDestroyView ends the loop.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getContext().registerReceiver(wifiReceiver, intentFilter);
            wifiManager.startScan();
            // After refreshData has run, the adapter holds this same list, so clearing it empties
            // the shown rows until the next WifiDataEvent arrives.
            resultDataList.clear();
            wifiResultDataAdapter.notifyDataSetChanged();
            // The runnable reposts itself, which is what turns one takeAction post into a
            // repeating loop.
            mHandler.postDelayed(mRunnable, MainActivity.SCANNER_TIME);

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_scanner, container, false);
    }

    @Override
    protected void setUp(View view) {
        ButterKnife.bind(this, view);

        //initialize wifi manager
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Scan results can only arrive while Wi-Fi is on, so it is switched on before the receiver
        // is set up.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        //initialize wifi receiver
        wifiReceiver = new WifiReceiver(wifiManager);

        //initialize intent filter
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered for scan-result broadcasts here. Each round registers it again, and
        // takeAction unregisters it when scanning stops, onDestroyView at the latest.
        getContext().registerReceiver(wifiReceiver, intentFilter);

        //initialize handler
        mHandler = new Handler();

        resultDataList = new ArrayList<>();

        rvResult.setHasFixedSize(true);
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        wifiResultDataAdapter = new WifiResultDataAdapter(getContext());
        rvResult.setAdapter(wifiResultDataAdapter);

        // Registering here is what lets refreshData and takeAction receive events; onDestroyView
        // unregisters.
        EventBusInstance.getEventBusInstance().register(this);

        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check if location is enabled
        if (!checkIfLocationOpened()) {
            showMessage("Enable location, to find the near by wifi");
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private boolean checkIfLocationOpened() {
        // Either provider is enough, so location counts as on when only network location is on.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusInstance.getEventBusInstance().unregister(this);
        // Stops pending rounds so none runs after the view is gone.
        mHandler.removeCallbacks(mRunnable);
        try {
            getContext().unregisterReceiver(wifiReceiver);
        } catch (IllegalArgumentException e) {
            // takeAction has already unregistered it when scanning stopped.
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WifiDataEvent wifiDataEvent) {
        resultDataList = wifiDataEvent.getResultData();
        // Sorts in place with ResultDataWifi as the comparator, then reverses, so rows appear in
        // the opposite of that comparator's order.
        Collections.sort(resultDataList, new ResultDataWifi());
        Collections.reverse(resultDataList);
        wifiResultDataAdapter.setAdapterData(resultDataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeAction(WifiActionEvent wifiActionEvent) {
        // Each true event posts another round, so two true events in a row run two interleaved
        // loops. removeCallbacks in the false branch drops every pending post of mRunnable at
        // once.
        if (wifiActionEvent.staus) {
            mHandler.post(mRunnable);
            layoutScanner.setVisibility(View.VISIBLE);
        } else {
            mHandler.removeCallbacks(mRunnable);
            getContext().unregisterReceiver(wifiReceiver);
            layoutScanner.setVisibility(View.GONE);
        }
    }
}
