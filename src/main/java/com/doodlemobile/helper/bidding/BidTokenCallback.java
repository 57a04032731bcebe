/*
 * Callback that receives the AppLovin and Facebook bid tokens together.
 */
package com.doodlemobile.helper.bidding;

public interface BidTokenCallback {
	void onBidTokenReady(String applovinBidToken, String facebookBidToken);
}
