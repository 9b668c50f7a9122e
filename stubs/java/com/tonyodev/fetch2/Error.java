// Stand-in for Fetch2's com.tonyodev.fetch2.Error (Fetch2 is not on Maven Central): why Fetch refused to queue a Request.
package com.tonyodev.fetch2;

public enum Error {
    /** Fetch.close() was called before the request came in. */
    FETCH_CLOSED,
    /** Another request for the same file is still queued or downloading. */
    FILE_ALREADY_QUEUED
}
