/*
 * Runs one action on a new thread and hands its result to an optional callback on the main thread.
 * The builder fills the two fields, and create returns the job ready to start.
 */
package com.selrono.quwan.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doAsync off the main thread, then onResult on the main thread.
 */
public class AsyncJob<T> {
    private AsyncAction<T> action;
    private AsyncResultAction<T> resultAction;

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // action must be set through doInBackground before start, because it is called
                // without a null check; each start call spawns another thread and runs the action
                // again.
                final T result = action.doAsync();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is still computed when no doWhenFinished callback was given;
                        // it is then simply dropped.
                        if (resultAction != null) {
                            resultAction.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    public static class AsyncJobBuilder<T> {
        private AsyncJob<T> job = new AsyncJob<>();

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            job.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            job.resultAction = resultAction;
            return this;
        }

        public AsyncJob<T> create() {
            return job;
        }
    }
}
