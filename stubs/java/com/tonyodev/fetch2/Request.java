// Stand-in for Fetch2's com.tonyodev.fetch2.Request (Fetch2 is not on Maven Central): one URL to save into one file.
package com.tonyodev.fetch2;

public class Request {

    final String url;
    final String file;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /** Accepted and not used: this stand-in runs queued requests in the order they came in. */
    public void setPriority(Priority priority) {
    }

    /** Accepted and not used: this stand-in downloads on whatever connection there is. */
    public void setNetworkType(NetworkType networkType) {
    }
}
