package com.pelmeria.android.ifxcore.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A writer of primitives and java.util.Date's that uses an internal buffer for keeping
 * a copy of the data prior to outputting it to an OutputStream.
 */
public class BufferedResourceWriter extends StreamResourceWriter {
    private ByteArrayOutputStream _baos;

    public BufferedResourceWriter() {
        // The superclass writes to this buffer, and the cast on the next line relies on _os being
        // exactly this stream.
        super(new  ByteArrayOutputStream());  // Initialize StreamResourceWriter to use our ByteArrayOutputStream.
        _baos = (ByteArrayOutputStream)_os;
    }

    /**
     * Returns size of current internal buffer in bytes.
     */
    public int size() {
        // Counts all bytes written so far, since nothing ever clears the buffer.
        return _baos.size();
    }

    /**
     * Outputs contents of current internal buffer to given OutputStream.
     */
    public void writeTo(OutputStream os) throws IOException {
        // Copies the buffer out without clearing it, so calling this twice writes the same bytes
        // twice.
        _baos.writeTo(os);
    }

    /**
     * Returns contents of current internal buffer in the form of byte array.
     */
    public byte[] toByteArray() {
        return _baos.toByteArray();
    }
}
