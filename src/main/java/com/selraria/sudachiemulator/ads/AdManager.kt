/*
 * Loads and shows ads from several ad SDKs, choosing which SDKs to use from the remote config's
 * adNetwork string on each call. Load methods fill nullable ad fields, and per-network loading
 * flags stop requests from overlapping. Show methods read those fields and clear some of them when
 * an ad is used. When nothing is ready they call preloadAds and run the caller's callback right
 * away. isShowingFullScreenAd is shared by the show paths, and interstitial requests from
 * showInterstitialThenRun first pass a call-count and cooldown gate. Listener classes that receive
 * this instance handle many load results, and getInstance keeps one shared manager for the
 * process.
 */
package com.selraria.sudachiemulator.ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAd as MetaIS
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd as MetaNative
import com.facebook.ads.NativeAdListener
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.data.RemoteConfig
import com.selraria.sudachiemulator.data.RemoteConfigManager

import java.util.concurrent.TimeUnit

/**
 * AdManager — ad layer driven by remote config.
 * Supports AdMob, Meta Audience Network, Pangle, and LevelPlay (LevelPlayManager).
 * Supports models: interstitial, app open, native, and rewarded.
 */
class AdManager(context: Context) {

    /**
     * Only the application context is kept, so the shared manager never holds an Activity; every
     * load request and config lookup uses it.
     */
    val appContext: Context = context.applicationContext

    /**
     * Looked up on each call instead of stored in a field, so every load, show and network check
     * uses whatever config RemoteConfigManager returns at that moment.
     */
    fun cfg(): RemoteConfig = RemoteConfigManager.getInstance(appContext).getConfig()

    // -----------------------------------------------------------------------
    // Interstitial frequency capping
    // -----------------------------------------------------------------------
    var interstitialTriggerCount = 0
    /**
     * Because this starts at construction time rather than 0, the cooldown check also refuses
     * interstitials for the first interstitialCooldownSeconds after the manager is created.
     */
    var lastInterstitialShown = System.currentTimeMillis()

    // -----------------------------------------------------------------------
    // Loaded ad instances
    // -----------------------------------------------------------------------
    var admobInterstitial: InterstitialAd? = null
    /**
     * A non-null value means an ad is held and ready; the AdMob show paths set it back to null
     * after dismissal or a failed show.
     */
    var admobAppOpen: AppOpenAd? = null
    var admobRewarded: RewardedAd? = null
    var metaInterstitial: MetaIS? = null
    var metaRewarded: RewardedVideoAd? = null
    var pangleInterstitial: PAGInterstitialAd? = null
    var pangleAppOpen: PAGAppOpenAd? = null

    // Loading guards
    var admobInterstitialLoading = false
    var admobAppOpenLoading = false
    /**
     * showAppOpenAd compares this with the current time; an ad held longer than 4 * 60 * 60 * 1000
     * = 14,400,000 ms is dropped and a new one requested.
     */
    var admobAppOpenLoadedAt = 0L
    /**
     * showAppOpenAd records the activity here when asked to show while the AdMob app open ad is
     * still loading.
     */
    var pendingAppOpenActivity: Activity? = null
    /**
     * Checked by the show paths: while true, app open requests return without showing and
     * interstitial requests just run their callback.
     */
    var isShowingFullScreenAd = false
    /**
     * Updated on every resume passed to onActivityResumedPublic.
     */
    var foregroundActivity: Activity? = null

    /**
     * One-shot skip: showAppOpenAd resets it to false and returns without showing anything.
     */
    var suppressNextAppOpen = false
    var metaInterstitialLoading = false
    /**
     * Meta's show() takes no callback, so the caller's callback is parked here while the Meta
     * interstitial is on screen.
     */
    var pendingMetaCallback: Runnable? = null
    var pangleInterstitialLoading = false
    var pangleAppOpenLoading = false
    var admobRewardedLoading = false
    var metaRewardedLoading = false
    var pendingMetaRewardedCallback: Runnable? = null
    var rewardedRetryCount = 0

    // -----------------------------------------------------------------------
    // Frequency cap
    // -----------------------------------------------------------------------

    fun interstitialGateAllows(): Boolean {
        // The counter grows on every call, including calls later refused by the cooldown; with
        // everyN = 3 only calls 3, 6, 9 and so on get past the first check.
        interstitialTriggerCount++
        val everyN = cfg().settings.interstitialEveryN
        // An everyN of 0 or less turns the count check off, leaving only the cooldown.
        if (everyN > 0 && (interstitialTriggerCount % everyN) != 0) return false
        val now = System.currentTimeMillis()
        // Example: a cooldown of 60 seconds becomes 60,000 ms. A qualifying call 45,000 ms after
        // the last pass returns false, and since the timestamp is not updated, the next chance
        // needs another everyN calls.
        val cooldownMs = TimeUnit.SECONDS.toMillis(cfg().settings.interstitialCooldownSeconds.toLong())
        if (cooldownMs > 0 && lastInterstitialShown > 0 && (now - lastInterstitialShown) < cooldownMs) {
            return false
        }
        // Stored when the gate passes, not when an ad is shown, so a pass with no ad ready still
        // restarts the cooldown.
        lastInterstitialShown = now
        return true
    }

    // -----------------------------------------------------------------------
    // Load AdMob App Open
    // -----------------------------------------------------------------------

    fun loadAdmobAppOpen() {
        val unitId = cfg().adIds.admobAppOpen
        // Returns early if no unit ID is configured, a load is already in flight, or an ad is
        // already held, so repeated preloadAds calls do not stack requests.
        if (unitId.isNullOrEmpty() || admobAppOpenLoading || admobAppOpen != null) return
        // Set before the asynchronous load starts; the callback object, which receives this
        // manager, handles the result.
        admobAppOpenLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(appContext, unitId, request,
            AdMobAppOpenLoadCallback(this))
    }

    // -----------------------------------------------------------------------
    // Load AdMob Interstitial
    // -----------------------------------------------------------------------

    fun loadAdmobInterstitial() {
        val unitId = cfg().adIds.admobInterstitial
        // Unlike app open and rewarded, there is no check for an interstitial already held, so a
        // successful new load replaces the stored ad.
        if (unitId.isNullOrEmpty() || admobInterstitialLoading) return
        admobInterstitialLoading = true
        val request = AdRequest.Builder().build()
        InterstitialAd.load(appContext, unitId, request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    admobInterstitial = ad
                    // The flag is cleared on both success and failure, so a later preloadAds can
                    // retry after a failed load.
                    admobInterstitialLoading = false
                    Log.d(TAG, "AdMob interstitial loaded")
                }
                override fun onAdFailedToLoad(e: LoadAdError) {
                    admobInterstitialLoading = false
                    Log.w(TAG, "AdMob interstitial failed: ${e.message}")
                }
            })
    }

    // -----------------------------------------------------------------------
    // Load AdMob Rewarded and Meta ads
    // -----------------------------------------------------------------------

    fun loadAdmobRewarded() {
        val unitId = cfg().adIds.admobRewarded
        // Same guard as the app open load: no ID, a load in flight, or an ad already held all skip
        // the request.
        if (unitId.isNullOrEmpty() || admobRewardedLoading || admobRewarded != null) return
        admobRewardedLoading = true
        val request = AdRequest.Builder().build()
        RewardedAd.load(appContext, unitId, request,
            AdMobRewardedLoadCallback(this))
    }

    fun loadMetaInterstitial() {
        val unitId = cfg().adIds.facebookInterstitial
        // Each call creates a new MetaIS and assigns it at once, before its load finishes; only
        // the in-flight flag stops overlapping loads.
        if (unitId.isNullOrEmpty() || metaInterstitialLoading) return
        metaInterstitialLoading = true
        metaInterstitial = MetaIS(appContext, unitId)
        // The field was assigned on the line just above, which the !! relies on.
        metaInterstitial!!.loadAd(
            metaInterstitial!!.buildLoadAdConfig()
                .withAdListener(MetaInterstitialListener(this)).build()
        )
    }

    fun loadMetaRewarded() {
        val unitId = cfg().adIds.facebookRewarded
        // Like the Meta interstitial, a new RewardedVideoAd replaces the field on every load that
        // gets past this guard.
        if (unitId.isNullOrEmpty() || metaRewardedLoading) return
        metaRewardedLoading = true
        metaRewarded = RewardedVideoAd(appContext, unitId)
        metaRewarded!!.loadAd(
            metaRewarded!!.buildLoadAdConfig()
                .withAdListener(MetaRewardedListener(this)).build()
        )
    }

    // -----------------------------------------------------------------------
    // Load Pangle
    // -----------------------------------------------------------------------

    fun loadPangleAppOpen() {
        // Pangle loads do nothing until PangleInitHelper reports success; in preloadAds these
        // loads run right after init, so they depend on sInitSuccess already being true then.
        if (!PangleInitHelper.sInitSuccess) return
        val slotId = cfg().adIds.pangleAppOpen
        if (slotId.isNullOrEmpty() || pangleAppOpenLoading || pangleAppOpen != null) return
        pangleAppOpenLoading = true
        val request = PAGAppOpenRequest()
        request.setTimeout(3500)
        PAGAppOpenAd.loadAd(slotId, request, PangleAppOpenListener(this))
    }

    fun loadPangleInterstitial() {
        // Same init gate as the app open load; an interstitial already held does not block a new
        // request.
        if (!PangleInitHelper.sInitSuccess) return
        val slotId = cfg().adIds.pangleInterstitial
        if (slotId.isNullOrEmpty() || pangleInterstitialLoading) return
        pangleInterstitialLoading = true
        PAGInterstitialAd.loadAd(slotId, PAGInterstitialRequest(),
            PangleInterstitialListener(this))
    }

    // -----------------------------------------------------------------------
    // Preload all active ad types
    // -----------------------------------------------------------------------

    fun preloadAds() {
        val network = cfg().adNetwork
        // With LevelPlay selected, nothing is preloaded here; that network's ads come from
        // LevelPlayManager.
        if ("levelplay".equals(network)) return
        // The network string can turn on several SDKs together: "both" loads AdMob and Meta, and
        // "all" adds Pangle.
        if (useAdmob()) {
            loadAdmobInterstitial()
            loadAdmobAppOpen()
            loadAdmobRewarded()
        }
        if (useMeta()) {
            loadMetaInterstitial()
            loadMetaRewarded()
        }
        if (usePangle()) {
            PangleInitHelper.init(appContext)
            loadPangleInterstitial()
            loadPangleAppOpen()
        }
    }

    // -----------------------------------------------------------------------
    // Load native ad
    // -----------------------------------------------------------------------

    fun renderNativeInto(context: Context, container: ViewGroup, layoutRes: Int) {
        // Only one network renders per call; the chain tries LevelPlay, then AdMob, Meta and
        // Pangle, and hides the container if none applies.
        val network = cfg().adNetwork

        if ("levelplay".equals(network)) {
            val lpm = LevelPlayManager.getInstance(appContext)
            if (!lpm.initialized) return
            val cfgSnap = RemoteConfigManager.getInstance(lpm.appContext).getConfig()
            val unitName = cfgSnap.adIds.levelplayNativeAdUnit
            // The previous LevelPlay native ad is destroyed before the new one replaces it in
            // LevelPlayManager, so only one is held at a time.
            lpm.nativeAd?.destroyAd()
            val builder = LevelPlayNativeAd.Builder()
            // With no placement name configured, the builder is used without one.
            if (!unitName.isNullOrEmpty()) builder.withPlacementName(unitName)
            val na = builder.build()
            lpm.nativeAd = na
            na.setListener(LevelPlayNativeListener(context, container))
            na.loadAd()

        } else if (useAdmob()) {
            val unitId = cfg().adIds.admobNative
            // A missing unit ID collapses the container instead of leaving empty space.
            if (unitId.isNullOrEmpty()) { container.visibility = View.GONE; return }
            val adLoader = AdLoader.Builder(context, unitId)
                .forNativeAd { nad ->
                    val inflater = LayoutInflater.from(context)
                    // The root of the layout must be a NativeAdView or the cast throws; each child
                    // view is optional and is bound only if its ID exists in the layout.
                    val adView = inflater.inflate(layoutRes, container, false) as NativeAdView
                    val headline  = adView.findViewById<TextView>(R.id.ad_headline)
                    val body      = adView.findViewById<TextView>(R.id.ad_body)
                    val cta       = adView.findViewById<Button>(R.id.ad_cta)
                    val icon      = adView.findViewById<ImageView>(R.id.ad_app_icon)
                    headline?.let { it.text = nad.headline; adView.headlineView = it }
                    body?.let     { it.text = nad.body;     adView.bodyView = it }
                    cta?.let      { it.text = nad.callToAction; adView.callToActionView = it }
                    // The icon is bound only when the ad provides one and the layout has an
                    // ImageView for it.
                    nad.icon?.let { icon?.let { iv -> iv.setImageDrawable(it.drawable); adView.iconView = iv } }
                    adView.findViewById<com.google.android.gms.ads.nativead.MediaView>(R.id.ad_media)?.let {
                        adView.mediaView = it
                    }
                    // Called after the asset views are assigned, so the SDK can attach to the
                    // views registered above.
                    adView.setNativeAd(nad)
                    // Old children are removed first, so rendering into the same container again
                    // replaces the earlier ad.
                    container.removeAllViews()
                    container.addView(adView)
                    container.visibility = View.VISIBLE
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(e: LoadAdError) {
                        container.visibility = View.GONE
                    }
                }).build()
            adLoader.loadAd(AdRequest.Builder().build())

        } else if (useMeta()) {
            val unitId = cfg().adIds.facebookNative
            if (unitId.isNullOrEmpty()) { container.visibility = View.GONE; return }
            val native = MetaNative(context, unitId)
            native.loadAd(
                native.buildLoadAdConfig().withAdListener(MetaNativeAdListener(this, container, context)).build()
            )

        } else if (usePangle()) {
            // If Pangle is not initialised yet, this call starts init and hides the container; a
            // later call can load once sInitSuccess is true.
            if (!PangleInitHelper.sInitSuccess) {
                PangleInitHelper.init(context)
                container.visibility = View.GONE
                return
            }
            val slotId = cfg().adIds.pangleNative
            if (slotId.isNullOrEmpty()) { container.visibility = View.GONE; return }
            PAGNativeAd.loadAd(slotId, PAGNativeRequest(), PangleNativeAdListener(this, container, context))

        } else {
            container.visibility = View.GONE
        }
    }

    // -----------------------------------------------------------------------
    // Show App-Open Ad
    // -----------------------------------------------------------------------

    /**
     * The activity in front is kept and offered the app open ad; callers check the placement flag.
     */
    fun onActivityResumedPublic(activity: Activity) {
        foregroundActivity = activity
        // Passing true means every resume reaches the checks in showAppOpenAd.
        showAppOpenAd(activity, true)
    }

    fun showAppOpenAd(activity: Activity?, alreadyIncremented: Boolean) {
        // A false flag returns at once, before any other check.
        if (!alreadyIncremented) return
        activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        // The activity must still have a window attached, so the full-screen ad has a live screen
        // to show on.
        if (activity.window == null || !activity.window.decorView.isAttachedToWindow) return
        if (isShowingFullScreenAd) return
        if (suppressNextAppOpen) { suppressNextAppOpen = false; return }

        // Expire AdMob app open after 4 hours
        if (admobAppOpen != null && System.currentTimeMillis() - admobAppOpenLoadedAt > 4 * 60 * 60 * 1000L) {
            // After an expired ad is dropped and reloaded, the AdMob branch below finds no ad;
            // while the new load is in flight, it records the activity as pending and returns.
            Log.d(TAG, "AdMob app open expired — discarding")
            admobAppOpen = null
            loadAdmobAppOpen()
        }

        if (useAdmob()) {
            val ad = admobAppOpen
            if (ad != null) {
                // The callback is set before show(), so the flag becomes true only once the ad
                // actually appears.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        isShowingFullScreenAd = true
                    }
                    override fun onAdDismissedFullScreenContent() {
                        isShowingFullScreenAd = false
                        // Dismissal releases the ad and requests the next one; a failed show
                        // releases it without reloading here.
                        admobAppOpen = null
                        loadAdmobAppOpen()
                    }
                    override fun onAdFailedToShowFullScreenContent(e: AdError) {
                        isShowingFullScreenAd = false
                        admobAppOpen = null
                    }
                }
                ad.show(activity)
                return
            }
            // While the AdMob load is in flight, the method returns here, so a ready Pangle app
            // open ad is not tried.
            if (admobAppOpenLoading) { pendingAppOpenActivity = activity; return }
        }

        if (usePangle()) {
            pangleAppOpen?.let { ad ->
                pangleAppOpen = null
                ad.setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
                    override fun onAdClicked() {}
                    override fun onAdShowed() {}
                    override fun onAdDismissed() { loadPangleAppOpen() }
                })
                ad.show(activity)
                return
            }
        }

        // Reached when no ad was shown; preloading gives a later resume a chance to find one.
        preloadAds()
    }

    // -----------------------------------------------------------------------
    // Show best available interstitial
    // -----------------------------------------------------------------------

    /**
     * Show the best available interstitial across networks, then run [callback] on dismiss.
     * When the network is "levelplay", uses [LevelPlayManager].
     */
    fun showBestInterstitial(activity: Activity, callback: Runnable?) {
        // When another full-screen ad is up, the callback runs at once so the caller's flow is not
        // held.
        if (isShowingFullScreenAd) { runOnMain(callback); return }

        val network = cfg().adNetwork

        if ("levelplay".equals(network)) {
            val lpm = LevelPlayManager.getInstance(appContext)
            val ad = lpm.interstitialAd
            if (ad?.isAdReady == true) {
                // The flag is set before showing. The wrapped callback resets it and is handed to
                // LevelPlayManager as pendingInterstitialCallback.
                isShowingFullScreenAd = true
                val cb = Runnable {
                    isShowingFullScreenAd = false
                    runOnMain(callback)
                }
                val adRef = lpm.interstitialAd
                if (adRef != null && adRef.isAdReady) {
                    lpm.pendingInterstitialCallback = cb
                    adRef.showAd(activity)
                } else {
                    cb.run()
                    lpm.loadInterstitial()
                }
            } else {
                // If the LevelPlay ad is not ready, the callback runs at once and this branch
                // requests no load.
                runOnMain(callback)
            }
            return
        }

        if (useAdmob()) {
            val ad = admobInterstitial
            if (ad != null) {
                // The caller's callback runs on both dismissal and a failed show, so the flow
                // continues either way; only dismissal starts a reload.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() { isShowingFullScreenAd = true }
                    override fun onAdDismissedFullScreenContent() {
                        isShowingFullScreenAd = false
                        admobInterstitial = null
                        loadAdmobInterstitial()
                        runOnMain(callback)
                    }
                    override fun onAdFailedToShowFullScreenContent(e: AdError) {
                        isShowingFullScreenAd = false
                        admobInterstitial = null
                        runOnMain(callback)
                    }
                }
                ad.show(activity)
                return
            }
        }

        if (useMeta()) {
            val ad = metaInterstitial
            // Networks are tried in the order AdMob, Meta, Pangle, and the first ready ad is
            // shown. For Meta, the flag is set by hand and the callback parked, because show()
            // takes no callback.
            if (ad?.isAdLoaded == true) {
                pendingMetaCallback = callback
                isShowingFullScreenAd = true
                ad.show()
                return
            }
        }

        if (usePangle()) {
            pangleInterstitial?.let { ad ->
                pangleInterstitial = null
                ad.setAdInteractionListener(object : PAGInterstitialAdInteractionListener {
                    override fun onAdClicked() {}
                    override fun onAdShowed() {}
                    override fun onAdDismissed() { loadPangleInterstitial(); runOnMain(callback) }
                })
                ad.show(activity)
                return
            }
        }

        // With no ad ready, preloading starts and the caller continues at once; a later call may
        // find an ad.
        preloadAds()
        runOnMain(callback)
    }

    // -----------------------------------------------------------------------
    // Show rewarded or interstitial ad, then run the callback
    // -----------------------------------------------------------------------

    /**
     * Show a rewarded ad (when enabled and loaded) or the best interstitial,
     * subject to frequency caps, then run [callback].
     */
    fun showInterstitialThenRun(activity: Activity, callback: Runnable?, allowAd: Boolean) {
        // allowAd false skips both the ad and the gate, so the gate's counter does not advance.
        if (!allowAd) { runOnMain(callback); return }
        // A refusal from the gate still runs the callback, and the gate has already counted this
        // call.
        if (!interstitialGateAllows()) { runOnMain(callback); return }

        // Prefer rewarded ad if available and enabled
        if (cfg().features.adOnRewarded && admobRewarded != null) {
            // This branch is entered only when an AdMob rewarded ad is held, even if the Meta path
            // below shows; the Meta path is reached only when AdMob is not enabled.
            if (isShowingFullScreenAd) { runOnMain(callback); return }
            if (useAdmob()) {
                val ad = admobRewarded
                if (ad != null) {
                    ad.fullScreenContentCallback = AdMobAdCallback(this, callback)
                    // The reward lambda is empty; the caller's callback goes to AdMobAdCallback
                    // along with this manager.
                    ad.show(activity) { /* earned */ }
                    return
                }
            }
            if (useMeta()) {
                val ad = metaRewarded
                if (ad?.isAdLoaded == true) {
                    val ad2 = metaRewarded
                    if (ad2?.isAdLoaded == true) {
                        // As with Meta interstitials, the callback is parked and the flag set by
                        // hand because show() takes no callback.
                        pendingMetaRewardedCallback = callback
                        isShowingFullScreenAd = true
                        ad2.show()
                    } else {
                        loadMetaRewarded()
                        runOnMain(callback)
                    }
                    return
                }
            }

            // Rewarded flow fallback — load and show a countdown dialog, then
            // run the callback when the dialog finishes.
            if (useAdmob()) loadAdmobRewarded()
            // Loads are requested before the dialog appears, so the poller has something to wait
            // for.
            if (useMeta()) loadMetaRewarded()
            // Inflated with no parent because the view becomes the dialog's content.
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_loading, null)
            val dialog = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
                .setView(view)
                .setCancelable(false)
                .create()
            // The transparent window background lets the layout's own background show through.
            if (dialog.window != null) dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

            val statusTv = view.findViewById<TextView>(R.id.reward_status)
            // A main-looper Handler lets the poller touch the dialog and status TextView from the
            // UI thread.
            val handler = android.os.Handler(android.os.Looper.getMainLooper())
            // The poller shows the rewarded ad once it loads, or gives up after about 30 s.
            handler.postDelayed(RewardedAdPoller(this, activity, dialog, intArrayOf(0), callback ?: Runnable {}, statusTv, handler), 1000)
            return
        }

        // With rewarded off or no AdMob rewarded ad held, the request goes to the normal
        // interstitial path.
        showBestInterstitial(activity, callback)
    }

    // -----------------------------------------------------------------------
    // Network helpers
    // -----------------------------------------------------------------------

    fun useAdmob()  = cfg().adNetwork.let { "admob".equals(it)  || "both".equals(it)  || "all".equals(it) }
    /**
     * Calling equals on the literal means a null network gives false instead of throwing;
     * "levelplay" turns on none of these three, so their branches are skipped.
     */
    fun useMeta()   = cfg().adNetwork.let { "meta".equals(it)   || "both".equals(it)  || "all".equals(it) }
    fun usePangle()  = cfg().adNetwork.let { "pangle".equals(it)  || "all".equals(it) }

    // -----------------------------------------------------------------------
    // Singleton
    // -----------------------------------------------------------------------

    companion object {
        private const val TAG = "AdManager"

        /**
         * Volatile so the double-checked read outside the lock sees a fully built instance.
         */
        @Volatile @JvmField var instance: AdManager? = null

        /**
         * Get the shared AdManager instance.
         * @param context Any [Context]; the Application context is extracted internally.
         */
        @JvmStatic
        fun getInstance(context: Context): AdManager {
            // Fast path without locking; the second read inside synchronized keeps two threads
            // from each creating a manager.
            var result = instance
            if (result == null) {
                synchronized(AdManager::class.java) {
                    result = instance
                    if (result == null) {
                        // The first caller's context builds the instance; contexts passed on later
                        // calls are ignored.
                        result = AdManager(context)
                        instance = result
                    }
                }
            }
            // result was assigned on every path above, so the !! does not throw.
            return result!!
        }

        /** Run on UI thread. */
        @JvmStatic
        fun runOnMain(r: Runnable?) {
            // A null callback is accepted, so callers can pass optional callbacks straight
            // through.
            if (r == null) return
            // On the main thread the callback runs inline before this returns; from any other
            // thread it is posted and runs later.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) r.run()
            else android.os.Handler(android.os.Looper.getMainLooper()).post(r)
        }
    }

}
