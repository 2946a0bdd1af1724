package com.selraria.sudachiemulator.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.model.License

import org.json.JSONObject

/**
 * Lists the libraries the app ships, from res/raw/licenses.json; a row opens its licence.
 */
class LicensesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_licenses, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_licenses)
            .setNavigationOnClickListener(SingleArgClickListener(28, this))
        val list = view.findViewById<LinearLayout>(R.id.list_licenses)
        for (license in readLicenses(requireContext())) {
            val row = layoutInflater.inflate(R.layout.card_submenu, list, false)
            row.findViewById<TextView>(R.id.submenu_title).text = license.title
            row.findViewById<TextView>(R.id.submenu_description).text = license.copyright
            // Each click creates a new dialog fragment. bundleOf accepts only types a Bundle can
            // store, so License has to be one of them.
            row.setOnClickListener {
                LicenseDialogFragment().apply { arguments = bundleOf("License" to license) }
                    .show(childFragmentManager, LicenseDialogFragment.TAG)
            }
            list.addView(row)
        }
    }

    companion object {
        // Each library names its licence; the licence texts are listed once.
        fun readLicenses(context: Context): List<License> {
            // The whole resource is read into one string, and use closes the reader.
            val json = context.resources.openRawResource(R.raw.licenses).bufferedReader().use { it.readText() }
            val root = JSONObject(json)
            val texts = root.getJSONObject("texts")
            val libraries = root.getJSONArray("libraries")
            // Libraries are mapped in array order, so the rows keep the file's order.
            return (0 until libraries.length()).map {
                val library = libraries.getJSONObject(it)
                val licenseName = library.getString("license")
                License(library.getString("title"), library.getString("copyright"), licenseName, texts.getString(licenseName))
            }
        }
    }
}
