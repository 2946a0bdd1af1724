package com.bykv.vk.openvk.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.StrictMode;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.browser.customtabs.CustomTabsClient$2;
import androidx.core.content.res.CamUtils;
import androidx.core.provider.FontRequestWorker$2;
import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;
import androidx.fragment.app.FragmentTransitionImpl$1;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil$Diagonal;
import androidx.recyclerview.widget.DiffUtil$DiffResult;
import androidx.recyclerview.widget.DiffUtil$PostponedUpdate;
import androidx.recyclerview.widget.OpReorderer;
import androidx.work.ListenableWorker$Result$Retry;
import androidx.work.Logger$LogcatLogger;
import androidx.work.impl.background.greedy.DelayedWorkTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import coil.memory.MemoryCacheService;

import com.bumptech.glide.load.engine.executor.GlideExecutor$DefaultThreadFactory;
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
import com.google.android.gms.internal.appset.zzk;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.ironsource.Gf$$ExternalSyntheticLambda0;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.LimitedDispatcher;

/**
 * One Runnable serves many unrelated callbacks, chosen by classId. object and object2 are cast per
 * case, so each classId needs matching argument types.
 */
public final class CallbackDispatcher implements Runnable {

    public final int classId;

    public final Object object;
    public Object object2;

    public CallbackDispatcher(Object first, int classId, Object second) {
        this.classId = classId;
        this.object = first;
        this.object2 = second;
    }

    /**
     * The argument order is swapped from the other constructor: the first parameter goes to
     * object2. flag is not stored and only tells the two signatures apart.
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
                // The handler is ensured first. If it is still null afterwards, the surface is not
                // delivered.
                MediaController.ensureHandler((MediaController) this.object);
                if (MediaController.getHandler((MediaController) this.object) != null) {
                    MediaController.getHandler((MediaController) this.object).obtainMessage(111, (SurfaceTexture) this.object2).sendToTarget();
                }
                return;

            case 1:
                ((CustomTabsClient$2) this.object).val$callback.onMessageChannelReady((Bundle) this.object2);
                return;
            case 2: {

                CamUtils callback = (CamUtils) ((MemoryCacheService) this.object2).imageLoader;
                // The callback may be null; the typeface is then dropped.
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.object);
                }

                return;
            }
            case 3:
                ((FontRequestWorker$2) this.object2).accept(this.object);
                return;
            case 4: {
                FragmentTransitionImpl$1 submission = (FragmentTransitionImpl$1) this.object;
                AsyncListDiffer differ = (AsyncListDiffer) submission.val$outNames;
                // The result is applied only if no newer list was submitted since. A stale diff
                // would otherwise overwrite a newer list.
                if (differ.mMaxScheduledGeneration == submission.val$numSharedElements) {
                    // The new list is in place before any update is dispatched.
                    differ.mReadOnlyList = Collections.unmodifiableList(differ.mList = submission.val$inNames);
                    DiffUtil$DiffResult result = (DiffUtil$DiffResult) this.object2;
                    OpReorderer updateCallback = differ.mUpdateCallback;
                    BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(updateCallback);
                    ArrayDeque postponedUpdates = new ArrayDeque<>();
                    ArrayList diagonals = result.mDiagonals;
                    // Diagonals are walked from last to first, so positions before the current one
                    // are unchanged when updates are dispatched. posX and posY start at the old
                    // and new list ends.
                    int diagonalIndex = diagonals.size() - 1;
                    // currentListSize follows the list size after the updates dispatched so far.
                    // It falls by one per removal and rises by one per insertion.
                    int currentListSize = result.mOldListSize;
                    int posY = result.mNewListSize;
                    int posX = currentListSize;
                    // Walk the diagonals from the end, dispatching removals, insertions, moves and changes
                    while (diagonalIndex >= 0) {
                        DiffUtil$Diagonal diagonal = (DiffUtil$Diagonal) diagonals.get(diagonalIndex);
                        int startX = diagonal.x;
                        int size = diagonal.size;
                        int endX = startX + size;
                        int startY = diagonal.y;
                        int endY = startY + size;
                        int[] oldItemStatuses;
                        OpReorderer itemCallback;
                        while (true) {
                            oldItemStatuses = result.mOldItemStatuses;
                            itemCallback = result.mCallback;
                            if (posX <= endX) {
                                break;
                            }
                            posX--;
                            int status = oldItemStatuses[posX];
                            // Bits 0xc mark a moved item, and status >> 4 is its position in the
                            // other list. For example, status 0x74 gives position 7 with change
                            // bit 4 set.
                            if ((status & 0xc) != 0) {
                                int newPosition = status >> 4;
                                DiffUtil$PostponedUpdate postponedUpdate = DiffUtil$DiffResult.getPostponedUpdate(postponedUpdates,
                                        newPosition, false);
                                if (postponedUpdate != null) {
                                    // Postponed entries count from the end. With currentListSize
                                    // 10 and currentPos 2, the position is 10 - 2 - 1 = 7.
                                    int movedPosition = currentListSize - postponedUpdate.currentPos - 1;
                                    batchingCallback.onMoved(posX, movedPosition);
                                    if ((status & 4) != 0) {
                                        itemCallback.getChangePayload(posX, newPosition);
                                        batchingCallback.onChanged(movedPosition, 1);
                                    }
                                } else {
                                    // The matching insertion has not been reached yet, so the move
                                    // is dispatched when it is.
                                    postponedUpdates.add(new DiffUtil$PostponedUpdate(posX, currentListSize - posX - 1, true));
                                }
                            } else {
                                int lastEventPosition;
                                // A removal at posX merges with a pending removal at posX or posX
                                // + 1. For example, a pending removal at 5 plus a new one at 4
                                // gives one removal of 2 items at 4. Anything else flushes the
                                // pending event first.
                                if (batchingCallback.mLastEventType == 2
                                        && (lastEventPosition = batchingCallback.mLastEventPosition) >= posX
                                        && lastEventPosition <= posX + 1) {
                                    batchingCallback.mLastEventCount++;
                                    batchingCallback.mLastEventPosition = posX;
                                } else {
                                    batchingCallback.dispatchLastEvent();
                                    batchingCallback.mLastEventPosition = posX;
                                    batchingCallback.mLastEventCount = 1;
                                    batchingCallback.mLastEventType = 2;
                                }
                                currentListSize--;
                            }
                        }
                        while (posY > endY) {
                            posY--;
                            int status = result.mNewItemStatuses[posY];
                            // These are the same bits for the new list; here status >> 4 is the
                            // old position.
                            if ((status & 0xc) != 0) {
                                int oldPosition = status >> 4;
                                DiffUtil$PostponedUpdate postponedUpdate = DiffUtil$DiffResult.getPostponedUpdate(postponedUpdates,
                                        oldPosition, true);
                                if (postponedUpdate == null) {
                                    // The position is stored counted from the end, so later
                                    // removals before it do not shift it.
                                    postponedUpdates.add(new DiffUtil$PostponedUpdate(posY, currentListSize - posX, false));
                                } else {
                                    batchingCallback.onMoved(currentListSize - postponedUpdate.currentPos - 1, posX);
                                    if ((status & 4) != 0) {
                                        itemCallback.getChangePayload(oldPosition, posY);
                                        batchingCallback.onChanged(posX, 1);
                                    }
                                }
                            } else {
                                coalesce: {
                                    // An insertion merges when posX lies within the pending range
                                    // [position, position + count]. For example, 3 pending items
                                    // at 2 absorb an insertion at 5, giving 4 items at 2.
                                    if (batchingCallback.mLastEventType == 1) {
                                        int lastEventPosition = batchingCallback.mLastEventPosition;
                                        if (posX >= lastEventPosition) {
                                            int lastEventCount = batchingCallback.mLastEventCount;
                                            if (posX <= lastEventPosition + lastEventCount) {
                                                batchingCallback.mLastEventCount = lastEventCount + 1;
                                                batchingCallback.mLastEventPosition = Math.min(posX, lastEventPosition);
                                                break coalesce;
                                            }
                                        }
                                    }
                                    batchingCallback.dispatchLastEvent();
                                    batchingCallback.mLastEventPosition = posX;
                                    batchingCallback.mLastEventCount = 1;
                                    batchingCallback.mLastEventType = 1;
                                }
                                currentListSize++;
                            }
                        }
                        // Diagonal items match. Only those whose low bits equal 2 are changed in
                        // place and produce change events.
                        posX = diagonal.x;
                        int newIndex = startY;
                        int oldIndex = posX;
                        for (int offset = 0; offset < size; offset++) {
                            if ((oldItemStatuses[oldIndex] & 0xf) == 2) {
                                itemCallback.getChangePayload(oldIndex, newIndex);
                                batchingCallback.onChanged(oldIndex, 1);
                            }
                            oldIndex++;
                            newIndex++;
                        }
                        diagonalIndex--;
                        posY = startY;
                    }
                    // The last batched event is flushed before listeners hear of the list change.
                    batchingCallback.dispatchLastEvent();

                    differ.onCurrentListChanged((Gf$$ExternalSyntheticLambda0) submission.val$sharedElementsOut);
                }
                return;
            }
            case 5: {
                Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                String tag = DelayedWorkTracker.TAG;
                WorkSpec[] specs = new WorkSpec[1];
                WorkSpec spec = (WorkSpec) this.object2;
                String id = spec.id;
                specs[0] = spec;
                logger.debug(tag, Fragment$$ExternalSyntheticOutline0.m$1("Scheduling work ", id));
                ((DelayedWorkTracker) this.object).mGreedyScheduler.schedule(specs);
                return;
            }
            case 6: {
                // Each controller takes the tracker's current state before its callback is
                // updated.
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
                try {
                    ((Runnable) this.object).run();
                }
                finally {
                    // This runs in finally so the next queued task starts even when this one
                    // throws.
                    executor.scheduleNext();
                }
                return;
            }
            case 8:
                // The decision is taken under mLock. Unmet constraints give a retry result instead
                // of delegating to the wrapped future.
                synchronized(((ConstraintTrackingWorker)this.object).mLock) {
                    if (((ConstraintTrackingWorker)this.object).mAreConstraintsUnmet) {
                        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.object;
                        ListenableWorker$Result$Retry retry = new ListenableWorker$Result$Retry();
                        worker.mFuture.set(retry);
                    } else {
                        ((ConstraintTrackingWorker)this.object).mFuture.setFuture((ListenableFuture) this.object2);
                    }
                }
                return;

            case 9: {
                GlideExecutor$DefaultThreadFactory factory = (GlideExecutor$DefaultThreadFactory) this.object;
                if (factory.preventNetworkOperations) {
                    // The policy applies to the current thread and kills the process on network
                    // access.
                    StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable)this.object2).run();
                } catch (Throwable e) {
                    factory.uncaughtThrowableStrategy.getClass();
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }
                return;
            }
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
                // With no connection for this key, the result is dropped.
                zabq apiConnection = (zabq) ((GoogleApiManager) connection.zzf).zap.get((ApiKey) connection.zzc);
                if (apiConnection != null) {
                    ConnectionResult result = (ConnectionResult) this.object2;
                    // Code 0 is success; any other result goes straight to the connection.
                    if (result.zzb == 0) {
                        connection.zzb = true;
                        Api$Client client = (Api$Client) connection.zza;
                        if (client.requiresSignIn()) {
                            // The remote service is requested only once an accessor is recorded.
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
                boolean succeeded = connectionResult.zzb == 0;
                zact coordinator = (zact) this.object;
                // The coordinator client is disconnected on every path, including the early
                // return.
                if (succeeded) {
                    zav accountResponse = response.zac;
                    zzae.checkNotNull(accountResponse);
                    ConnectionResult accountResult = accountResponse.zac;
                    // Sign-in can succeed while resolving the account fails; that failure is
                    // reported instead.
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
                    if (binder == null) {
                        accessor = null;
                    } else {
                        int accessorClassInit = AccountAccessor.$r8$clinit;
                        // A local interface is used directly; otherwise the binder is wrapped.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof IAccountAccessor) {
                            accessor = (IAccountAccessor) localInterface;
                        } else {
                            accessor = new zzt(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    }

                    Set scopes;
                    // Both the accessor and the scopes are required; otherwise a result with code
                    // 4 is reported.
                    if (accessor != null && (scopes = coordinator.zae) != null) {
                        connection.zzd = accessor;
                        connection.zze = scopes;
                        // The service is requested now only if the connection already succeeded.
                        // Otherwise case 12 uses the stored accessor and scopes.
                        if (connection.zzb) {
                            ((Api$Client) connection.zza).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.zae(new ConnectionResult(4, null, null));
                    }
                } else {
                    coordinator.zah.zae(connectionResult);
                }

                coordinator.zag.disconnect();
                return;
            }
            case 14: {
                Context context = (Context) ((NavArgsLazy) this.object2).navArgsClass;
                String appSetId = NavArgsLazy.zzf(context).getString("app_set_id", null);
                long lastUsedTime = NavArgsLazy.zzf(context).getLong("app_set_id_last_used_time", -1L);
                // A missing last-used time (-1) gives an expiry of -1, which always forces a new
                // id.
                long expiryTime = lastUsedTime != -1L ? lastUsedTime + 33696000000L : -1L;

                TaskCompletionSource source = (TaskCompletionSource) this.object;
                // A stored id is reused only until its expiry passes.
                if (appSetId != null && System.currentTimeMillis() <= expiryTime) {
                    try {
                        NavArgsLazy.zzg(context);
                    } catch (zzk e) {
                        source.setException(e);
                        return;
                    }
                } else {
                    appSetId = UUID.randomUUID().toString();
                    try {
                        // The id is committed before its creation time. If either commit fails,
                        // the task gets the exception and no result, even if the id was already
                        // written.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", appSetId).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App "));
                            throw new zzk("Failed to store the app set ID.");
                        }
                        NavArgsLazy.zzg(context);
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

                source.setResult(new AppSetIdInfo(appSetId, 1));
                return;
            }
            case 15:
                ((CancellableContinuationImpl) this.object).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.object2);
                return;
            case 16:
                ((CancellableContinuationImpl) this.object2).resumeUndispatched((HandlerContext) this.object);
                return;
            default: {
                // This worker runs queued tasks in a loop. After 16 tasks it re-dispatches itself
                // if the dispatcher needs dispatch, so other work can run.
                int count = 0;

                LimitedDispatcher limitedDispatcher;
                while (true) {
                    try {
                        ((Runnable) this.object2).run();
                    } catch (Throwable th) {
                        // A failing task goes to the coroutine exception handler and does not stop
                        // the loop.
                        JobKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                    }

                    limitedDispatcher = (LimitedDispatcher) this.object;
                    Runnable next = limitedDispatcher.obtainTaskOrDeallocateWorker();
                    // With no further task, the worker returns without re-dispatching.
                    if (next == null) {
                        return;
                    }

                    this.object2 = next;
                    ++count;
                    if (count >= 16 && limitedDispatcher.dispatcher.isDispatchNeeded()) {
                        break;
                    }
                }

                // object2 already holds the next task, so the re-dispatched run resumes with it.
                limitedDispatcher.dispatcher.dispatch(limitedDispatcher, this);
                return;
            }
        }
    }
}
