/*
 * Keeps a per-domain AttributeMetaMap filled from the instances stored under the index-meta
 * resource id. loadAttributeMeta registers a map and fills it on a background thread. After start
 * registers the loader as a sync listener, each finished sync refreshes the loaded domains,
 * reloading everything when the resource was cleared and otherwise applying only the updated and
 * deleted keys.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaLoader implements SyncListener
{
	/* Resource id under which the attribute meta instances are stored. */
	public static final int INDEX_META_RESOURCE_ID = ResourceId.INDEX_META;

	private static final boolean DEBUG = false;
	
	private ResourceManager _resourceManager;
	
	/**
	 * Maps by domain id; an entry exists as soon as loadAttributeMeta runs, before its fill
	 * completes, so readers may briefly see an empty map.
	 */
	private IntHashMap<AttributeMetaMap> _metas;
	
	
	public AttributeMetaLoader(ResourceManager resourceManager)
	{
		_resourceManager = resourceManager;
		_metas = new IntHashMap<AttributeMetaMap>();
	}
	
	
	/**
	 * Until this runs, finished syncs do not refresh any loaded map.
	 */
	public void start()
	{
		_resourceManager.addSyncListener(this);
	}
	
	
	public void stop()
	{
		_resourceManager.removeSyncListener(this);
	}
	
	
	/**
	 * Returns the loaded attribute meta for the given domain.
	 * 
	 * @param domainId
	 * 		Id of the domain whose attributes to retrieve.
	 * 
	 * @return
	 * 		The attributes meta-map (null if not loaded for the domain).
	 */
	public @Nullable AttributeMetaMap getAttributeMetaMap(int domainId)
	{
		return _metas.get(domainId);
	}
	
	
	public void loadAttributeMeta(int domainId)
	{
		AttributeMetaMap meta = _metas.get(domainId);
		// Only the first load of a domain fetches; later calls do nothing while the map is
		// present.
		if (meta == null)
		{
			meta = new AttributeMetaMap(domainId);
			_metas.put(domainId, meta);
			// Null changes make updateMetaAsync treat the resource as cleared and load every
			// instance.
			updateMeta(null, meta);
		}
	}

	
	public void unloadAttributeMeta(int domainId)
	{
		_metas.remove(domainId);
	}
	

	@Override
	public void syncStarted(SyncHandle syncHandle)
	{
		// Nothing
	}


	@Override
	public void syncUpProgressed(SyncHandle syncHandle)
	{
		// Nothing
	}


	@Override
	public void syncDownStarted(SyncHandle syncHandle)
	{
		// Nothing
	}


	@Override
	public void syncDownProgressed(SyncHandle syncHandle)
	{
		// Nothing
	}


	@Override
	public void syncDomainStarted(SyncHandle syncHandle, int domainId)
	{
		// Nothing
	}


	@Override
	public void syncDomainFinished(SyncHandle syncHandle, int domainId)
	{
		// Nothing
	}


	@Override
	public void syncFinished(SyncHandle syncHandle)
	{
		// Refreshes only domains that finished this sync and are loaded here, each on its own
		// update thread.
		for (int domainId : syncHandle.getDomainsFinished())
		{
			AttributeMetaMap meta = _metas.get(domainId);
			if (meta != null)
			{
				SyncChanges changes = syncHandle.getDownChanges();
				updateMeta(changes, meta);
			}
		}
	}


	@Override
	public void syncFailed(SyncHandle syncHandle)
	{
		// Nothing
	}
	
	
	private void updateMeta(final SyncChanges changes, final AttributeMetaMap meta)
	{
		// Resource loads run on a new thread so the caller returns at once; a CoreException is
		// only logged and printed, not rethrown.
		Thread updateThread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					updateMetaAsync(changes, meta);
				}
				catch (CoreException e)
				{
					Log.e("IFXCore", e.getMessage(), e);
					e.printStackTrace();
				}
			}
		};
		updateThread.start();
	}

	
	private void updateMetaAsync(final SyncChanges changes,
			final AttributeMetaMap meta) throws CoreException
	{
		final int domainId = meta.getDomainId();
		
		boolean cleared = changes == null || changes.isCleared(domainId, INDEX_META_RESOURCE_ID);
		
		if (cleared)
		{
			final HashMap<Ident, Object> instances =
				_resourceManager.loadAllInstancesSynchronously(INDEX_META_RESOURCE_ID, null);
			
			final IntHashMap<AttributeMeta> metaMap = new IntHashMap<AttributeMeta>();
			for (Map.Entry<Ident, Object> entry : instances.entrySet())
			{
				// Each key must be an Ident32, and its 32-bit id becomes the map key.
				int key = ((Ident32)entry.getKey()).getId32();
				AttributeMeta attrMeta = (AttributeMeta)entry.getValue();
				metaMap.put(key, attrMeta);
			}
			// Merges into the existing map, so entries missing from the full reload are not
			// removed.
			meta.setAttributesMeta(metaMap);
		}
		else
		{
			Ident[] updatedKeys = changes.getUpdatedKeys(domainId, INDEX_META_RESOURCE_ID);

			/* updated values */
			if (updatedKeys.length > 0)
			{
				// Fetches all updated keys in one bulk load, and each result replaces its previous
				// entry.
				final HashMap<Ident, Object> instances =
					_resourceManager.loadBulkInstancesSynchronously(INDEX_META_RESOURCE_ID, updatedKeys, null);
				for (Map.Entry<Ident, Object> entry : instances.entrySet())
				{
					int key = ((Ident32)entry.getKey()).getId32();
					AttributeMeta attrMeta = (AttributeMeta)entry.getValue();
					meta.updateAttributeMeta(key, attrMeta);
				}
			}

			/* keys for which to delete entries */
			Ident[] deletedKeys = changes.getDeletedKeys(domainId, INDEX_META_RESOURCE_ID);
			// Deletions run after updates, so a key listed in both ends up removed.
			for (Ident ident : deletedKeys)
			{
				int key = ((Ident32)ident).getId32();
				meta.deleteAttributeMeta(key);
			}
		}
	}
}
