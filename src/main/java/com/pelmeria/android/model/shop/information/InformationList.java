/*
 * Presents every information model from the app's resource model manager as one list and relays
 * that list's update events to InformationListObserver listeners. The constructor subscribes to
 * the manager's list, onModelListUpdated fans out through the Observable, and notifyObserver
 * answers each fan-out by handing the current models to the observer.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class InformationList implements ResourceModelList.Observer, Observable.Notifier<InformationListObserver>
{
	private Observable<InformationListObserver> _observable;
	private ResourceModelList<Information> _informations;
	
	public InformationList()
	{
		ResourceModelManager manager = App.getInstance().getResourceModelManager();
		_observable = new Observable<InformationListObserver>(this);
		// Casting through the raw ResourceModelList lets the result be used as a list of
		// Information without a compile-time check.
		_informations = (ResourceModelList<Information>)(ResourceModelList)manager.getAllModels(ResourceId.INFORMATION);
		_informations.addObserver(this);
	}
	
	@Override
	public void notifyObserver(InformationListObserver observer, int what, Object arg)
	{
		observer.onInformationsUpdated(getInformations());
	}
	
	@Override
	public void onModelListUpdated(ResourceModelList<?> models)
	{
		// The what code 0 is ignored by notifyObserver, which always sends the full current list.
		_observable.notifyObservers(0);
	}
	
	public void addObserver(InformationListObserver observer, boolean notify)
	{
		_observable.addObserver(observer);
		
		if (notify)
		{
			_observable.notifyObserver(observer, 0);
		}
	}
	
	public void deleteAll()
	{
		_informations.deleteAll();
	}
	
	/**
	 * Linear search over the current models; returns null when no entry has the id, and the first
	 * match if ids repeat.
	 */
	public Information getInformation(int id)
	{
		Information ret = null;
		for (Information information : getInformations()) {
			if (id == information.getInformationId()) {
				ret = information;
				break;
			}
		}
		return ret;
	}
	
	public List<Information> getInformations()
	{
		return _informations.getModels();
	}

	public void removeObserver(InformationListObserver observer)
	{
		_observable.removeObserver(observer);
	}
}
