// Stand-in for the emulator core's native library, which is not rebuilt here: it keeps the state
// that the app reads back and finds what it is asked for in the files it is given.
package com.selraria.sudachiemulator

import android.view.Surface
import com.selraria.sudachiemulator.activities.EmulationActivity
import java.lang.ref.WeakReference

object NativeLibrary {
    // Emulation.

    // The activity that the applets (keyboard, web) show themselves in; empty when none runs.
    var sEmulationActivity = WeakReference<EmulationActivity>(null)

    @Volatile
    private var running = false

    // What the core was last asked to run, read back by the front end and its tests.
    @Volatile
    var gamePath: String? = null
        private set
    var programIndex = 0
        private set
    var currentAppletId = 0
        private set
    @Volatile
    var surface: Surface? = null
        private set

    // The core boots the title at path; it keeps running until stopEmulation.
    fun run(path: String, programIndex: Int, frontendInitiated: Boolean) {
        gamePath = path
        this.programIndex = programIndex
        running = true
    }

    fun isRunning(): Boolean = running

    fun stopEmulation() {
        running = false
    }

    fun surfaceChanged(surface: Surface?) {
        this.surface = surface
    }

    fun setCurrentAppletId(appletId: Int) {
        currentAppletId = appletId
    }

    // The running title asks to switch to another of its programs: the core hands the request to
    // the front end, which restarts the emulation thread with that index.
    fun onProgramChanged(programIndex: Int) {
        sEmulationActivity.get()?.onProgramChanged(programIndex)
    }

    // Games.

    // Settings and input.

    // Installables and applets.

    // Launch paths of the applets that an installed firmware holds, by program id.
    val appletLaunchPaths = HashMap<Long, String>()

    // An empty path means the firmware holding that applet is not installed.
    fun getAppletLaunchPath(programId: Long): String = appletLaunchPaths[programId] ?: ""

    // Profiles and add-ons.

    // Netplay.
}
