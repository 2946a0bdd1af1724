// Stand-in for the emulator core's native library, which is not rebuilt here: it keeps the state
// that the app reads back and finds what it is asked for in the files it is given.
package com.selraria.sudachiemulator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Surface
import com.selraria.sudachiemulator.activities.EmulationActivity
import com.selraria.sudachiemulator.model.UserProfile
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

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
        // Only the path and index are recorded here and the call returns at once, unlike the
        // core's run, which holds its thread until emulation stops.
        gamePath = path
        this.programIndex = programIndex
        running = true
    }

    fun isRunning(): Boolean = running

    // How strongly the renderer sharpens while a sharpness filter scales the picture.
    var sharpness = 0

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
    // The core reads a title from the game's own metadata; this stand-in takes the file's name
    // without its extension.
    fun getTitle(path: String): String =
        android.net.Uri.decode(path).substringAfterLast('/').substringBeforeLast('.')

    // Settings and input.
    // The core's config by setting name; a name that is missing reads as the setting's default.
    private val config = HashMap<String, Any>()

    /**
     * A key that was never set gives null in this stub instead of the setting's default.
     */
    fun getConfig(key: String): Any? = config[key]

    fun setConfig(key: String, value: Any) {
        config[key] = value
    }

    fun removeConfig(key: String) {
        config.remove(key)
    }

    // Installables and applets.

    // Launch paths of the applets that an installed firmware holds, by program id.
    val appletLaunchPaths = HashMap<Long, String>()

    // An empty path means the firmware holding that applet is not installed.
    fun getAppletLaunchPath(programId: Long): String = appletLaunchPaths[programId] ?: ""

    // Firmware here is a zip of .nca programs, each named by its program id in 16 hex digits
    // (the real core reads that id from the encrypted header, which this stand-in cannot). It is
    // unpacked into directory; false, leaving the installed one, when the file is no firmware:
    // not a zip, empty, or holding anything but .nca files.
    fun installFirmware(firmware: java.io.InputStream, directory: File): Boolean {
        val staging = File(directory.parentFile, directory.name + ".new")
        staging.deleteRecursively()
        staging.mkdirs()
        var count = 0
        java.util.zip.ZipInputStream(firmware).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val name = entry.name.substringAfterLast('/')
                if (entry.isDirectory) continue
                if (!name.endsWith(".nca", ignoreCase = true)) {
                    staging.deleteRecursively()
                    return false
                }
                File(staging, name).outputStream().use { zip.copyTo(it) }
                count++
            }
        }
        if (count == 0) {
            staging.deleteRecursively()
            return false
        }
        directory.deleteRecursively()
        staging.renameTo(directory)
        appletLaunchPaths.clear()
        directory.listFiles()?.forEach { file ->
            file.nameWithoutExtension.toLongOrNull(16)?.let { appletLaunchPaths[it] = file.path }
        }
        return true
    }

    // Profiles and add-ons.

    private val userProfiles = mutableListOf<UserProfile>()
    private var currentUserUuid = ""
    private val disabledAddons = mutableMapOf<String, MutableSet<String>>()

    /** The core always has a profile, so a first one is made when there is none. */
    fun getAllUsers(context: Context): List<UserProfile> {
        if (userProfiles.isEmpty()) createUser(context, "User")
        return userProfiles.toList()
    }

    /** The avatar of a profile is a JPEG named after its UUID in the core's user folder. */
    fun createUser(context: Context, username: String): UserProfile {
        val uuid = UUID.randomUUID().toString().replace("-", "")
        val profile = UserProfile(username, uuid, File(context.filesDir, "avatars/$uuid.jpg").path)
        userProfiles.add(profile)
        if (currentUserUuid.isEmpty()) currentUserUuid = uuid
        return profile
    }

    fun renameUser(uuid: String, username: String) {
        val index = userProfiles.indexOfFirst { it.uuid == uuid }
        if (index >= 0) userProfiles[index] = userProfiles[index].copy(username = username)
    }

    fun removeUser(uuid: String) {
        userProfiles.filter { it.uuid == uuid }.forEach { File(it.imagePath).delete() }
        userProfiles.removeAll { it.uuid == uuid }
        if (currentUserUuid == uuid) currentUserUuid = userProfiles.firstOrNull()?.uuid ?: ""
    }

    fun getCurrentUser() = currentUserUuid

    fun setCurrentUser(uuid: String) {
        currentUserUuid = uuid
    }

    fun getDefaultAccountBackupJpeg(): ByteArray = placeholderJpeg(Color.GRAY)

    /** The firmware's avatar images are not here, so each is a plain placeholder of one colour. */
    fun getFirmwareAvatars(): List<ByteArray> =
        listOf(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW).map { placeholderJpeg(it) }

    private fun placeholderJpeg(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    /** A game's add-ons are the folders under load/<its title> in the core's user folder. */
    fun getAddons(context: Context, gamePath: String): List<String> =
        File(context.filesDir, "load/${getTitle(gamePath)}").listFiles { file -> file.isDirectory }
            ?.map { it.name }?.sorted() ?: emptyList()

    fun isAddonEnabled(gamePath: String, name: String) =
        disabledAddons[gamePath]?.contains(name) != true

    fun setAddonEnabled(gamePath: String, name: String, enabled: Boolean) {
        val disabled = disabledAddons.getOrPut(gamePath) { mutableSetOf() }
        if (enabled) disabled.remove(name) else disabled.add(name)
    }

    // Netplay.
}
