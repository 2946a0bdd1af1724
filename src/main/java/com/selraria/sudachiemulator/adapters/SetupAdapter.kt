/*
 * Feeds a RecyclerView of setup pages, turning each SetupPage into a header with an icon, a title
 * and an HTML description, a stack of inflated action tiles, and an optional native ad slot. The
 * view holder doubles as the SetupCallback handed to each button action, so actions report back
 * through onStepCompleted. That method greys out the matching button or, once everything is done,
 * swaps the button stack for the confirmation text. Buttons are found again later because each
 * action button's view id is set to its title resource id. Ad display is gated by a feature flag
 * read from both RemoteConfigManager and AdManager.
 */
package com.selraria.sudachiemulator.adapters

import android.content.res.ColorStateList
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.databinding.PageSetupBinding
import com.selraria.sudachiemulator.model.ButtonState
import com.selraria.sudachiemulator.model.PageState
import com.selraria.sudachiemulator.model.SetupCallback
import com.selraria.sudachiemulator.model.SetupPage
import com.selraria.sudachiemulator.utils.FileUtil
import com.selraria.sudachiemulator.viewholder.AbstractViewHolder

class SetupAdapter(
    @JvmField val activity: AppCompatActivity,
    private val pages: ArrayList<SetupPage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // Tile background tint paired with the icon tint, cycled per button
        @JvmField
        val TILE_TINTS = listOf(
            R.color.eden_tint_rose to R.color.eden_primary,
            R.color.eden_tint_blue to R.color.eden_accent_blue,
            R.color.eden_tint_purple to R.color.eden_accent_purple,
            R.color.eden_tint_green to R.color.eden_success,
            R.color.eden_tint_amber to R.color.eden_accent_orange
        )
    }

    override fun getItemCount() = pages.size

    /**
     * The cast holds because onCreateViewHolder only ever creates SetupPageViewHolder, which
     * extends AbstractViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as AbstractViewHolder).bind(pages[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SetupPageViewHolder(
            PageSetupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class SetupPageViewHolder(private val binding: PageSetupBinding) :
        AbstractViewHolder(binding),
        SetupCallback {

        override fun bind(item: Any) {
            val setupPage = item as SetupPage
            // Id 0 stands for no particular button here; the call exists to hide the button
            // container and show the confirmation text for a page that is already finished.
            if (setupPage.pageSteps() == PageState.COMPLETE) onStepCompleted(0, true)

            // A holder bound again still holds the buttons of the page it showed before.
            binding.pageButtonContainer.removeAllViews()
            setupPage.pageButtons?.let { buttons ->
                if (setupPage.pageSteps() != PageState.COMPLETE) {
                    // Tiles are only built for unfinished pages, so a completed page keeps an
                    // empty, hidden container.
                    buttons.forEachIndexed { idx, btn ->
                        val buttonView = LayoutInflater.from(activity).inflate(
                            R.layout.page_button,
                            binding.pageButtonContainer,
                            false
                        )
                        // bindingAdapterPosition is negative while the holder is detached from the
                        // adapter, so it is clamped to 0 to keep the modulo index non-negative.
                        val pos = bindingAdapterPosition.coerceAtLeast(0)
                        // Offsetting by page position makes neighbouring pages start on different
                        // colours. For example, page 2, button 4 gives (2 + 4) % 5 = 1, the blue
                        // tile with the blue accent icon.
                        val tint = TILE_TINTS[(pos + idx) % TILE_TINTS.size]
                        buttonView.findViewById<View>(R.id.page_button_icon_tile)
                            .backgroundTintList = ColorStateList.valueOf(activity.getColor(tint.first))
                        buttonView.findViewById<ImageView>(R.id.page_button_icon).apply {
                            setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    activity.resources,
                                    btn.iconId,
                                    activity.theme
                                )
                            )
                            imageTintList = ColorStateList.valueOf(activity.getColor(tint.second))
                        }
                        buttonView.findViewById<MaterialTextView>(R.id.page_button_title)
                            .text = activity.resources.getString(btn.titleId)
                        // A description id of 0 means the button has no description. The
                        // description view is then hidden, and the action button repeats the title
                        // instead of the generic action label.
                        val hasDescription = btn.descriptionId != 0
                        val descView = buttonView.findViewById<MaterialTextView>(R.id.page_button_description)
                        if (hasDescription) {
                            descView.text = Html.fromHtml(
                                activity.resources.getString(btn.descriptionId),
                                0
                            )
                        } else {
                            descView.visibility = View.GONE
                        }
                        val materialButton = buttonView.findViewById<MaterialButton>(R.id.page_button_action)
                        // This id is the key onStepCompleted uses to find the button again through
                        // findViewById on the container.
                        materialButton.id = btn.titleId
                        materialButton.text = activity.resources.getString(
                            if (hasDescription) R.string.eden_setup_action else btn.titleId
                        )
                        materialButton.setOnClickListener {
                            // The holder passes itself, so the action can call onStepCompleted
                            // when its step finishes.
                            btn.buttonAction(this@SetupPageViewHolder)
                        }
                        binding.pageButtonContainer.addView(buttonView)

                        // This runs after addView, so the lookup by id inside onStepCompleted can
                        // find the new button and disable it straight away.
                        if (btn.buttonState() == ButtonState.BUTTON_ACTION_COMPLETE)
                            onStepCompleted(btn.titleId, false)
                    }
                }
            }

            binding.icon.setImageDrawable(
                ResourcesCompat.getDrawable(activity.resources, setupPage.iconId, activity.theme)
            )
            binding.textTitle.text = activity.resources.getString(setupPage.titleId)
            binding.textDescription.text = Html.fromHtml(
                activity.resources.getString(setupPage.descriptionId), 0
            )

            // Recycled holders may still hold an ad from the page they showed before, so the slot
            // is cleared and hidden before deciding again.
            val adContainer = binding.adOnboardingNative
            adContainer.removeAllViews()
            adContainer.visibility = View.GONE

            val cfg = RemoteConfigManager.getInstance(activity).config
            // With the remote flag off, the page shows only its icon and the ad slot stays hidden.
            if (!cfg.features.adOnboardingNative) {
                binding.icon.visibility = View.VISIBLE
                return
            }

            val adManager = AdManager.getInstance(activity)
            // Pages marked showNative swap their icon for the full ad layout. Other pages keep the
            // icon and get the compact ad layout below it.
            if (setupPage.showNative) {
                binding.icon.visibility = View.GONE
                // AdManager's own config is checked as well, so both flags must be on before
                // anything is rendered.
                if (!adManager.cfg().features.adOnboardingNative) {
                    adContainer.visibility = View.GONE
                    return
                }
                adManager.renderNativeInto(
                    activity, adContainer, R.layout.ad_native_admob
                )
            } else {
                binding.icon.visibility = View.VISIBLE
                if (!adManager.cfg().features.adOnboardingNative) {
                    adContainer.visibility = View.GONE
                    return
                }
                adManager.renderNativeInto(
                    activity, adContainer, R.layout.ad_native_admob_compact
                )
            }
        }

        override fun onStepCompleted(id: Int, allCompleted: Boolean) {
            // May return null, as it does for id 0 or on a completed page with no buttons, in
            // which case only the all-completed branch has any effect.
            val button = binding.pageButtonContainer.findViewById<MaterialButton>(id)
            if (allCompleted) {
                // Both transitions use the same 200 ms duration, so the button stack and the
                // confirmation text cross-fade together.
                FileUtil.hideView(binding.pageButtonContainer, 200L)
                FileUtil.showView(binding.textConfirmation, 200L)
            }
            button?.apply {
                isEnabled = false
                // The button is disabled and fades to 38% opacity over 200 ms, while its text and
                // icon switch to the disabled surface colour.
                animate().alpha(0.38f).setDuration(200L).start()
                setTextColor(context.getColor(R.color.material_on_surface_disabled))
                iconTint = ColorStateList.valueOf(context.getColor(R.color.material_on_surface_disabled))
            }
        }
    }
}
