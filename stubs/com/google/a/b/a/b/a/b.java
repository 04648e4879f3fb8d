package com.google.a.b.a.b.a;

import android.os.AsyncTask;

/**
 * Stand-in for the executor's factory, under the name WifiResultHandler calls: a() builds an
 * executor that runs each task on AsyncTask's thread pool.
 */
public class b {
    public a a() {
        return new a() {
            @Override
            public <T> void a(AsyncTask<T, ?, ?> task, T... args) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
            }
        };
    }
}
