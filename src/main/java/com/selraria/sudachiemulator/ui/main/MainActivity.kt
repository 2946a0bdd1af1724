/*
 * Installs the controller hook once per process and lays out the navigation host. On a fresh start
 * it calls SetupFragment.showOnFirstStart, starts the remote config fetch and asks for consent
 * side by side. Ads are set up only after consent resolves, through ConsentResolvedCallback into
 * onConsentResolved. It also takes persistent read access to a picked games folder before the
 * dialog asks how to add it.
 */
package com.selraria.sudachiemulator.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.selraria.sudachiemulator.ConsentHelper
import com.selraria.sudachiemulator.R
import com.selraria.sudachiemulator.TelegramHelper
import com.selraria.sudachiemulator.ads.AdManager
import com.selraria.sudachiemulator.ads.LevelPlayManager
import com.selraria.sudachiemulator.data.RemoteConfig
import com.selraria.sudachiemulator.data.RemoteConfigManager
import com.selraria.sudachiemulator.fragments.AddGameFolderDialogFragment
import com.selraria.sudachiemulator.fragments.SetupFragment
import com.selraria.sudachiemulator.utils.ControllerNavigationGlobalHook

/**
 * The start: hosts the navigation graph, fetches the remote config, gathers consent and then starts
 * the ads.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed once on the application before this activity is created, so it and every later
        // activity get the controller mapping.
        if (ControllerNavigationGlobalHook.installed.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(ControllerNavigationGlobalHook.HookInstaller)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A recreated activity keeps what the first start set going.
        if (savedInstanceState != null) return
        SetupFragment.showOnFirstStart(this)

        // Until the fetch answers, the cached, bundled or default config drives the ads.
        RemoteConfigManager.getInstance(this).fetchConfig(object : RemoteConfigManager.ConfigCallback {
            override fun onConfigLoaded(config: RemoteConfig) {
                // The prompt is skipped when the answer arrives after the activity has begun
                // finishing.
                if (!isFinishing) TelegramHelper.maybeShowPrompt(this@MainActivity, config.telegram)
            }
        })
        ConsentHelper.requestConsent(this, ConsentResolvedCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // On the first start consent is still pending here; the cold-start placement covers it.
        val adManager = AdManager.getInstance(this)
        if (ConsentHelper.consentGiven && adManager.cfg().features.adOnAppOpen) {
            adManager.onActivityResumedPublic(this)
        }
    }

    fun onConsentResolved(canRequestAds: Boolean) {
        // Without permission to request ads, or while the activity is finishing, nothing
        // ad-related starts.
        if (!canRequestAds || isFinishing) return
        val adManager = AdManager.getInstance(this)
        // LevelPlay is started only when the config names it as the ad network.
        if ("levelplay" == adManager.cfg().adNetwork) LevelPlayManager.getInstance(this).init()
        // Preloading comes after that init, so a LevelPlay config has its SDK started first.
        adManager.preloadAds()
        // Stands in for the app-open show that onResume skipped while consent was still pending.
        if (adManager.cfg().features.adOnAppOpenColdStart) adManager.onActivityResumedPublic(this)
    }

    fun processGamesDir(result: Uri, calledFromGameFragment: Boolean = false) {
        // The folder stays readable after a restart.
        contentResolver.takePersistableUriPermission(result, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The dialog asks whether to search subfolders too, then adds the folder.
        AddGameFolderDialogFragment.newInstance(result, calledFromGameFragment)
            .show(supportFragmentManager, AddGameFolderDialogFragment.TAG)
    }
}
