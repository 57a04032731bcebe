/*
 * Implements DoodleAdsListener for Robolectric tests. It returns one shared config array for both
 * interstitial and video requests and appends each video callback to a list that tests compare in
 * order.
 */
package com.doodlemobile.helper;

import android.app.Activity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The app side of the helper in tests: records the video callbacks as "event Type". */
public class TestListener implements DoodleAdsListener {
    public final List<String> events = new ArrayList<>();
    public DAdsConfig[] configs;
    /**
     * A fully set-up Robolectric activity, so code under test can attach views to its content
     * layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a config with fixed id and placement; tests vary only the type and ecpmUpLoad, and
     * may change the placement afterwards.
     */
    public static DAdsConfig config(AdsType type, float ecpmUpLoad) {
        DAdsConfig config = new DAdsConfig();
        config.type = type;
        config.id = "app";
        config.placement = "placement";
        config.ecpmUpLoad = ecpmUpLoad;
        return config;
    }

    public Activity getActivity() { return activity; }
    /**
     * The same array is returned for both kinds of ads, so setting configs once covers both.
     */
    public DAdsConfig[] getInterstitialConfigs() { return configs; }
    public DAdsConfig[] getVideoAdsConfigs() { return configs; }
    public void onVideoShowStart(AdsType type) { events.add("start " + type); }
    public void onVideoAdsReady(AdsType type) { events.add("ready " + type); }
    public void onVideoAdsClosed(AdsType type) { events.add("closed " + type); }
    public void onVideoAdsSkipped(AdsType type) { events.add("skipped " + type); }
}
