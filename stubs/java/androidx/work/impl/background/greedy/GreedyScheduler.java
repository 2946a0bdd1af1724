// Stand-in for androidx.work's in-process scheduler, which is not on the class path: it records the
// work it is given, in order.
package androidx.work.impl.background.greedy;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GreedyScheduler {

    public final List<WorkSpec> scheduled = Collections.synchronizedList(new ArrayList<>());

    public void schedule(WorkSpec... specs) {
        // Only recorded here; the library's scheduler goes on to start or track each spec.
        Collections.addAll(scheduled, specs);
    }
}
