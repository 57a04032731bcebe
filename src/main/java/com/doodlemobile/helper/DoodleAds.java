package com.doodlemobile.helper;

import android.util.Log;

/**
 * Global switches and logging shared by all ad slots.
 */
public class DoodleAds {
    /**
     * Log tag for every helper line; logInfo puts the class tag before the message.
     */
    public static String LogMainTitle = "DoodleAds";
    // Runs a new auction on every load, even while an ad is loading or loaded.
    public static boolean ForceBiddingEveryTime = false;
    // Builds every Facebook bidder in test mode.
    public static boolean DebugBiddingTestMode = false;

    public static void logInfo(String title, String tag, String msg) {
        Log.i(title, tag + " " + msg);
    }
}
