/*
 * Runs one of many unrelated deferred callbacks, chosen by classId, with two untyped payload slots
 * that each case casts to the types it expects. The cases post surfaces to a MediaController's
 * handler, forward results to custom-tab, font and consumer callbacks, drive WorkManager
 * scheduling, constraint updates and serial execution, handle Google API connection and sign-in
 * results, load or create the app set ID, and resume coroutine continuations. The payloads must
 * match the classId's case, or run throws ClassCastException. Ids with no case (4, 9 or any other)
 * do nothing.
 */
package com.bykv.vk.openvk.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.browser.customtabs.CustomTabsClient$2;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;
import androidx.work.ListenableWorker$Result$Retry;
import androidx.work.Logger$LogcatLogger;
import androidx.work.impl.background.greedy.DelayedWorkTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import coil.memory.MemoryCacheService;

import com.bykv.vk.openvk.video.core.api.surface.SurfaceWrapper;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.internal.ads.zzadc;
import com.google.android.gms.internal.appset.AppSetIdStore;
import com.google.android.gms.internal.appset.zzk;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.android.HandlerContext;

public final class CallbackDispatcher implements Runnable {

    /**
     * Selects the case run executes; it never changes after construction.
     */
    public final int classId;

    /**
     * Which slot holds which payload depends on the case: cases 2 and 16 keep the callback target
     * in object2 and the value in object.
     */
    public final Object object;
    public Object object2;

    /**
     * Stores first into object and second into object2.
     */
    public CallbackDispatcher(Object first, int classId, Object second) {
        this.classId = classId;
        this.object = first;
        this.object2 = second;
    }

    /**
     * The argument order is reversed from the other constructor: the first argument goes to
     * object2. The boolean is not stored.
     */
    public CallbackDispatcher(Object second, Object first, int classId, boolean flag) {
        this.classId = classId;
        this.object2 = second;
        this.object = first;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                // ensureHandler runs before the null check so a handler can be created first; if
                // there is still none, the SurfaceTexture is dropped and nothing is queued.
                MediaController.ensureHandler((MediaController) this.object);
                if (MediaController.getHandler((MediaController) this.object) != null) {
                    // Queues message 111 with the texture as its obj, so the handler's thread does
                    // the work rather than the caller of run.
                    MediaController.getHandler((MediaController) this.object).obtainMessage(111, (SurfaceTexture) this.object2).sendToTarget();
                }
                return;

            case 1:
                ((CustomTabsClient$2) this.object).val$callback.onMessageChannelReady((Bundle) this.object2);
                return;
            case 2: {

                // Here object2 holds the MemoryCacheService, whose imageLoader field is read as
                // the font callback, and object holds the Typeface; with no callback the typeface
                // is discarded.
                ResourcesCompat.FontCallback callback = (ResourcesCompat.FontCallback) ((MemoryCacheService) this.object2).imageLoader;
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.object);
                }

                return;
            }
            // The consumer is in object2 and the value it receives is object.
            case 3:
                ((Consumer) this.object2).accept(this.object);
                return;
            case 5: {
                Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                String tag = DelayedWorkTracker.TAG;
                // schedule takes an array, so the single spec is wrapped in a one-element array
                // after its id is logged.
                WorkSpec[] specs = new WorkSpec[1];
                WorkSpec spec = (WorkSpec) this.object2;
                String id = spec.id;
                specs[0] = spec;
                logger.debug(tag, "Scheduling work " + id);
                ((DelayedWorkTracker) this.object).mGreedyScheduler.schedule(specs);
                return;
            }
            case 6: {
                // Every controller gets the tracker's current state and is pushed to its callback;
                // an empty list does nothing.
                Iterator iterator = ((ArrayList) this.object2).iterator();
                while (iterator.hasNext()) {
                    ConstraintController controller = (ConstraintController) iterator.next();
                    controller.mCurrentValue = ((ConstraintTracker) this.object).mCurrentState;
                    controller.updateCallback(controller.mCallback, controller.mCurrentValue);
                }
                return;
            }
            case 7: {
                SerialExecutor executor = (SerialExecutor) this.object2;
                // scheduleNext sits in finally so the executor moves on to its next queued task
                // even if this one throws; the exception still leaves run afterwards.
                try {
                    ((Runnable) this.object).run();
                }
                finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 8:
                // Checking mAreConstraintsUnmet and completing mFuture under mLock keeps them
                // atomic against other code holding the same lock.
                synchronized(((ConstraintTrackingWorker)this.object).mLock) {
                    if (((ConstraintTrackingWorker)this.object).mAreConstraintsUnmet) {
                        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.object;
                        ListenableWorker$Result$Retry retry = new ListenableWorker$Result$Retry();
                        // Unmet constraints complete the future with a retry result instead of
                        // following the delegate future in object2.
                        worker.mFuture.set(retry);
                    } else {
                        ((ConstraintTrackingWorker)this.object).mFuture.setFuture((ListenableFuture) this.object2);
                    }
                }
                return;

            case 10:
                MediaController.ensureHandler((MediaController) this.object);
                if (MediaController.getHandler((MediaController) this.object) != null) {
                    MediaController.getHandler((MediaController) this.object).obtainMessage(110, (SurfaceHolder) this.object2).sendToTarget();
                }
                return;
            case 11:
                MediaController.ensureHandler((MediaController) this.object);
                if (MediaController.getHandler((MediaController) this.object) != null) {
                    MediaController.getHandler((MediaController) this.object).obtainMessage(107, (SurfaceWrapper) this.object2).sendToTarget();
                }
                return;
            case 12: {
                zzadc connection = (zzadc) this.object;
                // With no zabq registered under connection.zzc in the manager's zap map, the
                // result is ignored.
                zabq apiConnection = (zabq) ((GoogleApiManager) connection.zzf).zap.get((ApiKey) connection.zzc);
                if (apiConnection != null) {
                    ConnectionResult result = (ConnectionResult) this.object2;
                    // A result whose zzb is 0 takes the success path; any other result is handed
                    // to zar unchanged.
                    if (result.zzb == 0) {
                        // Setting connection.zzb lets case 13 request the service once it stores
                        // the accessor, so whichever of cases 12 and 13 runs second makes the
                        // request.
                        connection.zzb = true;
                        Api$Client client = (Api$Client) connection.zza;
                        // Clients that need sign-in wait for an accessor in zzd (filled by case
                        // 13); others request the service at once with no accessor.
                        if (client.requiresSignIn()) {
                            if (connection.zzb) {
                                IAccountAccessor accessor = (IAccountAccessor) connection.zzd;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) connection.zze);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                // A SecurityException disconnects the client and reports a
                                // ConnectionResult built with 10 to zar instead of propagating.
                                apiConnection.zar(new ConnectionResult(10, null, null), null);
                            }
                        }
                    } else {
                        apiConnection.zar(result, null);
                    }
                }
                return;
            }
            case 13: {
                zak response = (zak) this.object2;
                ConnectionResult connectionResult = response.zab;
                // The sign-in result counts as successful only when its zzb is 0.
                boolean succeeded = connectionResult.zzb == 0;
                zact coordinator = (zact) this.object;
                if (succeeded) {
                    zav accountResponse = response.zac;
                    zzae.checkNotNull(accountResponse);
                    ConnectionResult accountResult = accountResponse.zac;
                    // Sign-in can succeed while the account result fails; that failure is
                    // reported, the client disconnected, and the early return keeps disconnect
                    // from being called a second time at the end.
                    if (accountResult.zzb != 0) {
                        String description = String.valueOf(accountResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description), exception);
                        coordinator.zah.zae(accountResult);
                        coordinator.zag.disconnect();
                        return;
                    }

                    zzadc connection = coordinator.zah;
                    IBinder binder = accountResponse.zab;
                    IAccountAccessor accessor;
                    // A null binder leaves the accessor null, which leads to the failure report
                    // below.
                    if (binder == null) {
                        accessor = null;
                    } else {
                        int accessorClassInit = AccountAccessor.$r8$clinit;
                        // An in-process binder yields its local IAccountAccessor directly;
                        // otherwise the binder is wrapped in a zzt proxy with the same descriptor.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof IAccountAccessor) {
                            accessor = (IAccountAccessor) localInterface;
                        } else {
                            accessor = new zzt(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }

                    Set scopes;
                    // Accessor and scopes are stored together so case 12 can use them later; the
                    // request is made now only if case 12 already set zzb.
                    if (accessor != null && (scopes = coordinator.zae) != null) {
                        connection.zzd = accessor;
                        connection.zze = scopes;
                        if (connection.zzb) {
                            ((Api$Client) connection.zza).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        // A missing accessor or scope set is reported as a ConnectionResult built
                        // with 4.
                        connection.zae(new ConnectionResult(4, null, null));
                    }
                } else {
                    coordinator.zah.zae(connectionResult);
                }

                // Every path that reaches here disconnects the coordinator's zag client, whether
                // sign-in succeeded or failed.
                coordinator.zag.disconnect();
                return;
            }
            case 14: {
                Context context = ((AppSetIdStore) this.object2).context;
                String appSetId = AppSetIdStore.getPreferences(context).getString("app_set_id", null);
                long lastUsedTime = AppSetIdStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
                // The stored last-used time plus a fixed offset gives the expiry; with no stored
                // time the expiry is -1, so the check below fails and a new ID is made.
                long expiryTime = lastUsedTime != -1L ? lastUsedTime + 33696000000L : -1L;

                TaskCompletionSource source = (TaskCompletionSource) this.object;
                // The ID is reused while now is at or before expiry: with last-used time L it is
                // still reused at exactly L plus the offset and replaced one millisecond later.
                if (appSetId != null && System.currentTimeMillis() <= expiryTime) {
                    try {
                        // Reuse refreshes the last-used time; if that throws zzk the task fails
                        // with the exception and never gets a result.
                        AppSetIdStore.updateLastUsedTime(context);
                    } catch (zzk e) {
                        source.setException(e);
                        return;
                    }
                } else {
                    // A random UUID becomes the new ID, and it is written with commit so failure
                    // is known right away.
                    appSetId = UUID.randomUUID().toString();
                    try {
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", appSetId).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App "));
                            // A false commit is logged and turned into zzk, which the catch below
                            // sets as the task's exception.
                            throw new zzk("Failed to store the app set ID.");
                        }
                        // The last-used time is refreshed before the creation time is stored; a
                        // failure in either fails the task, even though the ID is already saved.
                        AppSetIdStore.updateLastUsedTime(context);
                        SharedPreferences preferences = context.getSharedPreferences("app_set_id_storage", 0);
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!preferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID creation time for App ".concat(packageName) : new String("Failed to store app set ID creation time for App "));
                            throw new zzk("Failed to store the app set ID creation time.");
                        }
                    } catch (zzk e) {
                        source.setException(e);
                        return;
                    }
                }

                // Only reached when the ID was reused or fully stored; the 1 is passed with it
                // into AppSetIdInfo.
                source.setResult(new AppSetIdInfo(appSetId, 1));
                return;
            }
            case 15:
                ((CancellableContinuationImpl) this.object).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.object2, Unit.INSTANCE);
                return;
            case 16:
                ((CancellableContinuationImpl) this.object2).resumeUndispatched((HandlerContext) this.object, Unit.INSTANCE);
                return;
        }
    }
}
