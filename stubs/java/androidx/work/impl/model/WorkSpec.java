// Stand-in for androidx.work's work description, which is not on the class path: the work's id
// and how long it waits before it may run.
package androidx.work.impl.model;

public final class WorkSpec {

    public final String id;
    public final long initialDelay;

    public WorkSpec(String id, long initialDelay) {
        this.id = id;
        this.initialDelay = initialDelay;
    }
}
