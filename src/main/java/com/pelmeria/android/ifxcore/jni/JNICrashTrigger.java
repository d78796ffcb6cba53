/*
 * Loads the core native library, preceded below API level 18 by its dependency library, and
 * forwards crash() to a native routine whose boolean result is discarded.
 */
package com.pelmeria.android.ifxcore.jni;

import android.os.Build;

public class JNICrashTrigger
{
	static
	{
        if(Build.VERSION.SDK_INT < 18)
        {
            System.loadLibrary("gnustl_shared");
        }

		System.loadLibrary("ifxcore");
	}
	
	public static void crash()
	{
		crashNative();
	}
	
	private static native boolean crashNative();
}
