package com.doodlemobile.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.services.banners.UnityBanners;

/**
 * A Unity banner for one placement. It registers with UnityAdsManager, which passes its
 * callbacks on and retries loading after errors, and loads at once. Once loaded, its view is shown
 * at the bottom of the activity, over the content.
 */
public class BannerUnityAds {
    private final String placement;
    private final DoodleAdsListener listener;
    private View bannerView;

    public BannerUnityAds(String appId, String placement, DoodleAdsListener listener) {
        this.placement = placement;
        this.listener = listener;
        // Registers before loading so the manager can pass this banner's callbacks on.
        UnityAdsManager.getInstance(appId, listener).initBannerAd(placement, this);
        load();
    }

    /**
     * Only onUnityBannerLoaded sets the view, and nothing here clears it.
     */
    boolean isLoaded() {
        return bannerView != null;
    }

    void load() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "BannerUnityAds", "load " + placement);
        UnityBanners.loadBanner(listener.getActivity(), placement);
    }

    void onUnityBannerLoaded(String placementId, View view) {
        bannerView = view;
        // addContentView lays the banner over the activity's existing layout rather than replacing
        // it.
        listener.getActivity().addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }
}
