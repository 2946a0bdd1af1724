/*
 * Handles picks from popup menus, with type choosing both the meaning and what context is cast to.
 * A cast that does not match the type throws ClassCastException. Type 0 switches the GamesFragment
 * view type and rebinds the grid. Type 1 saves the chosen sort and refilters the games. Any other
 * type kicks or bans a NetPlay user through the holder's item name.
 */
package com.selraria.sudachiemulator.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.dialogs.NetPlayDialog
import com.selraria.sudachiemulator.network.NetPlayManager

class GamesFragmentMenuItemListener(
    private val type: Int,
    private val context: Any
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            0 -> {
                val fragment = context as GamesFragment
                val subApplyGridGamesBinding = fragment.applyGridGamesBinding

                // View types: 0 grid, 1 compact grid, 2 list, 3 carousel
                when (item.itemId) {
                    R.id.view_grid -> {
                        // Leaving the carousel calls the fragment's own onPause, which pairs with
                        // the onResume call in the carousel branch.
                        if (fragment.currentViewType == 3) {
                            fragment.onPause()
                        }
                        fragment.currentViewType = 0
                        // currentViewType must be set before applyGridGamesBinding runs, because
                        // the rebinding reads it.
                        subApplyGridGamesBinding.invoke()
                        item.isChecked = true
                        return true
                    }
                    R.id.view_grid_compact -> {
                        if (fragment.currentViewType == 3) {
                            fragment.onPause()
                        }
                        fragment.currentViewType = 1
                        subApplyGridGamesBinding.invoke()
                        item.isChecked = true
                        return true
                    }
                    R.id.view_list -> {
                        if (fragment.currentViewType == 3) {
                            fragment.onPause()
                        }
                        fragment.currentViewType = 2
                        subApplyGridGamesBinding.invoke()
                        item.isChecked = true
                        return true
                    }
                    R.id.view_carousel -> {
                        // The grid is rebound only when the view is not already the carousel. For
                        // example, when currentViewType is 3 and the item is checked, the call
                        // just returns true.
                        if (!item.isChecked || fragment.currentViewType != 3) {
                            fragment.currentViewType = 3
                            subApplyGridGamesBinding.invoke()
                            item.isChecked = true
                            fragment.onResume()
                        }
                        return true
                    }
                    else -> return false
                }
            }
            1 -> {
                val fragment = context as GamesFragment
                // The filter is the menu item id. It is saved under GamesSortType and then applied
                // to the current games list.
                fragment.currentFilter = item.itemId
                fragment.preferences.edit().putInt("GamesSortType", fragment.currentFilter).apply()
                fragment.filterAndSearch(fragment.gamesViewModel.games.value!!)
                return true
            }
            else -> {
                // In this branch, context must be the NetPlay adapter's ButtonViewHolder.
                val holder = context as NetPlayDialog.NetPlayAdapter.ButtonViewHolder
                return when (item.itemId) {
                    R.id.action_kick -> {
                        // The user is named by the name of the holder's NetPlay item.
                        NetPlayManager.netPlayKickUser(holder.netPlayItems.name)
                        true
                    }
                    R.id.action_ban -> {
                        NetPlayManager.netPlayBanUser(holder.netPlayItems.name)
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
