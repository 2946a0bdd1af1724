// Stand-in for androidx.work's delayed work tracker, which is not on the class path: work with an
// initial delay reaches the scheduler only once that delay has passed.
package androidx.work.impl.background.greedy;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.model.WorkSpec;

import com.bykv.vk.openvk.player.CallbackDispatcher;

public class DelayedWorkTracker {

    public static final String TAG = "DelayedWorkTracker";

    public final GreedyScheduler mGreedyScheduler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedWorkTracker(GreedyScheduler scheduler) {
        this.mGreedyScheduler = scheduler;
    }

    public void schedule(WorkSpec spec) {
        handler.postDelayed(new CallbackDispatcher(this, 5, spec), spec.initialDelay);
    }
}
