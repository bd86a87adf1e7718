/*
 * Checks the Wi-Fi page through the shadow WifiManager and LocationManager; the results a test
 * sets become the page's rows once a scan round delivers them. While scanning, 15 seconds of
 * looper time is enough for another round. Stopping or closing the app ends the rounds and
 * unregisters the WifiReceiver.
 */
package com.jaltelix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.jaltelix.app.R;
import com.jaltelix.app.util.WifiReceiver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WifiScannerTest extends AppTestBase {

    WifiScannerFragment page() {
        return (WifiScannerFragment) activity.mDashboardFragmentPageAdapter.getItem(1);
    }

    WifiManager wifiManager() {
        return phone.getSystemService(WifiManager.class);
    }

    void networksAround(ScanResult... networks) {
        // Replaces the whole result list; with no arguments, the next round reports no networks.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(networks));
    }

    static ScanResult network(String ssid, String bssid, int level) {
        // ScanResult's fields are public, so a network is built by assigning them directly.
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.BSSID = bssid;
        network.level = level;
        return network;
    }

    @Test
    public void wifiPageSwitchesWifiOnAndAsksForLocation() {
        // Wi-Fi and both location providers start off, so opening the page must switch Wi-Fi on,
        // show the hint toast and open the location settings screen.
        wifiManager().setWifiEnabled(false);
        LocationManager locationManager = phone.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch();
        tapTab(R.id.bottomnavigation_wifi);

        assertTrue(wifiManager().isWifiEnabled());
        assertEquals("Enable location, to find the near by wifi", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void scanRunsInRoundsUntilTheSecondTapOrTheAppCloses() {
        launch();
        tapTab(R.id.bottomnavigation_wifi);
        networksAround(network("home", "aa:aa", -50));
        // The first tap shows the current results at once, without waiting for a round.
        tap(activity.fabScan);
        assertEquals(R.drawable.ic_stop, drawableOf(activity.fabScan));
        assertEquals(View.VISIBLE, page().layoutScanner.getVisibility());
        assertEquals(Collections.singletonList("home|aa:aa|-50 dBm"), rows(page().rvResult));

        networksAround(network("cafe", "bb:bb", -60));
        // A new round replaces the rows instead of adding to them.
        idleFor(15000);
        assertEquals(Collections.singletonList("cafe|bb:bb|-60 dBm"), rows(page().rvResult));
        networksAround();
        idleFor(15000);
        assertEquals(Collections.emptyList(), rows(page().rvResult));

        tap(activity.fabScan);
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));
        assertEquals(View.GONE, page().layoutScanner.getVisibility());
        // After the stop tap, neither a direct results broadcast nor another 15 s round puts the
        // shop network on screen.
        networksAround(network("shop", "cc:cc", -70));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idleFor(15000);
        assertEquals(Collections.emptyList(), rows(page().rvResult));

        // Closing while scanning must leave no WifiReceiver registered, checked after any pending
        // round has had time to run.
        tap(activity.fabScan);
        closeApp();
        idleFor(15000);
        assertTrue(shadowOf(phone).getRegisteredReceivers().stream()
                .noneMatch(registered -> registered.getBroadcastReceiver() instanceof WifiReceiver));
    }

    @Test
    public void scanResultsShowOneRowEachStrongestFirst() {
        launch();
        tapTab(R.id.bottomnavigation_wifi);
        networksAround(network("home", "aa:aa", -70), network("cafe", "bb:bb", -40), network("shop", "cc:cc", -55));
        tap(activity.fabScan);

        // Rows sort by level, strongest first: -40, -55, -70.
        assertEquals(Arrays.asList("cafe|bb:bb|-40 dBm", "shop|cc:cc|-55 dBm", "home|aa:aa|-70 dBm"),
                rows(page().rvResult));
        View first = page().rvResult.getChildAt(0);
        // -40 falls in the good band, and Wi-Fi rows hide the type icon entirely (GONE).
        assertEquals(R.drawable.ic_good, drawableOf(first.findViewById(R.id.ic_signal)));
        assertEquals(View.GONE, first.findViewById(R.id.ic_type).getVisibility());
    }
}
