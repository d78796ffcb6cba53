package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

/** Represents a paper catalog. */
public class PaperCatalog extends ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalog>
{
	/**
	 * Cancels a pending operation to load a paper catalog, if any.
	 * 
	 * @param paperCatalogId
	 *            The id of the paper catalog to cancel.
	 */
	public static void cancelLoad(int paperCatalogId)
	{
		// The same resource id as in the other static methods in this class.
		final ResourceModelManager manager = App.getInstance().getResourceModelManager();
		manager.cancelLoadModel(ResourceId.PAPER_CATALOG, new Ident32(paperCatalogId));
	}
	
	/** Delete all catalogs */
	public static void deleteAll() {
	    final ResourceModelManager  manager = App.getInstance().getResourceModelManager();
	    // Removes every paper catalog model, not only the catalogs a user opened.
	    manager.deleteAllModels(ResourceId.PAPER_CATALOG);
	}

	/**
	 * Gets a value indicating whether the paper catalog resource exists and is 
	 * available on the device without requiring a download.
	 * 
	 * @param paperCatalogId The id of the paper catalog to check.
	 * 
	 * @return true if the paper catalog exists already on the file; otherwise, false.
	 */
	 public static boolean exists(int paperCatalogId)
	    {
	        final ResourceModelManager manager = App.getInstance().getResourceModelManager();
	        // Checks local presence only and never starts a download.
	        return manager.existsModel(ResourceId.PAPER_CATALOG, new Ident32(paperCatalogId));
	    }	
	
	/**
	 * Load a paper catalog.
	 * 
	 * @param paperCatalogId
	 *            The id of the paper catalog to load.
	 * @param observer
	 *            The observer to register with the loading paper catalog.
	 */
	public static void load(int paperCatalogId, PaperCatalogObserver observer)
	{
		// With callImmediately set to true, the observer receives the current state straight away,
		// even while loading continues.
		load(paperCatalogId).addObserver(observer, true);
	}

	/**
	 * Gets a paper catalog observable for listening to changes in the paper catalog.
	 * 
	 * @param paperCatalogId
	 *            The id of the paper catalog to load.
	 * 
	 * @return The paper catalog observable, which may be used to observe changes.
	 */
	public static Observable load(int paperCatalogId)
	{
		final ResourceModelManager manager = App.getInstance().getResourceModelManager();
		// The cast assumes the manager returns PaperCatalog instances for this resource.
		final PaperCatalog paperCatalog = (PaperCatalog) manager.getModel(
		    ResourceId.PAPER_CATALOG, new Ident32(paperCatalogId));
		// Returns the model's shared observable, so observers attach to the instance held by the
		// manager.
		return paperCatalog.getObservable();
	}

	/**
	 * Gets a paper catalog instance if it exists on the device.
	 * 
	 * @param paperCatalogId
	 *            The id of the paper catalog to load.
	 * 
	 * @return The paper catalog, or null if it does not exist.
	 */
	public static PaperCatalog loadSynchronously(int paperCatalogId)
	{
	    PaperCatalog catalog = null;
	    // Skipping the existence check would let the synchronous load fetch a catalog that is not
	    // on the device.
	    if ( exists(paperCatalogId))
	    {
	    	final ResourceModelManager manager = App.getInstance().getResourceModelManager();
	        catalog = (PaperCatalog) manager.getModelSynchronously(ResourceId.PAPER_CATALOG, new Ident32(paperCatalogId));
	    }
	    return catalog;
	}

	
	
	// The observable is used to notify listeners when something happens to this instance
	private Observable _observable;

	/**
	 * Adds a paper catalog observer. The observer will be notified about various paper
	 * catalog events, such as an update to the paper catalog and changes to the loading
	 * progress.
	 * 
	 * @param observer
	 *            The observer to add.
	 * @param callImmediately
	 *            true to call the provided observer immediately with the current state
	 *            of the models; otherwise, false.
	 */
	public void addObserver(PaperCatalogObserver observer, boolean callImmediately)
	{
		getObservable().addObserver(observer, callImmediately);
	}

	/**
	 * Gets an observable for this instance, creating it on first use.
	 * 
	 * @return The observable.
	 */
	public Observable getObservable()
	{
		// Created lazily and without synchronization, so first access from two threads could
		// create two observables.
		if (this._observable == null)
		{
			this._observable = new Observable(this);
		}

		return this._observable;
	}

	/**
	 * Gets the paper catalog id.
	 * 
	 * @return The paper catalog id.
	 */
	public int getPaperCatalogId()
	{
		// Valid only because every catalog is created with an Ident32 key.
		return ((Ident32) getId()).getId32();
	}

	/**
	 * Gets the path of this paper catalog.
	 * 
	 * @return The path of this paper catalog.
	 */
	public String getPath()
	{
		return getInstance().getPath();
	}

	/**
	 * Removes a paper catalog observer that was previously registered with the paper
	 * catalog.
	 * 
	 * @param observer
	 *            The observer to remove.
	 */
	public void removeObserver(PaperCatalogObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	@Override
	protected void onProgressChanged()
	{
		// Forwards manager callbacks to registered observers; the base class calls these hooks.
		getObservable().notifyOnProgressChanged();
	}

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		getObservable().notifyOnStateChanged(state);
	}

	/** Implements a model observable for notifying listeners */
	public static class Observable extends ResourceModelObservable<PaperCatalog, PaperCatalogObserver>
	{
		public Observable(PaperCatalog paperCatalog)
		{
			super(paperCatalog);
		}

		@Override
		public void notifyModelUpdated(PaperCatalogObserver observer, PaperCatalog model)
		{
			observer.onPaperCatalogUpdated(model);
		}

		@Override
		protected void notifyModelUnavailable(PaperCatalogObserver observer, Ident id, int state, int error)
		{
			// Recovers the int id that load and the other lookups wrapped in an Ident32.
			final int paperCatalogId = ((Ident32) id).getId32();
			observer.onPaperCatalogUnavailable(paperCatalogId, state, error);
		}

		@Override
		protected void notifyOnProgressChanged(PaperCatalogObserver observer, float progress, int loadedBytes, int totalBytes)
		{
			observer.onPaperCatalogProgressChanged(progress, loadedBytes, totalBytes);
		}
		
	}
}
