/*
 * Shows the games from the shared GamesViewModel in one of four layouts, and reruns sorting and
 * search whenever the games or the search text change. The view type and the sort order live in
 * the default preferences and are read back in onViewCreated. The carousel snap is turned on in
 * onResume and off in onPause. Launching a game may first show an interstitial, and only then
 * stores the play time that the recently played order reads.
 */
package com.selraria.sudachiemulator.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.adapters.GameAdapter
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.databinding.FragmentGamesBinding
import com.selraria.sudachiemulator.model.Game
import com.selraria.sudachiemulator.model.GamesViewModel
import com.selraria.sudachiemulator.ui.main.MainActivity
import com.selraria.sudachiemulator.utils.ViewUtilsRunnable

/**
 * The start screen: the games found in the games folders, with search, sort and view choices.
 */
class GamesFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var _binding: FragmentGamesBinding? = null

    val mainActivity: MainActivity get() = requireActivity() as MainActivity

    val gamesViewModel: GamesViewModel by activityViewModels()

    lateinit var preferences: SharedPreferences

    /**
     * 0 and 1 are grids, 2 is a vertical list, and any other value is a horizontal row, which
     * onResume turns into the snapping carousel when the value is 3.
     */
    var currentViewType = 0

    /**
     * A menu item id from R.id, not an index; any value other than the two recent orders sorts by
     * title.
     */
    var currentFilter = 0

    var originalHeaderTopMargin: Int? = null
    var originalHeaderRightMargin: Int? = null
    var originalHeaderLeftMargin: Int? = null

    var fallbackBottomInset = 0

    /**
     * Registered as a field, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires.
     */
    val getGamesDirectory =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), GamesFragmentCallback(this))

    private val gameAdapter = GameAdapter(this)

    // Lays the games out for currentViewType and keeps the choice for the next start.
    val applyGridGamesBinding: () -> Unit = {
        val grid = _binding!!.gridGames as CarouselRecyclerView
        val widthDp = resources.configuration.screenWidthDp
        grid.layoutManager = when (currentViewType) {
            // Columns scale with the width: 400 dp gives 400 / 160 = 2 columns, and below 160 dp
            // the division gives 0, which maxOf raises to 1.
            0 -> GridLayoutManager(requireContext(), maxOf(1, widthDp / 160))
            // The smaller cards fit more columns: 400 dp gives 400 / 110 = 3.
            1 -> GridLayoutManager(requireContext(), maxOf(1, widthDp / 110))
            2 -> LinearLayoutManager(requireContext())
            else -> LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        gameAdapter.viewType = currentViewType
        // Setting the adapter again drops the holders of the previous card kind.
        grid.adapter = gameAdapter
        preferences.edit().putInt("GamesViewType", currentViewType).apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGamesBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = _binding!!
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        currentViewType = preferences.getInt("GamesViewType", 0)
        currentFilter = preferences.getInt("GamesSortType", R.id.alphabetical)
        // preferences must be set before this call, because the lambda saves the view type through
        // it.
        applyGridGamesBinding()

        binding.addDirectory.setOnClickListener(GamesFragmentClickListener(this, 0))
        binding.settingsButton.setOnClickListener(GamesFragmentClickListener(this, 1))
        // A long press on the settings card opens the settings hub with its other screens.
        binding.settingsButton.setOnLongClickListener {
            // Returns the result of post, which is true once the runnable is queued, so the long
            // press counts as handled.
            it.post(ViewUtilsRunnable(5, findNavController() as NavHostController))
        }
        binding.launchQlaunch.setOnClickListener(GamesFragmentClickListener(this, 2))
        binding.clearButton.setOnClickListener(GamesFragmentClickListener(this, 3))
        binding.searchBackground.setOnClickListener(GamesFragmentClickListener(this, 4))
        binding.viewButton.setOnClickListener(GamesFragmentClickListener(this, 5))
        binding.filterButton.setOnClickListener(GamesFragmentClickListener(this, 6))
        // The notice asks for a games folder when none gave any games.
        binding.noticeText.setOnClickListener { it.post(GamesFragmentRunnable(this, 1)) }
        binding.searchText.doAfterTextChanged {
            binding.clearButton.visibility = if (it.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // value is never null here, since the LiveData starts with an empty list and only ever
            // gets lists posted.
            filterAndSearch(gamesViewModel.games.value!!)
        }
        (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener { gamesViewModel.reloadGames() }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, GamesFragmentCallback(this))

        gamesViewModel.isReloading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.post(GamesFragmentRunnable(this, 0))
        }
        gamesViewModel.games.observe(viewLifecycleOwner) { filterAndSearch(it) }
        // A new view scans the folders; one restored after recreation keeps the view model's games.
        if (savedInstanceState == null) {
            // The scan runs on the IO dispatcher; the games observer above updates the list when
            // the result is posted.
            gamesViewModel.reloadGames()
        }

        val activity = requireActivity()
        if (RemoteConfigManager.getInstance(activity).config.features.adOnHomeNative) {
            binding.adNativeContainer.visibility = View.VISIBLE
            AdManager.getInstance(activity)
                .renderNativeInto(activity, binding.adNativeContainer, R.layout.ad_native_admob_compact)
        }
    }

    override fun onResume() {
        super.onResume()
        if (currentViewType == 3) {
            (_binding?.gridGames as? CarouselRecyclerView)?.setupCarousel(true)
        }
    }

    override fun onPause() {
        super.onPause()
        (_binding?.gridGames as? CarouselRecyclerView)?.setupCarousel(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sorts the games by currentFilter, then keeps those that match the search text, best match
     * first.
     */
    fun filterAndSearch(games: List<Game>) {
        // Does nothing once the view is gone.
        val binding = _binding ?: return
        val sorted = when (currentFilter) {
            // Games never launched read 0 from the preferences and fall to the end.
            R.id.filter_recently_played ->
                games.sortedByDescending { preferences.getLong(LAST_PLAYED + it.path, 0L) }
            R.id.filter_recently_added -> games.sortedByDescending { it.lastModified }
            else -> games.sortedBy { it.title.lowercase() }
        }
        // A query of "  Kart " becomes "kart", and an all-blank query shows the whole sorted list.
        val query = binding.searchText.text.toString().trim().lowercase()
        val shown = if (query.isEmpty()) {
            sorted
        } else {
            // With a query, the score decides the order; sortedByDescending is stable, so equal
            // scores keep the chosen sort, and titles scoring 0 are dropped.
            sorted.map { GamesFragmentScoredGame(score(query, it.title.lowercase()), it) }
                .filter { it.score > 0 }
                .sortedByDescending { it.score }
                .map { it.item }
        }
        gameAdapter.submitList(shown)
        binding.libraryCount.text = resources.getQuantityString(R.plurals.games_count, shown.size, shown.size)
        // The notice depends on the unfiltered list, so a search that matches nothing shows a
        // count of 0 but no notice.
        binding.noticeText.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
    }

    // A title that starts with the query beats one that holds it, which beats one that holds its
    // letters in order; a shorter title beats a longer one with the same kind of match.
    private fun score(query: String, title: String): Double {
        // Any title that scores above 0 is at least as long as the query, so closeness lies in (0,
        // 1] and the three tiers below never overlap.
        val closeness = query.length.toDouble() / title.length
        return when {
            // With the query "kart", "kart racer" scores 2 + 4/10 = 2.4, "super kart" scores 1 +
            // 4/10 = 1.4, and "kingdom art" matches only as letters in order, scoring 4/11 ≈ 0.36.
            title.startsWith(query) -> 2 + closeness
            title.contains(query) -> 1 + closeness
            isSubsequence(query, title) -> closeness
            else -> 0.0
        }
    }

    private fun isSubsequence(query: String, title: String): Boolean {
        // Greedy: each title letter that equals the next wanted query letter advances next, so
        // "mk" is found in "mario kart" while "km" is not.
        var next = 0
        for (c in title) {
            if (next < query.length && c == query[next]) next++
        }
        return next == query.length
    }

    /**
     * Runs callback after the interstitial that allowAd permits, or at once when none is shown.
     */
    fun showDelayedInterstitialThenRun(callback: () -> Unit, allowAd: Boolean) {
        val activity = requireActivity()
        AdManager.getInstance(activity).showInterstitialThenRun(activity, ViewUtilsRunnable(2, callback), allowAd)
    }

    fun launchGame(game: Game) {
        val navController = findNavController()
        val config = RemoteConfigManager.getInstance(requireContext()).config
        // The NavController is taken before the ad shows, so the callback does not look up the
        // fragment's host after the ad.
        showDelayedInterstitialThenRun({
            // Stored only when the callback runs, under LAST_PLAYED plus the game's path, which is
            // the key the recently played sort reads.
            preferences.edit().putLong(LAST_PLAYED + game.path, System.currentTimeMillis()).apply()
            navController.navigate(R.id.action_global_emulationActivity, bundleOf("game" to game))
        }, config.features.adOnChannelClick)
    }

    companion object {
        const val LAST_PLAYED = "LastPlayed_"
    }
}
