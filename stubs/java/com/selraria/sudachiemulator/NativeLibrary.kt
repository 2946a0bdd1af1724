// Stand-in for the emulator core's native library, which is not rebuilt here: it keeps the state
// that the app reads back and finds what it is asked for in the files it is given.
package com.selraria.sudachiemulator

object NativeLibrary {
    // Emulation.

    // Games.

    // Settings and input.

    // Installables and applets.

    // Profiles and add-ons.

    // Netplay.
}
