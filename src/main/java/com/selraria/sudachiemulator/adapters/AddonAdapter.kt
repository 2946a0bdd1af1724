/*
 * Shows one row per add-on name for the game at gamePath. Each row's switch reads its state from
 * NativeLibrary when bound and writes every change straight back to it. The adapter caches no
 * state, so what the core reports is the only truth.
 */
package com.selraria.sudachiemulator.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.databinding.ListItemAddonBinding

/** Lists a game's add-ons; each switch enables or disables one in the emulator core. */
class AddonAdapter(
    private val gamePath: String,
    private val addons: List<String>
) : RecyclerView.Adapter<AddonAdapter.AddonViewHolder>() {

    override fun getItemCount() = addons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonViewHolder {
        return AddonViewHolder(ListItemAddonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: AddonViewHolder, position: Int) {
        val addon = addons[position]
        holder.binding.addonTitle.text = addon
        // The listener is removed first, so restoring a recycled row's state writes nothing back.
        holder.binding.addonSwitch.setOnCheckedChangeListener(null)
        // The state is read fresh on each bind, so a row shows the core's current value.
        holder.binding.addonSwitch.isChecked = NativeLibrary.isAddonEnabled(gamePath, addon)
        // The lambda captures this row's add-on, and it is replaced on every bind, so a recycled
        // holder writes to its new add-on.
        holder.binding.addonSwitch.setOnCheckedChangeListener { _, isChecked ->
            NativeLibrary.setAddonEnabled(gamePath, addon, isChecked)
        }
        holder.binding.root.setOnClickListener(SingleArgClickListener(6, holder))
    }

    inner class AddonViewHolder(val binding: ListItemAddonBinding) : RecyclerView.ViewHolder(binding.root)
}
