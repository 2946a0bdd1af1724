/*
 * Counts app opens in the private "telegram_prompt" preferences and, once the remote config
 * allows, shows a dialog asking the user to join a Telegram channel. The opens counter and the
 * last shown time are the only state kept between calls. The join button hands the dialog,
 * activity and config to ThreeArgClickListener with kind 0, which opens the channel link.
 */
package com.selraria.sudachiemulator

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selraria.sudachiemulator.data.RemoteConfig
import java.util.concurrent.TimeUnit

/**
 * Asks the user to join the Telegram channel that the remote config names.
 */
object TelegramHelper {
    /**
     * Each call counts one open. The prompt shows once enough opens are counted, and then waits
     * the configured days before it shows again.
     */
    fun maybeShowPrompt(activity: AppCompatActivity, telegram: RemoteConfig.Telegram) {
        val prefs = activity.getSharedPreferences("telegram_prompt", Context.MODE_PRIVATE)
        val opens = prefs.getInt("opens", 0) + 1
        // The count is saved before any check, so opens still add up while the prompt is disabled
        // or waiting.
        prefs.edit().putInt("opens", opens).apply()
        val now = System.currentTimeMillis()
        val wait = TimeUnit.DAYS.toMillis(telegram.daysBetweenPrompts.toLong())
        // Example: with minOpensBeforePrompt 3 and no stored last_prompt, the first two opens
        // return here and the third shows the dialog, since now minus 0 is above any wait.
        if (!telegram.enabled || opens < telegram.minOpensBeforePrompt || now - prefs.getLong("last_prompt", 0L) < wait) return
        // The time is stored as soon as the prompt is chosen, so the wait starts even if the user
        // never taps a button.
        prefs.edit().putLong("last_prompt", now).apply()

        // The buttons get their listeners after show, so a click runs them instead of closing.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(telegram.title)
            .setMessage(telegram.message)
            .setPositiveButton(R.string.telegram_join, null)
            .setNegativeButton(R.string.telegram_skip, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(ThreeArgClickListener(dialog, activity, telegram, 0))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setOnClickListener(SingleArgClickListener(0, dialog))
    }
}
