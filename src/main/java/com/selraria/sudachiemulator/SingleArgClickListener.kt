/*
 * Handles a click by picking one action from an integer kind fixed at construction, with arg0 as
 * that action's subject. The actions dismiss dialogs, run submenu actions, send a netplay chat
 * message, open popup menus for netplay members and input bindings, clear or reset setting rows,
 * or go back. No state is kept between clicks. Each branch reads what it needs from arg0 and from
 * shared objects such as NetPlayManager, NativeInput or the settings view model at the moment of
 * the click. Popup branches build a fresh menu on every click.
 */
package com.selraria.sudachiemulator

import android.app.Dialog
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.google.android.material.textfield.TextInputEditText
import com.selraria.sudachiemulator.adapters.AddonAdapter
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.dialogs.ChatAdapter
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.ChatMessage
import com.selraria.sudachiemulator.dialogs.NetPlayDialog
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.features.settings.model.view.AnalogInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.ButtonInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.DateTimeSetting
import com.selraria.sudachiemulator.features.settings.model.view.GpuUnswizzleSetting
import com.selraria.sudachiemulator.features.settings.model.view.InputSetting
import com.selraria.sudachiemulator.features.settings.model.view.ModifierInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.PathSetting
import com.selraria.sudachiemulator.features.settings.model.view.SliderSetting
import com.selraria.sudachiemulator.features.settings.model.view.SpinBoxSetting
import com.selraria.sudachiemulator.features.settings.model.view.StringInputSetting
import com.selraria.sudachiemulator.features.settings.model.view.SwitchSetting
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda12
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda2
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda3
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda5
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda6
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterExternalSyntheticLambda7
import com.selraria.sudachiemulator.features.settings.ui.SettingsAdapterOnInputOptionsClickThresholdSetting
import com.selraria.sudachiemulator.features.settings.ui.SettingsFragment
import com.selraria.sudachiemulator.features.settings.ui.viewholder.PathViewHolder
import com.selraria.sudachiemulator.fragments.AboutFragment
import com.selraria.sudachiemulator.fragments.AppletLauncherFragment
import com.selraria.sudachiemulator.fragments.DriverFetcherFragment
import com.selraria.sudachiemulator.fragments.HomeSettingsFragment
import com.selraria.sudachiemulator.fragments.InstallableFragment
import com.selraria.sudachiemulator.fragments.LicensesFragment
import com.selraria.sudachiemulator.model.SubMenuPropertySecondaryAction
import com.selraria.sudachiemulator.model.SubmenuProperty
import com.selraria.sudachiemulator.network.NetPlayManager
import com.selraria.sudachiemulator.ui.GamesFragmentMenuItemListener
import com.selraria.sudachiemulator.utils.ParamPackage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.functions.Function0

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController as findFragmentNavController

/**
 * Same dispatch as the three-argument listener, but with a single argument whose type depends on
 * kind.
 */
class SingleArgClickListener(private val kind: Int, private val arg0: Any?) : View.OnClickListener {
    /**
     * Every branch casts arg0 to the type its kind expects, so a listener built with a mismatched
     * pair throws ClassCastException on click rather than at construction.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Closes the dialog in arg0, then writes a debug log line.
            0 -> {
                val dialog = arg0 as Dialog
                dialog.dismiss()
                android.util.Log.d("TelegramHelper", "User skipped Telegram prompt")
            }
            // Forwards the activity in arg0 and the clicked view to a static function of
            // TTWebsiteActivity.
            1 -> {
                TTWebsiteActivity.`$r8$lambda$rhWOfi_6hqtyGJPzCLcCddHXNEI`(arg0 as TTWebsiteActivity, view)
            }
            6 -> {
                // The row click is passed to the MaterialSwitch held in the binding, so tapping
                // the row toggles the switch and runs its own listeners.
                val holder = arg0 as AddonAdapter.AddonViewHolder
                holder.binding.addonSwitch.performClick()
            }
            // The action is cast to a no-argument function and invoked on every click; its result
            // is ignored. Kind 8 does the same for a secondary-action property.
            7 -> {
                ((arg0 as SubmenuProperty).action as Function0<*>).invoke()
            }
            8 -> {
                ((arg0 as SubMenuPropertySecondaryAction).action as Function0<*>).invoke()
            }
            9 -> {
                // The message text comes from the defaults field of the dialog's binding, cast to
                // a text input.
                val dialog = arg0 as ChatDialog
                val message = ((dialog.binding as ListItemSettingBinding).defaults as TextInputEditText).text.toString()
                // An empty or whitespace-only message is not sent and leaves the input unchanged.
                if (!message.isNullOrBlank()) {
                    // The sender name is read from the web username setting at send time, so
                    // messages already in the list keep the name they were sent with.
                    val username = StringSetting.WEB_USERNAME.getString()
                    // The message is sent and also added to the local list, stamped with the
                    // device time as HH:mm in the default locale. The input is cleared last, after
                    // the text has been read.
                    NetPlayManager.netPlaySendMessage(message)
                    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                    val chatMessage = ChatMessage(username, message, time)
                    // The shared chat list grows before the adapter is told, and
                    // notifyDataSetChanged rebinds every row. Scrolling comes after, so the new
                    // message is in view.
                    NetPlayManager.chatMessages.add(chatMessage)
                    (dialog.chatAdapter as ChatAdapter).notifyDataSetChanged()
                    dialog.scrollToBottom()
                    ((dialog.binding as ListItemSettingBinding).defaults as TextInputEditText).text?.clear()
                }
            }
            10 -> {
                val holder = arg0 as NetPlayDialog.NetPlayAdapter.ButtonViewHolder
                val context = view.context
                // The popup is anchored to the clicked view, not to the holder's root.
                val popup = android.widget.PopupMenu(context, view)
                popup.menuInflater.inflate(R.menu.menu_netplay_member, popup.menu)
                // Kick and ban are enabled only for a moderator, and never on the row whose name
                // matches the local WEB_USERNAME.
                popup.menu.findItem(R.id.action_kick).isEnabled = holder.isModerator && holder.netPlayItems.name != StringSetting.WEB_USERNAME.getString()
                popup.menu.findItem(R.id.action_ban).isEnabled = holder.isModerator && holder.netPlayItems.name != StringSetting.WEB_USERNAME.getString()

                // Menu choices go to a GamesFragmentMenuItemListener created with kind 2 and this
                // holder, which carries the member row.
                popup.setOnMenuItemClickListener(GamesFragmentMenuItemListener(2, holder))

                popup.show()
            }
            11 -> {
                val alertDialog = arg0 as AlertDialog
                alertDialog.dismiss()
            }
            // This branch only sets a flag in the settings view model; whatever observes
            // _shouldNavigateBack does the navigating.
            12 -> {
                (arg0 as SettingsFragment).settingsViewModel._shouldNavigateBack.value = true
            }
            13 -> {
                val holder = arg0 as PathViewHolder
                // Each clear branch casts the setting to one specific type, so a holder bound to a
                // different type throws here. The position is read at click time rather than when
                // the row was bound.
                val setting = holder.setting as DateTimeSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            14 -> {
                val holder = arg0 as PathViewHolder
                val setting = holder.setting as GpuUnswizzleSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            // Opens the input options menu, anchored to the button in the binding's defaults
            // field. The setting's class decides which items are made visible and which listeners
            // they get. Items this branch leaves alone keep what the menu resource declares.
            15 -> {
                val holder = arg0 as PathViewHolder
                val button = (holder.binding as ListItemSettingBinding).defaults as Button
                val setting = holder.setting as InputSetting
                val position = holder.bindingAdapterPosition
                val adapter = holder.adapter
                val context = adapter.context
                val popup = android.widget.PopupMenu(context, button)
                popup.menuInflater.inflate(R.menu.menu_input_options, popup.menu)

                val invertAxis = popup.menu.findItem(R.id.invert_axis)
                val invertButton = popup.menu.findItem(R.id.invert_button)
                val toggleButton = popup.menu.findItem(R.id.toggle_button)
                val turboButton = popup.menu.findItem(R.id.turbo_button)
                val setThreshold = popup.menu.findItem(R.id.set_threshold)
                val toggleAxis = popup.menu.findItem(R.id.toggle_axis)

                val nativeInput = NativeInput

                // An analog stick binding offers only the invert axis option.
                if (setting is AnalogInputSetting) {
                    val playerIndex = setting.playerIndex
                    val analogSetting = setting as AnalogInputSetting
                    val analogParam = nativeInput.getStickParam(playerIndex, analogSetting.nativeAnalog)
                    invertAxis.setVisible(true)
                    invertAxis.setCheckable(true)

                    // The first two directions use the Y axis, the last two the X axis
                    val isCurrentlyInverted = when (analogSetting.analogDirection.ordinal) {
                        // The value "-" means inverted. If the key is missing it defaults to "+",
                        // which means not inverted.
                        0, 1 -> analogParam.get("invert_y", "+").equals("-")
                        // A direction with ordinal 2 whose parameters hold invert_x = - shows the
                        // item checked. An ordinal above 3 throws NoWhenBranchMatchedException.
                        2, 3 -> analogParam.get("invert_x", "+").equals("-")
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The checked state is read once, when the menu opens.
                    invertAxis.setChecked(isCurrentlyInverted)

                    // The item listeners and the dismiss listener receive the same analogParam
                    // instance.
                    invertAxis.setOnMenuItemClickListener(
                        SettingsAdapterExternalSyntheticLambda2(
                            setting,
                            analogParam
                        )
                    )

                    // Unlike the button and modifier paths, this dismiss listener gets no row
                    // position.
                    popup.setOnDismissListener(
                        SettingsAdapterExternalSyntheticLambda6(
                            setting,
                            analogParam,
                            adapter
                        )
                    )

                } else if (setting is ButtonInputSetting) {
                    val buttonSetting = setting as ButtonInputSetting
                    // Button bindings are read with getButtonParam, by player index and the
                    // setting's native button.
                    val buttonParam =
                        nativeInput.getButtonParam(setting.playerIndex, buttonSetting.nativeButton)

                    // A binding that has a code, button or hat key gets the button options. An
                    // axis binding gets the axis options. A binding with none of these keys gets
                    // no options, only the dismiss listener.
                    if (buttonParam.data.containsKey("code") ||
                        buttonParam.data.containsKey("button") ||
                        buttonParam.data.containsKey("hat")
                    ) {

                        // inverted, toggle and turbo are read with the one-argument get and used
                        // as booleans, unlike the axis path's invert key, which holds + or -.
                        val isCurrentlyInverted = buttonParam.get("inverted")
                        invertButton.setVisible(true)
                        invertButton.setCheckable(true)
                        invertButton.setChecked(isCurrentlyInverted)

                        // One lambda class serves every option on this and the axis path, told
                        // apart by the trailing number. Here 0 is invert button, 4 toggle and 5
                        // turbo; the axis path uses 1 for invert axis, 2 for invert button and 3
                        // for toggle.
                        invertButton.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyInverted,
                                0
                            )
                        )

                        val isCurrentlyToggled =
                            buttonParam.get("toggle")
                        toggleButton.setVisible(true)
                        toggleButton.setCheckable(true)
                        toggleButton.setChecked(isCurrentlyToggled)

                        toggleButton.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyToggled,
                                4
                            )
                        )

                        val isCurrentlyTurbo =
                            buttonParam.get("turbo")
                        turboButton.setVisible(true)
                        turboButton.setCheckable(true)
                        turboButton.setChecked(isCurrentlyTurbo)

                        turboButton.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyTurbo,
                                5
                            )
                        )

                    } else if (buttonParam.data.containsKey("axis")) {

                        // Axis inversion is stored as a sign: invert = - checks the item, while +
                        // or a missing key leaves it unchecked.
                        val isCurrentlyInverted =
                            buttonParam.get("invert", "+").equals("-")

                        invertAxis.setVisible(true)
                        invertAxis.setCheckable(true)
                        invertAxis.setChecked(isCurrentlyInverted)

                        invertAxis.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyInverted,
                                1
                            )
                        )

                        // An axis binding also shows invert button, backed by the separate boolean
                        // inverted key.
                        val isCurrentlyInvertedButton = buttonParam.get("inverted")
                        invertButton.setVisible(true)
                        invertButton.setCheckable(true)
                        invertButton.setChecked(isCurrentlyInvertedButton)

                        invertButton.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyInvertedButton,
                                2
                            )
                        )

                        // Threshold is shown only on this path and, unlike the other options, is
                        // not made checkable.
                        setThreshold.setVisible(true)

                        // The threshold option exists only for axis bindings. It also receives the
                        // row position.
                        setThreshold.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda12(
                                adapter,
                                SettingsAdapterOnInputOptionsClickThresholdSetting(
                                    setting,
                                    buttonParam
                                ),
                                position
                            )
                        )

                        val isCurrentlyToggledAxis =
                            buttonParam.get("toggle")
                        toggleAxis.setVisible(true)
                        toggleAxis.setCheckable(true)
                        toggleAxis.setChecked(isCurrentlyToggledAxis)

                        toggleAxis.setOnMenuItemClickListener(
                            SettingsAdapterExternalSyntheticLambda7(
                                buttonParam,
                                isCurrentlyToggledAxis,
                                3
                            )
                        )
                    }

                    // The final flag is 1 for the button path; the modifier path below passes 0.
                    popup.setOnDismissListener(
                        SettingsAdapterExternalSyntheticLambda5(
                            setting,
                            buttonParam,
                            adapter,
                            position,
                            1
                        )
                    )

                } else if (setting is ModifierInputSetting) {
                    // A modifier binding is read as stick parameters through nativeAnalog, not as
                    // button parameters.
                    val modifierSetting = setting as ModifierInputSetting
                    val buttonParam =
                        nativeInput.getStickParam(setting.playerIndex, modifierSetting.nativeAnalog)
                    // The modifier options are read from a nested ParamPackage built from the
                    // stick parameter's "modifier" value. Both the nested package and the outer
                    // one are handed to the listeners.
                    val modifierParam = ParamPackage(buttonParam.get("modifier", ""))

                    // States come from the nested package, so an inverted key on the outer
                    // parameters is never consulted.
                    val isCurrentlyInverted = modifierParam.get("inverted")
                    invertButton.setVisible(true)
                    invertButton.setCheckable(true)
                    invertButton.setChecked(isCurrentlyInverted)

                    // Lambda3 gets the nested package, the current state, the outer package and 0
                    // for invert; the toggle item below passes 1.
                    invertButton.setOnMenuItemClickListener(
                        SettingsAdapterExternalSyntheticLambda3(
                            modifierParam, isCurrentlyInverted, buttonParam, 0
                        )
                    )

                    val isCurrentlyToggled =
                        modifierParam.get("toggle")
                    toggleButton.setVisible(true)
                    toggleButton.setCheckable(true)
                    toggleButton.setChecked(isCurrentlyToggled)

                    toggleButton.setOnMenuItemClickListener(
                        SettingsAdapterExternalSyntheticLambda3(
                            modifierParam, isCurrentlyToggled, buttonParam, 1
                        )
                    )

                    popup.setOnDismissListener(
                        SettingsAdapterExternalSyntheticLambda5(
                            setting,
                            buttonParam,
                            adapter,
                            position,
                            0
                        )
                    )
                }

                // The menu is shown for every input setting, even one that matches none of the
                // branches above, in which case this code makes no item visible.
                popup.show()
            }
            16 -> {
                val holder = arg0 as PathViewHolder
                // A setting of another type throws on this cast before any view model state
                // changes.
                val setting = holder.setting as PathSetting
                val position = holder.bindingAdapterPosition
                val adapter = holder.adapter
                val settingsViewModel = adapter.settingsViewModel
                // The item and its position are set before the flag, so anything that reacts to
                // the flag finds them already in place.
                settingsViewModel.clickedItem = setting
                settingsViewModel._pathSettingPosition.value = position
                settingsViewModel._shouldShowPathResetDialog.value = true
            }
            17 -> {
                val holder = arg0 as PathViewHolder
                // This branch does not cast, so it accepts a setting of any type.
                val setting = holder.setting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            18 -> {
                val holder = arg0 as PathViewHolder
                val setting = holder.setting as SliderSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            19 -> {
                val holder = arg0 as PathViewHolder
                val setting = holder.setting as SpinBoxSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            20 -> {
                val holder = arg0 as PathViewHolder
                val setting = holder.setting as StringInputSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            21 -> {
                val holder = arg0 as PathViewHolder
                val setting = holder.setting as SwitchSetting
                val position = holder.bindingAdapterPosition
                holder.adapter.onClearClick(setting, position)
            }
            // Goes back through the activity's OnBackPressedDispatcher, which runs the enabled
            // back callbacks or, when none are enabled, the activity's default back handling.
            // requireActivity throws IllegalStateException if the fragment is detached. Kinds 23,
            // 24 and 27 and the last branch do the same for their fragments.
            22 -> {
                (arg0 as AboutFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                (arg0 as AppletLauncherFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            24 -> {
                (arg0 as DriverFetcherFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            25 -> {
                // findNavController walks up from this view to the nearest NavController and
                // throws IllegalStateException when the view is not inside a navigation host.
                val view = arg0 as View
                // The local view shadows the clicked view; the controller is looked up from arg0.
                view.findNavController().popBackStack()
            }
            // Uses the fragment form of findNavController, imported under another name so it does
            // not clash with the View extension used by kind 25.
            26 -> {
                (arg0 as HomeSettingsFragment).findFragmentNavController().popBackStack()
            }
            // Any kind without a branch, including 2 to 5, reaches the last branch below and must
            // come with a LicensesFragment.
            27 -> {
                (arg0 as InstallableFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                (arg0 as LicensesFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
