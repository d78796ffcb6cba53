package com.pelmeria.utils.common;

import android.os.StatFs;

import java.io.File;
import java.io.FileFilter;

/**
 * Helpers for files and directories.
 */
public class FileUtil
{
    private FileUtil() { /* Prevent instantiation. */ }

    /** Deletes the file, or the directory with all it holds. */
    public static boolean delete(File file) {
        return delete(file, null);
    }

    /**
     * Deletes what the filter accepts (everything with a null filter); a directory is removed
     * only when nothing is left in it.
     */
    public static boolean delete(File file, FileFilter filter) {
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error. The directory is then judged only by what is
            // still in it.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children)
                    delete(child, filter);
            }
            // The directory is listed again after its children are handled. A single file kept by
            // the filter, or a failed delete, keeps the directory and every parent, and the result
            // is false.
            String[] left = file.list();
            return (left == null || left.length == 0) && file.delete();
        }
        // The filter is applied only to files. Directories go only when they have ended up empty.
        if (filter != null && !filter.accept(file))
            return false;
        return file.delete();
    }

    /** Deletes the file or directory on a background thread. */
    public static void deleteInBackground(final File file) {
        // The result and any failure are dropped, and the caller is not told when it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                delete(file);
            }
        }, "FileUtil.delete").start();
    }

    /** Sum of the sizes of all files below the directory (or the file's size). */
    public static long getDirSize(File file) {
        // A file that does not exist counts as 0 bytes.
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                size += getDirSize(child);
        }
        return size;
    }

    /** Bytes available to the app on the file system that holds the path. */
    public static long getAvailableSpace(String path) {
        StatFs stat = new StatFs(path);
        // StatFs.getAvailableBytes needs API level 18 or later.
        return stat.getAvailableBytes();
    }
}
