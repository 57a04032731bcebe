/*
 * Loads and shows a rewarded video through a bidding auction with one bidder. init builds the load
 * listener and the waterfall, then starts a token task, and its callback onBidTokenReady calls
 * load once a non-empty token arrives. load runs the auction, either locally or on a remote
 * server, and a qualifying bid from the entry named FACEBOOK_BIDDER is loaded into a
 * RewardedVideoAd. The shared state field is 1 while the auction and ad load run, 2 once loaded, 3
 * on failure and 0 after the video closes. show works only in state 2, and closing reports skipped
 * or closed to the listener and reloads higher-priority slots.
 */
package com.doodlemobile.helper.bidding;

import android.os.Build;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.VideoAdsBase;
import com.doodlemobile.helper.VideoAdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class VideoFacebookBiddingAds extends VideoAdsBase implements
		BidTokenCallback {
	private static final String TAG = "VideoFacebookBiddingAds";
	protected DoodleAdsListener listener;
	protected RewardedVideoAd fbBidAd;
	
	protected RewardedVideoAdListener fbBidAdListener;
	
	protected Auction auction;
	protected WaterfallImpl waterfall;

	protected WaterfallEntry winnerEntry;
	protected String mFacebookBidToken;


	protected int state = 0; // 0:no ads 1:loading 2:loaded 3:error

	/**
	 * Set back to true before each show and cleared only when the video plays to completion, so a
	 * close without completion is reported as skipped.
	 */
	private boolean isSkipped = true;

	

	
	@Override
	public void init(DAdsConfig config, int depth, VideoAdsManager manager,
			DoodleAdsListener listener) {
		this.manager = manager;

		this.listener = listener;
		this.config = config;
		this.depth = depth;
		state = 0;
		DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "create ");
		// Below API level 14 the method returns before the listener, waterfall and token task are
		// set up, so the token callback never starts an auction.
		if (Build.VERSION.SDK_INT < 14)
		{
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
					"android sdk version is < 14, create facebook" + depth + " failed, id=" + config.id);
			return;
		}
		this.initFacebookAdsListener();
		
		this.waterfall = FBBidderHelper.GetWaterfall(listener.getVideoAdsConfigs());
		
	
		BidTokenTask bidTokenTask = new BidTokenTask(listener.getActivity(),this);
		bidTokenTask.execute(false, true);
		

	}

	
	
	@Override
	public void onBidTokenReady(String applovinBidToken, String facebookBidToken) {
		

		mFacebookBidToken = facebookBidToken;
		
		// Only the second token is used; a null or empty one leaves the slot idle with no auction
		// run.
		if (mFacebookBidToken != null && !mFacebookBidToken.equals(""))
		{
			load();
		}
		
	}
	
	@Override
	public void load() {
		// Unless bidding is forced every time, no new auction starts when the base class reports
		// no reload is needed or an auction or ad load is already in flight (state 1).
		if(!DoodleAds.ForceBiddingEveryTime&&!this.isAdsNeedReload())
			return;
		
		if (config != null) {
			// The price is reset before each auction so a stale eCPM from the last round is not
			// used if this round fails; the slot counts as loading until the auction ends.
			config.ecpm = 0.0f;
			state = 1;
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " runAuction: " + state);
			Auction.Builder builder = new Auction.Builder();


			builder.addBidder(FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.REWARDED_VIDEO));


			
			this.auction = builder.build();

			AuctionListener auctionListener = new AuctionListener() {
                @Override
                public void onAuctionCompleted(Waterfall waterfall) {
                    try {
                        boolean facebookBidWin = false;

                        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "auctionDidCompleteWithWaterfall");

                        if (waterfall == null) {
                            VideoFacebookBiddingAds.this.state = 3;
                            return;
                        }

                        for (WaterfallEntry entry : waterfall.entries()) {
                            String entryName = entry.getEntryName();
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result item:" + entryName);

                            Bid bid = entry.getBid();

                            if (bid == null) {
                                continue;
                            }

                            if ("FACEBOOK_BIDDER".equals(entryName)) {
                                VideoFacebookBiddingAds.this.winnerEntry = entry;
                                // The bid price is divided by 100 to get the eCPM; for example, a
                                // price of 250 gives 2.5.
                                VideoFacebookBiddingAds.this.config.ecpm = (float) bid.getPrice() / 100;
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result facebook price:" + bid.getPrice());
                                // The bid wins when its eCPM exceeds the negated ecpmUpLoad, so
                                // with ecpmUpLoad 0 any price above 0 wins; the first winning
                                // entry ends the loop.
                                if (VideoFacebookBiddingAds.this.config.ecpm > VideoFacebookBiddingAds.this.config.ecpmUpLoad * -1.0f) {
                                    facebookBidWin = true;
                                    VideoFacebookBiddingAds.this.initializeFBAdsWithBid(bid);
                                    break;
                                }
                            }
                        }

                        if (!facebookBidWin) {
                            VideoFacebookBiddingAds.this.state = 3;  // didn't get a winning bid so update the state to a failure
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

			// A non-empty server address sends the auction to that server; otherwise it runs on
			// the device with the same waterfall and listener.
			if(FBBidderHelper.BiddingAwsServer != null && !FBBidderHelper.BiddingAwsServer.equals("")) 
			{
				auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer,waterfall, auctionListener);
			}else
			{
				auction.startAuction(waterfall, auctionListener);
			}
	
		}
	}
	
	
	public void initializeFBAdsWithBid(Bid bid)
	{
		DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "initializeFBAdsWithBid");
		// The previous ad is destroyed before a new one is made, and state stays 1 until the load
		// listener reports success or an error.
		freeAd();
		state = 1;
		fbBidAd = new RewardedVideoAd(listener.getActivity(), bid.getPlacementId());
		
		RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = fbBidAd.buildLoadAdConfig()
				.withAdListener(fbBidAdListener)
				.withBid(bid.getPayload())
				.build();
		fbBidAd.loadAd(loadAdConfig);
		
		
		
	}
	
	@Override
	public boolean show() {
		if (fbBidAd != null && state == 2 && fbBidAd.isAdLoaded()) {
			try {
				 // An invalidated ad is not shown; a new auction is started and the caller gets
				 // false.
				 if (fbBidAd.isAdInvalidated()) {
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
							"show interstitial failed invalidated, facebook" + depth);
                     load();
					 return false;
				 }
				 // The auction is told which entry is displayed before the listener hears that the
				 // show started and before the video plays.
				 this.auction.notifyDisplayWinner(winnerEntry);
				 if(listener != null)
						listener.onVideoShowStart(AdsType.FacebookBidder);
				 isSkipped = true;
				 fbBidAd.show();
				 
				 
			} 
			catch( IllegalStateException ex )
			{
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
						"facebook" + depth + " show error on show()");
				// An IllegalStateException from the ad SDK becomes a false result instead of
				// propagating.
				return false;
			}
			DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
					"show interstitial success facebook" + depth);
			
			return true;
		}
		return false;
	}

	@Override
	public boolean isLoaded() {
		try {
			// Checks the ad object itself rather than state; any exception from the SDK counts as
			// not loaded.
			return fbBidAd != null && fbBidAd.isAdLoaded() && !fbBidAd.isAdInvalidated();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isAdsNeedReload() {
		return state != 1 && super.isAdsNeedReload();
	}

	@Override
	public void destroy() {
		// Only the current ad is destroyed; the auction, waterfall and listener fields are kept.
		freeAd();
	}

	

	
	

	void initFacebookAdsListener()
	{
		fbBidAdListener = new RewardedVideoAdListener() {
			
			@Override
			public void onRewardedVideoCompleted() {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onRewardedVideoCompleted");
				isSkipped = false;
				
			}
			
			@Override
			public void onLoggingImpression(Ad ad) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onLoggingImpression");
				
			}
			
			@Override
			public void onRewardedVideoClosed() {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onRewardedVideoClosed");
				// Returning to state 0 lets isAdsNeedReload allow the next auction; the listener
				// then learns whether the video ran to completion.
				state = 0;
				if (listener != null) 
				{
					if (isSkipped){
						listener.onVideoAdsSkipped(AdsType.FacebookBidder);
		
					}
					else{
						listener.onVideoAdsClosed(AdsType.FacebookBidder);
						
					}
					
				}
				
				reloadAllHigherPorityAds();
				
				
			}
			
			@Override
			public void onError(Ad ad, AdError adError) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onError：");
				// An error only sets state 3 and logs; no listener callback or reload happens
				// here.
				state = 3;
				if (adError != null)
					DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth
							+ " onError：code=" + adError.getErrorCode() + "  msg="
							+ adError.getErrorMessage());

			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onAdLoaded");
				// State 2 is what show requires, along with the ad reporting itself loaded.
				state = 2;
				if(listener != null)
				{
					listener.onVideoAdsReady(AdsType.FacebookBidder);
				}
				
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onAdClicked");
				
			}
		};
	}
	
	private void freeAd() {
		if (fbBidAd != null) {
			fbBidAd.destroy();

			fbBidAd = null;
		}
	}


}
