/*
 * Gathers several unrelated click handlers into one View.OnClickListener chosen by kind. Kind 0
 * opens the Telegram channel from TelegramHelper's prompt, 2 selects an avatar row in
 * FirmwareAvatarAdapter, 3 expands or collapses a radio group, 4 switches a release's text between
 * a short preview and the full Markdown, and any other value turns every overlay control on or off
 * together. Each caller builds the listener with the three objects its branch casts back. Nothing
 * is kept in the listener between clicks except what those objects hold.
 */
package com.selraria.sudachiemulator

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.core.model.wp
import com.bytedance.sdk.openadsdk.core.uq.uq
import com.selraria.sudachiemulator.adapters.FirmwareAvatarAdapter
import com.selraria.sudachiemulator.data.RemoteConfig
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.fragments.DriverFetcherFragment
import com.selraria.sudachiemulator.overlay.model.OverlayControlData

import kotlin.jvm.internal.Ref

/**
 * The value of kind decides which branch runs and which types arg0, arg1 and arg2 must hold. If a
 * caller passes arguments of other types, the cast throws ClassCastException when the view is
 * clicked.
 */
class ThreeArgClickListener(private val arg0: Any?, private val arg1: Any?, private val arg2: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = arg1 as AppCompatActivity
                val dialog = arg0 as Dialog
                // The dialog is dismissed before either launch attempt, so it closes whether or
                // not a handler opens the link.
                dialog.dismiss()
                val telegram = arg2 as RemoteConfig.Telegram
                val url = telegram.channelUrl
                try {
                    // setPackage limits the intent to the Telegram app. If that app is not
                    // installed, startActivity throws and the catch below reopens the same URL
                    // with any handler that accepts it.
                    val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    telegramIntent.setPackage("org.telegram.messenger")
                    context.startActivity(telegramIntent)
                } catch (e: Exception) {
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(browserIntent)
                    } catch (e2: Exception) {
                        android.util.Log.e(
                            "TelegramHelper",
                            "Failed to open Telegram URL: $url",
                            e2
                        )
                    }
                }
                android.util.Log.d("TelegramHelper", "User joined Telegram channel")
            }
            1 -> {
                TTWebsiteActivity.`$r8$lambda$W6wpdy2yZZ1solwmzgstE9ggL1U`(arg0 as TTWebsiteActivity, arg1 as uq, arg2 as wp, view)
            }
            2 -> {
                val adapter = arg0 as FirmwareAvatarAdapter
                val holder = arg1 as FirmwareAvatarAdapter.AvatarViewHolder
                val avatar = arg2 as android.graphics.Bitmap
                // The old row and the new row are both rebound: one drops the selection, the other
                // shows it. NO_POSITION means no row was selected before.
                val previousPos = adapter.selectedPosition
                // Example: with row 2 selected, a tap on row 5 sets selectedPosition to 5 and
                // rebinds rows 2 and 5, and onBindViewHolder then highlights only row 5.
                adapter.selectedPosition = holder.bindingAdapterPosition
                if (previousPos != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(previousPos)
                }
                adapter.notifyItemChanged(adapter.selectedPosition)
                // The callback gets the bitmap only after the rows are marked for rebinding.
                adapter.onAvatarSelected.invoke(avatar)
            }
            3 -> {
                val isExpandedRef = arg0 as kotlin.jvm.internal.Ref.BooleanRef
                // The state is flipped first, so the branch below acts on the new state. Because
                // the flag is a shared Ref, it keeps its value between clicks.
                isExpandedRef.element = !isExpandedRef.element
                val relLangsList = arg1 as android.widget.RadioGroup
                val chevron = arg2 as android.widget.ImageView
                if (isExpandedRef.element) {
                    relLangsList.visibility = android.view.View.VISIBLE
                    // The chevron turns to a fixed angle, so repeated clicks alternate between 0
                    // and 180 degrees instead of adding up.
                    chevron.animate().rotation(180f).setDuration(200).start()
                } else {
                    relLangsList.visibility = android.view.View.GONE
                    chevron.animate().rotation(0f).setDuration(200).start()
                }
            }
            4 -> {
                val holder = arg0 as ReleaseAdapter.ReleaseViewHolder
                // normalizedContent supplies the preview text, while release.body supplies the
                // full text.
                val normalizedContent = arg1 as Ref.ObjectRef<String>
                val release = arg2 as DriverFetcherFragment.Release
                val binding = holder.binding
                val rootLayout = binding.zza as androidx.constraintlayout.widget.ConstraintLayout
                val transitionSet = androidx.transition.TransitionSet().apply {
                    addTransition(androidx.transition.Fade())
                    addTransition(androidx.transition.ChangeBounds())
                    setDuration(100)
                }
                // This must run before the view changes below so that the fade and bounds
                // transition can animate them.
                androidx.transition.TransitionManager.beginDelayedTransition(rootLayout, transitionSet)
                // The flag lives on the holder, so each click flips that row from whatever it last
                // showed.
                holder.isPreview = !holder.isPreview
                val descriptionTextView = binding.zzg as android.widget.TextView
                if (holder.isPreview) {
                    // Turns the two-character escapes "\r\n" and "\n" into real newlines, then
                    // into <br>, because Html.fromHtml treats plain newlines as spaces. The longer
                    // escape is replaced first so that no stray "\r" is left behind. For example,
                    // "a\r\nb" becomes "a\nb" and then "a<br>b".
                    val htmlText = normalizedContent.element
                        .replace("\\r\\n", "\n")
                        .replace("\\n", "\n")
                        .replace("\n", "<br>")
                    descriptionTextView.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
                    descriptionTextView.maxLines = 3
                    descriptionTextView.ellipsize = android.text.TextUtils.TruncateAt.END
                } else {
                    // Each escaped break becomes a blank line so that Markdown starts a new
                    // paragraph. In Markdown a single newline only joins the lines.
                    val markdownText = release.body
                        .replace("\\r\\n", "\n\n")
                        .replace("\\n", "\n\n")
                    
                    try {
                        // The parser turns the Markdown into a document, the renderer turns it
                        // into an HTML string, and Html.fromHtml turns that into styled text.
                        val doc = holder.markdownParser.parse(markdownText)
                        val html = holder.htmlRenderer.render(doc)
                        descriptionTextView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If parsing or rendering throws, the Markdown source is shown as plain
                        // text, so the row never ends up empty.
                        descriptionTextView.text = markdownText
                    }
                    // These undo the preview's three-line limit and ellipsis, so the full notes
                    // show.
                    descriptionTextView.maxLines = Integer.MAX_VALUE
                    descriptionTextView.ellipsize = null
                }
            }
            else -> {
                // Example: if the first entry is true, every entry, every list check and every
                // enabled flag becomes false; if it is false, all of them become true.
                val checkFinished = arg0 as BooleanArray
                val adapter = arg1 as Array<OverlayControlData>
                // Every row is set to the inverse of the first row's state. checkFinished must
                // have at least as many entries as adapter.
                val checked = !checkFinished[0]
                adapter.forEachIndexed { index, it ->
                    checkFinished[index] = checked
                    (arg2 as AlertDialog).listView.setItemChecked(index, checked)
                    // The control's enabled flag is set together with the list check, so both stay
                    // in step.
                    adapter[index].enabled = checked
                }
            }
        }
    }
}
