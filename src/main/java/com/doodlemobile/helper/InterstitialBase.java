package com.doodlemobile.helper;

/**
 * One interstitial slot. depth is its place in the manager, 0 being the highest priority.
 */
public abstract class InterstitialBase {
    protected InterstitialManager manager;
    protected DoodleAdsListener listener;
    protected DAdsConfig config;
    protected int depth;
    protected int state = 0; // 0 idle/closed, 1 loading, 2 loaded, 3 load failed

    public abstract void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager manager);

    public abstract boolean isAdsNeedReload();

    public abstract void load();

    public abstract boolean show();

    public abstract boolean isLoaded();

    public void destroy() {
        state = 0;
    }

    public void onInterstitialLoaded() {
        state = 2;
    }

    public void onInterstitialAdClosed() {
        state = 0;
        if (manager != null) manager.onInterstitialAdClosed();
    }

    /**
     * Reloads this slot and every slot of higher priority (lower depth) that needs it.
     */
    public void reloadAllHigherPorityAds() {
        // Without a manager there is no order of slots, so only this slot reloads.
        if (manager == null) {
            if (isAdsNeedReload()) load();
            return;
        }
        // Bounded by both this depth and the array length, so a depth past the end stays in range.
        for (int i = 0; i <= depth && i < manager.ads.length; i++) {
            InterstitialBase ad = manager.ads[i];
            if (ad != null && ad.isAdsNeedReload()) ad.load();
        }
    }
}
