/*
 * Wraps the Unity Ads SDK as a process-wide singleton. getInstance builds it once, registering it
 * as banner listener and initializing monetization with the app id, and dispose drops it so the
 * next getInstance builds a fresh one. Banner, interstitial and video objects register under their
 * placement ids, and SDK callbacks (content ready, ad finished, banner loaded, banner error) are
 * routed back to whichever object owns that placement. Video events are also forwarded to the
 * DoodleAdsListener. Showing and readiness checks go straight to UnityMonetization, falling back
 * to default placements when no id is given.
 */
package com.doodlemobile.helper;

import android.os.Handler;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsManager implements IUnityServicesListener, IShowAdListener, IUnityMonetizationListener, IUnityBannerListener {
    /**
     * Null until the first getInstance, and null again after dispose.
     */
    private static  UnityAdsManager _instance;
    private DoodleAdsListener listener;

    private static String TAG="UnityAds ";
    /**
     * Counts banner errors for this instance. It is only ever incremented, so once it reaches
     * maxTryBannerTimes no further retries are scheduled.
     */
    private int tryBannerTimes = 0;//banner重试次数
    public static int maxTryBannerTimes = 40;//banner最大重试次数
    /**
     * Read only when the constructor initializes the SDK, so it must be set before the first
     * getInstance.
     */
    public static boolean isTestMode = false;//是否是调试阶段

    //banner ads
    private Map<String, BannerUnityAds> bannerUnityAdsMap = new HashMap<>();
    //按placement登记的插屏广告，以免多次添加
    private Map<String, InterstitialBase> interstitialAdsMap = new HashMap<>();
    //按placement登记的视频广告，以免多次添加
    private Map<String, VideoAdsBase> videoAdsMap = new HashMap<>();

    /**
     * Private so callers go through getInstance. SDK setup is skipped when there is no activity or
     * the app id is null or empty, yet the instance is still created and the init line still
     * logged. Any exception is printed and swallowed.
     */
    private UnityAdsManager(String appId, DoodleAdsListener listener) {
        this.listener=listener;
        try {
            if (listener.getActivity() != null && appId!=null && !appId.equals("")) {
                //设置回调
                UnityBanners.setBannerListener(this);
                UnityMonetization.initialize(listener.getActivity(), appId, this, isTestMode);
            }
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "UnityAds init with id=" + appId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers a banner under its placement. The first registration wins and later ones for the
     * same key are ignored. A null or empty placement only prints a stack trace and is still
     * registered.
     */
    void initBannerAd(String placementStr, BannerUnityAds bannerUnityAds) {
        if (placementStr == null || placementStr.equals("")) {
            new RuntimeException("please add placement for unityads").printStackTrace();
        }
        if (!bannerUnityAdsMap.containsKey(placementStr)) {
            bannerUnityAdsMap.put(placementStr, bannerUnityAds);
        }
    }

    /**
     * Same first-wins registration as initBannerAd, for interstitials.
     */
    void initInterstitialAd(String placementStr, InterstitialBase interstitialBase) {
        if (placementStr == null || placementStr.equals("")) {
            new RuntimeException("please add placement for unityads").printStackTrace();
        }
        if (!interstitialAdsMap.containsKey(placementStr))
            interstitialAdsMap.put(placementStr, interstitialBase);
    }

    /**
     * Same first-wins registration as initBannerAd, for videos.
     */
    void initVideoAds(String placementStr, VideoAdsBase videoAdsBase) {
        if (placementStr == null || placementStr.equals("")) {
            new RuntimeException("please add placement for unityads").printStackTrace();
        }
        if (!videoAdsMap.containsKey(placementStr))
            videoAdsMap.put(placementStr, videoAdsBase);
    }
    /**
     * Asks every registered banner that isn't loaded yet to load. This is the retry action
     * scheduled after a banner error.
     */
    private void loadAllBanners() {
        for (String key : bannerUnityAdsMap.keySet()) {
            BannerUnityAds bannerUnityAds = bannerUnityAdsMap.get(key);
            if (bannerUnityAds!=null) {
                if (!bannerUnityAds.isLoaded()) {
                    bannerUnityAds.load();
                }
            }
        }
    }

    /**
     * appId and listener take effect only on the call that creates the instance. Later calls
     * return the existing one whatever they pass.
     */
    public static UnityAdsManager getInstance(String appId, DoodleAdsListener listener) {
        if (_instance == null) {
            _instance = new UnityAdsManager(appId, listener);
        }
        return _instance;
    }

    /**
     * Destroys banners and drops the singleton. The registration maps and retry count belong to
     * the old instance, so the next getInstance starts empty with zero retries.
     */
    public static void dispose() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "UnityAds dispose");
        UnityBanners.destroy();// Hide the banner and stop auto refresh
        _instance = null;
    }

    /**
     * Decides which single default IsVideoAdsReady checks when given null.
     */
    public static boolean isOnlyNonSkipAds = true;//是否只显示非可跳过广告
    public static String defaultNonSkipPlacement = "rewardedVideo";//默认不可跳过placementID
    public static String defaultSkipPlacement = "video";//默认可跳过placementID

    /**
     * With a null placement it tries the non-skippable default first and then the skippable one,
     * e.g. null, then rewardedVideo not ready, then video. It returns true only when the SDK
     * reports the placement ready and its content type is SHOW_AD. An unready placement, any other
     * type, or an exception gives false.
     */
    public boolean ShowRewardVideoAds(String placement) {
        try {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "ShowRewardVideoAds PlaceId="+placement);
            if (placement == null) {
                if(ShowRewardVideoAds(defaultNonSkipPlacement)){
                    return true;
                }
                return ShowRewardVideoAds(defaultSkipPlacement);
            }
            if (UnityMonetization.isReady(placement)) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent(placement);
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "Ready Placements: PlaceType=" + placementContent.getType());
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent) placementContent).show(listener.getActivity(), this);
                    if (listener!=null) {
                        // Matches both default ids, "video" and "rewardedVideo", plus any
                        // placement registered through initVideoAds.
                        if (placement.contains("ideo") || videoAdsMap.containsKey(placement))
                            listener.onVideoShowStart(AdsType.UnityAds);
                    }
                    return true;
                }
            } else {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "placement is not ready PlaceId="+placement);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike ShowRewardVideoAds, a null placement checks only one default, chosen by
     * isOnlyNonSkipAds.
     */
    public boolean IsVideoAdsReady(String placement) {
        try {
            if (placement == null) {
                String usePlacement = isOnlyNonSkipAds?defaultNonSkipPlacement:defaultSkipPlacement;
                return IsVideoAdsReady(usePlacement);
            }
            return UnityMonetization.isReady(placement);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityServicesError :" + message);
    }
    /**
     * Only video placements raise listener events: COMPLETED maps to closed, SKIPPED to skipped,
     * and any other state raises neither. Afterwards, whatever the outcome, the owning object is
     * told to reload its higher-priority ads.
     */
    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState result) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onAdFinished callback " + placementId + " " + result);
        try {
            // Interstitials are handled after the try block, so this branch only keeps them out of
            // the video branch.
            if (placementId!=null && interstitialAdsMap.containsKey(placementId)) {
            } else if(placementId!=null && videoAdsMap.containsKey(placementId)) {
                //回调
                if (result==UnityAds.FinishState.COMPLETED) {
                    listener.onVideoAdsClosed(AdsType.UnityAds);
                }else if (result==UnityAds.FinishState.SKIPPED) {
                    listener.onVideoAdsSkipped(AdsType.UnityAds);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Placed after the try/catch, so the reloads still run if a listener call above throws.
        if (placementId!=null && videoAdsMap.containsKey(placementId)) {
            VideoAdsBase v = videoAdsMap.get(placementId);
            if (v!=null) v.reloadAllHigherPorityAds();
        }
        // For an interstitial, the close notification comes before the reload.
        if (placementId!=null && interstitialAdsMap.containsKey(placementId)) {
            InterstitialBase i = interstitialAdsMap.get(placementId);
            if (i!=null){
                i.onInterstitialAdClosed();
                i.reloadAllHigherPorityAds();
            }
        }

    }

    @Override
    public void onAdStarted(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onAdStarted callback");
    }
//////////////////////////////Banner回调//////////////////////////////////////////////////////
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerLoaded :" + placementId);
        // Forwards the loaded view to the banner registered for this placement. Other placements
        // are only logged.
        if (placementId!=null && bannerUnityAdsMap.containsKey(placementId)) {
            BannerUnityAds banner = bannerUnityAdsMap.get(placementId);
            if (banner!=null) {
                banner.onUnityBannerLoaded(placementId, view);
            }
        }
    }
    @Override
    public void onUnityBannerUnloaded(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerUnloaded :" + placementId);
    }

    @Override
    public void onUnityBannerShow(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerShow :" + placementId);
    }
    @Override
    public void onUnityBannerClick(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerClick :" + placementId);
    }

    @Override
    public void onUnityBannerHide(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerHide :" + placementId);
    }
    /**
     * Each error schedules one reload of all banners 4 seconds later on a Handler bound to the
     * calling thread's looper. With the default maxTryBannerTimes of 40, errors 1 through 39
     * schedule a retry and the 40th onward do not.
     */
    @Override
    public void onUnityBannerError(String placementId) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onUnityBannerError :" + placementId+tryBannerTimes);
        tryBannerTimes++;
        if (tryBannerTimes < maxTryBannerTimes) {
            //4S重试
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadAllBanners();
                }
            }, 4 * 1000);
        }
    }
//////////////////////////////Banner回调//////////////////////////////////////////////////////
    @Override
    public void onPlacementContentReady(String placement, PlacementContent placementContent) {
        // Interstitials take precedence and get onInterstitialLoaded. A placement raises
        // onVideoAdsReady only if it is registered as a video and not also as a banner.
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onPlacementContentReady placement=" + placement);
        try {
            if (placement!=null && interstitialAdsMap.containsKey(placement)) {
                InterstitialBase interstitial = interstitialAdsMap.get(placement);
                if (interstitial!=null) interstitial.onInterstitialLoaded();
            } else if(placement!=null && !bannerUnityAdsMap.containsKey(placement) && videoAdsMap.containsKey(placement)) {
                //回调
                if(listener !=null) listener.onVideoAdsReady(AdsType.UnityAds);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Only logs the transition; readiness is acted on in onPlacementContentReady.
     */
    @Override
    public void onPlacementContentStateChange(String placement, PlacementContent placementContent, UnityMonetization.PlacementContentState oldState, UnityMonetization.PlacementContentState newState) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onPlacementContentStateChange :" +placement+"  "+ oldState.name()+"  "+newState.name());
    }

}
