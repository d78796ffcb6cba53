/*
 * Implements ResourceManager in memory: registerResource puts each resource into a map keyed by
 * resource id and into a list per sync domain name, and a MockModel built lazily over that id map
 * answers instance lookups. Image and icon ids are served from the model's image cache, or fetched
 * from a URL on a new LoadImageThread that caches the bitmap in the model and then calls the
 * listener. syncDomains runs a DummySyncThread that reports to every listener added through
 * addSyncListener and pushes progress into a MockSyncHandle, while cancelSync sets a flag on the
 * most recently started thread. Every store and delete method has an empty body, and domain
 * registration calls change nothing.
 */
package com.pelmeria.android.ifxcore.mock;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.StorageError;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's UseSparseArrays check is silenced because the resource map is a HashMap keyed by Integer.
 */
@SuppressLint("UseSparseArrays")
public class MockResourceManager implements ResourceManager
{
	/**
	 * Each listener here receives every callback of each sync run; removeSyncListener stops later
	 * callbacks.
	 */
	private List<SyncListener> _syncListeners;
	/**
	 * Maps a sync domain name to the resources registered under it, in registration order; filled
	 * only by registerResource.
	 */
	private HashMap<String, ArrayList<Resource>> _syncDomains;
	/**
	 * Keyed by getResourceId, so registering a second resource with the same id replaces the first
	 * in this map.
	 */
	private HashMap<Integer, Resource> _resources;
	/**
	 * Only the thread from the latest syncDomains call is kept, so cancelSync reaches that run
	 * alone.
	 */
	private DummySyncThread _syncThread;
	/**
	 * Left null until getModel first runs.
	 */
	private MockModel _model;
	
	
	public MockResourceManager()
	{
		_syncListeners = new ArrayList<SyncListener>();
		_resources = new HashMap<>();
		_syncDomains = new HashMap<String, ArrayList<Resource>>();
	}
	
	@Override
	public void setSessionId(String sessionId)
	{
	}

    /**
     * Builds the model on first call and then reuses it, so an image cached by LoadImageThread is
     * found by later loadInstance calls for the same key.
     */
    protected MockModel getModel()
    {
        if (_model == null)
        {
            // The model gets this manager's resource map itself.
            _model = new MockModel(_resources);
        }
        
        return _model;
    }
    
	@Override
	public void addSyncListener(SyncListener syncListener)
	{
		_syncListeners.add(syncListener);
	}

    @Override
    public void registerDomain(Domain domain) throws ConfigurationException
    {
    }

    @Override
	public void unregisterDomain(int domainId)
	{
	}

	@Override
	public void registerResource(Resource resource)
			throws ConfigurationException
	{
		// Resources registered without a domain name are grouped under the "NO_SYNC_DOMAIN" key.
		registerResource(resource, "NO_SYNC_DOMAIN");
	}

	public void registerResource(Resource resource, String syncDomainName)
	{
		// Registering the same resource twice under one name stores it once here but appends it
		// twice to that domain's list.
		_resources.put(resource.getResourceId(), resource);
		
		ArrayList<Resource> resources = _syncDomains.get(syncDomainName);
		// The first resource for a new domain name creates that name's list.
		if (resources == null)
		{
			resources = new ArrayList<Resource>(); 
			_syncDomains.put(syncDomainName, resources);
		}
		
		resources.add(resource);
	}

    @Override
    public void loadDomainIndexes(int domainId)
    {
    }

    @Override
    public void unloadDomainIndexes(int domainId)
    {
    }

    @Override
	public boolean hasDomain(int domainId)
	{
		// Answers false for every id, even after registerDomain.
		return false;
	}

	@Override
    public void unregisterDomains()
    {
    }

	@Override
	public SyncInfo lastSuccessfulSyncInfo(int domainId)
	{
        // Only the protocol version comes from the app configuration; the time and state below are
        // fixed.
        int syncVersion = App.getInstance().getCoreServiceConfig().getSyncProtocolVersion();
		// The state travels as the ordinal of SyncDataState.OK rather than as the enum value.
		SyncInfo syncInfo = new SyncInfo(1234567L, SyncDataState.OK.ordinal(), syncVersion);
		return syncInfo;
	}

	@Override
	public long lastSuccessfulSyncTime(int domainId)
	{
        return 1234567L;
	}

    /**
     * Returns the current time at each call, whatever the arguments.
     */
    public Date lastSuccessfulSyncTime(String syncDomainName, int domainId)
    {
        return new Date();
    }

    /**
     * The image resources IMAGE and ICON are served from the model cache, or fetched on a background
     * thread when not cached; all other ids load synchronously on the calling thread.
     */
    @Override
	public void loadInstance(int resourceId,
			final Ident key, ResourcesListener receiver,
			Object finalReceiver)
	{
        Object instance = null;

        MockModel model = getModel();
        switch (resourceId)
		{
            // image resources
            case ResourceId.IMAGE:
            case ResourceId.ICON:
                Log.i("IFXShop", "loadInstance(): loading image, key=" + key);
                // A cache hit is delivered below on the calling thread.
                instance = model.getImage(key);
                if (instance == null)
                {
                    // On a cache miss the method returns without calling the receiver; the thread
                    // calls resourceLoaded later from its own thread.
                    LoadImageThread loadImage = new LoadImageThread(key, receiver, finalReceiver, resourceId);
                    loadImage.start();
                    return;
                }
                break;

            default:
                try
                {
                    instance = loadInstanceSynchronously(resourceId, key);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }

		if (instance != null)
		{
			receiver.resourceLoaded(resourceId, key,
					instance, false, finalReceiver);
		}
		else
		{
		    // Any null result, from either branch, is reported as StorageError.NOT_FOUND through
		    // resourceLoadFailed.
		    CoreError error = new CoreError("IFXStorageError", StorageError.NOT_FOUND, "not found", null);
			receiver.resourceLoadFailed(resourceId, key,
					error, finalReceiver);
		}
	}

	@Override
	public void loadInstance(int resourceId,
			Ident key, String cryptKey, int maxAgeSeconds,
			ResourcesListener listener, Object finalRecipient)
	{
		// The key and age limit are ignored; loading goes through the plain loadInstance.
		loadInstance(resourceId, key, listener, finalRecipient);
	}

	@Override
	public void loadInstanceState(int resourceId, Ident key, ResourcesListener listener,
			Object finalRecipient)
	{
        // The request gets the loaded instance itself through resourceLoaded, not a ResourceState.
        loadInstance(resourceId, key, listener, finalRecipient);
	}

	@Override
	public void loadInstanceCancel(int resourceId, Ident key,
			ResourcesListener listener, Object finalRecipient)
	{
	}

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident key)
        throws CoreException
    {
        Object instance = null;

        MockModel model = getModel();
        if (key instanceof Ident32)
        {
            ((Ident32) key).getId32();
        }
        switch (resourceId)
        {
            // image resources are only loaded asynchronously
            case ResourceId.IMAGE:
            case ResourceId.ICON:
                // Image and icon ids return null here, so synchronous and bulk loads of images
                // yield nothing.
                break;

            default:
                instance = model.getResourceInstance(resourceId, key);
                break;
        }
        return instance;
    }

	@Override
	public Object loadInstanceSynchronously(int resourceId, Ident key, String password)
        throws CoreException
	{
	    // The password is ignored.
	    return loadInstanceSynchronously(resourceId, key);
	}

	@Override
	public void storeInstance(int resourceId, Ident key, Object instance,
			ResourcesListener receiver, Object finalReceiver)
	        throws CoreException
	{
	}

	@Override
	public void storeInstance(int resourceId, Ident key,
			Object data, String cryptKey, ResourcesListener receiver, Object receiverSupplement)
            throws CoreException
	{
	}
	
	@Override
	public void storeInstanceSynchronously(int resourceId,
			Ident key, Object instance)
	        throws CoreException
	{
	}

	@Override
	public void storeInstanceSynchronously(int resourceId, Ident key,
			Object instance, String cryptKey) 
			throws CoreException
	{
	}

	@Override
	public void loadBulkInstances(int resourceId,
            Ident[] keys, String password,
            int maxAgeSeconds, ResourcesListener receiver,
            Object contextObject)
    {
        try {
            // Runs on the calling thread, so the receiver is called before this method returns.
            HashMap<Ident,Object> instances = loadBulkInstancesSynchronously(resourceId, keys, password);

            // The receiver always gets an empty list and an empty error map; keys that found
            // nothing are just missing from the loaded map.
            receiver.resourceLoadedBulk(resourceId, instances, new ArrayList<Ident>(), new HashMap<Ident,CoreError>(), contextObject);
        } catch (CoreException ce) {
            // On a CoreException the trace is printed and the receiver gets no callback.
            ce.printStackTrace();
        }
    }

	@Override
	public HashMap<Ident, Object> loadBulkInstancesSynchronously(
	        int resourceId, Ident[] keys, String cryptKey)
        throws CoreException
	{
        HashMap<Ident, Object> instances = new HashMap<Ident, Object>();

        // Keys whose lookup returns null are skipped, so two keys with one unknown give a map of
        // one entry, and an empty key array gives an empty map.
        for (Ident key : keys) {
            Object instance = loadInstanceSynchronously(resourceId, key, cryptKey);
            if (instance != null) {
                instances.put(key, instance);
            }
        }

        return instances;
	}
	
	@Override
	public void storeBulkInstances(int resourceId,
			HashMap<Ident, Object> instances, ResourcesListener receiver, Object finalReceiver)
            throws CoreException 
	{
	}
	
	@Override
	public void storeBulkInstances(int resourceId,
			HashMap<Ident, Object> instances, String cryptKey,
			ResourcesListener receiver, Object contextObject)
            throws CoreException
	{
	}
	
	@Override
	public void storeBulkInstancesSynchronously(int resourceId,
			HashMap<Ident, Object> instances) 
	        throws CoreException
	{
	}

	@Override
	public void storeBulkInstancesSynchronously(int resourceId,
			HashMap<Ident, Object> instances, String cryptKey)
			throws CoreException 
	{
	}

	@Override
	public void deleteInstance(int resourceId, Ident key,
			ResourcesListener receiver, Object finalReceiver)
			throws CoreException
	{
	}

    @Override
    public void deleteInstanceSynchronously(int resourceId, Ident key)
            throws CoreException
    {
    }
    
    @Override
	public void deleteResourceSynchronously(int resourceId)
    {
    }

    @Override
    public void deleteBulkInstances(int resourceId,
            Ident[] keys, ResourcesListener receiver,
            Object finalReceiver)
                    throws CoreException
    {
    }
    
    @Override
    public void deleteBulkInstancesSynchronously(int resourceId,
            Ident[] keys) 
                    throws CoreException
    {
    }

    @Override
	public void deleteDomainSynchronously(int domainId)
    {
    }

    @Override
	public void destroy()
    {
    }

	@Override
	public void shutdown()
    {
    }


	@Override
	public void onApplicationEnteredBackground()
	{
	}

	@Override
	public void onApplicationEnteredForeground()
	{
	}

    @Override
	public SyncHandle syncDomains(int[] domainIds)
	{
		// Each call makes a new handle and thread; a run started by an earlier call keeps going
		// but is no longer held in _syncThread.
		MockSyncHandle syncHandle = new MockSyncHandle(domainIds);
		DummySyncThread syncThread = new DummySyncThread(domainIds, syncHandle);
		_syncThread = syncThread;
		syncThread.start();
		return syncHandle;
	}

	/**
	 * Returns null.
	 * Function not supported.
	 */
    @Override
	public SyncHandle syncDomainsSimulation(int[] domainIds)
	{
		return null;
	}

	@Override
	public boolean cancelSync(SyncHandle syncHandle)
	{
        // The handle argument is not checked; the latest run is flagged whatever handle is passed,
        // and true is returned even when no sync was ever started.
        if (_syncThread != null) {
            _syncThread.cancel();
        }
		return true;
	}

	@Override
	public void removeSyncListener(SyncListener syncListener)
	{
		_syncListeners.remove(syncListener);
	}

	/**
	 * The error that fails a sync run right after its start, or null: the mock's own storage is
	 * always there.
	 */
	protected CoreError getSyncError()
	{
		return null;
	}

	/**
	 * Simulates a sync by reporting progress from 0 up to 1 across all domains, taking roughly one
	 * second in total, unless getSyncError fails it.
	 */
	private class DummySyncThread extends Thread
	{
		private int[] _domainIds;
		private MockSyncHandle _syncHandle;
		/**
		 * Set by cancel from another thread and read only in the step loop of run.
		 */
		private boolean _cancelled;
		
		public DummySyncThread(int[] domainIds, MockSyncHandle syncHandle)
		{
			_syncHandle = syncHandle;
			_domainIds = domainIds;
		}
		
		@Override
		public void run()
		{
			Log.i("IFXShop", "DummySyncThread.run()");

			// syncStarted goes out before the error check, so a failed run still reports its
			// start.
			for (SyncListener syncListener : _syncListeners)
			{
				syncListener.syncStarted(_syncHandle);
			}

			CoreError error = getSyncError();
			if (error != null)
			{
				_syncHandle.setError(error);
				for (SyncListener syncListener : _syncListeners)
				{
					syncListener.syncFailed(_syncHandle);
				}
				return;
			}
			
			float progress = 0f;
			// With an empty id array the domain loop never runs, so no division by zero happens
			// and the run goes straight to progress 1 and syncFinished.
			int syncCount = _domainIds.length;
			for (int domainId : _domainIds)
			{
				for (SyncListener syncListener : _syncListeners)
				{
					syncListener.syncDomainStarted(_syncHandle, domainId);
				}
			
				int maxSteps = 30;
				// Integer milliseconds: with 2 domains the delay is 1000 / 60 = 16, giving 60
				// steps of about 0.96 s in total; with more than 33 domains it rounds down to 0.
				long delay = 1000 / (maxSteps * syncCount);
			
				int step = 0;
				// After a cancel the remaining domains skip their steps but still report
				// syncDomainStarted and syncDomainFinished, and the run still ends in
				// syncFinished.
				while (step < maxSteps && !_cancelled)
				{
					// Progress is reported before it is increased, so the first report is 0 and
					// the last in-loop report for 2 domains is 59/60.
					_syncHandle.setProgress(progress);

					for (SyncListener syncListener : _syncListeners)
					{
						syncListener.syncDownProgressed(_syncHandle);
					}

					// Each step adds 1/(30 × domain count), so the total across all domains
					// approaches 1; float rounding is why 1 is set exactly at the end.
					progress += 1f / (maxSteps * syncCount);
					step++;
					
					try
					{
						Thread.sleep(delay);
					}
					catch (InterruptedException e)
					{
					}
				}
				
				for (SyncListener syncListener : _syncListeners)
				{
					syncListener.syncDomainFinished(_syncHandle, domainId);
				}
			}
			
			_syncHandle.setProgress(1f);

			for (SyncListener syncListener : _syncListeners)
			{
				syncListener.syncFinished(_syncHandle);
			}
		}
		
		public void cancel()
		{
			_cancelled = true;
		}
		
	}

	@Override
	public void loadAllInstances(int resourceId, String cryptKey,
			int maxAgeSeconds, ResourcesListener receiver, Object finalReceiver)
	{
	}

	/**
	 * Fetches one image over the network on its own thread, caches it in the model and reports it
	 * to the listener given to loadInstance.
	 */
	private class LoadImageThread extends Thread
	{
		private Ident _ident;
		private ResourcesListener _receiver;
		private Object _finalReceiver;
		private int _resourceId;
		
		public LoadImageThread(Ident ident, ResourcesListener receiver, Object finalReceiver, int resourceId)
		{
			_ident = ident;
			_receiver = receiver;
			_finalReceiver = finalReceiver;
			_resourceId = resourceId;
		}
		
		@Override
		public void run()
		{
            Log.i("IFXShop", "LoadImageThread.run()");
			try
			{
                // The URL comes from the model for this key; a malformed one throws
                // MalformedURLException, an IOException that the catch below handles.
                String urlString = getModel().getImageUrl(_ident);
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();
				InputStream inputStream = connection.getInputStream();
				// BitmapFactory returns null for data it cannot decode, and that null bitmap is
				// still wrapped, cached and delivered.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                Image image = new Image();
                image.setBitmap(bitmap);
                // Cached before the callback, so a load the receiver starts inside resourceLoaded
                // is served from the cache.
                getModel().setImage(_ident, image);
                
				_receiver.resourceLoaded(_resourceId, _ident, image, false, _finalReceiver);
			}
			catch (IOException e)
			{
                // On an IOException only a log entry is written; the receiver gets no callback for
                // this load.
                Log.e("IFXShop", e.getMessage(), e);
			}
		}
	}

	@Override
	public void deleteResourceSynchronously(int resourceId, int domainId)
	{
		
	}

	@Override
	public void deleteResourcesSynchronously(int[] resourceIds, int domainId)
	{
	}

    @Override
	public void loadAllInstanceKeys(int resourceId, ResourcesListener listener,
	        Object finalReceiver)
	{ 
	}

    @Override
	public List<Ident> loadAllInstanceKeysSynchronously(int resourceId)
	        throws CoreException
	{
        // Returns null rather than an empty list.
        return null;
    }

    @Override
	public HashMap<Ident, Object> loadAllInstancesSynchronously(int resourceId, String cryptKey)
	        throws CoreException
	{
		return new HashMap<Ident, Object>();
	}

	@Override
	public void storeSerializable(String key, SerializableResource serializable)
	        throws CoreException
	{
	}

	@Override
	public void storeSerializable(String key, SerializableResource serializable, String cryptKey)
	        throws CoreException
	{
	}

    @Override
	public Object loadSerializable(String key, Class<? extends SerializableResource> serializable)
	        throws CoreException
	{
        return null;
	}

    @Override
	public Object loadSerializable(String key, Class<? extends SerializableResource> serializable, String cryptKey)
	        throws CoreException
	{
        return null;
	}

    @Override
	public void deleteSerializable(String key)
	        throws CoreException
	{
	}

    @Override
	public void attributeSearch(AttributeSearchQuery query, AttributeSearchResultListener listener)
	{
	}

    @Override
    public void enableAutoSync(AutoSyncConfig config)
    {
        
    }
    
    @Override
    public void disableAutoSync(int[] domainIds, boolean isSimulation)
    {
    }
    
    @Override
    public int checkMemory()
    {
        return 0;
    }

    @Override
    public ResourceState loadInstanceStateSynchronously(int resourceId, Ident key) throws CoreException
    {
        // Availability comes straight from the model, with no special case for image or icon ids.
        ResourceAvailability state = ResourceAvailability.NOT_AVAILABLE;
        Object instance = getModel().getResourceInstance(resourceId, key);

        if (instance != null)
        {
            state = ResourceAvailability.AVAILABLE;
        }

        // The state is passed as an ordinal, with 0 as the second value.
        ResourceState resourceState = new ResourceState(state.ordinal(), 0L);
        return resourceState;
    }
}
