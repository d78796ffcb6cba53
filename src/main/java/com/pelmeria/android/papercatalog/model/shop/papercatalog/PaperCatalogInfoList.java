package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

/** Represents a list of paper catalog info models. */
public class PaperCatalogInfoList implements ResourceModelList.Observer, Observable.Notifier<PaperCatalogInfoListObserver>
{
	// The list of models
	private ResourceModelList<PaperCatalogInfo> _models;

	// The observable is used to notify listeners whenever the model list changes
	private Observable<PaperCatalogInfoListObserver> _observable;

	/** Initializes a new instance of the list. */
	public PaperCatalogInfoList()
	{
		// Get the model list for paper catalog info resources
		final ResourceModelManager manager = App.getInstance().getResourceModelManager();
		// Created before the model list is registered, so a callback from addObserver finds the
		// observable already set up.
		_observable = new Observable<PaperCatalogInfoListObserver>(this);
		// The raw-type double cast is needed because the manager returns an untyped list.
		_models = (ResourceModelList<PaperCatalogInfo>) (ResourceModelList) manager.getAllModels(ResourceId.PAPER_CATALOG_INFO);
		_models.addObserver(this);
	}

	@Override
	public void notifyObserver(PaperCatalogInfoListObserver observer, int what, Object message)
	{
		// Each observer gets the full current list, and what and message are ignored.
		observer.onPaperCatalogInfosUpdated(getPaperCatalogInfos());
	}

	@Override
	public void onModelListUpdated(ResourceModelList<?> modelList)
	{
		// Any change to the model list produces one notification with code 0, which carries no
		// detail.
		_observable.notifyObservers(0);
	}

	/**
	 * Adds a paper catalog info model list observer.
	 * 
	 * @param observer
	 *            The observer to add.
	 * @param callImmediately
	 *            true to call the observer immediately with the updated list, otherwise,
	 *            false.
	 */
	public void addObserver(PaperCatalogInfoListObserver observer, boolean callImmediately)
	{
		_observable.addObserver(observer);

		if (callImmediately)
		{
			// Only the new observer is notified, not the existing ones.
			_observable.notifyObserver(observer, 0);
		}
	}

	/**
	 * Deletes all paper catalogs from the list from the device.
	 */
	public void deleteAll()
	{
		_models.deleteAll();
	}

	/**
	 * Gets a specific paper catalog info from the list; null if it was not found.
	 * 
	 * @param paperCatalogInfoId
	 *            The id of the paper catalog info to get.
	 * 
	 * @return The paper catalog info with the specified id; otherwise null.
	 */
	public PaperCatalogInfo getPaperCatalogInfo(int paperCatalogInfoId)
	{
		PaperCatalogInfo ret = null;

		// Linear scan over the current models; when ids repeat, the first match is returned.
		List<PaperCatalogInfo> paperCatalogs = getPaperCatalogInfos();

		for (PaperCatalogInfo info : paperCatalogs)
		{
			if (paperCatalogInfoId == info.getPaperCatalogInfoId())
			{
				ret = info;
				break;
			}
		}

		return ret;
	}

	/**
	 * Gets all paper catalog info models.
	 * 
	 * @return All paper catalog info models.
	 */
	public List<PaperCatalogInfo> getPaperCatalogInfos()
	{
		return _models.getModels();
	}

	/**
	 * Removes a paper catalog info model list observer.
	 * 
	 * @param observer
	 *            The observer to remove.
	 */
	public void removeObserver(PaperCatalogInfoListObserver observer)
	{
		_observable.removeObserver(observer);
	}
}
