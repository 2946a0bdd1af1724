/*
 * Base row built on a view binding's root; bind takes Any, so a subclass needs a cast to use the
 * item's own type.
 */
package com.selraria.sudachiemulator.viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row that binds whatever item its adapter hands it. */
abstract class AbstractViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: Any)
}
