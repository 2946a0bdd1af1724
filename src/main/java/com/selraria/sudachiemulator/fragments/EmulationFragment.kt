/*
 * Runs one game. onCreate builds the EmulationState from the navigation arguments, sets the core's
 * sharpness and loads the overlay control names. onViewCreated registers this fragment as the
 * surface callback, adds one overlay button per control and adds two menu items: one loads an
 * amiibo file and one toggles controls. The surface callbacks start a job tied to the view
 * lifecycle, and on destroy they cancel it and give the core a null surface. onResume and onPause
 * switch the activity-wide interaction flag that DriverViewModel holds. EmulationState runs its
 * surface, program and stop calls under one lock and owns the "NativeEmulation" thread start.
 */
package com.selraria.sudachiemulator.fragments

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selraria.sudachiemulator.NativeLibrary
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.ThreeArgClickListener
import com.selraria.sudachiemulator.dialogs.IntArgumentRunnable
import com.selraria.sudachiemulator.features.input.NativeInput
import com.selraria.sudachiemulator.features.settings.model.IntSetting
import com.selraria.sudachiemulator.model.DriverViewModel
import com.selraria.sudachiemulator.overlay.model.OverlayControlData
import com.selraria.sudachiemulator.utils.ViewUtilsRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The emulation screen: the game's surface under the input overlay.
class EmulationFragment : Fragment(R.layout.fragment_emulation), SurfaceHolder.Callback {
    val driverViewModel: DriverViewModel by activityViewModels()
    lateinit var emulationState: EmulationState
    /**
     * The coroutine for the current surface; surfaceDestroyed cancels it so it never outlives that
     * surface.
     */
    private var surfaceJob: Job? = null
    private lateinit var overlayControls: Array<OverlayControlData>
    private lateinit var overlay: ViewGroup

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val getAmiibo =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) {
                // The file is read on the IO dispatcher in the fragment's own scope, so the read
                // keeps going while the view is recreated and ends only when the fragment is
                // destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    // A null result ends the job without sending anything to NativeInput.
                    val bytes = readAmiiboBytes(this, uri) ?: return@launch
                    NativeInput.onReadNfcTag(bytes)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = EmulationFragmentArgs.fromBundle(requireArguments())
        // The !! throws if the navigation arguments hold no game. emulationState is lateinit and
        // is read by onDestroy and the surface callbacks, so it must be set here first.
        emulationState = EmulationState(args.game!!.path)
        // The core sharpens only with a sharpness filter, at that filter's strength.
        val filter = IntSetting.SCALING_FILTER.getInt()
        val names = resources.getStringArray(R.array.scaling_filter_names)
        // An index outside the names array yields an empty name instead of throwing. A null lookup
        // result leaves NativeLibrary.sharpness as it was.
        sharpnessFilterLookup(
            resources.getStringArray(R.array.sharpness_filter_names).toSet(),
            resources.getIntArray(R.array.scaling_filter_sharpness)
        )(filter, names.getOrElse(filter) { "" })?.let { NativeLibrary.sharpness = it }
        // Every control starts enabled, and the array order becomes the button order.
        overlayControls = resources.getStringArray(R.array.overlay_controls)
            .map { OverlayControlData(it, true) }.toTypedArray()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<SurfaceView>(R.id.surface_emulation).holder.addCallback(this)
        overlay = view.findViewById(R.id.surface_input_overlay)
        // Buttons are added in array order, so the overlay's child i is the button for control i;
        // refreshOverlay depends on that match.
        overlayControls.forEach { overlay.addView(Button(requireContext()).apply { text = it.id }) }
        refreshOverlay()
        // Because the provider is bound to viewLifecycleOwner at RESUMED, the items exist only
        // while the view is resumed and are removed with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(0, R.id.menu_load_amiibo, 0, R.string.emulation_load_amiibo)
                menu.add(0, R.id.menu_toggle_controls, 0, R.string.emulation_toggle_controls)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_load_amiibo -> getAmiibo.launch(arrayOf("*/*"))
                    R.id.menu_toggle_controls -> showToggleControlsDialog()
                    else -> return false
                }
                // Returning true marks the item as handled; the else branch returns false so other
                // menu providers can handle other ids.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    // Interaction is allowed only while the screen is in front.
    override fun onResume() {
        super.onResume()
        driverViewModel.setInteractionAllowed(true)
    }

    override fun onPause() {
        super.onPause()
        driverViewModel.setInteractionAllowed(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The core is stopped only when the activity is finishing, so a configuration change that
        // recreates the fragment leaves emulation running.
        if (requireActivity().isFinishing) {
            emulationState.stop()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The job lives in the view's lifecycle scope, so it is also cancelled when the view is
        // destroyed.
        surfaceJob = viewLifecycleOwner.lifecycleScope.launch { awaitSurfaceInteraction(holder) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceJob?.cancel()
        // A null surface is passed on to the core, and newSurface never starts a thread for null.
        emulationState.newSurface(null)
    }

    private fun showToggleControlsDialog() {
        // Holds the current enabled state for the dialog's checkboxes. The item listener updates
        // both this array and the controls.
        val checked = BooleanArray(overlayControls.size) { overlayControls[it].enabled }
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.emulation_toggle_controls)
            .setMultiChoiceItems(overlayControls.map { it.id }.toTypedArray(), checked) { _, i, isChecked ->
                checked[i] = isChecked
                // enabled changes at once, but the buttons' visibility follows only when the
                // dialog is dismissed and refreshOverlay runs.
                overlayControls[i].enabled = isChecked
            }
            .setPositiveButton(android.R.string.ok, null)
            .setNeutralButton(R.string.emulation_toggle_all, null)
            .setOnDismissListener { refreshOverlay() }
            .show()
        // Set after show so that the toggle-all button keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setOnClickListener(ThreeArgClickListener(checked, overlayControls, dialog, 5))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(SingleArgClickListener(11, dialog))
    }

    /**
     * An enabled control is VISIBLE and a disabled one is GONE, so a hidden button takes no space.
     */
    private fun refreshOverlay() {
        overlayControls.forEachIndexed { i, control ->
            overlay.getChildAt(i).visibility = if (control.enabled) View.VISIBLE else View.GONE
        }
    }

    // The game being emulated: it starts the emulation thread once a surface is there.
    class EmulationState(val gamePath: String) {
        /**
         * Stops a returning surface from starting a second thread. For example, the first non-null
         * surface starts the thread; after a null and a new surface, only surfaceChanged runs
         * again.
         */
        private var started = false

        /**
         * All three methods lock this instance, so a stop cannot fall between the started check
         * and the thread start.
         */
        @Synchronized
        fun newSurface(surface: android.view.Surface?) {
            NativeLibrary.surfaceChanged(surface)
            if (surface != null && !started) {
                started = true
                Thread(ViewUtilsRunnable(3, this), "NativeEmulation").start()
            }
        }

        @Synchronized
        fun changeProgram(programIndex: Int) {
            // The running emulation is stopped before the thread for programIndex starts. Setting
            // started also keeps a later newSurface from starting another thread.
            NativeLibrary.stopEmulation()
            started = true
            Thread(IntArgumentRunnable(programIndex, 3, this), "NativeEmulation").start()
        }

        @Synchronized
        fun stop() {
            // Cleared first so that, after a stop, the next non-null surface starts a new thread.
            started = false
            NativeLibrary.stopEmulation()
        }
    }
}
