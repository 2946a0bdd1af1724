/*
 * Runs one action picked by an integer code, casting target to the type that code expects. Codes 0
 * to 4 each select a fixed action, and any other value navigates to home settings. A target of the
 * wrong type throws ClassCastException when run.
 */
package com.selraria.sudachiemulator.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView

import androidx.navigation.NavHostController

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.dialogs.ChatAdapter
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.DeliverRoomsRunnable
import com.selraria.sudachiemulator.dialogs.LobbyBrowserRoomList
import com.selraria.sudachiemulator.network.NetPlayManager

import com.selraria.sudachiemulator.fragments.EmulationFragment.EmulationState

/**
 * Runnable whose action is selected by [classId] and applied to [target].
 */
class ViewUtilsRunnable(val classId: Int, val target: Any): Runnable {
    override fun run() {
        // Marquee scrolling only animates while the TextView is selected, so both properties are
        // set.
        if (classId == 0) {
            (target as TextView).apply {
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isSelected = true
            }
        } else if (classId == 1) {
            // The dialog's binding is used as its adapter: messages are cleared, the menu is
            // reloaded, and then the list is redrawn.
            val binding = (target as ChatDialog).binding as ChatAdapter
            binding.messages.clear()
            binding.loadMultiplayerMenu()
            binding.notifyDataSetChanged()
        } else if (classId == 2) {
            (target as () -> Unit).invoke()
        } else if (classId == 3) {
            val request = target as EmulationState
            Log.debug("[EmulationFragment] Starting emulation thread.")
            NativeLibrary.run(request.gamePath, 0, true)
        } else if (classId == 4) {
            NetPlayManager.apply {
                target as LobbyBrowserRoomList

                val publicRoom = publicRooms
                // Delivery is posted to the main looper, so the room list is only touched on the
                // UI thread, whatever thread runs this.
                Handler(Looper.getMainLooper()).post(DeliverRoomsRunnable(target, 17, publicRoom))
            }
        } else {
            val controller = target as NavHostController
            controller.navigate(
                resId = R.id.action_gamesFragment_to_homeSettingsFragment,
                args = null,
                navOptions = null
            )
        }
    }
}
