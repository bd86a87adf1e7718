// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
// Its texts name the ad unit it was loaded for; destroy() releases them.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private String headline;
    private String body;
    private String callToAction;

    public UnifiedNativeAd(String adUnitId) {
        headline = "Test ad";
        body = "Ad unit " + adUnitId;
        callToAction = "Open";
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void destroy() {
        headline = null;
        body = null;
        callToAction = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
