/*
 * Reads the whole content behind an amiibo Uri into memory through the fragment's content
 * resolver. Returns null when there is no context or stream, or when reading throws. Cancellation
 * still propagates.
 */
package com.selraria.sudachiemulator.fragments

import android.net.Uri
import com.selraria.sudachiemulator.utils.Log
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Returns the amiibo bin's bytes, or null when it can't be read
internal suspend fun EmulationFragment.readAmiiboBytes(
    coroutineScope: CoroutineScope,
    amiiboUri: Uri
): ByteArray? {
    return try {
        amiiboUri.let {
            context?.contentResolver?.openInputStream(it)?.use { stream ->
                val bytes = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                while (true) {
                    // Checked before each chunk of up to 8192 bytes, so a cancelled scope stops
                    // the read between chunks.
                    coroutineScope.ensureActive()
                    val read = stream.read(buffer)
                    if (read == -1) break
                    bytes.write(buffer, 0, read)
                }
                bytes.toByteArray()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so the generic catch below doesn't swallow cancellation.
        throw e
    } catch (e: Exception) {
        Log.error("[EmulationFragment] Failed to read amiibo: ${e.message}")
        null
    }
}
