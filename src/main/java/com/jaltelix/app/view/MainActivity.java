/*
 * Hosts the two scanner pages in a swipe-locked pager switched by a bottom navigation bar, and
 * turns the scan button into start and stop events on the bus: BTActionEvent on the Bluetooth page
 * and WifiActionEvent on the Wi-Fi page. mScanning and the button icon track the state, and
 * selection records the shown page. On the Bluetooth page, pressing scan while Bluetooth is off
 * asks the user to enable it and sets startScan, and onActivityResult starts the scan once the
 * adapter is on. Changing tabs stops both scanners. It also loads ads and exits on a second back
 * press within two seconds.
 */
package com.jaltelix.app.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltelix.app.R;
import com.jaltelix.app.app.AppConstants;
import com.jaltelix.app.events.BTActionEvent;
import com.jaltelix.app.events.EventBusInstance;
import com.jaltelix.app.events.WifiActionEvent;
import com.jaltelix.app.util.CommonUtil;
import com.jaltelix.app.util.LockableViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class MainActivity extends AppBaseActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, RewardedVideoAdListener {

    @BindView(R.id.bottomnavigationview)
    BottomNavigationView bottomnavigationview;
    @BindView(R.id.imgBtn_more)
    ImageButton imgBtnMore;
    @BindView(R.id.fab_scan)
    FloatingActionButton fabScan;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout flAdplaceholder;
    @BindView(R.id.view_pager_dashboard)
    LockableViewPager mViewPagerDashboard;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    BottomNavigationMenuView bottomNavigationMenuView;
    DashboardFragmentPageAdapter mDashboardFragmentPageAdapter;
    /**
     * Page positions; they must match DashboardFragmentPageAdapter.getItem.
     */
    private final int TAB_BT =0;
    private final int TAB_WIF =1;

    /**
     * Set to 1 when a Bluetooth scan was asked for while the adapter was off, so onActivityResult
     * can start it after the enable request returns; reset to 0 once used.
     */
    int startScan=0;
    private int selection = 0;
    private BluetoothAdapter bluetoothAdapter;
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Milliseconds between scan restarts; BleScannerFragment's runnable reads it.
     */
    public static final int SCANNER_TIME = 15000;
    /**
     * Whether a scan is running as the user sees it. The scan button toggles it, and every tab
     * change resets it to false.
     */
    private boolean mScanning = false;

    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUp();
    }

    @Override
    protected void setUp() {
        setSupportActionBar(toolbar);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        bottomnavigationview.setOnNavigationItemSelectedListener(this);
        bottomNavigationMenuView = (BottomNavigationMenuView) bottomnavigationview.getChildAt(0);
        mDashboardFragmentPageAdapter = new DashboardFragmentPageAdapter(getSupportFragmentManager());
        mDashboardFragmentPageAdapter.setContext(this);
        // Pages change only through the bottom navigation, not by swiping.
        mViewPagerDashboard.setSwipeLocked(true);
        mViewPagerDashboard.addOnPageChangeListener(this);
        // Keeps one page on each side alive, so with two pages both fragments stay in memory.
        mViewPagerDashboard.setOffscreenPageLimit(TAB_WIF);
        mViewPagerDashboard.setAdapter(mDashboardFragmentPageAdapter);
        // Selects the Bluetooth tab at startup, which also posts stop events to both scanners and
        // sets the start icon.
        onNavigationItemSelected(bottomnavigationview.getMenu().findItem(R.id.bottomnavigation_bt));
        setupAds();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; the result comes back with request code 1002.
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermissionsSafely(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, including a refused Bluetooth enable, which leaves
        // startScan set.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1001:
                // If Bluetooth is still off after OK, it asks again. Otherwise a pending scan runs
                // exactly once, and the button shows stop.
                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                    switchOnBT();
                } else {
                    if (startScan == 1) {
                        startScan = 0;
                        mScanning = true;
                        fabScan.setImageResource(R.drawable.ic_stop);
                        EventBusInstance.getEventBusInstance().post(new BTActionEvent(true));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void switchOnBT() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1001);
        }
    }


    /**
     * Only fab_scan has a case; a click on the more button falls to default and does nothing.
     */
    @OnClick({R.id.imgBtn_more, R.id.fab_scan})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.fab_scan:
                // With Bluetooth off, the press is stored in startScan instead of toggling, and
                // the toggle happens later in onActivityResult.
                if (selection == TAB_BT) {
                    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                        switchOnBT();
                        startScan = 1;
                        return;
                    }
                }
                // Flips between scanning and stopped and shows the matching icon; the new state is
                // posted only to the scanner of the current page.
                if (!mScanning) {
                    mScanning = true;
                    fabScan.setImageResource(R.drawable.ic_stop);
                } else {
                    mScanning = false;
                    fabScan.setImageResource(R.drawable.ic_start);
                }
                if (selection == TAB_BT) {
                    EventBusInstance.getEventBusInstance().post(new BTActionEvent(mScanning));
                } else {
                    EventBusInstance.getEventBusInstance().post(new WifiActionEvent(mScanning));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusInstance.getEventBusInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: leaves the activity and shows the rewarded video if one
        // is loaded.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
            return;
        }
        // The first press only sets the flag and shows a hint. The delayed runnable clears the
        // flag after 2000 ms, so both presses must come within two seconds.
        doubleBackToExitPressedOnce = true;
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), R.string.press_again_to_close, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.txtSub));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextAppearance(this, R.style.SnackBarText);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(false);
        snackbar.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Any tab change, including the one from setUp, stops both scanners and resets the button
     * before switching pages. An unknown item returns false and leaves the page unchanged.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        mScanning = false;
        fabScan.setImageResource(R.drawable.ic_start);
        EventBusInstance.getEventBusInstance().post(new BTActionEvent(false));
        EventBusInstance.getEventBusInstance().post(new WifiActionEvent(false));
        switch (id) {
            case R.id.bottomnavigation_bt:
                selection=TAB_BT;
                mViewPagerDashboard.setCurrentItem(TAB_BT);
                break;
            case R.id.bottomnavigation_wifi:
                selection=TAB_WIF;
                mViewPagerDashboard.setCurrentItem(TAB_WIF);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Requests an ad only when none is ready, so repeated calls don't replace a loaded ad.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AppConstants.REWARD_AD_KEY,
                    new AdRequest.Builder().build());
        }
    }


    /**
     * Requests one native ad whose video starts muted. When it loads, the earlier ad is destroyed
     * and the placeholder's content is replaced with a new ad view filled by CommonUtil; a failed
     * load changes nothing.
     */
    @SuppressLint("InflateParams")
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.NATIVE_AD_KEY);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated without a parent because it is added to the frame below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                CommonUtil.populateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Sets up three kinds of ad. The rewarded ad reloads from onRewardedVideoAdClosed and the
     * interstitial from its onAdClosed listener, so each is ready again after being shown.
     */
    private void setupAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        loadNativeAd();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppConstants.FULL_SCREEN_AD_KEY);
        loadInterstialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Skips the request while an interstitial is already loaded.
     */
    private void loadInterstialAd() {
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Reloads after each close so a video is ready for the next exit.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
