/*
 * Runs the emulation activity under Robolectric against static NativeLibrary and NativeInput
 * state, which the tests read and reset directly. Each test follows one path: launching an applet
 * from the main screen, starting emulation from a surface once the activity resumes, the
 * foreground notification, amiibo files and NFC tags, the software keyboard dialog, external URLs,
 * the scaling filter's sharpness, the overlay toggle dialog and controller buttons. Work that
 * finishes later is awaited with waitFor, which alternates draining the main looper with short
 * sleeps. Each test shares one activity controller, and tearDown destroys it if needed and stops
 * emulation so the next test starts from a stopped core.
 */
package com.selraria.sudachiemulator.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.InputDevice
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.preference.PreferenceManager
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.applets.keyboard.SoftwareKeyboard
import com.selraria.sudachiemulator.applets.web.WebBrowser
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.fragments.EmulationFragmentArgs
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.ui.main.MainActivity
import com.selraria.sudachiemulator.utils.ControllerNavigationGlobalHook
import com.selraria.sudachiemulator.utils.ForegroundService
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class EmulationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    // The extras the games screen's navigation puts on the activity.
    private val controller = Robolectric.buildActivity(
        EmulationActivity::class.java,
        Intent(app, EmulationActivity::class.java)
            .putExtra("game", Game("Test", "/games/test.nsp")).putExtra("custom", false)
    )

    @After
    fun tearDown() {
        // The activity is closed only if a test has not already destroyed it, as
        // runningNotificationShowsUntilStop does. Stopping emulation keeps NativeLibrary state
        // from carrying into the next test.
        if (!controller.get().isDestroyed) controller.close()
        NativeLibrary.stopEmulation()
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, which is about five seconds plus looper time. It
     * drains the main looper before each check so that posted callbacks run, and throws
     * AssertionError if the condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }

    @Test
    fun qLaunchOpensTheEmulationScreenWithItsArgsOnceFirmwareHoldsIt() {
        // Setup is done, so the start shows the games screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FirstStart", false).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The firmware install registers the applet's path.
        NativeLibrary.appletLaunchPaths[72057594037932032L] = "/firmware/qlaunch.nca"
        // The click must find the path registered above and put it into the started intent's
        // navigation args.
        main.findViewById<View>(R.id.launch_qlaunch).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(EmulationActivity::class.java.name, opened.component!!.className)
        assertEquals("/firmware/qlaunch.nca", EmulationFragmentArgs.fromBundle(opened.extras!!).game!!.path)
        // The launch also records the applet id in NativeLibrary.
        assertEquals(3, NativeLibrary.currentAppletId)
        // The map is static, so it is cleared to keep later tests from seeing the path.
        NativeLibrary.appletLaunchPaths.clear()
    }

    @Test
    fun surfaceStartsEmulationOnceInteractionIsAllowedAndProgramSwitchRestartsIt() {
        // The activity is created and started but not resumed, so the surface can exist before
        // interaction is allowed.
        val activity = controller.create().start().get()
        val surfaceView = activity.findViewById<SurfaceView>(R.id.surface_emulation)
        val surface = Surface(SurfaceTexture(0))
        val fake = shadowOf(surfaceView).fakeSurfaceHolder
        // Delegates everything to the fake holder except getSurface, which returns a Surface the
        // test can compare against.
        val holder = object : SurfaceHolder by fake {
            override fun getSurface() = surface
        }
        // Calls the activity's registered callbacks directly, as the view would when its surface
        // appears.
        fake.callbacks.forEach { it.surfaceCreated(holder) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(NativeLibrary.surface)

        // Resuming lets emulation start with the surface it already holds. The core comes up
        // later, hence waitFor instead of a single idle.
        controller.resume()
        waitFor { NativeLibrary.isRunning() }
        assertEquals(surface, NativeLibrary.surface)
        assertEquals("/games/test.nsp", NativeLibrary.gamePath)
        assertEquals(0, NativeLibrary.programIndex)

        // A program switch must restart the core with the new index and leave it running.
        NativeLibrary.onProgramChanged(2)
        waitFor { NativeLibrary.programIndex == 2 }
        assertTrue(NativeLibrary.isRunning())
    }

    @Test
    fun runningNotificationShowsUntilStop() {
        val activity = controller.create().get()
        // Creating the activity queues a start of ForegroundService. Robolectric does not run
        // started services, so the test builds the service itself from that intent.
        val started = shadowOf(activity).nextStartedService
        assertEquals(ForegroundService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ForegroundService::class.java, started).create().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, notifications.allNotifications.size)

        controller.destroy()
        val stop = shadowOf(activity).nextStartedService
        assertEquals("stop", stop.action)
        // The stop intent is delivered by hand, and the service must then remove its only
        // notification.
        service.onStartCommand(stop, 0, 2)
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun amiiboBytesReachTheCoreAndUnreadableFileIsLogged() {
        val activity = controller.setup().get()
        // Clicks the load-amiibo menu item, takes the picker request the activity started and
        // answers it with RESULT_OK and a file URI, as the system picker would.
        fun pick(file: File) {
            shadowOf(activity).clickMenuItem(R.id.menu_load_amiibo)
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Clears any tag left by an earlier test, so the failure case starts from null.
        NativeInput.onRemoveNfcTag()
        pick(File(app.cacheDir, "missing.bin"))
        // A missing file is reported only through the fragment's log line, so the test waits for
        // that line and then checks that no tag was set.
        waitFor { ShadowLog.getLogs().any { it.msg.startsWith("[EmulationFragment] Failed to read amiibo") } }
        assertNull(NativeInput.nfcTagData)

        // The three bytes written to the cache file must reach the core unchanged.
        pick(File(app.cacheDir, "amiibo.bin").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        waitFor { NativeInput.nfcTagData != null }
        assertArrayEquals(byteArrayOf(1, 2, 3), NativeInput.nfcTagData)
    }

    @Test
    fun removedTagReachesNativeInput() {
        // Both the adapter's hardware flag and the package manager feature are turned on, so the
        // activity sees NFC as available.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        controller.setup()
        // The NFC service of the device: it keeps the callback that the removal goes through.
        var removed: Any? = null
        // The proxy answers every adapter call, returning true for boolean methods and null
        // otherwise. It keeps the third argument of ignore, the callback that a removal goes
        // through.
        val service = Class.forName("android.nfc.INfcAdapter")
        ReflectionHelpers.setStaticField(NfcAdapter::class.java, "sService",
            Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
                if (method.name == "ignore") removed = args[2]
                if (method.returnType == Boolean::class.javaPrimitiveType) true else null
            })
        // A tag is loaded first so that its removal has something to clear.
        NativeInput.onReadNfcTag(byteArrayOf(7))
        // Delivering a tag-discovered intent is what makes the activity call ignore and register
        // for the tag's removal.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()))
        // Reports the removal by calling the captured callback directly, as the device's NFC
        // service would.
        Class.forName("android.nfc.ITagRemovedCallback").getMethod("onTagRemoved").invoke(removed)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(NativeInput.nfcTagData)
    }

    @Test
    fun keyboardReturnsTypedTextAndWakesOnCancel() {
        controller.setup()
        // executeNormal blocks until the dialog is answered, so it runs on its own thread while
        // the test works the dialog through the main looper.
        val executor = Executors.newSingleThreadExecutor()
        fun ask(type: Int, passwordMode: Int, typed: String, button: Int): Pair<EditText, SoftwareKeyboard.KeyboardData> {
            val config = SoftwareKeyboard.KeyboardConfig().apply {
                this.type = type
                password_mode = passwordMode
                // Input longer than four characters is cut off, so "123456" comes back as "1234"
                // with a single LengthFilter of 4.
                max_text_length = 4
                header_text = ""
                ok_text = ""
            }
            val result = executor.submit<SoftwareKeyboard.KeyboardData> { SoftwareKeyboard.executeNormal(config) }
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val input = dialog.findViewById<EditText>(R.id.input)!!
            input.setText(typed)
            dialog.getButton(button).performClick()
            waitFor { result.isDone }
            return input to result.get()
        }
        // As the assertions show, type 1 with password mode gives a numeric password field, and OK
        // returns the Ok result with the cut text.
        val (numeric, typed) = ask(1, 1, "123456", AlertDialog.BUTTON_POSITIVE)
        assertEquals(SoftwareKeyboard.SwkbdResult.Ok, typed.result)
        assertEquals("1234", typed.text)
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD, numeric.inputType)
        assertEquals(4, (numeric.filters.single() as InputFilter.LengthFilter).max)

        // Cancel returns an empty string even though "ab" was typed. Type 0 with password mode
        // gives a text password field.
        val (masked, cancelled) = ask(0, 1, "ab", AlertDialog.BUTTON_NEGATIVE)
        assertEquals(SoftwareKeyboard.SwkbdResult.Cancel, cancelled.result)
        assertEquals("", cancelled.text)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, masked.inputType)
        executor.shutdown()
    }

    @Test
    fun webAppletOpensUrlOnlyWithAnEmulationActivity() {
        val activity = controller.setup().get()
        // The URL opens only after the main looper runs, as ACTION_VIEW started from the activity
        // that NativeLibrary holds.
        WebBrowser.openExternal("https://example.org/help")
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/help", opened.dataString)

        // Once that reference is cleared there is no activity to start from, and nothing reaches
        // the application either.
        NativeLibrary.sEmulationActivity.clear()
        WebBrowser.openExternal("https://example.org/help")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun sharpnessFilterHandsItsSharpnessToTheCore() {
        // The setting is stored before setup so the activity reads it when it starts. Value 3 must
        // reach the core as a sharpness of 25.
        IntSetting.SCALING_FILTER.setInt(3)
        controller.setup()
        assertEquals(25, NativeLibrary.sharpness)
        // The setting is reset so it does not carry into later tests.
        IntSetting.SCALING_FILTER.reset()
    }

    @Test
    fun toggleAllFlipsEveryOverlayControlAndOkCloses() {
        val activity = controller.setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_toggle_controls)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // After the neutral button no item is checked, and OK then applies that to the overlay so
        // every control is hidden.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertEquals(0, dialog.listView.checkedItemCount)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = activity.findViewById<ViewGroup>(R.id.surface_input_overlay)
        assertTrue((0 until overlay.childCount).all { overlay.getChildAt(it).visibility == View.GONE })
    }

    @Test
    fun invertedControllerButtonsGoBackOutsideTheSurfaceAndPassThroughOnIt() {
        // MainActivity installs the hook on the application before any emulation starts.
        app.registerActivityLifecycleCallbacks(ControllerNavigationGlobalHook.HookInstaller)
        // With confirm and back swapped, B acts as confirm and A as back, but only while no
        // emulation runs.
        BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS.setBoolean(true)
        val activity = controller.setup().get()
        val button = activity.findViewById<ViewGroup>(R.id.surface_input_overlay).getChildAt(0)
        // The focused overlay child is the view that a confirm press clicks.
        button.isFocusableInTouchMode = true
        button.requestFocus()
        var clicks = 0
        button.setOnClickListener { clicks++ }
        // Sends a full down-and-up pair from a gamepad source through the window callback, where
        // the installed hook can see it.
        fun press(keyCode: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            activity.window.callback.dispatchKeyEvent(
                KeyEvent(0, 0, it, keyCode, 0, 0, 0, 0, 0, InputDevice.SOURCE_GAMEPAD))
        }

        // While emulation runs, presses pass through to the core, so neither a click nor a finish
        // happens.
        NativeLibrary.run("/games/test.nsp", 0, true)
        press(KeyEvent.KEYCODE_BUTTON_B)
        press(KeyEvent.KEYCODE_BUTTON_A)
        assertEquals(0, clicks)
        assertFalse(activity.isFinishing)

        // Once emulation stops, the hook handles the buttons: B clicks the focused control and A
        // finishes the activity.
        NativeLibrary.stopEmulation()
        press(KeyEvent.KEYCODE_BUTTON_B)
        assertEquals(1, clicks)
        press(KeyEvent.KEYCODE_BUTTON_A)
        assertTrue(activity.isFinishing)
        BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS.reset()
    }
}
