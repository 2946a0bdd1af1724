/*
 * Shows a toolbar and a RecyclerView with one row per installable, bound through
 * HomeSettingsFragment.bindRow so the rows match the settings hub. The only entry opens the
 * document picker, and the picked uri goes to installFirmware, which HomeSettingsFragment also
 * calls. The binding exists only between onCreateView and onDestroyView.
 */
package com.selraria.sudachiemulator.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.databinding.DialogProgressBinding
import com.selraria.sudachiemulator.databinding.FragmentInstallablesBinding
import com.selraria.sudachiemulator.model.SubmenuProperty
import com.selraria.sudachiemulator.utils.Log

import java.io.File

/**
 * Lists what can be installed into the emulator core; each row asks for the file to install.
 */
class InstallableFragment : Fragment() {
    /**
     * Nulled in onDestroyView so the fragment holds no views after its view is gone; binding
     * throws if it is read outside that span.
     */
    private var _binding: FragmentInstallablesBinding? = null
    private val binding get() = _binding!!

    /**
     * Registered in a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val getFirmware = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            installFirmware(requireActivity(), uri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInstallablesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarInstallables.setNavigationOnClickListener(SingleArgClickListener(27, this))
        // Any file may be picked; the core refuses one that is no firmware.
        val installables = listOf(
            SubmenuProperty(R.string.install_firmware, R.string.install_firmware_description, {
                getFirmware.launch(arrayOf("*/*"))
            })
        )
        // The adapter wraps a fixed list, so it needs no view types and no change notifications.
        binding.listInstallables.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.card_submenu, parent, false)
            ) {}

            // position indexes installables directly, and the item count is that list's size.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                HomeSettingsFragment.bindRow(holder.itemView, installables[position])

            override fun getItemCount() = installables.size
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        // Installs the firmware from uri on a worker thread behind a progress dialog, then says
        // whether the core took it.
        fun installFirmware(activity: FragmentActivity, uri: Uri) {
            val progress = DialogProgressBinding.inflate(activity.layoutInflater)
            progress.title.setText(R.string.firmware_installing)
            // The uri's last path segment is shown as the status line.
            progress.status.text = uri.lastPathSegment
            // The dialog cannot be cancelled, so the user cannot dismiss it while the worker runs;
            // only the worker's UI post dismisses it.
            val dialog = MaterialAlertDialogBuilder(activity)
                .setView(progress.root)
                .setCancelable(false)
                .show()
            // The install target is a fixed path under the app's files directory.
            val directory = File(activity.filesDir, "nand/system/Contents/registered")
            Thread {
                // Any exception turns into false, including the NullPointerException from !! when
                // the resolver returns no stream. So the UI always receives a result.
                val installed = try {
                    // use closes the stream whether the install returns or throws.
                    activity.contentResolver.openInputStream(uri)!!.use {
                        NativeLibrary.installFirmware(it, directory)
                    }
                } catch (e: Exception) {
                    Log.error("[InstallableFragment] Firmware install failed: ${e.message}")
                    false
                }
                // Posted back to the main thread because the dialog and the Toast must be handled
                // there.
                activity.runOnUiThread {
                    dialog.dismiss()
                    // true shows the installed message; false, which includes every caught
                    // failure, shows the invalid message.
                    val message = if (installed) R.string.firmware_installed else R.string.firmware_invalid
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }.start()
        }
    }
}
