/*
 * Shows the games in one of four card layouts for GamesFragment. viewType is one setting for the
 * whole adapter, and getItemViewType returns it for every position, so all rows use the same
 * binding. bind picks the card and title views by checking which binding the holder holds. Tapping
 * a card launches the game through the fragment, and a long press navigates to the add-ons screen
 * with the game in the arguments.
 */
package com.selraria.sudachiemulator.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.CardGameCarouselBinding
import com.selraria.sudachiemulator.databinding.CardGameGridBinding
import com.selraria.sudachiemulator.databinding.CardGameGridCompactBinding
import com.selraria.sudachiemulator.databinding.CardGameListBinding
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.ui.GamesFragment
import com.selraria.sudachiemulator.utils.ViewUtilsRunnable

/**
 * The games as cards of one kind: 0 grid, 1 compact grid, 2 list and 3 carousel.
 */
class GameAdapter(private val fragment: GamesFragment) :
    RecyclerView.Adapter<GameAdapter.GameViewHolder>() {
    /**
     * Setting this does not rebind by itself; rows take the new layout only once they are rebound,
     * for example by submitList.
     */
    var viewType = 0

    private var games: List<Game> = emptyList()

    fun submitList(list: List<Game>) {
        games = list
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = viewType

    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GameViewHolder(
            when (viewType) {
                0 -> CardGameGridBinding.inflate(inflater, parent, false)
                1 -> CardGameGridCompactBinding.inflate(inflater, parent, false)
                // Any value other than 0, 1 or 2 falls through to the carousel card.
                2 -> CardGameListBinding.inflate(inflater, parent, false)
                else -> CardGameCarouselBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(games[position])
    }

    class GameViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private fun GameViewHolder.bind(game: Game) {
        /**
         * Copying the property into a local lets each branch smart cast it; the last branch casts,
         * so it assumes a carousel binding.
         */
        val (card, title) = when (val binding = binding) {
            is CardGameGridBinding -> binding.cardGameGrid to binding.textGameTitle
            is CardGameGridCompactBinding -> binding.cardGameGridCompact to binding.textGameTitleCompact
            is CardGameListBinding -> {
                // Example: a path ending in "%2Fgames%2Fdemo.nsp" decodes to "/games/demo.nsp" and
                // shows "demo.nsp".
                binding.textGameDeveloper.text = Uri.decode(game.path).substringAfterLast('/')
                binding.cardGameList to binding.textGameTitle
            }
            else -> (binding as CardGameCarouselBinding).cardGameCarousel to binding.textGameTitle
        }
        title.text = game.title
        // A title too long for its card scrolls once the card is laid out.
        title.post(ViewUtilsRunnable(0, title))
        /**
         * The listeners are set again on every bind, so a recycled card acts on the game it shows
         * now.
         */
        card.setOnClickListener { fragment.launchGame(game) }
        // A long press opens the game's add-ons.
        card.setOnLongClickListener {
            fragment.findNavController().navigate(R.id.addonsFragment, bundleOf("game" to game))
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
