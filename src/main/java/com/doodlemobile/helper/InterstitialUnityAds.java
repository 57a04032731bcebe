package com.doodlemobile.helper;

import com.unity3d.services.monetization.UnityMonetization;

/**
 * A Unity interstitial slot for config.placement. It registers with UnityAdsManager, which marks it
 * loaded when Unity reports the placement ready, and closes and reloads it when the ad finishes.
 */
public class InterstitialUnityAds extends InterstitialBase {
    private UnityAdsManager unity;

    @Override
    public void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager manager) {
        this.manager = manager;
        this.listener = listener;
        this.config = config;
        this.depth = depth;
        unity = UnityAdsManager.getInstance(config.id, listener);
        unity.initInterstitialAd(config.placement, this);
        load();
    }

    @Override
    public boolean isAdsNeedReload() {
        // Loading (1) and loaded (2) need no reload; idle (0) and failed (3) do.
        return state == 0 || state == 3;
    }

    // Unity fills its placements on its own: one that is ready now is loaded at once, any other
    // when Unity reports it ready.
    @Override
    public void load() {
        // Marked loading first, so a placement that is already ready moves to loaded within this
        // same call.
        state = 1;
        if (UnityMonetization.isReady(config.placement)) onInterstitialLoaded();
    }

    // The manager may then show at once.
    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        if (manager != null) manager.checkShowOnLoaded(depth);
    }

    @Override
    public boolean show() {
        // Interstitials play through the same call as rewarded videos. On false, any pending show
        // stays in place.
        if (!unity.ShowRewardVideoAds(config.placement)) return false;
        // The shown ad ends the pending show, so the next load does not show again.
        if (manager != null) manager.clearShowOnLoaded();
        return true;
    }

    @Override
    public boolean isLoaded() {
        return state == 2;
    }
}
