package com.pelmeria.android.papercatalog.component.util;

import android.util.Log;

import com.pelmeria.android.ifxcore.serialization.SerializationUtil;
import com.pelmeria.utils.common.IfxAssert;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil
{
	/**
	 * Deserializes a zip entry.
	 * 
	 * @param zipFile
	 *            The zip file.
	 * @param entryName
	 *            The name of the zip entry.
	 * @param cls
	 * 				The class of the object.
	 * @return The object, or <code>null</code> if it does not exist.
	 */
	public static <T> T deserializeZipEntry(ZipFile zipFile, String entryName, Class<T> cls)
	{
		// Stays null when the entry is missing or cannot be deserialized, so callers must treat
		// null as both cases.
		T ret = null;

		ZipEntry entry = zipFile.getEntry(entryName);

		if (entry != null)
		{
			try
			{
				// Deserialize the object from the zip entry
				InputStream is = zipFile.getInputStream(entry);
				// The stream opened here is handed to the deserializer and not closed in this
				// method.
				ret = SerializationUtil.deserialize(cls, is);
			}
			catch (Exception e)
			{
				// It is unexpected that a zip entry was corrupt. It's important
				// to know why it happened
				String msg = "Could not deserialize zip entry '" + entryName + "' " + e.getMessage();
				// Any failure, including a cast or parse error from the deserializer, is caught
				// here, so the method never throws for bad content.
				Log.w("IFXShop", msg, e);
				IfxAssert.debugFail(msg);
			}
		}
		else
		{
			// A missing entry is only logged and does not trigger the debug assertion.
			Log.w("IFXShop", "Zip entry '" + entryName + "' not found in " + zipFile.getName());
		}

		return ret;
	}

}
