// Stand-in for the phone's ads and store rating, which the desktop has no service for: banners
// and interstitials only log and show nothing, a rewarded video counts as watched at once, and
// rating only logs.
package com.norretro.rider.desktop;

import com.badlogic.gdx.Gdx;
import com.norretro.rider.PlatformListener;

public class DesktopPlatform implements PlatformListener {
    private static final String TAG = "platform";

    @Override
    public void showInterstitialAds() {
        Gdx.app.log(TAG, "interstitial: no ad service on the desktop");
    }

    @Override
    public boolean showBanner(boolean show) {
        Gdx.app.log(TAG, "banner " + show + ": no ad service on the desktop");
        return false;
    }

    @Override
    public void showVideo(Runnable reward, Runnable closed) {
        Gdx.app.log(TAG, "rewarded video: counted as watched");
        reward.run();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getSdkInt() {
        return 34;
    }

    @Override
    public void newRate() {
        Gdx.app.log(TAG, "rate: no store on the desktop");
    }

    @Override
    public void rate() {
        Gdx.app.log(TAG, "rate: no store on the desktop");
    }
}
