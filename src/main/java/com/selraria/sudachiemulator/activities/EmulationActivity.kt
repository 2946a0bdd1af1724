/*
 * Hosts the emulator fragment, registers itself in NativeLibrary through a weak reference, and
 * starts ForegroundService when created and sends it the stop action when destroyed. While the
 * activity is resumed, NFC foreground dispatch sends nearby tags back to it as new intents.
 * onNewIntent reads an amiibo tag's pages and hands the bytes to NativeInput. onProgramChanged can
 * be called from any thread and moves to the UI thread before it reaches the fragment.
 */
package com.selraria.sudachiemulator.activities

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.fragments.EmulationFragment
import com.selraria.sudachiemulator.utils.ForegroundService
import com.selraria.sudachiemulator.utils.Log
import com.selraria.sudachiemulator.utils.NfcReaderApiHelper
import com.selraria.sudachiemulator.utils.NfcReaderTagRemovedListener
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

// Hosts the emulation screen; its extras are the screen's arguments.
class EmulationActivity : AppCompatActivity() {
    /**
     * Null on a device without NFC, and every use is null-safe, so the NFC code is then skipped.
     */
    private var nfcAdapter: NfcAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A weak reference lets the static field point here without keeping a destroyed activity
        // alive.
        NativeLibrary.sEmulationActivity = WeakReference(this)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy; commitNow makes the fragment exist before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, EmulationFragment::class.java, intent.extras)
                .commitNow()
        }

        // The running notification needs its channel before the service posts it.
        val channel = NotificationChannelCompat.Builder(
            getString(R.string.app_notification_channel_id),
            NotificationManagerCompat.IMPORTANCE_LOW
        ).setName(getString(R.string.app_name)).build()
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        startForegroundService(Intent(this, ForegroundService::class.java))

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        // Tags near the device come back to this activity as new intents while it is in front.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The NFC system fills the tag extras into this intent, which needs a mutable
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
        // Null filters and tech lists send every tag to this activity.
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
    }

    override fun onPause() {
        super.onPause()
        // Dispatch is turned off here to match the onResume call, so tags are not routed here
        // while the activity is not in front.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tag = NfcReaderApiHelper.getNfcTag(intent) ?: return
        // The core is told when the tag leaves the reader.
        nfcAdapter?.ignore(tag, 1000, NfcReaderTagRemovedListener(), Handler(Looper.getMainLooper()))
        val data = readAmiiboTag(tag)
        // A failed read sends nothing to the core.
        if (data != null) {
            NativeInput.onReadNfcTag(data)
        }
    }

    // Reads the 135 pages of an amiibo's NTAG215; a tag that can't be read gives null.
    private fun readAmiiboTag(tag: Tag): ByteArray? {
        // get returns null for a tag without this technology, which ends the read with null.
        val mifare = MifareUltralight.get(tag) ?: return null
        return try {
            // use closes the connection even when a read throws.
            mifare.use {
                it.connect()
                val bytes = ByteArrayOutputStream()
                // Each read returns four pages; the last one wraps past the end and is cut.
                for (page in 0 until 135 step 4) {
                    bytes.write(it.readPages(page))
                }
                // Example: pages 0, 4 and so on to 132 make 34 reads of 16 bytes, 544 bytes in
                // all; copyOf keeps the first 540, pages 0 to 134.
                bytes.toByteArray().copyOf(135 * 4)
            }
        } catch (e: Exception) {
            Log.error("[EmulationActivity] Failed to read NFC tag: ${e.message}")
            null
        }
    }

    /**
     * The call is dropped if the content fragment is not an EmulationFragment or its
     * emulationState is null.
     */
    fun onProgramChanged(programIndex: Int) {
        runOnUiThread {
            val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
            (fragment as? EmulationFragment)?.emulationState?.changeProgram(programIndex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        startService(Intent(this, ForegroundService::class.java).setAction("stop"))
        // The reference is cleared only if it still points here, so an older instance being
        // destroyed never unregisters a newer one that registered in onCreate.
        if (NativeLibrary.sEmulationActivity.get() === this) {
            NativeLibrary.sEmulationActivity.clear()
        }
    }
}
