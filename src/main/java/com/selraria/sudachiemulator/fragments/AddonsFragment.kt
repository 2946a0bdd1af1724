package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.adapters.AddonAdapter
import com.selraria.sudachiemulator.model.Game

/** Lists the add-ons that the core found for the game it is given. */
class AddonsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val game = requireArguments().getParcelable("game", Game::class.java)!!
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AddonAdapter(game.path, NativeLibrary.getAddons(context, game.path))
        }
    }
}
