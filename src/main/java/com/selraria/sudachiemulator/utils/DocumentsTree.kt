/*
 * Describes a node of a document tree built from a MinimalDocumentFile, holding its URI, name and
 * directory flag, with links to its parent and to its children keyed by name.
 */
package com.selraria.sudachiemulator.utils

import android.net.Uri
import com.selraria.sudachiemulator.model.MinimalDocumentFile

class DocumentsTree {
    class DocumentsNode(document: MinimalDocumentFile) {
        val uri: Uri = document.uri
        val name: String = document.filename
        val children: HashMap<String, DocumentsNode>
        val isDirectory: Boolean
        var loaded: Boolean
        var parent: DocumentsNode? = null

        init {
            isDirectory = document.isDirectory
            // Files count as loaded from the start, while directories start with loaded set to
            // false.
            loaded = !isDirectory
            children = HashMap()
        }
    }
}
