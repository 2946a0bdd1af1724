/*
 * One RecyclerView adapter serves two lists, and the constructor fixes which one. Given a
 * ChatDialog it shows lobby rooms, and given releases it shows releases. updateRooms stores the
 * lobby rooms, and filterAndSearch derives shownRooms from them by reading the dialog's search
 * field and switches. Item count, holder type and binding all branch on whether dialog is null, so
 * each adapter shows only one kind of card.
 */
package com.selraria.sudachiemulator.features.fetcher

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.ThreeArgClickListener
import com.selraria.sudachiemulator.databinding.CardLobbyRoomBinding
import com.selraria.sudachiemulator.databinding.CardReleaseBinding
import com.selraria.sudachiemulator.databinding.DialogLobbyBrowserBinding
import com.selraria.sudachiemulator.dialogs.ChatDialog
import com.selraria.sudachiemulator.dialogs.LobbyBrowserRoomCallback
import com.selraria.sudachiemulator.dialogs.LobbyRoomViewHolder
import com.selraria.sudachiemulator.dialogs.ScoreItem
import com.selraria.sudachiemulator.fragments.DriverFetcherFragment
import com.selraria.sudachiemulator.network.NetPlayManager

import kotlin.jvm.internal.Ref

import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

// One adapter for two lists. Lobby side: the rooms of the netplay lobby, narrowed by its search
// text and filter switches. Release side: the driver manager's releases, each with its notes and
// its files.
class ReleaseAdapter private constructor(
    private val dialog: ChatDialog?,
    private val releases: List<DriverFetcherFragment.Release>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The lobby side, with an empty release list.
     */
    constructor(dialog: ChatDialog) : this(dialog, emptyList())

    /**
     * The release side has a null dialog, so filterAndSearch must not be called on it, because it
     * dereferences dialog with !!.
     */
    constructor(releases: List<DriverFetcherFragment.Release>) : this(null, releases)

    class ReleaseViewHolder(val binding: CardReleaseBinding) : RecyclerView.ViewHolder(binding.root) {
        // The notes start as the short preview; a click on the card switches to the full markdown.
        var isPreview = true
        // Each holder keeps its own parser and renderer. The card's click listener receives the
        // holder and so can reach them.
        val markdownParser: Parser = Parser.builder().build()
        val htmlRenderer: HtmlRenderer = HtmlRenderer.builder().build()
    }

    /**
     * rooms is the last list given to updateRooms. shownRooms is what the list displays, and bound
     * positions index into it.
     */
    private var rooms = listOf<NetPlayManager.RoomInfo>()
    private var shownRooms = listOf<NetPlayManager.RoomInfo>()

    /**
     * The rooms are shown unfiltered here, so callers that want the switches and search applied
     * call filterAndSearch afterwards.
     */
    fun updateRooms(rooms: List<NetPlayManager.RoomInfo>) {
        this.rooms = rooms
        shownRooms = rooms
        notifyDataSetChanged()
    }

    // Keeps the rooms that the switches let through and the search matches, best score first.
    fun filterAndSearch() {
        val binding = dialog!!.binding as DialogLobbyBrowserBinding
        // For example, "  Mario " becomes "mario".
        val query = binding.lobbySearch.text.toString().trim().lowercase()
        // The switches drop rooms first, then rooms scoring 0 are removed. The sort is stable, so
        // rooms with equal scores keep the lobby's order.
        shownRooms = rooms
            .filter { !(binding.lobbyHideFull.isChecked && it.memberCount >= it.maxMembers) }
            .filter { !(binding.lobbyHideLocked.isChecked && it.hasPassword) }
            .map { ScoreItem(score(it, query), it) }
            .filter { it.score > 0 }
            .sortedByDescending { it.score }
            .map { it.item }
        notifyDataSetChanged()
    }

    // The room's name weighs most, then its game, then its host; a field that starts with the
    // query counts twice. An empty query scores every room alike, so the lobby's order stays.
    private fun score(room: NetPlayManager.RoomInfo, query: String): Double {
        if (query.isEmpty()) return 1.0
        // For example, with query "mar", a room named "Mario night" with game "Mario Kart" and
        // owner "bob" scores 6 + 4 + 0 = 10. A room named "Smart" scores 3 and is shown after it.
        return listOf(room.name to 3.0, room.gameName to 2.0, room.owner to 1.0).sumOf { (text, weight) ->
            val field = text.lowercase()
            // startsWith is checked first, so a field scores at most twice its weight and never
            // adds the contains score as well.
            if (field.startsWith(query)) weight * 2 else if (field.contains(query)) weight else 0.0
        }
    }

    /**
     * The lobby side counts the filtered rooms, not all of them.
     */
    override fun getItemCount() = if (dialog != null) shownRooms.size else releases.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (dialog != null) {
            LobbyRoomViewHolder(this, CardLobbyRoomBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else {
            ReleaseViewHolder(CardReleaseBinding.inflate(LayoutInflater.from(parent.context), parent))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReleaseViewHolder) {
            // A release holder returns early, and only lobby holders reach the code below.
            bindRelease(holder, releases[position])
            return
        }
        val room = shownRooms[position]
        // Any holder that is not a ReleaseViewHolder is taken to be a LobbyRoomViewHolder.
        val binding = (holder as LobbyRoomViewHolder).binding
        val context = binding.root.context
        binding.roomName.text = room.name
        binding.gameName.text = room.gameName
        binding.roomOwner.text = context.getString(R.string.multiplayer_room_owner, room.owner)
        // A locked room uses another string with the same two numbers, for example 3 and 8
        // members.
        binding.roomMembers.text = context.getString(
            if (room.hasPassword) R.string.multiplayer_room_members_locked else R.string.multiplayer_room_members,
            room.memberCount,
            room.maxMembers
        )
        // Each bind replaces the listener with one for the room now at this position. classId 1
        // makes the callback join that room.
        binding.root.setOnClickListener { LobbyBrowserRoomCallback(1, dialog!!).invoke(room) }
    }

    private fun bindRelease(holder: ReleaseViewHolder, release: DriverFetcherFragment.Release) {
        val binding = holder.binding
        binding.releaseTitle.text = release.title
        // The preview shows the notes as they come, with their escaped line breaks made real.
        val normalizedContent = Ref.ObjectRef<String>()
        normalizedContent.element = release.body.trim()
        // A recycled holder may still be expanded from its last card, so every bind resets it to
        // the preview.
        holder.isPreview = true
        // For example, a body holding a literal backslash-r-backslash-n between "a" and "b"
        // becomes "a\nb" and then "a<br>b". The two-character pair is replaced first, so no stray
        // \r is left behind.
        binding.zzg.text = Html.fromHtml(
            normalizedContent.element.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\n", "<br>"),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.zzg.maxLines = 3
        binding.zzg.ellipsize = TextUtils.TruncateAt.END
        binding.root.setOnClickListener(ThreeArgClickListener(holder, normalizedContent, release, 4))

        // The files list starts folded; a card without files shows none of it.
        binding.relLangsList.removeAllViews()
        // removeAllViews runs before this loop, so a recycled holder does not keep the previous
        // card's files.
        for (asset in release.assets) {
            binding.relLangsList.addView(RadioButton(binding.root.context).apply { text = asset })
        }
        // The files list starts hidden and the chevron starts at 0 degrees on every bind.
        binding.relLangsList.visibility = View.GONE
        binding.releaseChevron.rotation = 0f
        val filesVisibility = if (release.assets.isEmpty()) View.GONE else View.VISIBLE
        binding.releaseAssets.visibility = filesVisibility
        binding.releaseChevron.visibility = filesVisibility
        // A new BooleanRef is made on each bind, so nothing it holds carries over from the
        // holder's previous card.
        binding.releaseAssets.setOnClickListener(
            ThreeArgClickListener(Ref.BooleanRef(), binding.relLangsList, binding.releaseChevron, 3)
        )
    }
}
