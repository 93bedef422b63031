package com.valvilio.tech.mobile.ping;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Utility class for Ping functionality.
 */
class PingUtil {

    /**
     * Disable {@link ExecutorService} delegation. Set this flag to true in test class.
     */
    static boolean DISABLE_EXECUTOR_DELEGATION;

    /**
     * Single threaded executor used for execute a single {@link Ping} task.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Handler used for updating UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Executes given {@link Callable} task in background, notifies result back with {@link Response.Listener}
     * on the UI thread.
     *
     * @param callable Task to be executed.
     * @param listener {@link Response.Listener} used for notifying result.
     * @param errorListener {@link Response.Listener} used for notifying occurred {@link Exception}.
     * @param <T> The type of the object being returned.
     * @return {@link Future} representing pending completion of the task.
     */
    @SuppressFBWarnings("REC_CATCH_EXCEPTION")
    @NonNull
    static <T> Future<T> executeTask(
            @NonNull final Callable<T> callable,
            @Nullable final Response.Listener<T> listener,
            @Nullable final Response.Listener<Exception> errorListener) {

        // Create task that returns a result
        final FutureTask<T> task = new FutureTask<>(callable);

        // Run task on background thread
        runOnBackground(new Runnable() {
            // FutureTask.run() captures any exception from the callable, so the get() below never
            // blocks here and rethrows that exception wrapped in an ExecutionException.
            public void run() {
                try {
                    // Execute task
                    task.run();
                    // Get task result
                    final T result = task.get();
                    // Notify listener with task result
                    if (listener != null && !task.isCancelled()) {
                        // The task can be cancelled after this post is queued but before it runs,
                        // so cancellation is checked again on the UI thread; a cancelled task
                        // never reaches the listener.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!task.isCancelled()) {
                                    listener.onResponse(result);
                                }
                            }
                        });
                    }
                } catch (Exception exception) {
                    // Unwrap, if possible
                    Throwable cause = exception.getCause();
                    // Only a wrapping ExecutionException whose cause is an Exception is unwrapped,
                    // so callers see the callable's own exception; a CancellationException or a
                    // cause that is an Error is passed on as caught.
                    final Exception taskError =
                            exception instanceof ExecutionException && cause instanceof Exception
                                    ? (Exception) cause
                                    : exception;

                    // Notify error listener with occurred exception, if any
                    if (errorListener != null && !task.isCancelled()) {
                        // Same double check as for success: a task cancelled at any point before
                        // delivery reports no error.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!task.isCancelled()) {
                                    errorListener.onResponse(taskError);
                                }
                            }
                        });
                    }
                }
            }
        });

        // Return task
        return task;
    }

    /**
     * With the flag set, the whole task and its callbacks run on the caller's thread, so
     * executeTask returns an already completed Future.
     */
    private static void runOnBackground(@NonNull Runnable runnable) {
        // Unit test case?
        if (DISABLE_EXECUTOR_DELEGATION) {
            // Deliver async task and response directly without any delegation
            runnable.run();
        } else {
            // One worker thread, so tasks run one at a time in submission order.
            executor.execute(runnable);
        }
    }

    private static void runOnUiThread(@NonNull Runnable runnable) {
        // Unit test case?
        if (DISABLE_EXECUTOR_DELEGATION) {
            // Deliver async task and response directly without any delegation
            runnable.run();
        } else {
            // Posts to the main looper, so listeners may touch UI.
            handler.post(runnable);
        }
    }
}
