/*
 * Shows the avatar bitmaps as square image views and tracks one selected index. A tap goes to
 * ThreeArgClickListener with kind 2, which updates selectedPosition, rebinds the old and new rows
 * and passes the bitmap to onAvatarSelected. A row's highlight comes only from comparing its
 * position with selectedPosition at bind time.
 */
package com.selraria.sudachiemulator.adapters

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ThreeArgClickListener

/** Offers the firmware's avatars; the chosen row shows selected. */
class FirmwareAvatarAdapter(
    private val avatars: List<Bitmap>,
    val onAvatarSelected: (Bitmap) -> Unit
) : RecyclerView.Adapter<FirmwareAvatarAdapter.AvatarViewHolder>() {

    /**
     * Stays NO_POSITION until the first tap, so no row is highlighted at first.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount() = avatars.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.avatar_size)
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size)
            // Example: a size of 80 px gives 8 px of padding on each side, leaving 64 px for the
            // image, with the background showing as a frame.
            setPadding(size / 10, size / 10, size / 10, size / 10)
        }
        return AvatarViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = avatars[position]
        holder.imageView.setImageBitmap(avatar)
        holder.imageView.isSelected = position == selectedPosition
        // The background is set in both cases, so a recycled row does not keep an old highlight.
        holder.imageView.setBackgroundColor(
            if (holder.imageView.isSelected) holder.imageView.context.getColor(R.color.eden_primary)
            else Color.TRANSPARENT
        )
        holder.imageView.setOnClickListener(ThreeArgClickListener(this, holder, avatar, 2))
    }

    inner class AvatarViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
