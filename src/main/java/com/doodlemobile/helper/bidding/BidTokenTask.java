/*
 * Fetches bid tokens off the main thread and hands them to a BidTokenCallback once done. The
 * caller passes Booleans to execute(), and the second one decides whether a Facebook bidder token
 * is requested. The result travels back as a Token, which onPostExecute unpacks into the callback.
 */
package com.doodlemobile.helper.bidding;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

public class BidTokenTask extends AsyncTask<Boolean, Void, BidTokenTask.Token> {
    private Context mContext;
    private BidTokenCallback mBidTokenCallback;

    /**
     * Only the application context is kept, so the task does not hold the Context that was passed
     * in, which may be an activity.
     */
    public BidTokenTask(Context context, BidTokenCallback bidTokenCallback) {
        Preconditions.checkNotNull(context, "Context can not be null.");
        mContext = context.getApplicationContext();
        mBidTokenCallback = bidTokenCallback;
    }

    // objects[1] selects whether a Facebook bidder token is requested; the AppLovin token is always empty
    @Override
    protected Token doInBackground(Boolean... objects) {
        // Callers must pass at least two values, as in execute(false, true); objects[0] is never
        // read.
        boolean shouldBidFacebook = objects[1];
        String alToken = "";
        String fbToken = "";
        if (shouldBidFacebook) {
            fbToken = BidderTokenProvider.getBidderToken(mContext);
        }
        return new Token(alToken, fbToken);
    }

    @Override
    protected void onPostExecute(Token token) {
        // AsyncTask runs this on the main thread, so the callback can start an ad load directly;
        // the callback must be non-null.
        mBidTokenCallback.onBidTokenReady(token.mApplovinBidToken, token.mFacebookBidToken);
    }

    /**
     * Plain holder whose private fields are read directly by onPostExecute.
     */
    public static class Token {
        private String mApplovinBidToken;
        private String mFacebookBidToken;

        public Token(String applovinBidToken, String facebookBidToken) {
            mApplovinBidToken = applovinBidToken;
            mFacebookBidToken = facebookBidToken;
        }
    }
}
