/*
 * Tests RemoteConfigManager's two sources. The first is the config_json string cached in the
 * remote_config preferences, with the bundled asset as fallback; the second is a fetch from the
 * URL named by the URL_PROPERTY system property. A fetch reports on the main looper through
 * ConfigCallback, so the fetch helper polls that looper until the callback has fired. A good fetch
 * replaces the stored config, while any failed fetch hands back the current one.
 */
package com.selraria.sudachiemulator.data

import android.content.Context
import android.os.Looper
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    @Test
    fun corruptCacheFallsBackToTheBundledAsset() {
        prefs.edit().putString("config_json", "{corrupt").commit()
        val config = RemoteConfigManager(context).config
        // The value 2 comes from the bundled asset, and the unparsable cache entry is removed
        // rather than kept.
        assertEquals(2, config.settings.interstitialEveryN)
        assertNull(prefs.getString("config_json", null))
    }

    @Test
    fun fetchStoresAGoodConfigAndKeepsTheCurrentOneOtherwise() {
        MockWebServer().use { server ->
            server.start()
            System.setProperty(RemoteConfigManager.URL_PROPERTY, server.url("/androidsudachi.json").toString())
            val manager = RemoteConfigManager(context)
            server.enqueue(MockResponse.Builder().body("""{"ad_network":"meta"}""").build())
            assertEquals("meta", fetch(manager).adNetwork)
            // A second manager built from the cache also reads meta, so a good fetch is written to
            // the preferences.
            assertEquals("meta", RemoteConfigManager(context).config.adNetwork)

            // An HTTP 500, a body that is not JSON and, after close, an unreachable server each
            // still fire the callback, carrying the config that was already current.
            server.enqueue(MockResponse.Builder().code(500).build())
            assertEquals("meta", fetch(manager).adNetwork)
            server.enqueue(MockResponse.Builder().body("not json").build())
            assertEquals("meta", fetch(manager).adNetwork)
            server.close()
            assertEquals("meta", fetch(manager).adNetwork)
        }
        System.clearProperty(RemoteConfigManager.URL_PROPERTY)
    }

    private fun fetch(manager: RemoteConfigManager): RemoteConfig {
        var loaded: RemoteConfig? = null
        manager.fetchConfig(object : RemoteConfigManager.ConfigCallback {
            override fun onConfigLoaded(config: RemoteConfig) {
                loaded = config
            }
        })
        // Polls every 10 ms with no bound, so the helper returns only once the callback has stored
        // a config.
        while (loaded == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return loaded!!
    }
}
