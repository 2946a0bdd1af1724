// Stand-in for the emulator core's native library, which is not rebuilt here: it keeps the state
// that the app reads back and finds what it is asked for in the files it is given.
package com.selraria.sudachiemulator

object NativeLibrary {
    // Emulation.

    // Games.

    // Settings and input.

    // Installables and applets.

    // Launch paths of the applets that an installed firmware holds, by program id.
    val appletLaunchPaths = HashMap<Long, String>()

    // An empty path means the firmware holding that applet is not installed.
    fun getAppletLaunchPath(programId: Long): String = appletLaunchPaths[programId] ?: ""

    // Firmware here is a zip of .nca programs, each named by its program id in 16 hex digits
    // (the real core reads that id from the encrypted header, which this stand-in cannot). It is
    // unpacked into directory; false, leaving the installed one, when the file is no firmware:
    // not a zip, empty, or holding anything but .nca files.
    fun installFirmware(firmware: java.io.InputStream, directory: java.io.File): Boolean {
        val staging = java.io.File(directory.parentFile, directory.name + ".new")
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
                java.io.File(staging, name).outputStream().use { zip.copyTo(it) }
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

    // Netplay.
}
