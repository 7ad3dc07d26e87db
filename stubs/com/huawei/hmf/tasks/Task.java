// Stand-in for Huawei Mobile Services (HMS): the answer of an HMS call. As HMS does, its listeners
// run on the main thread after the call that made the task has returned.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Task<TResult> {

    /** A test's own call: the next HMS call of this name fails with this exception. */
    public static final Map<String, Exception> failNext = new HashMap<>();

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The answer of the HMS call named call: its result, or its error when it has one or a test made it fail. */
    public static <T> Task<T> answer(String call, T result, Exception error) {
        Exception failure = failNext.remove(call);
        return new Task<>(result, failure != null ? failure : error);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }
}
