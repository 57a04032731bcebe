/*
 * Builds the Facebook bidding-kit pieces that an auction needs: a waterfall priced from the other
 * configured networks and a Facebook bidder for one config. Together with BiddingAwsServer, these
 * let a caller choose between a local and a remote auction.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FBBidderHelper {

    /**
     * When non-empty, load() runs the auction on this server instead of locally.
     */
    public static String BiddingAwsServer = "";

    public static WaterfallImpl GetWaterfall(DAdsConfig[] adConfigs){
        WaterfallImpl waterfall = new WaterfallImpl();
        if(adConfigs != null){
            for(int i=0;i<adConfigs.length;i++){
                // An entry is skipped if it is null, if it is itself a Facebook bidder, or if its
                // ecpmUpLoad is below 0.01.
                if(adConfigs[i] != null && adConfigs[i].type != AdsType.FacebookBidder && !(adConfigs[i].ecpmUpLoad < 0.01f)){
                    // The price is converted to cents, so ecpmUpLoad 1.25 at index 2 gives an
                    // entry named "Network2" priced at 125.
                    float priceCents = adConfigs[i].ecpmUpLoad * 100;
                    waterfall.insert(new WaterfallEntryImpl(null, priceCents, "Network" + i));
                }
            }
        }
        waterfall.print();
        return waterfall;
    }

    public static Bidder GetFacebookBidder(DAdsConfig config, String token, FacebookAdBidFormat bidFormat){
        // The bidder is built from config.id, config.placement, the ad format and the bidder
        // token; DoodleAds.DebugBiddingTestMode switches on test mode.
        FacebookBidder.Builder builder = new FacebookBidder.Builder(config.id, config.placement,
                                                                        bidFormat, token);
        if(DoodleAds.DebugBiddingTestMode) builder.setTestMode(true);
        return builder.build();
    }
}
