// Stand-in for Play services' task completion source, which is not served here: it keeps the one
// result or failure that a background job hands back.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {

    private T result;
    private Exception exception;

    /**
     * A second result overwrites the first here, while Play services' version throws.
     */
    public void setResult(T result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
