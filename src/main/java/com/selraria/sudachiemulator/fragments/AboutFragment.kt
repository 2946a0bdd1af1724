/*
 * Builds the about screen by hand: it inflates one submenu card into the layout's list and fills
 * it with the app name and the version name that the package manager reports for this app's own
 * package.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener

/**
 * Shows the app's name and the version that the package manager reports.
 */
class AboutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_about)
            .setNavigationOnClickListener(SingleArgClickListener(22, this))
        val list = view.findViewById<LinearLayout>(R.id.list_about)
        // Inflated with the list as parent but not attached, so the list's layout params apply and
        // addView attaches it just once.
        val row = layoutInflater.inflate(R.layout.card_submenu, list, false)
        row.findViewById<TextView>(R.id.submenu_title).setText(R.string.app_name)
        val context = requireContext()
        // Flags of 0 ask the package manager for no extra data.
        row.findViewById<TextView>(R.id.submenu_description).text =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        list.addView(row)
    }
}
