/*
 * Turns controller A into Back and B into confirm for on-screen navigation in every activity while
 * BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS reads true. HookInstaller is an activity
 * lifecycle callback that wraps each activity's window callback in
 * ControllerNavigationWindowCallback when the activity is created or resumed. The wrapper sees
 * each key event before the original callback does. It handles A itself through the activity's
 * back dispatcher and passes B on as DPAD_CENTER. Other keys go on unchanged. So do events from
 * non-controller sources, events in finishing or non-ComponentActivity activities, and input aimed
 * at the running emulation's input overlay.
 */
package com.selraria.sudachiemulator.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.activity.ComponentActivity
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.features.settings.model.BooleanSetting
import java.util.concurrent.atomic.AtomicBoolean

object ControllerNavigationGlobalHook {
    @JvmField
    val installed = AtomicBoolean(false)

    /**
     * Window callback that forwards every method to delegate except dispatchKeyEvent, where
     * controller buttons are remapped.
     */
    class ControllerNavigationWindowCallback(
        val activity: Activity,
        val delegate: Window.Callback
    ) : Window.Callback by delegate {

        // Null when the activity is not a ComponentActivity, and then every event is passed
        // through unchanged at the compatActivity check.
        val componentActivity: ComponentActivity? = activity as? ComponentActivity

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (activity.isFinishing || activity.isDestroyed) {
                return delegate.dispatchKeyEvent(event)
            }
            // Defaults to false, so nothing is remapped unless the setting is on.
            if (!BooleanSetting.INVERT_CONFIRM_BACK_CONTROLLER_BUTTONS.getBoolean(false)) {
                return delegate.dispatchKeyEvent(event)
            }

            val source = event.source
            // event.device can be null, so the device is looked up by id. If both are null,
            // deviceSources is 0 and only the event's own source is checked.
            val device = event.device ?: InputDevice.getDevice(event.deviceId)
            val deviceSources = device?.sources ?: 0
            // Each check needs every bit of the constant, class bits included. Because the
            // device's sources are also checked, a key event from a pad that also reports
            // SOURCE_GAMEPAD still counts.
            val hasGamepadSource =
                (source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                    (source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ||
                    (source and InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD ||
                    (deviceSources and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                    (deviceSources and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ||
                    (deviceSources and InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD

            if (!hasGamepadSource) {
                return delegate.dispatchKeyEvent(event)
            }

            val compatActivity = componentActivity ?: return delegate.dispatchKeyEvent(event)

            // Matches by exact class name, so a subclass with a different name is not treated as
            // the emulation screen.
            val isEmulationActivity =
                activity.javaClass.name == "com.selraria.sudachiemulator.activities.EmulationActivity"
            if (isEmulationActivity && NativeLibrary.isRunning()) {
                val surface = activity.findViewById<android.view.View?>(R.id.surface_emulation)
                // The overlay exception applies only while the emulation surface is actually on
                // screen.
                if (surface != null && surface.isShown && surface.visibility == View.VISIBLE) {
                    // With no focused view there is nothing to navigate, so the event goes through
                    // untouched.
                    val focused = activity.currentFocus ?: return delegate.dispatchKeyEvent(event)
                    val focusedRoot = activity.findViewById<android.view.View?>(R.id.surface_input_overlay)
                    if (focusedRoot != null) {
                        // Walks up from the focused view. The loop ends when a parent is not a
                        // View, as at the root of the hierarchy. Focus anywhere inside the input
                        // overlay leaves buttons for the game.
                        var v: android.view.View? = focused
                        while (v != null) {
                            if (v === focusedRoot) {
                                return delegate.dispatchKeyEvent(event)
                            }
                            val p = v.parent
                            v = if (p is android.view.View) p else null
                        }
                    }
                }
            }

            if (event.keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                when (event.action) {
                    KeyEvent.ACTION_DOWN ->
                        if (event.repeatCount == 0) {
                            compatActivity.onBackPressedDispatcher.onBackPressed()
                        }
                    // The matching up is consumed so no lone A release reaches views. Other
                    // actions, such as ACTION_MULTIPLE, are reported as unhandled.
                    KeyEvent.ACTION_UP -> {}
                    else -> return false
                }
                return true
            }

            if (event.keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                // Copies every field but the keycode, so down/up pairs, repeat count, device and
                // source stay consistent and the focused view sees an ordinary DPAD_CENTER press.
                val swapped = KeyEvent(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    event.repeatCount,
                    event.metaState,
                    event.deviceId,
                    event.scanCode,
                    event.flags,
                    event.source
                )
                return delegate.dispatchKeyEvent(swapped)
            }

            return delegate.dispatchKeyEvent(event)
        }
    }

    object HookInstaller : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            decorate(activity)
        }

        override fun onActivityStarted(activity: Activity) = Unit

        /**
         * Running again on resume wraps the callback if it has been replaced by a callback other
         * than a wrapper since creation.
         */
        override fun onActivityResumed(activity: Activity) {
            decorate(activity)
        }

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit

        /**
         * The instanceof check keeps create and resume from stacking two wrappers. A missing
         * window or callback leaves the activity alone.
         */
        private fun decorate(activity: Activity) {
            val window = activity.window ?: return
            val original = window.callback ?: return
            if (original is ControllerNavigationWindowCallback) {
                return
            }
            window.callback = ControllerNavigationWindowCallback(activity, original)
        }
    }
}
