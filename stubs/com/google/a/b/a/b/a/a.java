package com.google.a.b.a.b.a;

import android.os.AsyncTask;

/**
 * Stand-in for the task executor that WifiResultHandler hands its Wi-Fi task to, under the name it
 * calls: a(task, args) runs the task with the given arguments.
 */
public interface a {
    <T> void a(AsyncTask<T, ?, ?> task, T... args);
}
