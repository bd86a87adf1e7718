package com.jaltelix.app.app;

/**
 * Ad unit ids. These are the ad SDK's published test units; the stand-in under stubs/ serves them.
 */
public class AppConstants {

    public static final String REWARD_AD_KEY = "ca-app-pub-3940256099942544/5224354917";
    public static final String NATIVE_AD_KEY = "ca-app-pub-3940256099942544/2247696110";
    public static final String FULL_SCREEN_AD_KEY = "ca-app-pub-3940256099942544/1033173712";
}
