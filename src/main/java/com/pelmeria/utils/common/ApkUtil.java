package com.pelmeria.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Tools for investigating details of the file used to install the apk.
 */
public class ApkUtil
{
    /**
     * The log tag used for the warning written when sibling apk files cannot be listed.
     */
    private static final String LOG_TAG = "ApkUtil";

    /**
     * Retrieves all apk files for a application: the base apk and
     * any other apk files in the same directory, such as split apk's.
     */
    public static Set<File> getApkFiles(Context context)
    {
        // A set, so the base apk, which also sits in its own directory, is counted only once.
        Set<File> apkFiles = new HashSet<>();

        ApplicationInfo appInfo = context.getApplicationInfo();
        File baseApk = new File(appInfo.sourceDir);
        apkFiles.add(baseApk);

        try
        {
            File senApkDir = baseApk.getParentFile();
            // listFiles returns null when the directory cannot be read. In that case only the base
            // apk is returned.
            File[] files = senApkDir.listFiles();
            if (files != null)
            {
                for (File file : senApkDir.listFiles())
                {
                    if (file.getName().endsWith(".apk"))
                        apkFiles.add(file);
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure here is only logged, and the base apk is still returned.
            Log.w(LOG_TAG, "Could not retrieve other apk files: " + ex, ex);
        }
        return apkFiles;
    }


    /**
     * Get the apk hash, built from the manifest digests of all apk files
     * of the application.
     *
     * @return The apk hash or null if it could not be found.
     */
    public static String getApkHash(Context context) throws IOException
    {
        // The hashes are joined with no separator. Because the input is a HashSet, the order of
        // the joined hashes is not fixed from one run to the next.
        StringBuilder builder = new StringBuilder();

        Set<File> apkFiles = getApkFiles(context);
        for (File apkFile : apkFiles)
        {
            // An IOException from any single apk aborts the whole call; it is not skipped.
            String hash = getApkHash(apkFile);
            if (hash != null && !hash.isEmpty())
                builder.append(hash);
        }

        String apkHash = builder.toString();
        // An empty result becomes null, so callers never receive an empty string.
        if (apkHash.isEmpty())
            apkHash = null;

        return apkHash;
    }


    /**
     * Get the apk hash, the manifest digest from the signature file of the apk.
     *
     * @return The apk hash or null if it could not be found.
     */
    public static String getApkHash(File apkFile) throws IOException
    {
        ZipFile zipFile = new ZipFile(apkFile);
        try
        {
            // Only the signature file with this exact name is read; an apk signed under another name
            // is not found here.
            ZipEntry entry = zipFile.getEntry("META-INF/CERT.SF");
            if (entry == null)
                return null;
            InputStream inputStream = zipFile.getInputStream(entry);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            final String findFor = "Digest-Manifest:";
            // Only the first line that contains the key is used. The zip file, and with it the
            // reader, is closed on every path.
            while ((line = reader.readLine()) != null)
            {
                if (line.contains(findFor))
                {
                    // Everything after the key is trimmed. An empty value returns null.
                    String hash = line.split(findFor)[1].trim();
                    return (hash.isEmpty()) ? null : hash;
                }
            }

            return null;
        }
        finally
        {
            zipFile.close();
        }
    }
}
