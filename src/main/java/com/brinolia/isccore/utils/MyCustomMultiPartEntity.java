/*
 * Wraps the stream a multipart body is written to in a counter, so each write reports the running
 * total of bytes sent so far to a listener.
 */
package com.brinolia.isccore.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Multipart request body that tells its listener how many bytes have been written so far while it
 * is sent.
 */
public class MyCustomMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public MyCustomMultiPartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Every part the superclass writes goes through the counting wrapper, so the count covers
        // boundaries and part headers as well as file bytes.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // The total is cumulative, not per write: writes of 4096 and then 100 bytes report
            // 4096 and then 4196.
            transferred += len;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
