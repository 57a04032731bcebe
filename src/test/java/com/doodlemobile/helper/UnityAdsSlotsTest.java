/*
 * Robolectric tests that drive the Unity slot classes directly rather than through the manager's
 * routing. The rewarded video slot reports readiness and refills after playback. The interstitial,
 * which is asked to show before loading, shows once it loads. A banner attaches its view to the
 * activity's content layout. tearDown disposes the shared UnityAdsManager after each test.
 */
package com.doodlemobile.helper;

import static com.doodlemobile.helper.TestListener.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsSlotsTest {
    private final TestListener listener = new TestListener();
    private final InterstitialUnityAds interstitial = new InterstitialUnityAds();
    /**
     * Shows go through InterstitialManager, which remembers a request made before the slot is
     * loaded.
     */
    private final InterstitialManager manager = new InterstitialManager(interstitial);
    private final VideoUnityAds video = new VideoUnityAds();

    @After
    public void tearDown() {
        UnityAdsManager.dispose();
    }

    private static DAdsConfig unity(String placement) {
        // Copies the listener's default config and replaces only the placement with the given one.
        DAdsConfig config = config(AdsType.UnityAds, 0f);
        config.placement = placement;
        return config;
    }

    @Test
    public void rewardedVideoIsReadyAfterInitialisationAndRewardedWhenWatched() {
        // Depth 0 with a fresh VideoAdsManager; the events land on the shared listener.
        video.init(unity("rewardedVideo"), 0, new VideoAdsManager(), listener);
        idleMainLooper(); // placements become ready
        assertTrue(video.isLoaded());

        assertTrue(video.show());
        // Showing consumes the content, so the slot is not ready until the looper runs again.
        assertFalse(video.isLoaded());
        idleMainLooper(); // plays to the end, then the placement is filled again
        assertTrue(video.isLoaded());
        assertEquals(Arrays.asList("ready UnityAds", "start UnityAds", "closed UnityAds", "ready UnityAds"),
                listener.events);
    }

    @Test
    public void interstitialAskedForBeforeLoadIsShownOnceLoadedAndLoadsAgainAfterClose() {
        interstitial.create(unity("video"), 0, listener, manager);
        // The show fails for now, but the request is kept and honoured once the placement is
        // ready.
        assertFalse(manager.show());
        idleMainLooper(); // loads, shows at once, is closed and loads again without showing
        assertTrue(interstitial.isLoaded());
        assertTrue(manager.show());
        // The placement "video" contains "ideo", so each show also reports a video start.
        assertEquals(Arrays.asList("start UnityAds", "start UnityAds"), listener.events);
    }

    @Test
    public void loadedBannerIsShownAtTheBottomOfTheActivity() {
        BannerUnityAds banner = new BannerUnityAds("game", "banner", listener);
        idleMainLooper();
        assertTrue(banner.isLoaded());
        // The banner is expected to be the first child of the activity's content FrameLayout.
        View view = ((ViewGroup) listener.getActivity().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.isShown());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
    }
}
