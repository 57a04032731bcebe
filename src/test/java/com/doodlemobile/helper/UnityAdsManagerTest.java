/*
 * Robolectric tests for the static UnityAdsManager, using stub video and interstitial slots that
 * only count load calls. Each test gets the singleton and registers slots by placement. Running
 * the main looper then delivers readiness, playback and finish callbacks, and the tests assert
 * which slot loads and which listener events appear. tearDown disposes the singleton and restores
 * the two static settings, so no state leaks between tests.
 */
package com.doodlemobile.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsManagerTest {
    private final TestListener listener = new TestListener();
    /**
     * Counters incremented by the stub slots' load methods and by the banner subclass.
     */
    private int videoLoads, interstitialLoads, bannerLoads;

    /**
     * A video slot whose load only counts calls; readiness comes from the manager, not from this
     * stub.
     */
    private final VideoAdsBase video = new VideoAdsBase() {
        public void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener) {}
        public void load() { videoLoads++; }
        public boolean show() { return false; }
        public boolean isLoaded() { return false; }
        public void destroy() {}
    };

    private final InterstitialBase interstitial = new InterstitialBase() {
        public void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager manager) {}
        // state is an inherited field, and here only the value 2 counts as loaded.
        public boolean isAdsNeedReload() { return state != 2; }
        public void load() { interstitialLoads++; }
        public boolean show() { return false; }
        public boolean isLoaded() { return state == 2; }
    };

    @After
    public void tearDown() {
        // The manager is a static singleton, so it is disposed and the static limits reset after
        // every test.
        UnityAdsManager.dispose();
        UnityAdsManager.maxTryBannerTimes = 40;
        UnityAdsManager.isOnlyNonSkipAds = true;
    }

    @Test
    public void showsReadyRewardedPlacementAndRoutesFinish() {
        UnityAdsManager manager = UnityAdsManager.getInstance("game", listener);
        manager.initVideoAds("rewardedVideo", video);
        assertFalse(manager.IsVideoAdsReady("rewardedVideo"));
        idleMainLooper(); // placements become ready

        assertTrue(manager.IsVideoAdsReady("rewardedVideo"));
        assertTrue(manager.ShowRewardVideoAds("rewardedVideo"));
        assertFalse(manager.IsVideoAdsReady("rewardedVideo")); // its content was used up
        idleMainLooper(); // the ad plays to the end, then the placement is filled again
        // One reload happened after the ad played to the end; the finish reported below causes a
        // second one.
        assertEquals(1, videoLoads);
        manager.onAdFinished("rewardedVideo", UnityAds.FinishState.SKIPPED);
        // Reporting a SKIPPED finish on the rewarded placement triggers another reload and appends
        // "skipped UnityAds".
        assertEquals(2, videoLoads);
        assertEquals(Arrays.asList("ready UnityAds", "start UnityAds", "closed UnityAds", "ready UnityAds",
                "skipped UnityAds"), listener.events);
    }

    @Test
    public void placementReadyAndFinishReachTheInterstitialSlot() {
        UnityAdsManager manager = UnityAdsManager.getInstance("game", listener);
        manager.initInterstitialAd("video", interstitial);
        idleMainLooper();
        assertTrue(interstitial.isLoaded());
        // The interstitial slot became loaded without any video event being recorded.
        assertTrue(listener.events.isEmpty()); // no video slot is registered

        manager.onAdFinished("video", UnityAds.FinishState.COMPLETED);
        // A finish on the interstitial's placement clears its loaded state and asks it to load
        // once.
        assertFalse(interstitial.isLoaded());
        assertEquals(1, interstitialLoads);
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void nullPlacementFallsBackToTheDefaults() {
        UnityAdsManager manager = UnityAdsManager.getInstance("game", listener);
        idleMainLooper();
        assertTrue(manager.IsVideoAdsReady(null));
        // With only non-skippable ads allowed, a null placement means "rewardedVideo", and showing
        // it uses up its content.
        assertTrue(manager.ShowRewardVideoAds(null)); // "rewardedVideo"
        assertFalse(manager.IsVideoAdsReady(null));
        UnityAdsManager.isOnlyNonSkipAds = false;
        assertTrue(manager.IsVideoAdsReady(null));
        assertTrue(manager.ShowRewardVideoAds(null)); // falls back to "video"
        // Both default placements are used up now, so a third show fails.
        assertFalse(manager.ShowRewardVideoAds(null));
        assertEquals(Arrays.asList("start UnityAds", "start UnityAds"), listener.events);
    }

    @Test
    public void bannerErrorRetriesEveryFourSecondsUntilTheLimit() {
        UnityAdsManager.maxTryBannerTimes = 3;
        // A null placement makes the load fail at once, which schedules a retry.
        BannerUnityAds banner = new BannerUnityAds("game", null, listener) { // loads at once, with no placement
            @Override
            void load() {
                bannerLoads++;
                super.load();
            }
        };
        idleMainLooper(); // error 1
        // At 3999 ms no retry has happened yet; the next millisecond reaches the four-second
        // delay.
        idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertEquals(1, bannerLoads);
        idleMainLooper(1, TimeUnit.MILLISECONDS); // retry, error 2
        assertEquals(2, bannerLoads);
        idleMainLooper(4, TimeUnit.SECONDS); // retry, error 3 reaches the limit
        assertEquals(3, bannerLoads);
        // After three loads the limit of 3 is reached, so a further minute brings no retry.
        idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(3, bannerLoads);
        assertFalse(banner.isLoaded());
    }
}
