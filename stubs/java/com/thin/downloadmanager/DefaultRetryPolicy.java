// Stand-in for ThinDownloadManager's com.thin.downloadmanager.DefaultRetryPolicy (not on Maven Central): the default retry rule.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {

    public DefaultRetryPolicy() {
    }
}
