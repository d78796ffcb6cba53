/*
 * Unpacks zip archives, read from an asset file descriptor, into a destination directory, building
 * each output path as destDir plus "/" plus the entry name. extractZip unpacks every entry on a
 * newly started thread and reports start, progress, completion or an IOException to the listener
 * from that thread. extractZipEntry runs on the caller's thread, writes only the first entry whose
 * name matches exactly, and returns whether that happened.
 */
package com.pelmeria.android.util;

import android.content.res.AssetFileDescriptor;
import android.util.Log;

import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.utils.common.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
	private final static boolean LOG_DEBUG = false;

	private ZipUtil() {
	}

	public static void extractZip(final AssetFileDescriptor zipAsset,
			final String destDir, final ProgressListener listener) {

		final Runnable zipExtractor = new Runnable() {
			public void run() {
				float totalCount = 0.0f;
				float discreteProgress = 0.0f;
				byte[] buffer = new byte[32 * 1024];

				try {
					final InputStream is = zipAsset.createInputStream();
					long size = zipAsset.getLength();
					final ZipInputStream zis = new ZipInputStream(is);
					listener.onProgressStarted();
					ZipEntry ze;

					while ((ze = zis.getNextEntry()) != null) {
						String filename = ze.getName();
						File outFile = new File(destDir + "/" + filename);

						if (ze.isDirectory()) {
							outFile.mkdirs();
							continue;
						}

						// file, so extract it
						File parent = outFile.getParentFile();

						if (!parent.exists()) {
							parent.mkdirs();
						}

						FileOutputStream os = new FileOutputStream(outFile);
						// The asset length counts compressed bytes, so each chunk of uncompressed
						// bytes is divided by this ratio to estimate how many compressed bytes
						// were consumed; an entry of 2000 bytes stored in 1000 gives 2.0, so a
						// 32768-byte read adds 16384.
						float compressionFactor = (float) ze.getSize()
								/ (float) ze.getCompressedSize();
						int i;

						while ((i = zis.read(buffer)) != -1) {
							os.write(buffer, 0, i);
							totalCount += (i / compressionFactor);
							float progress = totalCount / size;
							// Reports only when progress has grown by more than one percent since
							// the last report; with an asset length of 1000000, the 16384 above
							// gives about 0.016 and fires.
							if ((progress - discreteProgress) > .01) {
								listener.onProgress(progress);
								discreteProgress = progress;
							}
						}
						os.close();
					}
					listener.onProgressCompleted();
					zis.close();
				} catch (IOException e) {
					listener.onProgressFailed(e);
				}
			}
		};

		new Thread(zipExtractor).start();
	}

	public static boolean extractZipEntry(final AssetFileDescriptor zipAsset,
			final String destDir, String zipEntryName) {
		// Stays false when no entry matches or when an IOException is caught and logged.
		boolean ret = false;

		try {
			final InputStream is = zipAsset.createInputStream();
			final ZipInputStream zis = new ZipInputStream(is);
			ZipEntry ze;

			while ((ze = zis.getNextEntry()) != null) {
				String filename = ze.getName();

				// see if entry is what we are looking for
				if (filename.equals(zipEntryName)) {
					File outFile = new File(destDir + "/" + filename);
					File parent = outFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}

					FileOutputStream os = new FileOutputStream(outFile);
					IOUtil.copyStream(zis, os);

					ret = true;
					break;
				}
			}
		} catch (IOException e) {
			Log.e("IFXShop", e.getMessage(), e);
		}
		return ret;
	}

}
