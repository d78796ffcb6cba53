package com.pelmeria.android.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * Helpers for log output.
 */
public final class LogUtil {

  private LogUtil() {

  }

  /**
   * Appends a time-stamped line to the named file in the app's files directory.
   */
  public static void logToFile(Context context, String logName, String text) {
    File file = new File(context.getFilesDir(), logName);
    FileWriter writer = null;
    try {
      // true appends instead of overwriting, so the file grows with every call.
      writer = new FileWriter(file, true);
      writer.write(new Date() + ": " + text + "\n");
    }
    catch (IOException e) {
      // Failures are only logged, and callers never get an exception.
      Log.e("LogUtil", "Cannot write to " + file + ": " + e);
    }
    finally {
      if (writer != null) {
        try {
          writer.close();
        }
        catch (IOException e) {
          // nothing left to do
        }
      }
    }
  }

  /**
   * The elements' strings joined with the separator; null gives "null".
   */
  public static String toString(Iterable<?> elements, String separator) {
    if (elements == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder();
    for (Object element : elements) {
      // The separator goes only between elements: a, b, c with ", " gives "a, b, c". An empty
      // iterable gives "", and null elements appear as "null".
      if (sb.length() > 0) {
        sb.append(separator);
      }
      sb.append(element);
    }
    return sb.toString();
  }

  public static String toString(Object[] elements, String separator) {
    return elements == null ? "null" : toString(Arrays.asList(elements), separator);
  }
}
