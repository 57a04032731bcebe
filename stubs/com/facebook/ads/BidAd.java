// Stand-in for the Facebook Audience Network SDK: what its interstitial and rewarded video share. An
// ad loads from a bid payload and plays to its end without any UI when shown. Callbacks are posted
// to the main Looper; a loaded ad goes stale (invalidated) an hour after it loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

abstract class BidAd<L extends AdListener> implements Ad {
    private static final long VALID_MS = 60 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String kind;
    private L listener;
    private boolean loaded;
    private long loadedAt;

    BidAd(String kind) {
        this.kind = kind;
    }

    void load(L adListener, final String bid) {
        listener = adListener;
        handler.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (bid == null || bid.isEmpty()) {
                    listener.onError(BidAd.this, new AdError(1001, "No fill"));
                    return;
                }
                loaded = true;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onAdLoaded(BidAd.this);
            }
        });
    }

    /** The callbacks of an ad shown to its end. */
    abstract void played(L listener);

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && SystemClock.elapsedRealtime() - loadedAt > VALID_MS;
    }

    public boolean show() {
        if (!loaded) throw new IllegalStateException(kind + " ad is not loaded");
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) played(listener);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
