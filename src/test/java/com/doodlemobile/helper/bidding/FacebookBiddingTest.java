/*
 * Robolectric tests for the interstitial and rewarded video slots that load through a bidding
 * auction. Each slot first fetches a bid token through an AsyncTask, whose result is posted to the
 * main looper. That result starts an auction over the listener's configs, and the winning bid
 * loads an ad. The tests cover single-flight auctions, the bid floor taken from ecpmUpLoad,
 * reloading after dismissal or invalidation, skip detection, and how FBBidderHelper builds the
 * waterfall.
 */
package com.doodlemobile.helper.bidding;

import static com.doodlemobile.helper.TestListener.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.Looper;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.InterstitialManager;
import com.doodlemobile.helper.TestListener;
import com.doodlemobile.helper.VideoAdsManager;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FacebookBiddingTest {
    private final TestListener listener = new TestListener();
    /**
     * The bidder config: ecpmUpLoad 0 sets no floor unless a test changes it, and the auction
     * writes the winning bid into ecpm.
     */
    private final DAdsConfig bidder = config(AdsType.FacebookBidder, 0f);
    private int shows;
    /**
     * Counts only the shows that succeeded, whichever path triggered them.
     */
    private final InterstitialFacebookBiddingAds interstitial = new InterstitialFacebookBiddingAds() {
        @Override
        public boolean show() {
            boolean shown = super.show();
            if (shown) shows++;
            return shown;
        }
    };
    private final InterstitialManager manager = new InterstitialManager(interstitial);
    private final VideoFacebookBiddingAds video = new VideoFacebookBiddingAds();

    @Before
    public void setUp() {
        // The bid token task runs its background part inline; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Configs used to build the waterfall: the bidder and a Unity network at ecpm 1.
        listener.configs = new DAdsConfig[] {bidder, config(AdsType.UnityAds, 1f)};
    }

    @Test
    public void interstitialLoadsFromWinningBidShowsAndReloadsAfterDismiss() {
        interstitial.create(bidder, 0, listener, manager);
        assertFalse(interstitial.isLoaded());
        // Runs only the posted token result, so the auction has started but not finished.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the token starts an auction
        Auction running = interstitial.auction;
        // A load while an auction is running keeps the same Auction object instead of starting
        // another.
        interstitial.load(); // asked for again meanwhile: no second auction
        assertSame(running, interstitial.auction);
        idleMainLooper(); // auction, load

        assertFalse(interstitial.mFacebookBidToken.isEmpty());
        assertEquals("FACEBOOK_BIDDER", interstitial.winnerEntry.getEntryName());
        // The winning bid of 1.5 is copied into the bidder config's ecpm.
        assertEquals(1.5f, bidder.ecpm, 0f);
        assertTrue(interstitial.isLoaded());
        InterstitialAd first = interstitial.fbBidAd;

        assertTrue(manager.show());
        // The shown ad counts as consumed; a fresh one only arrives after the dismissal and the
        // next auction.
        assertFalse(first.isAdLoaded());
        idleMainLooper(); // dismissed, then a new auction loads a new ad
        assertTrue(interstitial.isLoaded());
        assertNotSame(first, interstitial.fbBidAd);
        assertEquals(1, shows);
    }

    @Test
    public void interstitialAskedForBeforeLoadIsShownOnceLoaded() {
        interstitial.create(bidder, 0, listener, manager);
        // The early request is remembered; the looper run loads the ad, shows it once, and loads
        // another after dismissal.
        assertFalse(manager.show());
        idleMainLooper(); // loads, shows at once, is dismissed and loads again without showing
        assertEquals(1, shows);
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void rewardedVideoReportsReadyStartedClosedAndSkipped() {
        video.init(bidder, 0, new VideoAdsManager(), listener);
        // As with the interstitial, only the token result runs here, so the auction is in flight
        // when load is called again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Auction running = video.auction;
        video.load();
        assertSame(running, video.auction);
        idleMainLooper();
        assertTrue(video.isLoaded());
        RewardedVideoAd first = video.fbBidAd;

        assertTrue(video.show());
        idleMainLooper(); // plays to the end, closes, and a new auction loads a new ad
        assertNotSame(first, video.fbBidAd);
        assertTrue(video.isLoaded());
        // Closed before the completed callback: a skip.
        assertTrue(video.show());
        // Closing without the completed callback having fired is reported as a skip.
        video.fbBidAdListener.onRewardedVideoClosed();
        assertEquals(Arrays.asList("ready FacebookBidder", "start FacebookBidder", "closed FacebookBidder",
                "ready FacebookBidder", "start FacebookBidder", "skipped FacebookBidder"), listener.events);
    }

    @Test
    public void winningBidBelowTheFloorLoadsNothing() {
        bidder.ecpmUpLoad = -2f; // a bid must beat 2.0; the bidder offers 1.5
        interstitial.create(bidder, 0, listener, manager);
        video.init(bidder, 0, new VideoAdsManager(), listener);
        idleMainLooper();

        assertEquals(1.5f, bidder.ecpm, 0f);
        // A losing bid leaves no ad, so the interstitial keeps reporting that it needs a reload
        // and the video cannot show.
        assertNull(interstitial.fbBidAd);
        assertTrue(interstitial.isAdsNeedReload());
        assertNull(video.fbBidAd);
        assertFalse(video.show());
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void invalidatedAdIsNotShown() {
        interstitial.create(bidder, 0, listener, manager);
        video.init(bidder, 0, new VideoAdsManager(), listener);
        idleMainLooper();
        InterstitialAd firstInterstitial = interstitial.fbBidAd;
        RewardedVideoAd firstVideo = video.fbBidAd;
        // Advancing two hours makes the loaded ads report themselves as invalidated.
        idleMainLooper(2, TimeUnit.HOURS);
        assertTrue(firstInterstitial.isAdInvalidated());

        // Neither is shown; each starts a new auction that loads a fresh ad instead.
        assertFalse(interstitial.show());
        assertFalse(video.show());
        idleMainLooper();
        assertEquals(0, shows);
        assertNotSame(firstInterstitial, interstitial.fbBidAd);
        assertTrue(interstitial.isLoaded());
        assertNotSame(firstVideo, video.fbBidAd);
        assertTrue(video.isLoaded());
        // Only the two reloads are reported as ready; nothing was shown.
        assertEquals(Arrays.asList("ready FacebookBidder", "ready FacebookBidder"), listener.events);
    }

    @Test
    public void waterfallKeepsNonBidderConfigsFromOneCentInCentsHighestFirst() {
        // Traced: null, the FacebookBidder entry, 0.005 (below one cent) and -1 are dropped. That
        // leaves index 0 (1.25), index 4 (3) and index 5 (0.01), named by their array index and
        // sorted by ecpm times 100, highest first.
        DAdsConfig[] configs = {config(AdsType.UnityAds, 1.25f), null, config(AdsType.FacebookBidder, 9f),
                config(AdsType.Facebook, 0.005f), config(AdsType.UnityAds, 3f), config(AdsType.Facebook, 0.01f),
                config(AdsType.Facebook, -1f)};
        List<String> names = new ArrayList<>();
        List<Double> cents = new ArrayList<>();
        for (WaterfallEntry entry : FBBidderHelper.GetWaterfall(configs).entries()) {
            assertNull(entry.getBid());
            names.add(entry.getEntryName());
            cents.add(entry.getCPMCents());
        }
        assertEquals(Arrays.asList("Network4", "Network0", "Network5"), names);
        assertEquals(Arrays.asList(300.0, 125.0, 1.0), cents);
        // A null config array yields an empty waterfall rather than an exception.
        assertFalse(FBBidderHelper.GetWaterfall(null).entries().iterator().hasNext());
    }
}
