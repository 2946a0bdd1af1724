/*
 * Shows one game's add-ons: it reads the Game passed as the "game" argument, asks NativeLibrary
 * for that path's add-ons and hands both to AddonAdapter. The argument is required; without it the
 * !! throws as the view is created.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.adapters.AddonAdapter
import com.selraria.sudachiemulator.model.Game

/** Lists the add-ons that the core found for the game it is given. */
class AddonsFragment : Fragment(R.layout.fragment_addons) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This getParcelable overload, which takes the class, exists only from API level 33.
        val game = requireArguments().getParcelable("game", Game::class.java)!!
        view.findViewById<MaterialToolbar>(R.id.toolbar_addons)
            .setNavigationOnClickListener(SingleArgClickListener(25, view))
        view.findViewById<RecyclerView>(R.id.list_addons).adapter =
            AddonAdapter(game.path, NativeLibrary.getAddons(requireContext(), game.path))
    }
}
