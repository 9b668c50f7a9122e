// Stand-in for Fetch2's com.tonyodev.fetch2.Fetch (Fetch2 is not on Maven Central): queues Requests and downloads each URL to its file.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class Fetch {

    private static final String TAG = "Fetch";

    /** Where a Fetch is obtained from its configuration: each call gives a new, open instance. */
    public static final class Impl {

        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private final FetchConfiguration configuration;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Paths of the files queued or downloading, so one file is never fetched twice at once. */
    private final Set<String> activeFiles = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean closed;

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(configuration.concurrentLimit, runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the download of request's URL into its file on a background thread. func gets the
     * request once it is queued and func2 the reason when it is refused (this Fetch is closed, or
     * the same file is already queued); both are called on the main thread. The outcome of the
     * download itself is only logged.
     */
    public void enqueue(Request request, Func<Request> func, Func<Error> func2) {
        if (closed) {
            post(func2, Error.FETCH_CLOSED);
            return;
        }
        if (!activeFiles.add(request.file)) {
            post(func2, Error.FILE_ALREADY_QUEUED);
            return;
        }
        try {
            executor.execute(() -> run(request));
        } catch (RejectedExecutionException e) {
            activeFiles.remove(request.file);
            post(func2, Error.FETCH_CLOSED);
            return;
        }
        post(func, request);
    }

    /** Refuses new requests and stops the downloads under way; queued ones are dropped. */
    public void close() {
        closed = true;
        executor.shutdownNow();
    }

    private void run(Request request) {
        File file = new File(request.file);
        try {
            if (closed) {
                return;
            }
            if (configuration.fileExistChecks && file.exists()) {
                log("already there: " + file);
                return;
            }
            log("downloading " + request.url + " to " + file);
            configuration.downloader.download(request.url, file);
            log("downloaded " + file);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "download of " + request.url + " failed", e);
        } finally {
            activeFiles.remove(request.file);
        }
    }

    private void log(String message) {
        if (configuration.logging) {
            Log.d(TAG, message);
        }
    }

    private <T> void post(Func<T> func, T result) {
        mainHandler.post(() -> func.call(result));
    }
}
