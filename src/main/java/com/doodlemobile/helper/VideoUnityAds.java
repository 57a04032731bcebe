package com.doodlemobile.helper;

/**
 * A Unity rewarded video slot for config.placement. It registers with UnityAdsManager, which tells
 * the listener when the placement is ready and when a shown video is closed or skipped.
 */
public class VideoUnityAds extends VideoAdsBase {
    private UnityAdsManager unity;

    @Override
    public void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener) {
        this.manager = manager;
        this.config = config;
        this.depth = depth;
        unity = UnityAdsManager.getInstance(config.id, listener);
        unity.initVideoAds(config.placement, this);
    }

    // Unity fills its placements on its own, so there is nothing to ask for.
    @Override
    public void load() {
    }

    @Override
    public boolean show() {
        // False when Unity did not play the placement.
        return unity.ShowRewardVideoAds(config.placement);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is read from Unity on each call, so it follows Unity's own loading.
        return unity.IsVideoAdsReady(config.placement);
    }

    @Override
    public void destroy() {
    }
}
