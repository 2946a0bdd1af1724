// Stand-in for androidx.work's constraint controller, which is not on the class path: it keeps the
// last state of its constraint and hands each new one to its callback.
package androidx.work.impl.constraints.controllers;

import androidx.core.util.Consumer;

import com.bykv.vk.openvk.player.CallbackDispatcher;

public class ConstraintController {

    public Object mCurrentValue;
    public Consumer<Object> mCallback;

    public ConstraintController(Consumer<Object> callback) {
        this.mCallback = callback;
    }

    public void updateCallback(Consumer<Object> callback, Object value) {
        if (callback != null) {
            new CallbackDispatcher(value, 3, callback).run();
        }
    }
}
