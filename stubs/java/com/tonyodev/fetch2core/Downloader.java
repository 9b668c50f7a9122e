// Stand-in for Fetch2's com.tonyodev.fetch2core.Downloader (Fetch2 is not on Maven Central): how Fetch fetches one URL into one file.
package com.tonyodev.fetch2core;

import java.io.File;
import java.io.IOException;

public interface Downloader {

    /**
     * How the file is fetched. This stand-in always reads the body as one stream, whatever the
     * type, so the type only records what the caller asked for.
     */
    enum FileDownloaderType {
        PARALLEL
    }

    /**
     * Saves the body of url into file, blocking until it is written. Throws on any failure, and
     * leaves no partial file behind.
     */
    void download(String url, File file) throws IOException;
}
