/*
 * Fetches one URL into a file by writing to a sibling ".part" file and renaming it into place only
 * after the whole body was read from a 200 answer. Any other status, an IOException or a failed
 * rename is logged, and the target file is left untouched, so no half-written file ever appears
 * under the final name. The finally block deletes the part file and closes the connection on every
 * path.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of one file; run it off the main thread. The callers treat an existing file as
 * downloaded, so the body is written to "name.part" and renamed only when it arrived whole.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";

    public static void downloadFile(String fileUrl, File outFile, Context context) {
        File part = new File(outFile.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = outFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Only spaces are escaped, so "a b.png" becomes "a%20b.png"; every other character
            // goes through as given.
            connection = (HttpURLConnection) new URL(fileUrl.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "downloadFile: " + fileUrl + " answered " + connection.getResponseCode());
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(outFile)) {
                Log.e(TAG, "downloadFile: cannot write " + outFile);
            }
        } catch (IOException e) {
            Log.e(TAG, "downloadFile: " + fileUrl, e);
        } finally {
            // After a successful rename the part file no longer exists, so this delete only has an
            // effect when something failed.
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
