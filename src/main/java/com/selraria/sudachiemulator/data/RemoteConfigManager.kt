/*
 * Keeps one RemoteConfig in memory and refreshes it from a remote JSON file. Construction seeds it
 * from JSON saved in SharedPreferences, else from the bundled androidsudachi.json asset, else from
 * RemoteConfig defaults. fetchConfig downloads fresh JSON on an OkHttp background thread and, on
 * success, replaces both the in-memory copy and the saved JSON. In every outcome it posts the
 * current config to the callback on the main thread. getInstance hands out one lazily created
 * manager per process.
 */
package com.selraria.sudachiemulator.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RemoteConfigManager(context: Context) {

    private val appContext: Context = context.applicationContext
    private val prefs = context.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    private val gson = Gson()

    /**
     * Written by loadFromCache at construction and by fetchConfig on OkHttp's callback thread, and
     * read through getConfig.
     */
    private var cachedConfig: RemoteConfig? = null

    interface ConfigCallback {
        fun onConfigLoaded(config: RemoteConfig)
    }

    init {
        loadFromCache()
    }

    private fun loadFromCache() {
        val json = prefs.getString(KEY_CONFIG_JSON, null)
        if (json != null) {
            try {
                val parsed = gson.fromJson(json, RemoteConfig::class.java)
                cachedConfig = parsed
                Log.d(TAG, "Loaded cached config")
                return
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse cached config, clearing cache", e)
                // Removing both keys means the next construction will not retry the bad JSON, and
                // loading here falls through to the bundled asset.
                prefs.edit().remove(KEY_CONFIG_JSON).remove(KEY_LAST_FETCH).apply()
            }
        }
        cachedConfig = loadBundledConfig()
    }

    private fun loadBundledConfig(): RemoteConfig {
        try {
            val asset = appContext.assets.open("androidsudachi.json")
            val reader = BufferedReader(InputStreamReader(asset, StandardCharsets.UTF_8))
            val builder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                builder.append(line)
            }
            reader.close()
            val config = gson.fromJson(builder.toString(), RemoteConfig::class.java)
            if (config != null) {
                Log.d(TAG, "Loaded bundled config asset")
                return config
            }
        } catch (e: Exception) {
            Log.w(TAG, "No bundled config asset, using code defaults: ${e.message}")
        }
        return RemoteConfig()
    }

    /**
     * Never returns null: without a loaded config it stores and returns a fresh default, so later
     * calls get that same object.
     */
    fun getConfig(): RemoteConfig = cachedConfig ?: RemoteConfig().also { cachedConfig = it }

    /**
     * The JVM name is changed because this property's getter would otherwise clash with
     * getConfig(), so Java callers see currentConfig().
     */
    val config: RemoteConfig
        @JvmName("currentConfig") get() = getConfig()

    fun fetchConfig(callback: ConfigCallback) {
        // When the system property is set, it replaces the default URL. The millisecond query
        // parameter and the no-cache header make each request distinct and stop a cached response
        // from being reused without revalidation.
        val request = Request.Builder()
            .url("${System.getProperty(URL_PROPERTY, GITHUB_CONFIG_URL)}?v=${System.currentTimeMillis()}")
            .cacheControl(CacheControl.Builder().noCache().build())
            .build()

        // OkHttp runs Callback methods on its own threads, so each result is posted through this
        // handler to reach the callback on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Failed to fetch config: ${e.message}", e)
                mainHandler.post { callback.onConfigLoaded(this@RemoteConfigManager.config) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Non-2xx statuses, empty bodies and JSON that parses to null all throw into
                    // the catch below, which still delivers the current config.
                    if (!response.isSuccessful) {
                        throw IOException("Unexpected response: ${response.code}")
                    }
                    val json = response.body?.string() ?: throw IOException("Empty response body")
                    val config = gson.fromJson(json, RemoteConfig::class.java)
                        ?: throw IOException("Failed to parse JSON")

                    cachedConfig = config
                    
                    // The raw JSON is stored rather than the parsed object, so loadFromCache
                    // parses it again on the next construction.
                    prefs.edit()
                        .putString(KEY_CONFIG_JSON, json)
                        .putLong(KEY_LAST_FETCH, System.currentTimeMillis())
                        .apply()

                    Log.d(TAG, "Config fetched successfully from GitHub")
                    mainHandler.post { callback.onConfigLoaded(this@RemoteConfigManager.config) }
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to fetch config from GitHub: ${e.message}", e)
                    mainHandler.post { callback.onConfigLoaded(this@RemoteConfigManager.config) }
                } finally {
                    response.close()
                }
            }
        })
    }

    companion object {
        private const val TAG = "RemoteConfigManager"
        // A run can point the fetch at a server on this machine through this system property.
        const val URL_PROPERTY = "sudachi.config.url"
        private const val GITHUB_CONFIG_URL = "https://config.example/datajson/refs/heads/main/androidsudachi.json"
        private const val KEY_CONFIG_JSON = "config_json"
        private const val KEY_LAST_FETCH = "last_fetch"
        private const val CACHE_HOURS = 1L
        private val CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(CACHE_HOURS)
        
        private var instance: RemoteConfigManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): RemoteConfigManager {
            // Synchronized, so concurrent first calls create only one manager. The context is used
            // only on the first call and is ignored afterward.
            return instance ?: RemoteConfigManager(context).also { instance = it }
        }
    }
}
