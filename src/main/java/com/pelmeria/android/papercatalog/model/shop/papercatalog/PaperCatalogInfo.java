package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfoFields;
import com.pelmeria.android.resources.ResourceId;

/** Represents list metadata about a paper catalog. */
public class PaperCatalogInfo extends ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalogInfo>
{

	/**
	 * Gets a paper catalog info observable for listening to changes in the paper catalog.
	 * 
	 * @param paperCatalogInfoId
	 *            The id of the paper catalog info to load.
	 * 
	 * @return The paper catalog info observable, which may be used to observe changes.
	 */
	public static Observable load(int paperCatalogInfoId)
	{
		final ResourceModelManager manager = App.getInstance().getResourceModelManager();
		// The same resource id as in PaperCatalogInfoList.
		final PaperCatalogInfo paperCatalogInfo = (PaperCatalogInfo) manager.getModel(
		    ResourceId.PAPER_CATALOG_INFO, new Ident32(paperCatalogInfoId));
		return paperCatalogInfo.getObservable();
	}
	
	public static PaperCatalogInfo loadSynchronously(int paperCatalogInfoId)
	{
	    final ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // There is no existence check here, unlike PaperCatalog.loadSynchronously, so the manager
        // decides what happens for an absent id.
        return (PaperCatalogInfo) manager.getModelSynchronously(
            ResourceId.PAPER_CATALOG_INFO, new Ident32(paperCatalogInfoId));
	}

	// An observable to notify listeners of meta data changes
	private Observable _observable;

	/**
	 * Adds a paper catalog info observer.
	 * 
	 * @param observer
	 *            The observer to add.
	 * @param callImmediately
	 *            Indicates whether the observer should be called immediately with the
	 *            current state.
	 */
	public void addObserver(PaperCatalogInfoObserver observer, boolean callImmediately)
	{
		getObservable().addObserver(observer, callImmediately);
	}

	/**
	 * Gets the image id for the paper catalog.
	 * 
	 * @return The image id.
	 */
	public int getImageId()
	{
		// Each accessor reads from getInstance(), which depends on the resource having been
		// loaded.
		return getInstance().getImageId();
	}

	/**
	 * Gets the name of the paper catalog.
	 * 
	 * @return The name.
	 */
	public String getName()
	{
		return getInstance().getName();
	}

	/**
	 * Gets an observable for this instance.
	 * 
	 * @return The observable.
	 */
	public Observable getObservable()
	{
		// Lazy and unsynchronized, like the observable in PaperCatalog.
		if (this._observable == null)
		{
			this._observable = new Observable(this);
		}

		return this._observable;
	}

	/**
	 * Gets the paper catalog fields.
	 * 
	 * @return The paper catalog fields.
	 */
	public PaperCatalogInfoFields getPaperCatalogInfoFields()
	{
		return getInstance().getFields();
	}

	/**
	 * Gets the id of this paper catalog.
	 * 
	 * @return The id.
	 */
	public int getPaperCatalogInfoId()
	{
		return ((Ident32) getId()).getId32();
	}

	/**
	 * Gets the resource size.
	 * 
	 * @return The size.
	 */
	public int getSize()
	{
		return getInstance().getSize();
	}

	/**
	 * Loads the image of this paper catalog.
	 * 
	 * @param imageSize
	 *            The size of the image to load.
	 * @param observer
	 *            An observer to observe when the image is loaded.
	 */
	public void loadImage(ImageSize imageSize, ImageObserver observer)
	{
		int imageId = getImageId();
		// Loading is delegated to Image, and the result arrives through the observer rather than
		// as a return value.
		Image.load(imageId, imageSize, observer);
	}

	/**
	 * Gets the time and date until which this paper catalog should be indicated as new.
	 * 
	 * @return The novelty end date.
	 */
	public long noveltyUntil()
	{
		// The unit and epoch are those of the underlying resource value, which is returned
		// unchanged.
		return getInstance().noveltyUntil();
	}

	/**
	 * Removes a paper catalog info observer.
	 * 
	 * @param observer
	 *            The observer to remove.
	 */
	public void removeObserver(PaperCatalogInfoObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		// No progress hook is overridden here, so info observers receive only updates and state
		// changes.
		getObservable().notifyOnStateChanged(state);
	}

	public static class Observable extends
	    ResourceModelObservable<PaperCatalogInfo, PaperCatalogInfoObserver>
	{

		/**
		 * The parameter name does not matter; the argument is the info model being observed.
		 */
		public Observable(PaperCatalogInfo largeDocument)
		{
			super(largeDocument);
		}

		@Override
		public void notifyModelUpdated(PaperCatalogInfoObserver observer, PaperCatalogInfo model)
		{
			observer.onPaperCatalogInfoUpdated(model);
		}

	}
}
