/*
 * Supplies the two dashboard pages, Bluetooth at position 0 and Wi-Fi at position 1. Each page is
 * one fragment instance, created with the adapter and returned on every getItem call. Titles come
 * from string resources, so setContext must be called before getPageTitle, and any other position
 * falls back to the Bluetooth title. Only the current page is resumed, because of
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.jaltelix.app.view;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltelix.app.R;

public class DashboardFragmentPageAdapter extends FragmentStatePagerAdapter {

    private Resources mResources;
    private BleScannerFragment bleScannerFragment=new BleScannerFragment();
    private WifiScannerFragment wifiScannerFragment=new WifiScannerFragment();
    public DashboardFragmentPageAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setContext(Context context) {
        mResources = context.getResources();
    }
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return bleScannerFragment;
            case 1:
                return wifiScannerFragment;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return mResources.getString(R.string.txt_bluetooth);
            case 1:
                return mResources.getString(R.string.txt_wifi);
        }
        return mResources.getString(R.string.txt_bluetooth);
    }


    @Override
    public int getCount() {
        // Must agree with the cases in getItem and with the positions MainActivity uses (TAB_BT 0,
        // TAB_WIF 1).
        return 2;
    }
}
