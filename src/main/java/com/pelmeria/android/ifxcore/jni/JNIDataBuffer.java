/*
 * Owns a native data buffer that is created in the constructor, and hands out reader and writer
 * objects that native code builds over that buffer. The buffer is freed by destroy or, failing
 * that, by finalization.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

public class JNIDataBuffer
{
    private long _peer;

    public JNIDataBuffer()
    {
        _peer = createNative();
    }

    /**
     * Setting the handle to zero makes repeated calls, including the one from finalize, do
     * nothing; readers and writers requested afterwards get a zero handle.
     */
    public synchronized void destroy()
    {
        if(_peer != 0)
        {
            destroyNative(_peer);
            _peer = 0;
        }
    }

    @Override
    public void finalize()
    {
        destroy();
    }

    public ResourceReader getReader()
    {
        return getReaderNative(_peer);
    }

    public ResourceWriter getWriter()
    {
        return getWriterNative(_peer);
    }

    private native long createNative();
    private native void destroyNative(long peer);

    private native ResourceReader getReaderNative(long peer);
    private native ResourceWriter getWriterNative(long peer);
}
