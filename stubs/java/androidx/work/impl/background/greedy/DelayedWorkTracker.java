// Stand-in for androidx.work's delayed work tracker, which is not on the class path: work with an
// initial delay reaches the scheduler, and a coroutine that waits for it resumes, only once that
// delay has passed.
package androidx.work.impl.background.greedy;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.model.WorkSpec;

import com.bykv.vk.openvk.player.CallbackDispatcher;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public class DelayedWorkTracker {

    public static final String TAG = "DelayedWorkTracker";

    public final GreedyScheduler mGreedyScheduler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedWorkTracker(GreedyScheduler scheduler) {
        this.mGreedyScheduler = scheduler;
    }

    public void schedule(WorkSpec spec) {
        // A second call for the same id posts a second run here; the library's tracker first
        // cancels the run still pending for that id.
        handler.postDelayed(new CallbackDispatcher(this, 5, spec), spec.initialDelay);
    }

    /** Resumes a coroutine on the main thread once the work's delay has passed, as delay() would. */
    public void resumeAfterDelay(WorkSpec spec, CancellableContinuation<? super Unit> continuation) {
        handler.postDelayed(new CallbackDispatcher(HandlerDispatcherKt.from(handler), 16, continuation), spec.initialDelay);
    }
}
