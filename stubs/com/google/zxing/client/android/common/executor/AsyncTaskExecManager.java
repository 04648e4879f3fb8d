package com.google.zxing.client.android.common.executor;

import android.os.AsyncTask;

/**
 * Stand-in for the executor's factory: build() makes an executor that runs each task on
 * AsyncTask's thread pool.
 */
public class AsyncTaskExecManager {
    public AsyncTaskExecInterface build() {
        return new AsyncTaskExecInterface() {
            @Override
            public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
            }
        };
    }
}
