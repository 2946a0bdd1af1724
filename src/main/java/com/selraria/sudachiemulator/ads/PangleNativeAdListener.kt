/*
 * Renders a Pangle native ad into a container that the caller supplies. On load it inflates the
 * Pangle layout and copies the title, description, button text, icon and logo from the ad data. It
 * then registers which views respond to taps, replaces the container's content and shows it.
 * Missing ad data or a load error hides the container.
 */
package com.selraria.sudachiemulator.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.selraria.sudachiemulator.R

import java.util.ArrayList

class PangleNativeAdListener(
    private val adManager: AdManager,
    private val container: ViewGroup,
    private val context: Context
) : PAGNativeAdLoadListener {
    override fun onAdLoaded(ad: PAGNativeAd) {
        val adView = LayoutInflater.from(context).inflate(R.layout.ad_native_pangle, container, false)
        val titleView = adView.findViewById<TextView>(R.id.pangle_ad_title)
        val descView = adView.findViewById<TextView>(R.id.pangle_ad_desc)
        val iconView = adView.findViewById<ImageView>(R.id.pangle_ad_icon)
        val ctaView = adView.findViewById<Button>(R.id.pangle_ad_cta)
        val adLogoContainer = adView.findViewById<FrameLayout>(R.id.pangle_ad_logo)

        val adData = ad.nativeAdData
        // The views are inflated before this check, but nothing is added to the container unless
        // ad data exists.
        if (adData == null) { container.visibility = View.GONE; return }

        titleView.text = adData.title
        descView.text = adData.description
        // Both null and empty button text fall back to Install. A null value skips ifEmpty and
        // reaches the elvis operator, while an empty string is replaced by ifEmpty.
        ctaView.text = adData.buttonText?.ifEmpty { "Install" } ?: "Install"

        // Only load the icon when it has an image URL
        val icon = adData.icon
        if (icon != null && icon.imageUrl != null) {
            // Glide loads the image asynchronously into the icon view.
            Glide.with(context).load(icon.imageUrl).into(iconView)
        }

        // The logo view supplied by the SDK is moved into the logo frame, replacing anything
        // already there.
        adData.adLogoView?.let { logoView ->
            adLogoContainer.removeAllViews()
            adLogoContainer.addView(logoView)
        }

        val clickableViewList = ArrayList<View>()
        clickableViewList.add(adView)
        clickableViewList.add(titleView)
        clickableViewList.add(descView)
        clickableViewList.add(iconView)

        val creativeViewList = ArrayList<View>()
        // The call-to-action button is registered as a creative view, separate from the clickable
        // list of the root view, title, description and icon.
        creativeViewList.add(ctaView)

        ad.registerViewForInteraction(
            adView as ViewGroup,
            clickableViewList,
            creativeViewList,
            null,
            object : PAGNativeAdInteractionListener {
                override fun onAdShowed() {}
                override fun onAdClicked() {}
                override fun onAdDismissed() {}
            }
        )

        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }

    override fun onError(code: Int, message: String?) {
        container.visibility = View.GONE
        Log.w("AdManager", "Pangle native failed: $code $message")
    }
}
