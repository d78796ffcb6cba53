package com.pelmeria.utils.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for streams.
 */
public class IOUtil
{
    private IOUtil() { /* Prevent instantiation. */ }

    /** Copies until the end of the input; neither stream is closed. Returns the bytes copied. */
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // A long count, so copies over 2 GB do not overflow.
        long total = 0;
        int read;
        // Only -1 ends the copy. A read of 0 bytes just loops again.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
