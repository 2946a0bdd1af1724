/*
 * Adapts the games screen to folder picks and window insets. A non-null Uri from the folder picker
 * is passed to mainActivity.processGamesDir. Each insets pass turns system bar, cutout, navigation
 * bar and gesture insets into margins and paddings on the binding's views. It keeps the header's
 * layout margins on the fragment, captured on the first pass, and writes the bottom inset to
 * fallbackBottomInset and the carousel. Each pass needs fragment._binding to be non-null.
 */
package com.selraria.sudachiemulator.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selraria.sudachiemulator.R

class GamesFragmentCallback(private val fragment: GamesFragment) : ActivityResultCallback<Uri?>, OnApplyWindowInsetsListener {
    override fun onActivityResult(result: Uri?) {
        // A null Uri is ignored. Otherwise the chosen tree is forwarded with the flag set to true.
        if (result != null) {
            fragment.mainActivity.processGamesDir(result, true)
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutoutInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

        val mainDims = fragment.resources.getDimensionPixelSize(R.dimen.spacing_navigation)
        val optDims = fragment.resources.getDimensionPixelSize(R.dimen.spacing_navigation_rail)

        val binding = fragment._binding!!
        (binding.swipeRefresh as? SwipeRefreshLayout)?.apply {
            // The spinner's end point moves down by the top system bar inset. For example, a 24px
            // bar adds 24px to spacing_refresh_end.
            setProgressViewEndTarget(false, fragment.resources.getDimensionPixelSize(R.dimen.spacing_refresh_end) + systemBars.top)
        }

        // Bar and cutout insets are added together on the left and right.
        val left = systemBars.left + cutoutInsets.left
        val right = systemBars.right + cutoutInsets.right
        // The top uses the larger inset instead of the sum. For example, a bar of 80 and a cutout
        // of 90 give 90, not 170.
        val top = maxOf(systemBars.top, cutoutInsets.top)

        // Update SwipeRefresh margins
        val refreshParams = (fragment._binding!!.swipeRefresh.layoutParams as ViewGroup.MarginLayoutParams)
        refreshParams.leftMargin = left
        refreshParams.rightMargin = right
        // Assigning the params back to the view makes it lay out again with the new margins.
        fragment._binding!!.swipeRefresh.layoutParams = refreshParams

        // Update Header margins
        val headerParams = (fragment._binding!!.header.layoutParams as ViewGroup.MarginLayoutParams)
        // The margins are captured once, so later passes add insets to the original values and do
        // not stack on margins that are already widened.
        if (fragment.originalHeaderTopMargin == null) {
            fragment.originalHeaderTopMargin = headerParams.topMargin
            fragment.originalHeaderRightMargin = headerParams.rightMargin
            fragment.originalHeaderLeftMargin = headerParams.leftMargin
        }

        headerParams.leftMargin = left + (fragment.originalHeaderLeftMargin ?: 0)
        headerParams.rightMargin = right + (fragment.originalHeaderRightMargin ?: 0)
        // For example, with a top of 90 and an original top margin of 16, the header sits at 106
        // plus spacing_med.
        headerParams.topMargin = top + (fragment.originalHeaderTopMargin ?: 0) + fragment.resources.getDimensionPixelSize(R.dimen.spacing_med)
        fragment._binding!!.header.layoutParams = headerParams

        // Update Notice Text paddings
        fragment._binding!!.noticeText.apply {
            // Only the bottom padding changes, to spacing_navigation. The other sides keep their
            // current values.
            setPadding(paddingLeft, paddingTop, paddingRight, mainDims)
        }

        fragment._binding!!.gridGames.apply {
            // The top padding is spacing_med whatever the insets are. The other sides are kept.
            setPadding(paddingLeft, fragment.resources.getDimensionPixelSize(R.dimen.spacing_med), paddingRight, paddingBottom)
        }

        // Update addDirectory margins
        val addDirParams = (fragment._binding!!.addDirectory.layoutParams as ViewGroup.MarginLayoutParams)
        val marginLeft = left + fragment.resources.getDimensionPixelSize(R.dimen.spacing_large)
        // marginLeft and marginBottom are shared with launchQlaunch, so both buttons sit the same
        // distance from the left edge and the bottom bar.
        val marginBottom = systemBars.bottom + fragment.resources.getDimensionPixelSize(R.dimen.spacing_large)
        addDirParams.leftMargin = marginLeft
        addDirParams.bottomMargin = marginBottom
        addDirParams.rightMargin = right + fragment.resources.getDimensionPixelSize(R.dimen.spacing_large)
        fragment._binding!!.addDirectory.layoutParams = addDirParams

        // Update launchQlaunch margins
        val launchQlaunchParams = (fragment._binding!!.launchQlaunch.layoutParams as ViewGroup.MarginLayoutParams)
        // launchQlaunch gets no right margin.
        launchQlaunchParams.leftMargin = marginLeft
        launchQlaunchParams.bottomMargin = marginBottom
        fragment._binding!!.launchQlaunch.layoutParams = launchQlaunchParams

        // Update bottom inset and trigger reflow for CarouselRecyclerView
        val l2Offset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val l1Offset = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())

        // The largest bottom inset is used. For example, navigation 0, gestures 48 and cutout 0
        // give 48.
        val newBottomInset = maxOf(l2Offset.bottom, maxOf(l1Offset.bottom, cutoutInsets.bottom))
        fragment.fallbackBottomInset = newBottomInset

        (fragment._binding!!.gridGames as? CarouselRecyclerView)?.let { carouselView ->
            if (carouselView.bottomInset != newBottomInset) {
                carouselView.bottomInset = newBottomInset
            }
            // This has the same effect as setupCarousel(isCarouselMode()). It runs on every pass,
            // even when the bottom inset is unchanged.
            if (carouselView.isCarouselMode()) {
                carouselView.setupCarousel(true)
            } else {
                carouselView.setupCarousel(false)
            }
        }

        // The insets are returned unchanged, so they are not marked as consumed.
        return windowInsets
    }
}
