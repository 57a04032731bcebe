package com.norretro.rider;

/** What the game asks of the platform it runs on: ads and store rating. */
public interface PlatformListener {
    /**
     * Returns nothing, so the game cannot tell whether an interstitial showed.
     */
    void showInterstitialAds();

    /** Shows or hides the banner; true when a banner is shown. */
    boolean showBanner(boolean show);

    /** Plays a rewarded video: reward runs when it was watched, closed when it ends without one. */
    void showVideo(Runnable reward, Runnable closed);

    /** Whether a rewarded video is ready. */
    boolean isReady();

    int getSdkInt();

    /** The platform's in-app rating flow. */
    void newRate();

    /** Opens the game's store page. */
    void rate();
}
