package com.google.zxing.client.android.common.executor;

import android.os.AsyncTask;

/**
 * Stand-in for the task executor that WifiResultHandler hands its Wi-Fi task to: execute(task,
 * args) runs the task with the given arguments.
 */
public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
