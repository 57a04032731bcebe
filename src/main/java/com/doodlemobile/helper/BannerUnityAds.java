package com.doodlemobile.helper;

import android.view.View;

import com.unity3d.services.banners.UnityBanners;

/**
 * A Unity banner for one placement. It registers with UnityAdsManager, which passes its
 * callbacks on and retries loading after errors.
 */
public class BannerUnityAds {
    private final String placement;
    private final DoodleAdsListener listener;
    private View bannerView;

    public BannerUnityAds(String appId, String placement, DoodleAdsListener listener) {
        this.placement = placement;
        this.listener = listener;
        UnityAdsManager.getInstance(appId, listener).initBannerAd(placement, this);
    }

    boolean isLoaded() {
        return bannerView != null;
    }

    void load() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "BannerUnityAds", "load " + placement);
        UnityBanners.loadBanner(listener.getActivity(), placement);
    }

    void onUnityBannerLoaded(String placementId, View view) {
        bannerView = view;
    }
}
