/*
 * Builds a RecyclerView in code, with no layout file, and keeps a FolderAdapter filled from the
 * shared GamesViewModel's folders flow.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selraria.sudachiemulator.adapters.FolderAdapter
import com.selraria.sudachiemulator.model.GamesViewModel
import kotlinx.coroutines.launch

/**
 * The list of added games folders.
 */
class GameFoldersFragment : Fragment() {
    val gamesViewModel: GamesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val adapter = FolderAdapter(this)
        // The collection runs in the view's lifecycle scope, so it stops with the view. A
        // recreated view starts a new collection with a new adapter, and each emission replaces
        // the adapter's list.
        viewLifecycleOwner.lifecycleScope.launch {
            gamesViewModel.folders.collect { adapter.submitList(it) }
        }
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }
}
