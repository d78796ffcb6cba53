/*
 * Loads the native test library, preceded below API level 18 by its two dependency libraries, and
 * forwards a root directory to a native test run that returns pass or fail.
 */
package com.pelmeria.android.ifxcore.jni;

import android.os.Build;

public class CoreTests
{
    static
	{
        if(Build.VERSION.SDK_INT < 18)
        {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("ifxcore");
        }

		System.loadLibrary("ifxcore_test");
	}

	public static boolean executeTests(String rootDir)
	{
		return executeTestsNative(rootDir);
	}

	private static native boolean executeTestsNative(String rootDir); 
}
