// Stand-in for ThinDownloadManager's com.thin.downloadmanager.RetryPolicy (not on Maven Central): the retry rule a download is given.
package com.thin.downloadmanager;

public interface RetryPolicy {
}
