/*
 * Loads a JSON list of driver releases on a background thread and shows it in a RecyclerView once
 * it arrives. The URL comes from a system property with a built-in default, read on the main
 * thread before the thread starts. The worker catches every exception, logs it and posts a null
 * result; the posted block hides the spinner either way and then shows the list or, if the
 * fragment is still attached, a failure toast. fetchReleases blocks and uses no fragment state.
 */
package com.selraria.sudachiemulator.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.SingleArgClickListener
import com.selraria.sudachiemulator.features.fetcher.ReleaseAdapter
import com.selraria.sudachiemulator.utils.Log

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray

import java.io.IOException

/**
 * Lists the GPU driver releases that the releases server publishes.
 */
class DriverFetcherFragment : Fragment() {
    /**
     * One release: its notes in markdown and the names of the files it offers.
     */
    class Release(val tagName: String, val title: String, val body: String, val assets: List<String>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_driver_fetcher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar_drivers)
            .setNavigationOnClickListener(SingleArgClickListener(24, this))
        val progress = view.findViewById<ProgressBar>(R.id.progress_releases)
        val list = view.findViewById<RecyclerView>(R.id.list_releases)
        val url = releasesUrl
        /**
         * A plain thread, not tied to the view's lifecycle; it keeps running if the screen closes,
         * and only its posted block touches views.
         */
        Thread {
            val releases = try {
                fetchReleases(url)
            } catch (e: Exception) {
                Log.error("[DriverFetcherFragment] Releases failed to load: ${e.message}")
                null
            }
            // The screen may be gone by the time the server answers.
            list.post {
                progress.visibility = View.GONE
                // An empty release list still installs an adapter, which shows an empty list
                // rather than the toast.
                if (releases != null) {
                    list.adapter = ReleaseAdapter(releases)
                } else if (isAdded) {
                    Toast.makeText(requireContext(), R.string.releases_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    companion object {
        // The releases server is outside the app; a run points this setting at another one.
        val releasesUrl: String
            get() = System.getProperty(
                "sudachi.drivers.url",
                "https://drivers.example/releases"
            )!!

        // Reads a GitHub-style release list: tag_name, name, body and assets' names.
        fun fetchReleases(url: String): List<Release> {
            val request = Request.Builder().url(url).build()
            // execute blocks this thread; use closes the response on every path, including the
            // throw below.
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // A response outside the 2xx range becomes an IOException, which the worker
                    // thread catches and logs.
                    throw IOException("HTTP ${response.code}")
                }
                // The body must be a JSON array at the top level, or JSONArray throws.
                val array = JSONArray(response.body.string())
                return (0 until array.length()).map { index ->
                    val release = array.getJSONObject(index)
                    // tag_name is required; one release without it makes getString throw and fails
                    // the whole list.
                    val tagName = release.getString("tag_name")
                    // Missing assets give an empty list, but each asset present must have a name.
                    val assets = release.optJSONArray("assets") ?: JSONArray()
                    // optString returns an empty string for a missing name, so the tag becomes the
                    // title; tag v1.2 with no name is titled v1.2.
                    Release(
                        tagName,
                        release.optString("name").ifEmpty { tagName },
                        release.optString("body"),
                        (0 until assets.length()).map { assets.getJSONObject(it).getString("name") }
                    )
                }
            }
        }
    }
}
