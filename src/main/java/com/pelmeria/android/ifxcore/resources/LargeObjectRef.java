package com.pelmeria.android.ifxcore.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Base class of resources whose content is a large object (a directory of files) that the core
 * keeps on storage; the instance only refers to it by its local path.
 */
public class LargeObjectRef {

	/** Local directory that holds the object's files. */
	@SerializableField(position = 0, type = 13)
	protected String _path;

	/**
	 * Only the local path is serialized; the object's files are not part of the instance.
	 */
	public String getPath() {
		return _path;
	}
}
