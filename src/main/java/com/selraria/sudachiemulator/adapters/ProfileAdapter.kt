/*
 * Displays a list of user profiles in a RecyclerView, showing each one's name, dash-formatted UUID
 * and avatar, and marking the active one with a check. Lists are handed to `differ`, and binding
 * reads rows from `differ.currentList`. The three constructor callbacks receive the clicked row's
 * profile. `currentUserUUID` is a plain property, so changing it does not redraw existing rows
 * until they are bound again.
 */
package com.selraria.sudachiemulator.adapters

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.databinding.ListItemProfileBinding
import com.selraria.sudachiemulator.model.UserProfile

import java.io.File

class ProfileAdapter(
    private val onProfileClick: (UserProfile) -> Unit,
    private val onEditClick: (UserProfile) -> Unit,
    private val onDeleteClick: (UserProfile) -> Unit
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * Compared against each profile's `uuid` during binding; the empty default matches a profile
     * only if its `uuid` is also empty.
     */
    var currentUserUUID: String = ""

    /**
     * Diffs submitted lists off the main thread. Rows are matched by `uuid` and redrawn only when
     * `equals` reports a change.
     */
    val differ = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<UserProfile>() {
            override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
                return oldItem.uuid == newItem.uuid
            }

            override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
                return oldItem == newItem
            }
        }
    )

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {

        val profile = differ.currentList[position]

        holder.binding.textUsername.text = profile.username

        // Format UUID with dashes (8-4-4-4-12)
        val unformattedUUID = profile.uuid
        // A 32-character value is split 8-4-4-4-12 into 36 characters, for example
        // `aaaaaaaabbbbccccddddeeeeeeeeeeee` becomes `aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee`. Any
        // other length is shown unchanged.
        holder.binding.textUuid.text = if (unformattedUUID.length == 32) {
            buildString {
                append(unformattedUUID.substring(0, 8))
                append('-')
                append(unformattedUUID.substring(8, 12))
                append('-')
                append(unformattedUUID.substring(12, 16))
                append('-')
                append(unformattedUUID.substring(16, 20))
                append('-')
                append(unformattedUUID.substring(20, 32))
            }
        } else unformattedUUID

        val file = File(profile.imagePath)

        if (file.exists()) {
            val bitmap = BitmapFactory.decodeFile(profile.imagePath)
            holder.binding.imageAvatar.setImageBitmap(bitmap)
        } else {
            // Use the default .jpg image
            val defaultImage = NativeLibrary.getDefaultAccountBackupJpeg()
            val bitmap = BitmapFactory.decodeByteArray(defaultImage, 0, defaultImage.size)
            holder.binding.imageAvatar.setImageBitmap(bitmap)
        }

        // Mark the currently active user profile
        holder.binding.checkContainer.isVisible = profile.uuid == currentUserUUID

        // Click on profile to change active profile
        holder.binding.root.setOnClickListener {
            onProfileClick(profile)
        }

        holder.binding.buttonEdit.setOnClickListener {
            onEditClick(profile)
        }

        holder.binding.buttonDelete.setOnClickListener {
            onDeleteClick(profile)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // Passing `false` leaves attaching the view to the RecyclerView itself.
        val binding = ListItemProfileBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProfileViewHolder(binding)
    }

    inner class ProfileViewHolder(val binding: ListItemProfileBinding) :
        RecyclerView.ViewHolder(binding.root)

}
