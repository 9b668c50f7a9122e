// Stand-in for Fetch2's com.tonyodev.fetch2.FetchConfiguration (Fetch2 is not on Maven Central): the settings a Fetch is built with.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {

    final int concurrentLimit;
    final boolean fileExistChecks;
    final boolean logging;
    final Downloader downloader;

    private FetchConfiguration(Builder builder) {
        concurrentLimit = builder.concurrentLimit;
        fileExistChecks = builder.fileExistChecks;
        logging = builder.logging;
        downloader = builder.downloader;
    }

    public static class Builder {

        private int concurrentLimit = 1;
        private boolean fileExistChecks;
        private boolean logging;
        private Downloader downloader = new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL);

        public Builder(Context context) {
        }

        /** How many downloads run at once; at least one. */
        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        /**
         * Accepted and not used: this stand-in does not watch the network, so a download that
         * fails is logged and not tried again.
         */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        /** When on, a request whose file already exists by the time it runs is not downloaded again. */
        public Builder enableFileExistChecks(boolean enabled) {
            fileExistChecks = enabled;
            return this;
        }

        /** When on, every download and failure is written to the log. */
        public Builder enableLogging(boolean enabled) {
            logging = enabled;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
