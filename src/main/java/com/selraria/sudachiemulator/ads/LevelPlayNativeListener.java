/*
 * Receives native-ad events from the LevelPlay SDK and manages a container view supplied by the
 * caller. On load it inflates the ad_native_levelplay layout as a NativeAdLayout and tells it
 * which child views hold the title, body, icon and call to action. It then copies the ad's
 * non-null texts into those views and registers the ad. Finally it swaps the layout into the
 * container and makes the container visible. A failed load hides the container, and impressions
 * and clicks are only logged.
 */
package com.selraria.sudachiemulator.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.selraria.sudachiemulator.R;

public final class LevelPlayNativeListener implements LevelPlayNativeAdListener {
    private static final String TAG = "LevelPlayManager";

    public final Context context;
    public final ViewGroup container;

    public LevelPlayNativeListener(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public final void onAdLoaded(LevelPlayNativeAd nativeAd, AdInfo adInfo) {
        Log.d(TAG, "LevelPlay native loaded: " + adInfo.getAdNetwork());
        // Unity's native ads use NativeAdLayout — inflate into and register with it
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(context)
                .inflate(R.layout.ad_native_levelplay, container, false);
        // The layout was inflated without attaching, so it enters the container only after the
        // binding below.
        adView.setTitleView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_cta));

        // A null text leaves the layout's own text in place; the icon view is assigned but gets no
        // content here.
        if (nativeAd.getTitle() != null) {
            ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getTitle());
        }
        if (nativeAd.getBody() != null) {
            ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.findViewById(R.id.ad_cta)).setText(nativeAd.getCallToAction());
        }
        adView.registerNativeAdViews(nativeAd);

        // Clearing first keeps a single ad in the container when loads repeat.
        this.container.removeAllViews();
        this.container.addView(adView);
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error) {
        Log.w(TAG, "LevelPlay native failed: " + error.getErrorMessage());
        // A view shown by an earlier load stays inside the hidden container.
        container.setVisibility(View.GONE);
    }

    @Override
    public final void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo) {
        Log.d(TAG, "LevelPlay native impression");
    }

    @Override
    public final void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo) {
        Log.d(TAG, "LevelPlay native clicked");
    }
}
