// Stand-in for ThinDownloadManager's com.thin.downloadmanager.ThinDownloadManager (not on Maven Central): a download manager with a worker pool.
package com.thin.downloadmanager;

/**
 * The app only builds one per preview screen and never adds a request to it (its files come
 * through utils.FileDownloader), so the pool size goes unused and there are no threads to release.
 */
public class ThinDownloadManager {

    public ThinDownloadManager(int threadPoolSize) {
    }

    public void release() {
    }
}
