package com.doodlemobile.helper;

/**
 * One rewarded video slot. Subclasses keep their own state, so the base works through isLoaded().
 */
public abstract class VideoAdsBase {
    protected VideoAdsManager manager;
    protected DAdsConfig config;
    protected int depth;

    public abstract void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener);

    public abstract void load();

    public abstract boolean show();

    public abstract boolean isLoaded();

    public abstract void destroy();

    public boolean isAdsNeedReload() {
        // Tied to isLoaded(), so a slot keeps reporting that it needs a reload until it is ready.
        return !isLoaded();
    }

    /**
     * The video manager keeps no slots, so this reloads this slot if it needs it.
     */
    public void reloadAllHigherPorityAds() {
        if (isAdsNeedReload()) load();
    }
}
