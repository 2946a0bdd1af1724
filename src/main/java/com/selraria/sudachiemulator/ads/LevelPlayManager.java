package com.selraria.sudachiemulator.ads;

import android.content.Context;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.selraria.sudachiemulator.data.RemoteConfigManager;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/**
 * Singleton wrapper for LevelPlay (IronSource) ads.
 */
public final class LevelPlayManager {

    /**
     * Volatile so the unsynchronized first null check in getInstance never sees a partly built
     * instance.
     */
    public static volatile LevelPlayManager instance;

    public final Context appContext;
    public boolean initialized = false;
    public boolean initInProgress = false;

    public LevelPlayInterstitialAd interstitialAd;
    public LevelPlayNativeAd nativeAd;

    public Runnable pendingInterstitialCallback;

    /**
     * Obtain the singleton. Safe to call from any thread.
     */
    public static LevelPlayManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (LevelPlayManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed on later calls are
                    // ignored.
                    instance = new LevelPlayManager(context);
                }
            }
        }
        return instance;
    }

    public LevelPlayManager(final Context context) {
        // Holds the application context so the singleton does not keep an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Starts the SDK with the config's app key; the first interstitial loads once it is ready.
     */
    public final void init() {
        if (initialized || initInProgress) return;
        String appKey = RemoteConfigManager.getInstance(appContext).getConfig().getAdIds().levelplayAppKey;
        if (appKey == null || appKey.isEmpty()) return;
        initInProgress = true;
        IronSource.init(appContext, appKey, () -> {
            initInProgress = false;
            initialized = true;
            loadInterstitial();
        });
    }

    /**
     * Loads an interstitial once the SDK is initialized and an ad unit is configured.
     */
    public final void loadInterstitial() {
        // Before initialization this call does nothing, and nothing here queues or retries the
        // load.
        if (!initialized) {
            return;
        }

        String adUnitId = RemoteConfigManager.getInstance(appContext).getConfig().getAdIds().levelplayInterstitialAdUnit;
        if (adUnitId == null || adUnitId.isEmpty()) return;

        // Each call replaces the previous interstitialAd reference with a new ad object.
        interstitialAd = new LevelPlayInterstitialAd(adUnitId);
        interstitialAd.setListener(new LevelPlayInterstitialListener(this));
        interstitialAd.loadAd();
    }
}
