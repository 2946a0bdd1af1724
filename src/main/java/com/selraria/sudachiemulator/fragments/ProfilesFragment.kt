/*
 * Shows the core's users in a RecyclerView through ProfileAdapter. The click and delete handlers
 * call NativeLibrary, then refresh, which reloads the users and the current UUID. Editing and
 * adding both go to editProfileFragment, with a uuid argument only when editing.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.adapters.ProfileAdapter

/** Lists the core's user profiles; a click makes one current, and each row edits or deletes. */
class ProfilesFragment : Fragment(R.layout.fragment_profiles) {
    /**
     * The adapter is a fragment property, so it outlives a recreated view and is attached again in
     * onViewCreated.
     */
    private val adapter = ProfileAdapter(
        onProfileClick = {
            NativeLibrary.setCurrentUser(it.uuid)
            refresh()
        },
        onEditClick = {
            findNavController().navigate(R.id.editProfileFragment, bundleOf("uuid" to it.uuid))
        },
        onDeleteClick = {
            NativeLibrary.removeUser(it.uuid)
            refresh()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_profiles)
            .setNavigationOnClickListener(SingleArgClickListener(25, view))
        view.findViewById<RecyclerView>(R.id.list_profiles).adapter = adapter
        view.findViewById<Button>(R.id.button_add_profile).setOnClickListener {
            findNavController().navigate(R.id.editProfileFragment)
        }
        // Every view creation loads the list again.
        refresh()
    }

    private fun refresh() {
        val users = NativeLibrary.getAllUsers(requireContext())
        // Set before the list is submitted so the rebinding sees the new current user.
        adapter.currentUserUUID = NativeLibrary.getCurrentUser()
        // The current mark is a plain field, so every row is rebound once the list is in.
        adapter.differ.submitList(users) { adapter.notifyDataSetChanged() }
    }
}
