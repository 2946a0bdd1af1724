/*
 * Builds a Meta native ad inside a container that the caller supplies. When the ad arrives, it
 * inflates a layout, fills the text views, registers the views for interaction and puts the result
 * into the container. On an error the container is hidden, so no empty slot stays on screen.
 */
package com.selraria.sudachiemulator.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.selraria.sudachiemulator.R

class MetaNativeAdListener(
    private val adManager: AdManager,
    private val container: ViewGroup,
    private val context: Context
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        // A loaded ad that is not a NativeAd is ignored, and the container keeps its current
        // content.
        val nativeAd = ad as? NativeAd ?: return
        val adView = LayoutInflater.from(context).inflate(R.layout.ad_native_meta, container, false)

        val iconView = adView.findViewById<MediaView>(R.id.ad_meta_icon)
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val ctaView = adView.findViewById<Button>(R.id.ad_cta)

        // The advertiser name fills the headline slot, and each view is accessed null-safely in
        // case the layout lacks that id.
        headlineView?.text = nativeAd.advertiserName
        bodyView?.text = nativeAd.adBodyText
        ctaView?.text = nativeAd.adCallToAction

        // The icon view serves as both the media view and the ad icon view
        nativeAd.registerViewForInteraction(adView, iconView, iconView, listOf<View>(headlineView, ctaView))

        // Old content is removed first, so a repeated load replaces the ad instead of stacking
        // views.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }

    override fun onError(ad: Ad?, error: AdError) {
        container.visibility = View.GONE
        Log.w("AdManager", "Meta native failed: ${error.errorMessage}")
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}
    override fun onMediaDownloaded(ad: Ad) {}
}
