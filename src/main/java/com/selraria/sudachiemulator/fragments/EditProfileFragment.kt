/*
 * Edits the user profile picked by the "uuid" argument, or creates one on save when none matches.
 * The name field is filled from the profile only on a first creation, so a restored state keeps
 * what was typed. Firmware avatars are decoded to bitmaps and the one tapped is held until save,
 * which names the profile, writes that avatar as a JPEG to the profile's image path and leaves the
 * screen.
 */
package com.selraria.sudachiemulator.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.adapters.FirmwareAvatarAdapter

import java.io.File

/** Edits a profile's name and avatar, or makes a new profile when no uuid is given. */
class EditProfileFragment : Fragment(R.layout.fragment_edit_profile) {
    /**
     * Null until an avatar is tapped; saving then leaves the profile's image file untouched.
     */
    private var avatar: Bitmap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_edit_profile)
            .setNavigationOnClickListener(SingleArgClickListener(25, view))
        val uuid = arguments?.getString("uuid")
        // With no uuid, or one that matches no user, profile is null and save creates a new
        // profile.
        val profile = NativeLibrary.getAllUsers(requireContext()).firstOrNull { it.uuid == uuid }
        val username = view.findViewById<EditText>(R.id.edit_username)
        if (savedInstanceState == null) username.setText(profile?.username)

        val avatars = NativeLibrary.getFirmwareAvatars()
            .map { BitmapFactory.decodeByteArray(it, 0, it.size) }
        view.findViewById<RecyclerView>(R.id.list_avatars).adapter =
            FirmwareAvatarAdapter(avatars) { avatar = it }

        view.findViewById<Button>(R.id.button_save).setOnClickListener {
            val name = username.text.toString()
            // A new profile is created with the name and then renamed to the same name, so both
            // paths end with renameUser.
            val saved = profile ?: NativeLibrary.createUser(requireContext(), name)
            NativeLibrary.renameUser(saved.uuid, name)
            // The core reads a profile's avatar from its JPEG file.
            avatar?.let { bitmap ->
                val file = File(saved.imagePath)
                // Missing folders are made first so the file's output stream can open; the JPEG is
                // written at quality 90.
                file.parentFile?.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            findNavController().popBackStack()
        }
    }
}
