/*
 * Robolectric tests of the settings list that MainActivity opens from the games screen.
 * openSettings skips first-start setup, presses the settings button and keeps the nav host and the
 * settings RecyclerView. row lays the list out and hands back the bound PathViewHolder at an
 * adapter position; click and summary act on its ListItemSettingBinding, while popupItems and
 * choose read and drive the most recent popup menu. Tests refer to rows by fixed positions, such
 * as 0 for the GPU unswizzle row, 3 for the screenshot path and 7 for button A, so they depend on
 * the list's order.
 */
package com.selraria.sudachiemulator.features.settings.ui

import android.app.AlertDialog.BUTTON_POSITIVE
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.input.NativeInput.NativeAnalog
import com.selraria.sudachiemulator.features.input.NativeInput.NativeButton
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.features.settings.ui.viewholder.PathViewHolder
import com.selraria.sudachiemulator.ui.main.MainActivity
import com.selraria.sudachiemulator.utils.ParamPackage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Both fields are set by openSettings, which each test calls before touching the list.
     */
    private lateinit var host: NavHostFragment
    private lateinit var list: RecyclerView

    // Opens the settings screen from the games screen, as its settings button does.
    private fun openSettings() {
        // Marking FirstStart false lets MainActivity go straight to the games screen instead of
        // first-start setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("FirstStart", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        activity.findViewById<View>(R.id.settings_button).performClick()
        // One second of looper time lets the navigation and its fragment transition finish before
        // the list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After the navigation the primary navigation fragment is the settings screen, which holds
        // list_settings.
        list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.list_settings)!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Lays every row out, so that each position has its bound holder.
    private fun row(position: Int): PathViewHolder {
        // Running the looper first applies any pending adapter updates before the layout pass.
        idle()
        // A 1000 × 50 000 px frame keeps rows as far down as position 29 inside the laid-out area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 50000)
        return list.findViewHolderForAdapterPosition(position) as PathViewHolder
    }

    private fun click(position: Int, view: (ListItemSettingBinding) -> View) {
        // Running the looper afterwards lets any work the click posted take effect.
        view(row(position).binding as ListItemSettingBinding).performClick()
        idle()
    }

    private fun summary(position: Int) = (row(position).binding as ListItemSettingBinding).summary.text.toString()

    private fun popupItems(): Map<Int, Boolean> {
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Only visible items are kept, so options hidden for a binding never show up; each maps
        // its id to its checked state.
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.associate { it.itemId to it.isChecked }
    }

    private fun choose(itemId: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // performIdentifierAction runs the item's listener as a tap would; dismissing and running
        // the looper then settle the result.
        popup.menu.performIdentifierAction(itemId, 0)
        popup.dismiss()
        idle()
    }

    @Test
    fun eachClearButtonResetsItsRowAndThePathAsksFirst() {
        // Every row under test starts away from its default, so each clear can be seen to take
        // effect.
        IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.setInt(64)
        BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS.setBoolean(true)
        StringSetting.WEB_USERNAME.setString("me")
        StringSetting.SCREENSHOT_PATH.setString("/sdcard/shots")
        IntSetting.AUDIO_VOLUME.setInt(5)
        IntSetting.SPEED_LIMIT.setInt(50)
        IntSetting.CUSTOM_RTC.setInt(86400)
        NativeInput.setButtonParam(0, NativeButton.A, ParamPackage("engine:keyboard,code:29"))
        openSettings()
        // Boolean rows show their value as "true" or "false" in the summary.
        assertEquals("true", summary(1))

        // Position 3, the path, is left out because its clear asks for confirmation first.
        for (position in listOf(0, 1, 2, 4, 5, 6, 7)) click(position) { it.buttonClear }
        assertEquals(512, IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt())
        assertEquals("false", summary(1))
        assertEquals("Player", summary(2))
        assertEquals("100", summary(4))
        assertEquals("100", summary(5))
        assertEquals(0, IntSetting.CUSTOM_RTC.getInt())
        // Clearing A replaces the keyboard binding with a default one whose button is "0".
        assertEquals("0", NativeInput.getButtonParam(0, NativeButton.A).get("button", ""))

        click(3) { it.buttonClear }
        // The path's clear only opens a confirmation, and the summary keeps the old path until the
        // positive button is pressed.
        assertEquals("/sdcard/shots", summary(3))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        assertEquals("Default", summary(3))
    }

    @Test
    fun backButtonReturnsToTheGames() {
        openSettings()
        val toolbar = (list.parent as View).findViewById<MaterialToolbar>(R.id.toolbar_settings)
        // The toolbar's navigation icon is its only ImageButton child.
        toolbar.children.first { it is ImageButton }.performClick()
        idle()
        assertEquals(R.id.gamesFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun gpuUnswizzleDialogShowsDefaultsResetsCancelsAndStores() {
        openSettings()
        // The enable flag is reset so that the dialog opens with the size dropdowns disabled.
        BooleanSetting.GPU_UNSWIZZLE_ENABLED.reset()
        fun open(): GpuUnswizzleDialogFragment {
            click(0) { it.root }
            // The dialog fragment is added to the settings fragment's own child manager, as its
            // last fragment.
            return host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as GpuUnswizzleDialogFragment
        }

        var binding = open().binding
        assertEquals("512 MB", binding.dropdownTextureSize.text.toString())
        assertFalse(binding.dropdownTextureSize.isEnabled)
        binding.switchEnable.isChecked = true
        binding.dropdownTextureSize.setText("64 MB", false)
        // An unknown chunk size is ignored on OK, and the summary keeps 32 for the chunk.
        binding.dropdownChunkSize.setText("no such size", false)
        binding.btnOk.performClick()
        assertTrue(BooleanSetting.GPU_UNSWIZZLE_ENABLED.getBoolean())
        assertEquals(64, IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt())
        // The summary lists three sizes separated by slashes; only the first one changed.
        assertEquals("64 / 32 / 128", summary(0))

        binding = open().binding
        assertEquals("64 MB", binding.dropdownTextureSize.text.toString())
        binding.switchEnable.isChecked = false
        // Cancel throws away the switch change, so the flag stays on.
        binding.btnCancel.performClick()
        assertTrue(BooleanSetting.GPU_UNSWIZZLE_ENABLED.getBoolean())

        binding = open().binding
        // Default resets both the dropdown and the stored texture size at once, with no OK needed.
        binding.btnDefault.performClick()
        assertEquals("512 MB", binding.dropdownTextureSize.text.toString())
        assertEquals(512, IntSetting.GPU_UNSWIZZLE_TEXTURE_SIZE.getInt())
        assertEquals("512 / 32 / 128", summary(0))
    }

    @Test
    fun inputOptionsFitTheBindingAndAreSavedOnClose() {
        openSettings()
        // Each control starts from its default binding, whatever earlier tests stored.
        for (control in listOf(NativeButton.A, NativeButton.ZL, NativeAnalog.LStick)) NativeInput.resetParam(0, control)

        // A button binding (A).
        click(7) { it.defaults }
        // A's default binding offers invert, toggle and turbo, all unchecked.
        assertEquals(mapOf(R.id.invert_button to false, R.id.toggle_button to false, R.id.turbo_button to false), popupItems())
        choose(R.id.turbo_button)
        assertTrue(NativeInput.getButtonParam(0, NativeButton.A).get("turbo"))

        // An axis binding (ZL), with its threshold dialog.
        click(13) { it.defaults }
        // ZL's default binding is an axis, so axis invert, toggle and a threshold are offered as
        // well.
        assertEquals(setOf(R.id.invert_axis, R.id.invert_button, R.id.set_threshold, R.id.toggle_axis), popupItems().keys)
        choose(R.id.invert_axis)
        // Axis inversion is stored as "-", and the test reads "+" as the fallback when the key is
        // absent.
        assertEquals("-", NativeInput.getButtonParam(0, NativeButton.ZL).get("invert", "+"))
        choose(R.id.set_threshold)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Setting the slider to 80 stores a threshold of "0.8", so the slider value is divided by
        // 100.
        findSlider(dialog.window!!.decorView)!!.value = 80f
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0.8", NativeInput.getButtonParam(0, NativeButton.ZL).get("threshold", ""))

        // An unbound button (Home) gets no options.
        click(23) { it.defaults }
        // Home has no default binding, so its menu shows no visible option.
        assertEquals(emptyMap<Int, Boolean>(), popupItems())

        // A stick direction (left stick, left) and the stick's modifier.
        click(27) { it.defaults }
        // A stick direction offers only axis inversion.
        assertEquals(mapOf(R.id.invert_axis to false), popupItems())
        // Inverting the left direction sets invert_x on the whole stick to "-", with axis_x "0".
        choose(R.id.invert_axis)
        click(29) { it.defaults }
        // Position 29 is the stick's modifier; its toggle is stored inside the nested param
        // package under the stick's modifier key.
        choose(R.id.toggle_button)
        val stick = NativeInput.getStickParam(0, NativeAnalog.LStick)
        assertEquals("-", stick.get("invert_x", "+"))
        assertEquals("0", stick.get("axis_x", ""))
        assertTrue(ParamPackage(stick.get("modifier", "")).get("toggle"))
    }

    /**
     * Depth-first search that returns the first Slider in the view tree, or null when there is
     * none.
     */
    private fun findSlider(view: View): Slider? = when (view) {
        is Slider -> view
        is android.view.ViewGroup -> view.children.firstNotNullOfOrNull { findSlider(it) }
        else -> null
    }
}
