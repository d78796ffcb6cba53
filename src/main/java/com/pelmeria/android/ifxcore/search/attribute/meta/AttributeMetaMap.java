/*
 * Holds one domain's attribute metadata under a storage key, with two secondary indexes that map
 * attribute id and attribute name to that key. Every lookup resolves an id or a name to a key and
 * then the key to the meta, so all three maps must change together. updateAttributeMeta and
 * deleteAttributeMeta keep them in step, and most accessors synchronize on the instance because
 * the loader fills it from a background thread.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaMap
{
	private int _domainId;

	/* Attribute keys indexed by attribute id. */
	private IntHashMap<Integer> _attributeKeyById;

	/* Map of attribute metas indexed by attribute key. */
	private IntHashMap<AttributeMeta> _attributeMetaByKey;

	/* Attribute keys indexed by attribute name. */
	private Map<String, Integer> _attributeKeyByName;


	public AttributeMetaMap(final int domainId)
	{
		_domainId = domainId;

		_attributeKeyById = new IntHashMap<Integer>();
		_attributeMetaByKey = new IntHashMap<AttributeMeta>();
		_attributeKeyByName = new HashMap<String, Integer>();
	}


	public int getDomainId()
	{
		return _domainId;
	}


	/**
	 * Retrieve the attribute name for a given attribute id.
	 *
	 * @param attributeId
	 * 		The id of the attribute.
	 *
	 * @return
	 * 		The name of the attribute, <code>null</code> if the attribute
	 * 		is unknown.
	 */
	public synchronized @Nullable String getAttributeName(int attributeId)
	{
		AttributeMeta attribute = getAttributeMeta(attributeId);
		return attribute == null ? null : attribute.getName();
	}


	/**
	 * An unknown id makes getAttributeMeta return null, so this throws NullPointerException; the
	 * master and priority checks below behave the same way.
	 */
	public synchronized boolean isEnumAttribute(int attributeId)
	{
		AttributeMeta attribute = getAttributeMeta(attributeId);
		return attribute.getType() == AttributeMeta.TYPE_ENUM;
	}


	public synchronized boolean isNumericAttribute(int attributeId)
	{
		AttributeMeta attribute = getAttributeMeta(attributeId);
		return attribute.getType() == AttributeMeta.TYPE_NUMERIC;
	}


	/**
	 * Not synchronized itself, but the lookup it calls is.
	 */
	public boolean isMasterAttribute(int attributeId)
	{
		AttributeMeta attribute = getAttributeMeta(attributeId);
		return attribute.isMaster();
	}


	public int getAttributePriority(int attributeId)
	{
		AttributeMeta attribute = getAttributeMeta(attributeId);
		return attribute.getPriority();
	}


	public synchronized @Nullable AttributeMeta getAttributeMeta(int attributeId)
	{
		// An unknown id gives a null key, which getAttributeMetaByKey turns into a null result
		// plus an error log line.
		Integer key = _attributeKeyById.get(attributeId);

		AttributeMeta meta = getAttributeMetaByKey(key);
		if (meta == null)
		{
			Log.e("IFXCore", "no meta found for attribute " + attributeId +
					", domain id: " + _domainId + ", key: " + key);
		}
		return meta;
	}


	public synchronized @Nullable AttributeMeta getAttributeMeta(String attributeName)
	{
		Integer key = _attributeKeyByName.get(attributeName);

		AttributeMeta meta = getAttributeMetaByKey(key);
		if (meta == null)
		{
			Log.e("IFXCore", "no meta found for attribute named '" +
					attributeName + "', domain id: " + _domainId +
					", key: " + key);
		}
		return meta;
	}


	public synchronized void setAttributesMeta(IntHashMap<AttributeMeta> attributeMetaMap)
	{
		for (int key : attributeMetaMap.keySet())
		{
			AttributeMeta attrMeta = attributeMetaMap.get(key);
			updateAttributeMeta(key, attrMeta);
		}
	}


	public synchronized void updateAttributeMeta(int key, AttributeMeta attributeMeta)
	{
		// Removing the old entry first drops its stale id and name index entries; for example,
		// when key 7 is renamed from a to b, the name a no longer resolves.
		deleteAttributeMeta(key);

		// If another key already holds this attribute id or name, the index is repointed to this
		// key while the other key's meta stays in the key map.
		_attributeKeyById.put(attributeMeta.getAttributeId(), key);
		_attributeKeyByName.put(attributeMeta.getName(), key);
		_attributeMetaByKey.put(key, attributeMeta);
	}


	public synchronized void deleteAttributeMeta(int key)
	{
		AttributeMeta attrMeta = _attributeMetaByKey.get(key);
		if (attrMeta != null)
		{
			_attributeKeyById.remove(attrMeta.getAttributeId());
			_attributeKeyByName.remove(attrMeta.getName());
			_attributeMetaByKey.remove(key);
		}
	}
	
	
	private @Nullable AttributeMeta getAttributeMetaByKey(
			final @Nullable Integer key)
	{
		AttributeMeta meta = null;
		if (key != null)
		{
			meta = _attributeMetaByKey.get(key);
		}
		return meta;
	}

}
