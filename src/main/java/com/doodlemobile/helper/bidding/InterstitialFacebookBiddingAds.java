/*
 * Loads and shows a Facebook interstitial whose placement comes from a bidding-kit auction. create
 * sets up the load listener and a waterfall of the other configured networks' prices, then starts
 * a BidTokenTask. When the token arrives, load runs an auction against that waterfall, either
 * locally or on FBBidderHelper.BiddingAwsServer. A Facebook bid that passes the price check loads
 * an InterstitialAd with the bid payload, and the listener then updates state and notifies the
 * InterstitialManager. show reports the winning entry to the auction before displaying, and
 * dismissal resets the state so the next load bids again.
 */
package com.doodlemobile.helper.bidding;

import android.os.Build;

import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.InterstitialBase;
import com.doodlemobile.helper.InterstitialManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class InterstitialFacebookBiddingAds extends InterstitialBase implements BidTokenCallback {
    protected InterstitialAd fbBidAd;
    protected InterstitialAdListener fbBidAdListener;

    protected String mFacebookBidToken;
    protected Auction auction;
    protected WaterfallImpl waterfall;
    protected WaterfallEntry winnerEntry;

    public InterstitialFacebookBiddingAds()
    {
    }

    // state values: 0 idle/closed, 1 loading, 2 loaded, 3 load failed
    @Override
    public void create(DAdsConfig _config, int depth, DoodleAdsListener _listener, InterstitialManager _manager) {
        // The base-class fields are set first because logging, load and the listeners all read
        // config, depth, listener and manager.
        this.manager = _manager;
        this.listener = _listener;
        this.config = _config;
        this.depth = depth;
        this.state = 0;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "create");

        // Below API 14 nothing more is set up, so no token arrives and load is never triggered
        // from here.
        if(Build.VERSION.SDK_INT < 14) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "android sdk version is < 14, create facebook" + depth + " failed, id=" + config.id);
        }
        else {
            initFacebookAdsListener();
            // This is the only place the waterfall is built, so every later auction reuses the
            // prices read at creation.
            waterfall = FBBidderHelper.GetWaterfall(_listener.getInterstitialConfigs());

            // The second argument true asks for a Facebook token, and onBidTokenReady receives it
            // on the main thread.
            new BidTokenTask(_listener.getActivity(), this).execute(false, true);
        }
    }

    @Override
    public void onBidTokenReady(String applovinBidToken, String facebookBidToken) {
        // The token is kept for every later auction; if it is null or empty, no load starts and
        // the slot stays idle.
        mFacebookBidToken = facebookBidToken;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "onBidTokenReady: " + facebookBidToken);

        if(mFacebookBidToken != null && !mFacebookBidToken.equals("")) load();
    }

    @Override
    public boolean isAdsNeedReload() {
        // Only idle (0) and failed (3) slots need a new auction; loading and loaded slots are left
        // alone.
        return this.state == 0 || this.state == 3;
    }

    @Override
    public void load() {
        // With ForceBiddingEveryTime set, a new auction starts even while an ad is loading or
        // already loaded.
        if(!DoodleAds.ForceBiddingEveryTime && !isAdsNeedReload()) return;

        if(null == this.config) return;

        // The bid price is cleared before each auction so a stale eCPM is not reported; the slot
        // counts as loading until the auction ends, so no second auction starts meanwhile.
        config.ecpm = 0.f;
        this.state = 1;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "FBBidding: runAuction: " + this.state);

        // This relies on onBidTokenReady having stored mFacebookBidToken first.
        Bidder facebookBidder = FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.INTERSTITIAL);

        auction = new Auction.Builder()
                .addBidder(facebookBidder)
                .build();

        AuctionListener auctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                try{
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", " auctionDidCompleteWithWaterfall:" + auction + " waterfall:" + waterfall);
                    // A missing waterfall marks the load as failed without telling the manager.
                    if (waterfall == null) {
                        InterstitialFacebookBiddingAds.this.state = 3;
                        return;
                    }

                    boolean bHasWinner = false;
                    // Only an entry named FACEBOOK_BIDDER that carries a bid is considered, and
                    // the first one that passes the price check wins.
                    for (WaterfallEntry entry : waterfall.entries()) {
                        String strEntryName = entry.getEntryName();
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", " bidding result item:" + strEntryName);
                        Bid bid = entry.getBid();
                        if (bid != null) {
                            if ("FACEBOOK_BIDDER".equals(strEntryName)) {
                                InterstitialFacebookBiddingAds.this.winnerEntry = entry;
                                // The bid price is in cents, so a price of 250 gives an ecpm of
                                // 2.5.
                                InterstitialFacebookBiddingAds.this.config.ecpm = ((float) bid.getPrice()) / (100.f);
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", " bidding result facebook price:" + bid.getPrice());
                                // The bid is accepted when ecpm exceeds the negated ecpmUpLoad;
                                // for example, with ecpmUpLoad 2.0 the threshold is -2.0.
                                if (InterstitialFacebookBiddingAds.this.config.ecpm > InterstitialFacebookBiddingAds.this.config.ecpmUpLoad * -1) {
                                    bHasWinner = true;
                                    initializeFBAdsWithBid(bid);
                                    break;
                                }
                            }
                        }
                    }
                    // If no entry passed, the slot is marked failed so that isAdsNeedReload lets
                    // the next load bid again.
                    if (!bHasWinner) {
                        InterstitialFacebookBiddingAds.this.state = 3;
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        };


        // A non-empty server address selects the remote auction; a null or empty one runs the
        // auction locally.
        if(null != FBBidderHelper.BiddingAwsServer && !FBBidderHelper.BiddingAwsServer.equals("")){
            auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer, waterfall, auctionListener);
        }else auction.startAuction(waterfall, auctionListener);
    }

    public void initializeFBAdsWithBid(Bid bid) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "initializeFBAdsWithBid");
        // Any earlier ad is destroyed before it is replaced, and the slot stays loading until
        // fbBidAdListener reports a load or an error.
        freeAd();
        this.state = 1;

        this.fbBidAd = new InterstitialAd(listener.getActivity(), bid.getPlacementId());

        // The listener built in create must already exist; the bid payload ties this load to the
        // winning bid.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = this.fbBidAd.buildLoadAdConfig()
                                                                           .withAdListener(fbBidAdListener)
                                                                           .withBid(bid.getPayload())
                                                                           .build();
        this.fbBidAd.loadAd(loadAdConfig);
    }

    @Override
    public boolean show() {
        // All three checks must hold: an ad object exists, the state is loaded, and the SDK itself
        // reports the ad as loaded.
        if(null == this.fbBidAd || this.state != 2 || !fbBidAd.isAdLoaded()) return false;
        try {
            if (fbBidAd.isAdInvalidated()) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "show interstitial failed invalidated, facebook" + depth);
                // An invalidated ad no longer counts as loaded, so a new auction replaces it.
                this.state = 0;
                load();
                return false;
            }
            // The auction is told which entry won before the ad is displayed.
            auction.notifyDisplayWinner(winnerEntry);
            this.fbBidAd.show();
        } catch (IllegalStateException e) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "facebook" + depth + " show error on show()");
            return false;
        }
        // After a successful show, the manager's pending show-on-load request is cleared.
        if (this.manager != null) {
            manager.clearShowOnLoaded();
        }
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "show interstitial success facebook" + depth);
        return true;
    }

    @Override
    public  boolean isLoaded() {
        // Unlike show, this does not check whether the ad has been invalidated.
        return this.state == 2;
    }

    void initFacebookAdsListener() {
        fbBidAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "onInterstitialDismissed facebook" + depth);
                // Resetting to idle lets the next load run a fresh auction before higher-priority
                // ads reload.
                InterstitialFacebookBiddingAds.this.state = 0;
                if (InterstitialFacebookBiddingAds.this.manager != null) {
                    manager.onInterstitialAdClosed();
                }
                reloadAllHigherPorityAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load marks the slot failed and passes this depth to the manager so it
                // can react.
                InterstitialFacebookBiddingAds.this.state = 3;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "result LoadFbAd" + depth + " failed! error_code=" + String.valueOf(adError.getErrorCode()) + " " + adError.getErrorMessage());
                if (null != InterstitialFacebookBiddingAds.this.manager) {
                    InterstitialFacebookBiddingAds.this.manager.onAdLoadFailed(depth);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, "InterstitialFacebookBiddingAds", "onInterstitialLoaded facebook" + depth);
                // The base class moves state to 2 here; the manager may then show at
                // once.
                onInterstitialLoaded();
                if (null != InterstitialFacebookBiddingAds.this.manager) {
                    InterstitialFacebookBiddingAds.this.manager.checkShowOnLoaded(InterstitialFacebookBiddingAds.this.depth);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    /**
     * The ad is destroyed and cleared so that show's null check rejects the slot until a new bid
     * loads.
     */
    private void freeAd() {
        if (null != this.fbBidAd) {
            this.fbBidAd.destroy();
            this.fbBidAd = null;
        }
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first, then the Facebook ad is released.
        super.destroy();
        this.freeAd();
    }

}
