/*
 * Passes maybeShowPrompt an enabled config that needs two opens, on a plain activity. The first
 * call only counts an open. The second shows an AlertDialog whose positive button closes it and
 * starts a view of the channel URL aimed at a fixed messenger package. The days-between-prompts
 * setting then holds back a third prompt until it is set to 0, and the negative button closes that
 * prompt without starting anything.
 */
package com.selraria.sudachiemulator

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selraria.sudachiemulator.data.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TelegramHelperTest {
    @Test
    fun promptWaitsForOpensAndDaysJoinOpensTheChannelAndSkipCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val telegram = RemoteConfig.Telegram().apply {
            enabled = true
            channelUrl = "https://t.me/channel"
            minOpensBeforePrompt = 2
        }
        TelegramHelper.maybeShowPrompt(activity, telegram)
        // With minOpensBeforePrompt = 2, the first call leaves no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        TelegramHelper.maybeShowPrompt(activity, telegram)
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(first.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("org.telegram.messenger", intent.`package`)
        assertEquals(telegram.channelUrl, intent.dataString)

        // Within the days between prompts nothing shows; once they pass, skip only closes.
        TelegramHelper.maybeShowPrompt(activity, telegram)
        // The latest dialog is still the first one, so no new dialog was built.
        assertSame(first, ShadowDialog.getLatestDialog())
        telegram.daysBetweenPrompts = 0
        TelegramHelper.maybeShowPrompt(activity, telegram)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(second.isShowing)
        // nextStartedActivity consumed the earlier start, so null here means the skip queued no
        // new one.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
