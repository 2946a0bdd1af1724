/*
 * Robolectric tests of ChatDialog's three modes against the in-process NetPlayServer. Mode 0
 * browses the lobby through a DialogLobbyBrowserBinding, mode 1 lists members with a ChatAdapter
 * as its binding, and mode 2 is the chat, whose binding is a ListItemSettingBinding. Rooms are
 * made with NetPlayServer.host and joined through NetPlayManager. Joins and room fetches finish on
 * worker threads and post back, so the tests wait with waitFor. setUp empties the server's rooms
 * and sets the web username to "me", the name the join and chat assertions expect.
 */
package com.selraria.sudachiemulator.dialogs

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupMenu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.databinding.CardLobbyRoomBinding
import com.selraria.sudachiemulator.databinding.DialogLobbyBrowserBinding
import com.selraria.sudachiemulator.databinding.ListItemSettingBinding
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.features.settings.model.StringSetting
import com.selraria.sudachiemulator.network.NetPlayManager
import com.selraria.sudachiemulator.network.NetPlayServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class NetPlayTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NetPlayServer.rooms.clear()
        StringSetting.WEB_USERNAME.setString("me")
    }

    // The join and the room fetch run on their own threads and post back to the main looper.
    private fun waitFor(condition: () -> Boolean) {
        // Up to 500 tries 10 ms apart, about five seconds, before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun openLobby(): ChatDialog {
        val dialog = ChatDialog(activity, 0).apply { show() }
        // Refresh stays disabled while a fetch runs, so its being enabled marks the first room
        // fetch as finished.
        waitFor { (dialog.binding as DialogLobbyBrowserBinding).lobbyRefresh.isEnabled }
        return dialog
    }

    private fun rows(dialog: ChatDialog): List<CardLobbyRoomBinding> {
        // The lobby list is a ReleaseAdapter whose rows are LobbyRoomViewHolders.
        val adapter = dialog.chatAdapter as ReleaseAdapter
        // Building and binding a holder for each position by hand reads every row in adapter order
        // without laying out the dialog's list.
        return (0 until adapter.itemCount).map {
            (adapter.createViewHolder(FrameLayout(activity), 0) as LobbyRoomViewHolder).also { h -> adapter.bindViewHolder(h, it) }.binding
        }
    }

    @Test
    fun lobbyShowsEmptyViewThenRefreshListsRooms() {
        val dialog = openLobby()
        val lobby = dialog.binding as DialogLobbyBrowserBinding
        assertEquals(View.VISIBLE, lobby.lobbyEmpty.visibility)
        assertEquals(View.GONE, lobby.lobbyRooms.visibility)
        // The room is hosted after the lobby has loaded, so it can only appear through a refresh.
        NetPlayServer.host("Kart night", "Kart", "Ann", 8)
        lobby.lobbyRefresh.performClick()
        // While the refresh is in flight the button is disabled and the progress view shows; both
        // are undone when the rooms arrive.
        assertFalse(lobby.lobbyRefresh.isEnabled)
        assertEquals(View.VISIBLE, lobby.lobbyProgress.visibility)
        waitFor { lobby.lobbyRefresh.isEnabled }
        assertEquals(View.GONE, lobby.lobbyProgress.visibility)
        assertEquals(View.GONE, lobby.lobbyEmpty.visibility)
        assertEquals(listOf("Kart night"), rows(dialog).map { it.roomName.text.toString() })
    }

    @Test
    fun searchAndFiltersNarrowTheRoomsByScoreAndClearRestoresThem() {
        // Three rooms: one locked with password "pw", an open one, and a one-slot room that its
        // host already fills.
        NetPlayServer.host("Locked kart", "Kart", "Cid", 8, "pw")
        NetPlayServer.host("Kart night", "Kart", "Ann", 8)
        NetPlayServer.host("Party", "Mario Party", "Bob", 1)
        val dialog = openLobby()
        val lobby = dialog.binding as DialogLobbyBrowserBinding
        val names = { rows(dialog).map { it.roomName.text.toString() } }
        // The search runs on the IME done action; the lowercase "kart" matches both Kart rooms.
        lobby.lobbySearch.setText("kart")
        lobby.lobbySearch.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The results come ranked rather than in hosting order, which puts "Kart night" ahead of
        // "Locked kart".
        assertEquals(listOf("Kart night", "Locked kart"), names())
        // Clear empties the search field and brings all three rooms back.
        lobby.lobbyClear.performClick()
        assertEquals("", lobby.lobbySearch.text.toString())
        assertEquals(3, names().size)
        // Hide locked drops "Locked kart", and hide full then also drops the full "Party", so the
        // two filters combine.
        lobby.lobbyHideLocked.isChecked = true
        assertEquals(listOf("Kart night", "Party"), names())
        lobby.lobbyHideFull.isChecked = true
        assertEquals(listOf("Kart night"), names())
    }

    @Test
    fun openRoomJoinsAtOnceAndLockedRoomAsksForThePassword() {
        NetPlayServer.host("Open", "Kart", "Ann", 4)
        val locked = NetPlayServer.host("Locked", "Kart", "Bob", 4, "pw")
        val lobby = openLobby()
        // Row 0 is the open room: the join needs no prompt, the lobby closes, and a dialog with a
        // ChatAdapter takes its place.
        rows(lobby)[0].root.performClick()
        waitFor { !lobby.isShowing }
        assertTrue((ShadowDialog.getLatestDialog() as ChatDialog).chatAdapter is ChatAdapter)
        assertTrue("me" in NetPlayServer.members(0))

        val lockedLobby = openLobby()
        fun tryPassword(password: String) {
            // Row 1 is the locked room, whose click opens an AlertDialog with a password_input
            // field.
            rows(lockedLobby)[1].root.performClick()
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            prompt.findViewById<EditText>(R.id.password_input)!!.setText(password)
            prompt.getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        tryPassword("wrong")
        // A refused join leaves the joined room behind.
        waitFor { NetPlayManager.room == null }
        // After the refusal the lobby stays open and the room still holds only its host.
        assertTrue(lockedLobby.isShowing)
        assertEquals(listOf("Bob"), locked.members)
        tryPassword("pw")
        waitFor { !lockedLobby.isShowing }
        // With the right password "me" is added after the host and the lobby closes.
        assertEquals(listOf("Bob", "me"), locked.members)
    }

    @Test
    fun chatSendsAndListsTheMessageWithItsTimeButNotABlankOne() {
        val room = NetPlayServer.host("Room", "Kart", "Ann", 4)
        // Joining the first public room directly means chat mode opens already inside a room.
        NetPlayManager.netPlayJoinRoom(NetPlayManager.publicRooms[0], "me", "")
        val chat = ChatDialog(activity, 2).apply { show() }
        // In chat mode the binding's defaults view is the message input.
        val input = (chat.binding as ListItemSettingBinding).defaults as EditText
        val send = chat.findViewById<Button>(R.id.chat_send)!!
        // Whitespace-only input is not sent, and nothing is recorded.
        input.setText("  ")
        send.performClick()
        assertEquals(0, NetPlayManager.chatMessages.size)
        input.setText("hello")
        send.performClick()
        // The server stores the line as "name: text", and the local message carries its time as
        // two digits, a colon and two digits.
        assertEquals(listOf("me: hello"), room.chat)
        assertTrue(NetPlayManager.chatMessages[0].time.matches(Regex("\\d\\d:\\d\\d")))
        // The sent message also appears in the adapter, and the input is emptied.
        assertEquals(1, (chat.chatAdapter as ChatAdapter).itemCount)
        assertEquals("", input.text.toString())
    }

    @Test
    fun memberPopupLetsOnlyAModeratorKickOrBanOthersAndTheMenuRebuilds() {
        // The members end up in the order Host, other, me.
        val room = NetPlayServer.host("Room", "Kart", "Host", 4)
        NetPlayServer.join(0, "other", "")
        NetPlayManager.netPlayJoinRoom(NetPlayManager.publicRooms[0], "me", "")
        // In member mode the binding itself is the ChatAdapter, whose messages stand for the
        // members.
        val menu = ChatDialog(activity, 1).apply { show() }.binding as ChatAdapter
        // Binds a fresh holder at the named member's index, clicks it, and returns the popup menu
        // that the click opened.
        fun popupFor(name: String): PopupMenu {
            val holder = menu.createViewHolder(FrameLayout(activity), 0)
            menu.bindViewHolder(holder, menu.messages.indexOfFirst { it.name == name })
            holder.itemView.performClick()
            return ShadowPopupMenu.getLatestPopupMenu()
        }
        // Before becoming a moderator, "me" sees kick disabled for another member.
        assertFalse(popupFor("other").menu.findItem(R.id.action_kick).isEnabled)
        // Being added to moderators takes effect at the next popup, without rejoining.
        room.moderators.add("me")
        // Even a moderator cannot ban themselves.
        assertFalse(popupFor("me").menu.findItem(R.id.action_ban).isEnabled)
        val popup = popupFor("other")
        // Calling the kick listener directly removes "other" on the server at once; the adapter
        // drops the row only after the posted update runs on the looper.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_kick))
        assertEquals(listOf("Host", "me"), room.members)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.messages.any { it.name == "other" })
        val ban = popupFor("Host")
        // A ban puts the host in the banned set and takes them out of the members, leaving only
        // "me".
        shadowOf(ban).onMenuItemClickListener.onMenuItemClick(ban.menu.findItem(R.id.action_ban))
        assertEquals(setOf("Host"), room.banned)
        assertEquals(listOf("me"), room.members)
    }
}
