package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.StorageError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public class ResourceModelManagerImpl
        implements ResourceModelManager, ResourcesListener, SyncListener {

	private ResourceModelCache _cache;
	private HashMap<Integer, Resource> _resources;
	private ResourceManager _rm;
	private ResourceModelsReloader _modelsReloader;

	private static final boolean LOG_DEBUG = false;

	public ResourceModelManagerImpl(ResourceManager rm) {
		_cache = new ResourceModelCache();
		_rm = rm;
		_resources = new HashMap<>();
	}

	public void start(Application context, boolean isAppInForeground) {

		if (isAppInForeground) {
			startModelsReloader(context);
		}
		_rm.addSyncListener(this);
	}

	public void stop(Application context) {
		_rm.removeSyncListener(this);
		stopModelsReloader(context);
		clearCache();
	}

	public void onApplicationEnteredForeground(Application context) {
		// Start models reloader task
		startModelsReloader(context);
	}

	public void onApplicationEnteredBackground(Application context) {
		// Stop models reloader task
		stopModelsReloader(context);
	}

	public void startModelsReloader(Application context) {
		if (_modelsReloader == null) {
			// Start models reloader task
			_modelsReloader = new ResourceModelsReloader(this);
			_modelsReloader.start(context);
		}
	}

	public void stopModelsReloader(Application context) {
		if (_modelsReloader != null) {
			// stop models reloader task
			_modelsReloader.stop(context);
			_modelsReloader = null;
		}
	}

	@Override
	@NonNull
	public ResourceModel<?> getModel(int resourceId, @NonNull Ident id) {
		// Passing -1 as maxAgeSeconds means a load is issued only when the model is new or not
		// already loading; any value of 0 or more forces a load even for a cached model.
		return getModel(resourceId, id, -1);
	}

	@Override
	@NonNull
	public ResourceModel<?> getModel(int resourceId, @NonNull Ident id, int maxAgeSeconds) {
		ModelResult mr = getModelInternal(resourceId, id);
		ResourceModel<?> model = mr.model;
		// The model handed to loadInstance is the recipient, so callbacks can be routed back to
		// it; a forced reload still returns the cached model immediately, before data arrives.
		if (mr.loadRequired || maxAgeSeconds >= 0) {
			_rm.loadInstance(resourceId, id, null, maxAgeSeconds, this, model);
		}
		return model;
	}

	@Override
	public void cancelLoadModel(int resourceId, @NonNull Ident id) {
		_rm.loadInstanceCancel(resourceId, id, this, null);
	}

	@Override
	public ResourceModel<?> getModelSynchronously(int resourceId, @NonNull Ident id) {
		// Integer.MAX_VALUE makes maxAgeSeconds non-negative, so a load is always issued and
		// waitUntilLoaded has a pending request to wait on.
		ResourceModel<?> ret = getModel(resourceId, id, Integer.MAX_VALUE);
		// Now the model may have just been created as a new one
		// We will need to wait for the requested data
		ret = ret.waitUntilLoaded();
		// Callers get null rather than an unavailable model, so null means the instance could not
		// be loaded.
		return ret.isAvailable() ? ret : null;
	}

	@Override
	@NonNull
	public ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids) {
		return getModels(resourceId, ids, -1);
	}

	@Override
	@NonNull
	public ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids, int maxAgeSeconds) {
		// Return a list of models
		// 1) Find models in the cache
		// 2) If not found in the cache, instantiate new one
		// 3) Load models which require loading

		// Initiate bulk load for models which require loading
		int count = ids.size();
		ArrayList<ResourceModel<?>> models = new ArrayList<>(count);
		ArrayList<Ident> idsToLoad = new ArrayList<>();
		for (Ident id : ids) {
			ModelResult mr = getModelInternal(resourceId, id);
			ResourceModel<?> model = mr.model;
			// Models are collected in the order of ids, including ones that need no load, so the
			// returned load object lines up with the caller's list.
			if (mr.loadRequired || maxAgeSeconds >= 0) {
				idsToLoad.add(id);
			}
			models.add(model);
		}
		// Create models launcher with loading models
		ResourceModelsLoadImpl ret = new ResourceModelsLoadImpl<>(models);
		// No bulk request is sent when every model is already cached and loading or loaded and no
		// max age was given.
		if (!idsToLoad.isEmpty()) {
			Ident[] arrayIdsToLoad = idsToLoad.toArray(new Ident[idsToLoad.size()]);
			// The bulk load always passes -1 as max age even when the caller gave one;
			// maxAgeSeconds only decides which ids go into idsToLoad.
			_rm.loadBulkInstances(resourceId, arrayIdsToLoad, null, -1, this, ret);
		}
		return ret;
	}

	@Override
	@NonNull
	public ResourceModelListImpl<?> getAllModels(int resourceId) {
		return getAllModels(resourceId, -1);
	}

	@Override
	@NonNull
	public ResourceModelListImpl<?> getAllModels(int resourceId, int maxAgeSeconds) {
		ResourceModelListImpl list = _cache.getAllModels(resourceId);
		// A new list is always loaded; a cached list is reloaded only when a max age of 0 or more
		// is asked for.
		boolean load = true;
		// If not in cache, create new one
		if (list == null) {
			InsertionOrder order = getInsertionOrder(resourceId);
			list = new ResourceModelListImpl(resourceId, this, order);
			// The empty list is cached before the load starts so that resourceLoadedAll finds it
			// and fills it.
			_cache.setAllModels(list);
		} else if (maxAgeSeconds < 0) {
			load = false;
		}

		// Initiate loading
		if (load) {
			// The list is flagged as loading before the request, so a callback that fires quickly
			// does not find it in the wrong state.
			list.setLoading();
			_rm.loadAllInstances(resourceId, null, maxAgeSeconds, this, null);
		}
		return list;
	}

	@Override
	public ResourceModel<?> createModel(int resourceId, Ident id, @NonNull Object object) {
		ResourceModel<?> model = null;
		// Returns null in three cases: the instance already exists in storage, another thread
		// cached a model first, or the cached model was already loading.
		ResourceModel<?> obtainedModel = _cache.getModel(resourceId, id); // Model may or may not be loading
		if (obtainedModel == null) {
			// Model not found in the cache. Either this is a model for a new resource instance,
			// just created locally, or the resource instance exists but its model has not been
			// obtained yet. To determine whether the resource instance exists, we are loading
			// its state.

			ResourceAvailability availability;
			try {
				ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
				availability = state.getAvailability();
			} catch (CoreException e) {
				throw new RuntimeException("Could not load state: resourceId=" + resourceId
						+ ", id=" + id, e);
			}
			// If the resource instance does not exist yet, set the model and update
			// observers
			if (availability == ResourceAvailability.NOT_AVAILABLE) {
				// Construct the model now
				model = instantiateModel(resourceId, id, object);
				// Put the model to cache
				// Another thread may have instantiated the model by the time we have got here. So
				// thread-safe set model, and return the result.
				ResourceModel<?> cacheModel = _cache.setModelIfAbsent(resourceId, id, model);
				// Only update resource model if it is the value which has actually been put to the
				// cache. Otherwise we don't need to do anything
				if (cacheModel == model) {
					// The update looks the model up in the cache again, so it may return a model
					// of a different class if getModelClass picks another type for this object.
					model = updateResourceModel(resourceId, id, object, false);
				} else {
					// Set the model to null to indicate that it is the cache model which should be
					// handled
					model = null;
				}
			}
		} else {
			// Model found in the cache, update it if it requires loading
			boolean loadRequired = obtainedModel.setLoadingIfNeeded();
			if (loadRequired) {
				model = updateResourceModel(resourceId, id, object, false);
			}
		}
		return model;
	}

	@Override
	@NonNull
	public ResourceModel<?> createTempModel(int resourceId, @NonNull Object object) {
		// Temporary models get a fresh IdentTemp and are never put in the cache, so none of the
		// cache lookups or load callbacks will reach them.
		Ident id = new IdentTemp();
		ResourceModel<?> model = instantiateModel(resourceId, id, object);
		model.setResourceInstance(object, false);
		return model;
	}

	@Override
	@NonNull
	public ResourceModel<?> updateTempModel(@NonNull ResourceModel<?> model, @NonNull Object object) {
		// putToCache is false, so a change of model class swaps the model only through
		// substituteBy and leaves the cache unchanged.
		return updateResourceModel(model, object, false, false);
	}

	@Override
	public boolean existsModel(int resourceId, @NonNull Ident id) {
		// Load the state. If the state is AVAILABLE, the instance exists
		ResourceAvailability availability = null;
		try {
			ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
			// A null state counts as not existing, the same as any availability other than
			// AVAILABLE.
			if (state != null) {
				availability = state.getAvailability();
			}
		} catch (CoreException e) {
			throw new RuntimeException("Could not load state: resourceId=" + resourceId
					+ ", id=" + id, e);
		}
		return availability == ResourceAvailability.AVAILABLE;
	}

	@Override
	public void storeModel(@NonNull ResourceModel<?> model) {
		int resourceId = model.getResourceId();
		Ident id = model.getId();
		Object object = model.getInstance();
		if (object == null) {
			throw new RuntimeException("instance of model " + model.getCombinedId() + " is null");
		}
		try {
			// The store must succeed before the list, the original snapshot and dependent
			// resources are touched; on CoreException none of them change.
			_rm.storeInstanceSynchronously(resourceId, id, object);

			// Update was stored - add the model to the cached list
			ResourceModelList<?> list = _cache.getAllModels(resourceId);
			if (list != null) {
				// Add to the list
				((ResourceModelListImpl) list).addModel(model);
			}
			// updateOriginal runs after the store so the model's original matches what was
			// actually saved.
			model.updateOriginal();
			onResourceInstanceUpdated(resourceId, id);
		} catch (CoreException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public void storeModels(@NonNull List<ResourceModel<?>> models) {
		if (models.isEmpty()) {
			return;
		}
		// All models must share the first model's resource id; a mismatch throws before anything
		// is stored, but dependent reloads for earlier models have already started.
		int resourceId = ((ResourceModel) models.get(0)).getResourceId();
		// LinkedHashMap keeps the callers' order; a duplicate id keeps the last model's instance
		// in the first position.
		LinkedHashMap<Ident, Object> objects = new LinkedHashMap<>();
		ResourceModelList list = _cache.getAllModels(resourceId);
		ArrayList<ResourceModel<?>> updatedModels = new ArrayList<>();
		ArrayList<ResourceModel<?>> createdModels = new ArrayList<>();
		for (Object object : models) {
			ResourceModel<?> model = (ResourceModel<?>) object;
			if (model.getResourceId() != resourceId) {
				throw new IllegalArgumentException("Cannot store models which belong to different resources");
			}
			Ident id = model.getId();
			objects.put(id, model.getInstance());
			// Whether a model counts as updated or created is decided before the store, from the
			// cached list only; with no cached list every model counts as created.
			if (list != null && list.contains(id)) {
				updatedModels.add(model);
			} else {
				createdModels.add(model);
			}
			// Dependent resources are reloaded for each model before the bulk store runs, so they
			// can be reloaded even when the store later fails.
			onResourceInstanceUpdated(resourceId, id);
		}
		try {
			_rm.storeBulkInstancesSynchronously(resourceId, objects);
			if (list != null) {
				// Add the models to the list
				((ResourceModelListImpl) list).addModels(models);
			}

			// Update original in the updated models
			for (Object object: updatedModels) {
				ResourceModel<?> model = (ResourceModel<?>) object;
				model.updateOriginal();
			}
		} catch (CoreException e) {
            throw new RuntimeException("Could not store models: " + e.getMessage(), e);
		}
	}

	@Override
	public void deleteModel(@NonNull ResourceModel<?> model) {
		int resourceId = model.getResourceId();
		Ident id = model.getId();
		try {
			_rm.deleteInstanceSynchronously(resourceId, id);
		} catch (CoreException e) {
			CoreError error = e.getError();
			// A NOT_FOUND storage error is tolerated here and the delete is treated as done;
			// getLoadError maps the same code to load error 1. Every other failure throws before
			// any local state changes.
			if (error == null || error.getCode() != StorageError.NOT_FOUND) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		// Delete was successful - remove model from the list too
		ResourceModelList<?> list = _cache.getAllModels(resourceId);
		if (list != null) {
			if (list.contains(id)) {
				// Remove from the list
				((ResourceModelListImpl) list).removeModel(id);
			}
		}
		// The model is marked deleted before it leaves the cache, so observers still attached to
		// it are notified.
		model.setDeleted();

		_cache.removeModel(resourceId, id);
	}

	@Override
	public void deleteModels(@NonNull List<ResourceModel<?>> models) {
		if (models.isEmpty()) {
			return;
		}
		int resourceId = ((ResourceModel) models.get(0)).getResourceId();
		ResourceModelList list = _cache.getAllModels(resourceId);
		// Ids go into a set so that duplicate models produce one delete request per id.
		HashSet<Ident> ids = new HashSet<>();
		for (Object object: models) {
			ResourceModel<?> model = (ResourceModel<?>) object;
			if (model.getResourceId() != resourceId) {
				throw new IllegalArgumentException("Cannot delete models which belong to different resources");
			}
			Ident id = model.getId();
			ids.add(id);
		}

		try {
			// Lists, models and cache change only after the bulk delete succeeds; on failure
			// nothing is marked deleted.
			_rm.deleteBulkInstancesSynchronously(resourceId, ids.toArray(new Ident[ids.size()]));
			if (list != null) {
				((ResourceModelListImpl) list).removeModels(ids);
			}
			for (Object obj : models) {
				ResourceModel<?> model = (ResourceModel<?>) obj;
				model.setDeleted();
				_cache.removeModel(resourceId, model.getId());
			}
		} catch (CoreException e) {
            throw new RuntimeException("Could not delete models: " + e.getMessage(), e);
		}
	}

	@Override
	public void deleteAllModels(int resourceId) {
		// Called without a try block; local models are marked deleted right after this call
		// returns.
		_rm.deleteResourceSynchronously(resourceId);
		// Mark all models as deleted
		ResourceModelList<?> list = _cache.getAllModels(resourceId);
		if (list != null) {
			// When the all-list is cached, only models in that list are marked deleted, and the
			// per-id cache entries are left to removeAll.
			List<?> listModels = list.getModels();
			for (Object obj : listModels) {
				ResourceModel<?> model = (ResourceModel<?>) obj;
				model.setDeleted();
			}

			((ResourceModelListImpl) list).removeAll();
		} else {
			// list is null - iterate over all cached models and delete them
			Set<ResourceModel<?>> deletedModels = _cache.getModels(resourceId);
			for (ResourceModel<?> model : deletedModels) {
				model.setDeleted();
			}
			// With no list cached, every per-id cached model for the resource is marked deleted
			// and then dropped.
			_cache.removeModels(resourceId);
		}
	}

	public void registerResource(Resource resource) {
		int resourceId = resource.getResourceId();
		// Registering the same resource id again replaces the earlier resource.
		_resources.put(resourceId, resource);
	}

	public Resource getResource(int resourceId) {
		return _resources.get(resourceId);
	}

	protected ResourceModel<?> instantiateModel(int resourceId, Ident id, Object object) {
		Resource resource = _resources.get(resourceId);
		if (resource == null) {
			// Every lookup, load and create path needs a registered resource; an unknown id fails
			// here instead of producing a model with no resource.
			throw new RuntimeException("Resource " + resourceId + " not configured");
		}
		ResourceModel<?> model = resource.instantiateModel(object);
		model.setId(id);
		model.setResourceModelManager(this);
		return model;
	}

	ResourceModelCache getCache() {
		return _cache;
	}

	HashMap<Integer, Resource> getResources() {
		return _resources;
	}

	@Override
	public void clearCache() {
		_cache.clear();
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// ResourcesListener methods
	/////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void resourceLoaded(int resourceId, @NonNull Ident id, @NonNull Object object,
							   boolean hasFollowUp, Object recipient) {
		// The callback may carry a changed ident; the cache is keyed by the original ident, so
		// that is used for both the update and dependent reloads.
		Ident originalKey = id.getOriginalIdent();
		ResourceModel<?> model = updateResourceModel(resourceId, originalKey, object, hasFollowUp);
		if (recipient != null) {
			if (recipient instanceof ResourceModelsLoadImpl) {
				ResourceModelsLoadImpl ml = (ResourceModelsLoadImpl) recipient;
				ml.update(model);
			}
		}

		// Dependent resources are reloaded only on the final update, not on interim ones that have
		// a follow-up.
		if (!hasFollowUp) {
			// Resource instance was loaded, no follow up
			onResourceInstanceUpdated(resourceId, originalKey);
		}
	}

	@Override
	public void resourceLoadFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, Object recipient) {
		int loadError;
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		if (model != null) {
			loadError = getLoadError(resourceId, id, error);
			model.setResourceInstanceError(loadError);
		}

		// Update list launcher if this is a bulk operation
		if (recipient != null) {
			if (recipient instanceof ResourceModelsLoadImpl) {
				ResourceModelsLoadImpl ml = (ResourceModelsLoadImpl) recipient;
				// The bulk load object is updated even when no model is cached, so it may receive
				// null.
				ml.update(model);
			}
		}
	}

	@Override
	public void resourceLoadCancelled(int resourceId, @NonNull Ident key, Object recipient) {
		ResourceModel<?> model = _cache.getModel(resourceId, key);
		if (model != null) {
			model.setCancelled();
		}
	}

	@Override
	public void resourceLoadCancelFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceLoadProgress(int resourceId, @NonNull Ident key, float progress, int loadedBytes, int totalBytes, Object recipient) {
		ResourceModel<?> model = _cache.getModel(resourceId, key);
		if (model != null) {
			model.setResourceInstanceProgress(progress, loadedBytes, totalBytes);
		}
	}

	@Override
	public void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> objects, Object recipient) {
		ArrayList<ResourceModel<?>> models = new ArrayList<>();

		// Find or instantiate the model for each id and update it
		for (HashMap.Entry<Ident, Object> entry : objects.entrySet()) {
			Ident id = entry.getKey();
			Object object = entry.getValue();
			ResourceModel<?> model = _cache.getModel(resourceId, id);
			// Unlike single loads, an all-load creates and caches models for ids seen for the
			// first time.
			if (model == null) {
				model = instantiateModel(resourceId, id, object);
				_cache.setModel(resourceId, id, model);
			}
			// The update runs through the cache, so the model added to the list may be a new
			// object if getModelClass picks another class.
			model = updateResourceModel(resourceId, id, object, false);
			models.add(model);
		}

		// Now set all loaded keys
		ResourceModelList list = _cache.getAllModels(resourceId);
		if (list != null) {
			// The old contents are read before setModels replaces them, so removed ids can be
			// found afterwards.
			List oldModels = list.getModels();
			((ResourceModelListImpl) list).setModels(models);
			for (Object obj : oldModels) {
				ResourceModel<?> model = (ResourceModel<?>) obj;
				Ident key = model.getId();
				// Any model in the previous list whose id is missing from the new result is
				// treated as deleted by the server.
				if (!objects.containsKey(key)) {
					// This model was not loaded, but was present in the previous
					// snapshot. We consider it deleted
					model.setDeleted();
				}
			}
		}
	}

	@Override
	public void resourceLoadAllFailed(int resourceId, @NonNull CoreError error, Object recipient) {
		Log.d("IFXCore", "Load ALL failed for resource " + resourceId + ", error " + error);
		ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);
		if (list != null) {
			int loadError = getLoadError(resourceId, error);
			list.setLoadError(loadError);
		}
	}

	@Override
	public void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> objects, Object recipient) {

	}

	@Override
	public void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> objects, @NonNull List<Ident> keysWithFollowUp, HashMap<Ident, CoreError> errors, Object recipient) {
		int loadError;
		List<ResourceModel<?>> models = new ArrayList<>();

		for (HashMap.Entry<Ident, Object> entry : objects.entrySet()) {
			Ident id = entry.getKey();
			Object object = entry.getValue();
			// Ids in keysWithFollowUp get an interim update; their dependent reloads wait for the
			// final callback.
			boolean hasFollowUp = keysWithFollowUp.contains(id);
			ResourceModel<?> model = updateResourceModel(resourceId, id, object, hasFollowUp);
			models.add(model);

			if (!hasFollowUp) {
				// Resource instance was loaded, no follow up
				onResourceInstanceUpdated(resourceId, id);
			}
		}

		// Failed ids are marked with an error only if a model is cached; the load object is
		// updated only with the successful models.
		for (HashMap.Entry<Ident, CoreError> entry : errors.entrySet()) {
			Ident id = entry.getKey();
			CoreError error = entry.getValue();
			loadError = getLoadError(resourceId, id, error);
			ResourceModel<?> model = _cache.getModel(resourceId, id);
			if (model != null) {
				model.setResourceInstanceError(loadError);
			}
		}

		// Update resourceModelsLoad instance
		if (recipient != null) {
			if (recipient instanceof ResourceModelsLoadImpl) {
				ResourceModelsLoadImpl ml = (ResourceModelsLoadImpl) recipient;
				ml.update(models);
			}
		}
	}

	@Override
	public void resourceStored(int resourceId, @NonNull Ident key, Object recipient) {

	}

	@Override
	public void resourceStoreFailed(int resourceId, @NonNull Ident key, CoreError error, Object recipient) {

	}

	@Override
	public void resourceStoredBulk(int resourceId, @NonNull List<Ident> keys, Object recipient) {

	}

	@Override
	public void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> keys, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceDeleted(int resourceId, @NonNull Ident key, Object recipient) {

	}

	@Override
	public void resourceDeleteFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceDeletedBulk(int resourceId, @NonNull List<Ident> keys, Object recipient) {

	}

	@Override
	public void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> keys, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceDeletedAll(int resourceId, @NonNull List<Ident> keys, Object recipient) {

	}

	@Override
	public void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, Object recipient) {

	}

	@Override
	public void resourceLoadedState(int resourceId, @NonNull Ident key, @NonNull ResourceState state, Object recipient) {

	}

	@Override
	public void resourceLoadStateFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, Object recipient) {

	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// SyncListener methods
	/////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void syncStarted(SyncHandle syncHandle) {

	}

	@Override
	public void syncUpProgressed(SyncHandle syncHandle) {

	}

	@Override
	public void syncDownStarted(SyncHandle syncHandle) {

	}

	@Override
	public void syncDownProgressed(SyncHandle syncHandle) {

	}

	@Override
	public void syncDomainStarted(SyncHandle syncHandle, int domainId) {

	}

	@Override
	public void syncDomainFinished(SyncHandle syncHandle, int domainId) {

	}

	@Override
	public void syncFinished(SyncHandle syncHandle) {
		// Only finished domains are handled; each resource with at least one downloaded change
		// triggers a reload.
		for (int domainId : syncHandle.getDomainsFinished()) {
			SyncChanges syncChanges = syncHandle.getDownChanges();
			int[] resourceIds = syncHandle.getDownChanges().getResourceIds(domainId);
			for (int resourceId : resourceIds) {
				int numChanges = syncChanges.getChangeCount(domainId, resourceId);
				if (numChanges <= 0) {
					continue;
				}
				// #1 Reload all-list if it is cached
				ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);
				// A cached all-list is fully reloaded, and resourceLoadedAll then marks missing
				// models deleted, so per-id checks are skipped here.
				if (list != null) {
					list.setLoading();
					_rm.loadAllInstances(resourceId, null, -1, this, null);
				} else {
					// #2 Find all updated models:
					Resource resource = _resources.get(resourceId);
					// Deleted models are reloaded for update sync strategy 4 without large objects
					final boolean reloadOnDelete = resource.getUpdateSyncStrategy().getId() == 4
							&& !resource.hasLargeObjects();
					final ArrayList<Ident> keysToLoad = new ArrayList<>();
					// A cleared resource treats every cached model that was not updated as
					// deleted.
					boolean isCleared = syncChanges.isCleared(domainId, resourceId);
					// Only ids already in the cache are looked at, so sync never creates models
					// that nobody asked for.
					for (Ident id : _cache.getKeys(resourceId)) {
						if (syncChanges.isInstanceUpdated(id, domainId, resourceId)) {
							keysToLoad.add(id);
						} else {
							if (isCleared || syncChanges.isInstanceDeleted(id, domainId, resourceId)) {
								// #3 Handle cached models whose instances were deleted or cleared
								ResourceModel<?> model = _cache.getModel(resourceId, id);
								if (model != null) {
									// Mark model as deleted
									model.setDeleted();
									if (reloadOnDelete) {
										keysToLoad.add(id);
									}
								}
							}
						}
					}
					if (!keysToLoad.isEmpty()) {
						_rm.loadBulkInstances(resourceId, keysToLoad.toArray(new Ident[keysToLoad.size()]),
								null, -1, this, null);
					}
				}
			}

		}
	}

	@Override
	public void syncFailed(SyncHandle syncHandle) {

	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// Internal utility methods
	/////////////////////////////////////////////////////////////////////////////////////////////

	@NonNull
	private ModelResult getModelInternal(int resourceId, Ident id) {
		ModelResult ret = new ModelResult();
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		// If not in cache, create new one
		if (model == null) {
			// Instantiate model. Put to cache. Thread-safe!
			model = instantiateModel(resourceId, id, null);
			ResourceModel<?> cacheModel = _cache.setModelIfAbsent(resourceId, id, model);
			// If this model has been put, then load
			if (cacheModel == model) {
				ret.loadRequired = true;
				model.setLoading();
			} else {
				ret.loadRequired = false;
			}
		} else {
			// If not loading, then load
			ret.loadRequired = model.setLoadingIfNeeded();
		}
		ret.model = model;
		return ret;
	}


	// Does not set resource state to be loading
	@Nullable
	private ResourceModel<?> updateResourceModel(int resourceId, @NonNull Ident id, @NonNull Object object, boolean hasFollowUp) {
		if (object == null) {
			throw new IllegalArgumentException("object is null for resourceId=" + resourceId + ", id=" + id);
		}

		// Updates for ids no longer in the cache are dropped and null is returned, for example
		// after a delete or clearCache while a load was in flight.
		ResourceModel<?> model = _cache.getModel(resourceId, id);
		if (model != null) {
			model = updateResourceModel(model, object, hasFollowUp, true);
		} else {
			// Ignore model update for keys which have been removed from the cache
			Log.w("IFXCore", "Cannot update resource model " + resourceId + "|" + id + ": model not found in the cache");
		}
		return model;
	}

	@NonNull
	private ResourceModel<?> updateResourceModel(@NonNull ResourceModel<?> oldModel,
												 @NonNull Object object, boolean hasFollowUp,
												 boolean putToCache) {
		ResourceModel<?> model = oldModel;
		ResourceModel<?> nonCachedModel = null;
		int resourceId = model.getResourceId();
		Ident id = model.getId();

		Resource resource = _resources.get(resourceId);
		// If model of different type - then instantiate new model. NOTE: Adopt observers
		Class<?> clazz = resource.getModelClass(object);
		if (clazz == null) {
			throw new RuntimeException("Model class not registered for " + object.getClass().getCanonicalName());
		}
		if (!clazz.equals(model.getClass())) {
			try {
				nonCachedModel = model;
				// The new model must have a public no-argument constructor; any failure is
				// rethrown as RuntimeException with the resource name.
				model = (ResourceModel<?>) clazz.newInstance();
				model.setId(id);
				model.setResourceId(resourceId);
				model.setResourceModelManager(this);
				model.adoptObservers(nonCachedModel);
				// The cache is changed only for cached models; temporary models stay out of the
				// cache.
				if (putToCache) {
					_cache.setModel(resourceId, id, model);
				}
			} catch (Exception e) {
				throw new RuntimeException("Could not instantiate model for resource " + resource.getName() + ": " + e.getMessage(), e);
			}
		}

		// Set the instance to the model object
		model.setResourceInstance(object, hasFollowUp);

		// If new model was created, the previous model is substituted by it
		if (nonCachedModel != null) {
			// Substitute the previous model with the new one. NOTE: it must be last operation which
			// updates the model
			nonCachedModel.substituteBy(model);
		}
		return model;
	}

	private void onResourceInstanceUpdated(int resourceId, Ident id) {
		// Check if resource instance may update another resource instance
		Resource resource = _resources.get(resourceId);
		if (resource.hasAlsoUpdateResource()) {
			int updateResourceId = resource.getAlsoUpdateResourceId();
			Ident updateId = resource.getAlsoUpdateKey(id);
			// Load updated resource instance if this model is in the cache
			ResourceModel<?> cacheModel = _cache.getModel(updateResourceId, updateId);
			// The dependent instance is reloaded only if a model for it is cached, so no
			// unrequested models are created.
			if (cacheModel != null) {
				// Initiate loading
				_rm.loadInstance(updateResourceId, updateId, null, -1, this, this);
			}
		}
	}

	private int getLoadError(int resourceId, CoreError error) {
		String modelString = "models(resource=" + resourceId + ")";
		return getLoadError(resourceId, modelString, error);
	}

	private int getLoadError(int resourceId, Ident id, CoreError error) {
		String modelString = "model " + resourceId + "|" + id;
		return getLoadError(resourceId, modelString, error);
	}

	private int getLoadError(int resourceId, String modelString, CoreError error) {
		int loadError;
		// Only the IFXStorageError domain is mapped by code; unknown codes there give a storage error, and
		// errors from any other domain give the catch-all code.
		if ("IFXStorageError".equals(error.getDomain())) {
			switch (error.getCode()) {
				case StorageError.NOT_FOUND:
					loadError = ResourceModelLoadError.LOAD_ERROR_NOT_FOUND;
					break;
				case StorageError.REMOTE_TRANSPORT:
					loadError = ResourceModelLoadError.LOAD_ERROR_NO_CONNECTION;
					break;
				case StorageError.REMOTE_TEMPORARY:
					loadError = ResourceModelLoadError.LOAD_ERROR_SERVER_MAINTENANCE;
					break;
				case StorageError.REMOTE_PERMANENT:
				case StorageError.REMOTE_OTHER:
					loadError = ResourceModelLoadError.LOAD_ERROR_SERVER_ERROR;
					break;
				case StorageError.REMOTE_BUSY:
					loadError = ResourceModelLoadError.LOAD_ERROR_SERVER_BUSY;
					break;
				case StorageError.REMOTE_AUTH:
					loadError = ResourceModelLoadError.LOAD_ERROR_AUTH;
					break;
				default:
					loadError = ResourceModelLoadError.LOAD_ERROR_STORAGE;
					break;
			}
		} else {
			loadError = ResourceModelLoadError.LOAD_ERROR_OTHER;
		}
		return loadError;
	}

	void loadResourceModels(Resource resource, List<Ident> ids,
							Object observer, int minimalAgeSeconds) {
		int resourceId = resource.getResourceId();
		// Order of preference is a single all-load, then bulk loads, then one request per id; when
		// an all-load is used, ids is ignored.
		if (resource.getAllUrl() != null) {
			ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);
			if (list != null) {
				list.setLoading();
			}
			_rm.loadAllInstances(resourceId, null, minimalAgeSeconds, this, observer);
		} else {
			if (resource.getBulkUrl() != null) {
				// Bulk requests are split into slices of at most 100 ids.
				for (Ident[] slice : slice(ids, 100)) {
					_rm.loadBulkInstances(resourceId, slice, null, minimalAgeSeconds, this, observer);
				}
			} else {
				for (Ident id : ids) {
					_rm.loadInstance(resourceId, id, null, minimalAgeSeconds, this, observer);
				}
			}
		}
	}

	private List<Ident[]> slice(List<Ident> values, int bulkLoadSize) {
		List<Ident[]> ret = new ArrayList<>();
		int count = values.size();
		int arrayStartItemIndex = 0;
		// Example: 250 ids with bulkLoadSize 100 give slices of 100, 100 and 50; an empty list
		// gives no slices and so no requests.
		while (count > 0) {
			int size = Math.min(bulkLoadSize, count);
			List<Ident> subList = values.subList(arrayStartItemIndex, arrayStartItemIndex + size);
			Ident[] ar = subList.toArray(new Ident[subList.size()]);
			ret.add(ar);
			count -= size;
			arrayStartItemIndex += size;
		}
		return ret;
	}

	private InsertionOrder getInsertionOrder(int resourceId) {
		// Unregistered resources fall back to InsertionOrder.NONE instead of failing.
		InsertionOrder ret = InsertionOrder.NONE;
		Resource resource = _resources.get(resourceId);
		if (resource != null) {
			ret = resource.getMaintainInsertionOrder();
		}
		return ret;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// ModelResult class
	/////////////////////////////////////////////////////////////////////////////////////////////

	private static class ModelResult {
		public ResourceModel<?> model;
		boolean loadRequired;
	}
}
