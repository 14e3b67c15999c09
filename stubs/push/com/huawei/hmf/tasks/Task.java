// Stand-in for Huawei HMF tasks (not served; push): a finished task. Listeners added to it run at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final boolean successful;
    private final Exception exception;

    public Task(boolean successful, Exception exception) {
        this.successful = successful;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
