// Stand-in for androidx.work's constraint tracker, which is not on the class path: it keeps a
// constraint's state (a network or battery state) and tells its controllers of each change on the
// main thread.
package androidx.work.impl.constraints.trackers;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.constraints.controllers.ConstraintController;

import com.bykv.vk.openvk.player.CallbackDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public class ConstraintTracker {

    public volatile Object mCurrentState;
    private final Set<ConstraintController> listeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(ConstraintController controller) {
        // Only added here; the library's tracker starts tracking on the first listener and tells
        // each new listener the current state at once.
        listeners.add(controller);
    }

    public synchronized void setState(Object state) {
        if (Objects.equals(mCurrentState, state)) {
            return;
        }
        mCurrentState = state;
        handler.post(new CallbackDispatcher(this, 6, new ArrayList<>(listeners)));
    }
}
