// Stand-in for androidx.work's constraint tracking worker, which is not on the class path: it
// takes over the result of the work it wraps, or asks for a retry when the constraints stopped
// holding while that work ran.
package androidx.work.impl.workers;

import androidx.concurrent.futures.ResolvableFuture;

import com.bykv.vk.openvk.player.CallbackDispatcher;
import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker {

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final ResolvableFuture<Object> mFuture = ResolvableFuture.create();

    /**
     * Takes the wrapped work's future as an argument here; the library's startWork() takes none
     * and creates the delegate worker itself.
     */
    public ListenableFuture<Object> startWork(ListenableFuture<?> delegateResult) {
        delegateResult.addListener(new CallbackDispatcher(this, 8, delegateResult), Runnable::run);
        return mFuture;
    }

    public void onAllConstraintsNotMet() {
        synchronized (mLock) {
            mAreConstraintsUnmet = true;
        }
    }
}
