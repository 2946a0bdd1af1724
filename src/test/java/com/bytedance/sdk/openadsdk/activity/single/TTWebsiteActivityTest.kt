/*
 * Opens the landing-page activity with a URL extra, once per control, and checks that clicking the
 * root layout's first child, or on the next pass its second child, finishes the activity.
 */
package com.bytedance.sdk.openadsdk.activity.single

import android.content.Intent
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TTWebsiteActivityTest {

    @Test
    fun backAndCloseEachFinishTheLandingPage() {
        for (control in 0..1) {
            val intent = Intent(RuntimeEnvironment.getApplication(), TTWebsiteActivity::class.java)
                .putExtra(TTWebsiteActivity.EXTRA_URL, "https://example.com/landing")
            val activity = Robolectric.buildActivity(TTWebsiteActivity::class.java, intent).setup().get()
            // The content view's only added child is the page layout, and its children 0 and 1 are
            // the two controls the loop clicks.
            val layout = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            layout.getChildAt(control).performClick()
            assertTrue(activity.isFinishing)
        }
    }
}
