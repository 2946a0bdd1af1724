/*
 * Robolectric tests that check library callbacks deliver their values through the main looper.
 * They cover browser and font callbacks, WorkManager scheduling, constraint tracking, serial
 * execution and retries, a Play services connection after sign-in, and the reuse and replacement
 * of the app set id. Each test queues work, runs the looper with idle or idleFor, and then asserts
 * what the callbacks recorded.
 */
package com.bykv.vk.openvk.player

import android.graphics.Typeface
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.`CustomTabsClient$2`
import androidx.concurrent.futures.ResolvableFuture
import androidx.core.content.res.ResourcesCompat
import androidx.core.provider.FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND
import androidx.work.`ListenableWorker$Result$Retry`
import androidx.work.impl.background.greedy.DelayedWorkTracker
import androidx.work.impl.background.greedy.GreedyScheduler
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.SerialExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import coil.memory.MemoryCacheService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.`Api$Client`
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zzt
import com.google.android.gms.internal.ads.zzadc
import com.google.android.gms.internal.ads.zzclf
import com.google.android.gms.internal.appset.AppSetIdStore
import com.google.android.gms.signin.internal.zak
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {

    /**
     * Runs every task already due on the main looper without moving the clock, so work posted for
     * later stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun browserAndFontCallbacksGetTheirValue() {
        val channels = mutableListOf<Bundle?>()
        val extras = Bundle()
        // The wrapper must forward onMessageChannelReady to the wrapped callback with the same
        // Bundle.
        `CustomTabsClient$2`(object : CustomTabsCallback() {
            override fun onMessageChannelReady(extras: Bundle?) { channels += extras }
        }).onMessageChannelReady(extras)
        val fonts = mutableListOf<Any>()
        MemoryCacheService(object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(typeface: Typeface) { fonts += typeface }
            override fun onFontRetrievalFailed(reason: Int) { fonts += reason }
        }).apply {
            // Both results are handed over with a main-thread Handler, and the assertion expects
            // them in call order: the typeface first, then the failure reason.
            onFontLoaded(Typeface.MONOSPACE, Handler(Looper.getMainLooper()))
            onFontFailed(FAIL_REASON_FONT_NOT_FOUND, Handler(Looper.getMainLooper()))
        }
        val video = zzclf().apply { postTime(1_234) }
        idle()
        assertEquals(listOf(extras), channels)
        assertEquals(listOf(Typeface.MONOSPACE, FAIL_REASON_FONT_NOT_FOUND), fonts)
        // The value given to postTime must reach zza.timeMs as a Long once the looper has run.
        assertEquals(1_234L, video.zza.timeMs)
    }

    @Test
    fun workCallbacksScheduleTrackRunInTurnAndRetry() {
        val scheduler = GreedyScheduler()
        val spec = WorkSpec("sync", 1_000)
        val order = mutableListOf<String>()
        // Scheduling goes through the tracker, which must hold the spec back until the clock
        // moves.
        val tracker = DelayedWorkTracker(scheduler).apply { schedule(spec) }
        val coroutines = CoroutineScope(Dispatchers.Unconfined)
        // Unconfined starts the coroutine at once, so resumeAfterDelay is registered before idle;
        // after resuming, the coroutine appends "waited" on the thread that resumed it.
        coroutines.launch { suspendCancellableCoroutine<Unit> { tracker.resumeAfterDelay(spec, it) }; order += "waited" }
        idle()
        assertTrue(scheduler.scheduled.isEmpty() && order.isEmpty())
        // Moving the clock one second runs the held work, so the spec is scheduled and the
        // coroutine resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(spec), scheduler.scheduled)
        assertEquals(listOf("waited"), order)

        val states = mutableListOf<Any>()
        val controller = ConstraintController { states += it }
        ConstraintTracker().apply { addListener(controller); setState(true) }
        idle()
        // The tracker's state must reach the listening controller both as mCurrentValue and as
        // exactly one callback call.
        assertEquals(true, controller.mCurrentValue)
        assertEquals(listOf<Any>(true), states)

        // The second task runs after the first even though the first throws; a waiting coroutine
        // resumes after both.
        val pending = ArrayDeque<Runnable>()
        order.clear()
        // The executor hands each runnable to pending instead of running it, so the test runs them
        // by hand.
        val serial = SerialExecutor { pending.add(it) }.apply {
            execute { order += "first"; error("failed") }
            execute { order += "second" }
        }
        coroutines.launch { suspendCancellableCoroutine<Unit> { serial.resumeInTurn(it) }; order += "resumed" }
        // runCatching swallows the first task's error; each removeFirst throws
        // NoSuchElementException if the executor has not queued the next runnable by then.
        runCatching { pending.removeFirst().run() }
        pending.removeFirst().run()
        pending.removeFirst().run()
        assertEquals(listOf("first", "second", "resumed"), order)

        val delegate = ResolvableFuture.create<Any>()
        val worker = ConstraintTrackingWorker()
        // The worker's future must complete with whatever value the delegate it was started with
        // completes with.
        worker.startWork(delegate)
        delegate.set("done")
        assertEquals("done", worker.mFuture.get())
        // Once told its constraints are unmet, the worker must turn the delegate's "done" into a
        // Retry result.
        val unmet = ConstraintTrackingWorker().apply { onAllConstraintsNotMet() }
        val retried = ResolvableFuture.create<Any>()
        unmet.startWork(retried)
        retried.set("done")
        assertTrue(unmet.mFuture.get() is `ListenableWorker$Result$Retry`)
    }

    @Test
    fun playServicesConnectionAsksForTheServiceAfterSignInAndRecordsFailures() {
        val manager = GoogleApiManager()
        val key = ApiKey("ads")
        // The zabq registered under the key is where a failed binding for that key must be
        // recorded.
        val failures = zabq().also { manager.zap[key] = it }
        val client = `Api$Client`(true)
        val signIn = `Api$Client`(false)
        val connection = zzadc(client, key, manager)
        val scopes = setOf("profile")
        val ok = ConnectionResult(0, null, null)
        // A successful sign-in is handed to zact, which after idle must disconnect signIn but not
        // yet make client ask for its service.
        zact(connection, signIn, scopes).onSignInComplete(zak(ok, zav(Binder(), ok)))
        idle()
        assertTrue(signIn.disconnected)
        assertTrue(!client.serviceRequested)
        // Only the service binding report makes client ask for its service, with a zzt accessor
        // and the very same scopes set.
        connection.onReportServiceBinding(ok)
        idle()
        assertTrue(client.serviceAccessor is zzt)
        assertSame(scopes, client.serviceScopes)

        val failed = ConnectionResult(7, null, "timeout")
        // A failed binding under the same key, on a fresh zzadc and client, must land in the zabq
        // registered above as the same ConnectionResult.
        zzadc(`Api$Client`(false), key, manager).onReportServiceBinding(failed)
        idle()
        assertSame(failed, failures.failure)
    }

    @Test
    fun appSetIdIsReusedBeforeItsExpiryAndReplacedAfter() {
        val context = RuntimeEnvironment.getApplication()
        val store = AppSetIdStore(context)
        val first = store.getAppSetIdInfo().result.id
        // A second call made right away must return the same id.
        assertEquals(first, store.getAppSetIdInfo().result.id)
        // A last-used time this far in the past must make the next call replace the id.
        val expired = System.currentTimeMillis() - 33_696_000_001L
        AppSetIdStore.getPreferences(context).edit().putLong("app_set_id_last_used_time", expired).commit()
        assertNotEquals(first, store.getAppSetIdInfo().result.id)
    }
}
