/*
 * Exercises MainActivity's own behaviour on the simulated phone. It covers the startup layout and
 * location request, the Bluetooth enable request and its answers, the exit when LE is missing,
 * bottom navigation over a pager that ignores swipes, the two-press back exit, ad reloading and
 * page titles. Tests that depend on startup state set the phone up before launch.
 */
package com.jaltelix.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.app.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void opensOnTheBluetoothPageAndAsksForLocation() {
        launch();
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle().toString());
        assertEquals(2, activity.bottomnavigationview.getMenu().size());
        assertEquals(R.id.bottomnavigation_bt, activity.bottomnavigationview.getMenu().getItem(0).getItemId());
        assertEquals(R.id.bottomnavigation_wifi, activity.bottomnavigationview.getMenu().getItem(1).getItemId());
        assertEquals(0, activity.mViewPagerDashboard.getCurrentItem());
        assertTrue(activity.mDashboardFragmentPageAdapter.getItem(0).isResumed());
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));

        // With location not yet granted, launch makes one request with code 1002; only the first
        // requested permission is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
    }

    @Test
    public void asksForLocationOnlyWhileNotGranted() {
        shadowOf(phone).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        // Null means no permission request was made at all during this launch.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void grantedLocationAsksToSwitchBluetoothOn() {
        shadowOf(bluetoothAdapter).setEnabled(false);
        launch();
        // Robolectric does not answer permission requests itself, so the grant is delivered by
        // hand; with the adapter off, it leads to the enable request.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(askedToEnableBluetooth());
    }

    @Test
    public void scanWithBluetoothOffStartsOnceItIsSwitchedOn() {
        shadowOf(bluetoothAdapter).setEnabled(false);
        launch();
        tap(activity.fabScan);
        assertTrue(askedToEnableBluetooth());
        // Asking to enable does not start the scan, so the button keeps its start icon.
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));

        shadowOf(bluetoothAdapter).setEnabled(true);
        answerEnableRequest(Activity.RESULT_OK);
        assertTrue(bluetoothAdapter.isDiscovering());
        assertEquals(R.drawable.ic_stop, drawableOf(activity.fabScan));

        // A repeated RESULT_OK while the button already shows stop does not start discovery again.
        bluetoothAdapter.cancelDiscovery();
        answerEnableRequest(Activity.RESULT_OK);
        assertFalse(bluetoothAdapter.isDiscovering());

        tap(activity.fabScan);
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));
        idleFor(MainActivity.SCANNER_TIME);
        assertFalse(bluetoothAdapter.isDiscovering());
    }

    @Test
    public void enableRequestThatFailsAsksAgainAndACancelDoesNothing() {
        shadowOf(bluetoothAdapter).setEnabled(false);
        launch();
        tap(activity.fabScan);
        askedToEnableBluetooth();

        // RESULT_OK while the adapter is still off is treated as a failure, so the app asks again.
        answerEnableRequest(Activity.RESULT_OK);
        assertTrue(askedToEnableBluetooth());

        shadowOf(bluetoothAdapter).setEnabled(true);
        // RESULT_CANCELED neither asks again nor scans, even though the adapter is on by then.
        answerEnableRequest(Activity.RESULT_CANCELED);
        assertFalse(askedToEnableBluetooth());
        assertFalse(bluetoothAdapter.isDiscovering());
    }

    @Test
    public void withoutBluetoothLeTheAppSaysSoAndCloses() {
        shadowOf(phone.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        launch();
        assertEquals("BLE not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesPagesAndStopsScanning() {
        launch();
        tap(activity.fabScan);
        assertTrue(bluetoothAdapter.isDiscovering());

        // Leaving the Bluetooth page stops its running discovery and resets the button.
        tapTab(R.id.bottomnavigation_wifi);
        assertEquals(1, activity.mViewPagerDashboard.getCurrentItem());
        assertFalse(bluetoothAdapter.isDiscovering());
        assertEquals(R.drawable.ic_start, drawableOf(activity.fabScan));

        tapTab(R.id.bottomnavigation_bt);
        assertEquals(0, activity.mViewPagerDashboard.getCurrentItem());

        // An unknown item id returns false and leaves the pager where it was.
        assertFalse(activity.onNavigationItemSelected(new RoboMenuItem(12345)));
        assertEquals(0, activity.mViewPagerDashboard.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // A DOWN touch is not consumed, so swiping cannot change pages; only the bottom navigation
        // does.
        assertFalse(activity.mViewPagerDashboard.onTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0)));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndShowsTheRewardedAd() throws Exception {
        launch();
        // A rewarded ad is already loaded once launch returns.
        RewardedVideoAd rewardedAd = (RewardedVideoAd) field(activity, "mRewardedVideoAd");
        assertTrue(rewardedAd.isLoaded());

        activity.onBackPressed();
        idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.press_again_to_close), text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The text view's parent's parent is the snackbar's own layout, whose background colour is
        // checked against txtSub.
        View bar = (View) text.getParent().getParent();
        assertEquals(activity.getColor(R.color.txtSub), ((ColorDrawable) bar.getBackground()).getColor());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second press finishes the activity and shows the rewarded ad, after which isLoaded
        // is false; one idle later a new load has completed.
        assertTrue(activity.isFinishing());
        assertFalse(rewardedAd.isLoaded());
        idle();
        assertTrue(rewardedAd.isLoaded());
    }

    @Test
    public void aBackPressIsForgottenAfterTwoSeconds() {
        launch();
        activity.onBackPressed();
        // By 2000 ms the first press has expired, so the second press only restarts the count
        // instead of leaving.
        idleFor(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nativeAdShowsOneAtATimeAndClosedAdsLoadAgain() throws Exception {
        launch();
        assertEquals(1, activity.flAdplaceholder.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.flAdplaceholder.getChildAt(0);
        UnifiedNativeAd firstAd = (UnifiedNativeAd) field(adView, "nativeAd");
        assertEquals(firstAd.getHeadline(), ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(firstAd.getBody(), ((TextView) adView.findViewById(R.id.ad_body)).getText().toString());

        // Loading again replaces the placeholder's view rather than adding one; the view now holds
        // the activity's current ad, and the old ad's headline reads null.
        activity.loadNativeAd();
        idle();
        assertEquals(1, activity.flAdplaceholder.getChildCount());
        assertSame(field(activity, "nativeAd"), field(activity.flAdplaceholder.getChildAt(0), "nativeAd"));
        assertNull(firstAd.getHeadline());

        InterstitialAd interstitialAd = (InterstitialAd) field(activity, "mInterstitialAd");
        assertTrue(interstitialAd.isLoaded());
        ((AdListener) field(interstitialAd, "adListener")).onAdClosed();
        assertFalse(interstitialAd.isLoaded());
        idle();
        assertTrue(interstitialAd.isLoaded());
    }

    @Test
    public void pageTitles() {
        launch();
        DashboardFragmentPageAdapter pages = activity.mDashboardFragmentPageAdapter;
        assertEquals(activity.getString(R.string.txt_bluetooth), pages.getPageTitle(0));
        assertEquals(activity.getString(R.string.txt_wifi), pages.getPageTitle(1));
        // Position 2, past the two tabs, also gets the Bluetooth title.
        assertEquals(activity.getString(R.string.txt_bluetooth), pages.getPageTitle(2));
    }
}
