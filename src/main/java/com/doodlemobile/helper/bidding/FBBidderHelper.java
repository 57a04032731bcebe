package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FBBidderHelper {

    public static String BiddingAwsServer = "";

    /**
     * Builds the auction floor from every non-bidder network whose uploaded eCPM is at least 0.01.
     */
    public static WaterfallImpl GetWaterfall(DAdsConfig[] adConfigs){
        WaterfallImpl waterfall = new WaterfallImpl();
        if(adConfigs != null){
            for(int i=0;i<adConfigs.length;i++){
                // A negative or tiny ecpmUpLoad keeps a network out of the waterfall, and null
                // slots are skipped.
                if(adConfigs[i] != null && adConfigs[i].type != AdsType.FacebookBidder && !(adConfigs[i].ecpmUpLoad < 0.01f)){
                    // Converts to cents, e.g. an eCPM of 1.25 becomes 125.
                    float fPrice_To_Free_Server_Low_Int = adConfigs[i].ecpmUpLoad * 100;
                    // The entry name is the array index, so "Network2" is the third config.
                    waterfall.insert(new WaterfallEntryImpl(null, fPrice_To_Free_Server_Low_Int, "Network" + i));
                }
            }
        }
        waterfall.print();
        return waterfall;
    }

    public static Bidder GetFacebookBidder(DAdsConfig adConfigs, String token, FacebookAdBidFormat bidFormat){
        FacebookBidder.Builder tempBuilder = new FacebookBidder.Builder(adConfigs.id, adConfigs.placement,
                                                                        bidFormat, token);
        // Test mode follows a global debug flag and applies to every bidder built afterwards.
        if(DoodleAds.DebugBiddingTestMode) tempBuilder.setTestMode(true);
        com.facebook.biddingkit.bidders.Bidder bidder = tempBuilder.build();
        return bidder;
    }
}
