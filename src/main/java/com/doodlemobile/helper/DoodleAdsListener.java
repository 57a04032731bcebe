package com.doodlemobile.helper;

import android.app.Activity;

/**
 * Implemented by the app: gives the ad slots their activity and configs, and hears video events.
 */
public interface DoodleAdsListener {
    /**
     * The activity that banners load against and are added over.
     */
    Activity getActivity();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoShowStart(AdsType type);

    void onVideoAdsReady(AdsType type);

    void onVideoAdsClosed(AdsType type);

    void onVideoAdsSkipped(AdsType type);
}
