// Stand-in for androidx.work's retry result, which is not on the class path: a work result that
// asks for the work to run again later.
package androidx.work;

/**
 * Not a ListenableWorker.Result here and has no equals, unlike the library's Retry, where any two
 * instances are equal.
 */
public final class ListenableWorker$Result$Retry {

    @Override
    public String toString() {
        return "Retry";
    }
}
