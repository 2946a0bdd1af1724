/*
 * Lists the added games folders as cards for GameFoldersFragment. submitList swaps in the whole
 * list and rebinds every row. The edit button opens a properties dialog in the fragment's child
 * fragment manager, and the delete button asks the fragment's gamesViewModel to remove the folder.
 * The rows change only when submitList is called again.
 */
package com.selraria.sudachiemulator.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.CardFolderBinding
import com.selraria.sudachiemulator.fragments.GameFolderPropertiesDialogFragment
import com.selraria.sudachiemulator.fragments.GameFoldersFragment
import com.selraria.sudachiemulator.model.GameDir

/**
 * The added games folders, each with its properties and a delete button.
 */
class FolderAdapter(private val fragment: GameFoldersFragment) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {
    private var folders: List<GameDir> = emptyList()

    /**
     * No diff is made between the old and new lists, so every row is rebound.
     */
    fun submitList(list: List<GameDir>) {
        folders = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
        FolderViewHolder(CardFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val gameDir = folders[position]
        val binding = holder.binding
        // Only the last path segment of the folder's URI is shown; a URI with no path leaves the
        // text empty.
        binding.path.text = Uri.parse(gameDir.uriString).lastPathSegment
        // Every folder gets the same game folder label.
        binding.typeIndicator.setText(R.string.folder_type_game)
        binding.buttonEdit.setOnClickListener {
            // The dialog goes in the child fragment manager, so it belongs to this fragment and
            // not to the activity.
            GameFolderPropertiesDialogFragment.newInstance(gameDir)
                .show(fragment.childFragmentManager, GameFolderPropertiesDialogFragment.TAG)
        }
        // The row is not removed here; it goes only when a new list comes through submitList.
        binding.buttonDelete.setOnClickListener { fragment.gamesViewModel.removeFolder(gameDir) }
    }

    class FolderViewHolder(val binding: CardFolderBinding) : RecyclerView.ViewHolder(binding.root)
}
