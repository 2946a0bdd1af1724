/*
 * One positive-button handler shared by three alert dialogs. Its three untyped arguments are cast
 * according to classId. The room join takes the chat dialog, the room and the password field.
 * Adding a game folder takes the path, the folder dialog's binding and its fragment. The
 * properties branch takes the fragment, the folder and the binding. If classId does not match the
 * argument types, a ClassCastException is thrown when the button is pressed.
 */
package com.selraria.sudachiemulator.dialogs

import android.content.DialogInterface

import com.google.android.material.textfield.TextInputEditText
import com.selraria.sudachiemulator.databinding.DialogAddFolderBinding
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.fragments.AddGameFolderDialogFragment
import com.selraria.sudachiemulator.fragments.FolderScanCompletionHandler
import com.selraria.sudachiemulator.fragments.GameFolderPropertiesDialogFragment
import com.selraria.sudachiemulator.model.DirectoryType
import com.selraria.sudachiemulator.model.GameDir
import com.selraria.sudachiemulator.network.NetPlayManager

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * classId picks the branch and how first, second and third are cast: 0 joins a room, 1 adds a game
 * folder, and anything else updates folder properties.
 */
class PositiveButtonListener(val first: Any, val second: Any, val third: Any, val classId: Int) : DialogInterface.OnClickListener {
    @OptIn(InternalCoroutinesApi::class)
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (classId) {
            0 -> {
                val chatDialog = first as ChatDialog
                val room = second as NetPlayManager.RoomInfo
                // The password is read when the button is clicked, not when the dialog is built.
                val password = (third as TextInputEditText).text.toString()
                // An unset username reads as WEB_USERNAME's default, Player.
                val username = StringSetting.WEB_USERNAME.getString()
                // The join runs on a new thread, so this handler returns without waiting for it.
                Thread(
                    JoinRoomRunnable(
                        room,
                        username,
                        password,
                        chatDialog,
                        3
                    )
                ).start()
            }
            1 -> {
                val binding = second as DialogAddFolderBinding
                // The deep scan choice comes from the dialog's switch at the moment of the click.
                val fragment = third as AddGameFolderDialogFragment
                // path has a nullable type but must be set here. A null path throws at !!.
                val path = first as String?
                val dir = GameDir(
                    path!!,
                    binding.deepScanSwitch.isChecked
                )
                // The flag is false when the argument is absent.
                val calledFromGameFragment =
                    fragment.requireArguments().getBoolean("calledFromGameFragment", false)
                // With these flags the handler runs once the job reaches its final state, and at
                // once if the job has already finished.
                fragment.gamesViewModel.addFolder(dir, calledFromGameFragment)
                    .invokeOnCompletion(false, true, FolderScanCompletionHandler(7, fragment))
            }
            else -> {
                val fragment = first as GameFolderPropertiesDialogFragment
                val gameDir = second as GameDir
                val binding = third as DialogAddFolderBinding
                // The folder is found by equality, so the entry changed below is the list's own
                // element and not gameDir.
                val indexOf = fragment.gamesViewModel.folders.value.indexOf(gameDir)
                // indexOf gives -1 when gameDir is no longer among the folders, and then nothing
                // is updated.
                if (indexOf != -1) {
                    // Only GAME folders take the switch value, yet updateGameDirs runs for every
                    // folder that is found.
                    if (gameDir.type == DirectoryType.GAME) {
                        // The entry is changed in place inside folders.value, and updateGameDirs
                        // runs after that change.
                        fragment.gamesViewModel.folders.value[indexOf].deepScan =
                            binding.deepScanSwitch.isChecked
                    }
                    fragment.gamesViewModel.updateGameDirs()
                }
            }
        }
    }
}
