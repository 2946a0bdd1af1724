// Stand-in for androidx.work's serial executor, which is not on the class path: it runs its tasks,
// and resumes the coroutines that wait their turn, one after another on the executor it wraps.
package androidx.work.impl.utils;

import com.bykv.vk.openvk.player.CallbackDispatcher;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * No hasPendingTasks() here, unlike the library's serial executor.
 */
public class SerialExecutor implements Executor {

    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;
    // Coroutines that run on this executor use this one dispatcher, so a resume on it is not
    // dispatched again.
    public final CoroutineDispatcher dispatcher = ExecutorsKt.from(this);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new CallbackDispatcher(command, 7, this));
        if (active == null) {
            scheduleNext();
        }
    }

    /** Resumes a coroutine on this executor once the tasks queued before it have run. */
    public void resumeInTurn(CancellableContinuation<? super Unit> continuation) {
        execute(new CallbackDispatcher(continuation, 15, dispatcher));
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
