/*
 * Holds the name, the Uri and a directory flag for one row of a document query.
 */
package com.selraria.sudachiemulator.model

import android.net.Uri
import android.provider.DocumentsContract

/**
 * The three columns of a document that a folder scan needs.
 */
class MinimalDocumentFile(val filename: String, mimeType: String, val uri: Uri) {
    val isDirectory: Boolean = mimeType == DocumentsContract.Document.MIME_TYPE_DIR
}
