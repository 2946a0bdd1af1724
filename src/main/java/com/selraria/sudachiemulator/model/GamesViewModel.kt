/*
 * Keeps the list of games folders in the default preferences as Gson JSON and turns it into the
 * list of playable games. Every folder change runs on the IO dispatcher, saves the list and then
 * rescans. scanGames walks each folder's document tree through the content resolver, mirrors it in
 * DocumentsTree nodes, and posts the games it finds along with a reloading flag that the games
 * screen observes.
 */
package com.selraria.sudachiemulator.model

import android.app.Application
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.utils.DocumentsTree
import com.selraria.sudachiemulator.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds the games folders, kept in the preferences, and the games found in them.
 */
class GamesViewModel(application: Application) : AndroidViewModel(application) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)

    private val _games = MutableLiveData<List<Game>>(emptyList())
    val games: LiveData<List<Game>> get() = _games

    private val _isReloading = MutableLiveData(false)
    val isReloading: LiveData<Boolean> get() = _isReloading

    /**
     * Read once, when the view model is built; with no saved key the default "[]" gives an empty
     * list.
     */
    private val _folders = MutableStateFlow(
        Gson().fromJson(preferences.getString(FOLDERS_KEY, "[]"), Array<GameDir>::class.java).toList()
    )
    val folders: StateFlow<List<GameDir>> get() = _folders

    /**
     * Adds the folder once. From the games screen its games are scanned at once; elsewhere the
     * games screen scans them when it opens.
     */
    fun addFolder(gameDir: GameDir, calledFromGameFragment: Boolean): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // A folder already held under the same uriString is not added twice, but the rescan
            // below still runs.
            if (_folders.value.none { it.uriString == gameDir.uriString }) {
                _folders.value = _folders.value + gameDir
                saveFolders()
            }
            if (calledFromGameFragment) {
                scanGames()
            }
        }

    fun removeFolder(gameDir: GameDir): Job = viewModelScope.launch(Dispatchers.IO) {
        // Removal matches by data-class equality, so uriString, deepScan and type must all equal
        // those of the held entry.
        _folders.value = _folders.value - gameDir
        saveFolders()
        scanGames()
    }

    // A folder's properties were changed in place, so they are saved and the games found again.
    fun updateGameDirs(): Job = viewModelScope.launch(Dispatchers.IO) {
        saveFolders()
        scanGames()
    }

    fun reloadGames(): Job = viewModelScope.launch(Dispatchers.IO) { scanGames() }

    private fun saveFolders() {
        preferences.edit().putString(FOLDERS_KEY, Gson().toJson(_folders.value)).apply()
    }

    private fun scanGames() {
        // postValue rather than setValue, because this runs on an IO thread.
        _isReloading.postValue(true)
        val found = mutableListOf<Game>()
        for (dir in _folders.value) {
            try {
                val treeUri = Uri.parse(dir.uriString)
                // The root document Uri is built from the tree's own document id, so the walk
                // starts at the picked folder itself.
                val rootUri = DocumentsContract.buildDocumentUriUsingTree(
                    treeUri,
                    DocumentsContract.getTreeDocumentId(treeUri)
                )
                val root = DocumentsTree.DocumentsNode(
                    MinimalDocumentFile("", DocumentsContract.Document.MIME_TYPE_DIR, rootUri)
                )
                // A folder whose query throws is logged and skipped, and the folders after it are
                // still scanned.
                addGames(treeUri, root, dir.deepScan, found)
            } catch (e: Exception) {
                // A folder whose permission was revoked or whose storage is gone is skipped.
                Log.error("[GamesViewModel] Could not scan ${dir.uriString}: ${e.message}")
            }
        }
        // A path found more than once keeps only its first Game, in folder order.
        _games.postValue(found.distinctBy { it.path })
        _isReloading.postValue(false)
    }

    private fun addGames(
        treeUri: Uri,
        node: DocumentsTree.DocumentsNode,
        deepScan: Boolean,
        found: MutableList<Game>
    ) {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
            treeUri,
            DocumentsContract.getDocumentId(node.uri)
        )
        val columns = arrayOf(
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
        )
        // A null cursor skips the loop, so the node is still marked loaded, with no children.
        getApplication<Application>().contentResolver.query(childrenUri, columns, null, null, null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    // The indexes follow the columns array above: 0 is the id, 1 the name, 2 the
                    // MIME type and 3 the last-modified time.
                    val uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0))
                    val child = DocumentsTree.DocumentsNode(
                        MinimalDocumentFile(cursor.getString(1), cursor.getString(2), uri)
                    )
                    child.parent = node
                    // Children are keyed by name, so a later sibling with the same name replaces
                    // the earlier one in the map, though both games stay in found.
                    node.children[child.name] = child
                    if (!child.isDirectory) {
                        // The extension is taken after the last dot and lowercased, so "Game.NSP"
                        // gives "nsp" and matches; a name with no dot has no extension and is
                        // skipped.
                        if (child.name.substringAfterLast('.', "").lowercase() in GAME_EXTENSIONS) {
                            val path = uri.toString()
                            found.add(Game(NativeLibrary.getTitle(path), path, cursor.getLong(3)))
                        }
                    } else if (deepScan) {
                        // Subfolders are entered only with deepScan, and the flag stays true all
                        // the way down.
                        addGames(treeUri, child, true, found)
                    }
                }
            }
        node.loaded = true
    }

    companion object {
        const val FOLDERS_KEY = "GameDirs"

        // The file kinds that the emulator core loads.
        val GAME_EXTENSIONS = setOf("nsp", "xci", "nca", "nro", "nso")
    }
}
