/*
 * Models a single news entry resource and offers three ways to obtain entries through the app's
 * resource model manager: by id as an observable, by id with an observer attached, or as a batch
 * of observables for an id array. Observers are held by an Observable created on first use, which
 * turns state changes and unavailability into NewsEntryObserver callbacks carrying the 32-bit
 * entry id. Field getters read the current resource instance, and loadIcon and loadImage start
 * loading related media only when the entry names an icon or image id.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.action.Action;

import java.util.ArrayList;
import java.util.List;

public class NewsEntry extends ResourceModel<com.pelmeria.android.resources.news.NewsEntry>

{
	public static class Observable extends ResourceModelObservable<NewsEntry, NewsEntryObserver>
	{
		public Observable(NewsEntry model)
		{
			super(model);
		}
		
		@Override
		public void notifyModelUpdated(NewsEntryObserver observer, NewsEntry newsEntry)
		{
			observer.onNewsEntryUpdated(newsEntry);
		}
		
		@Override
		protected void notifyModelUnavailable(NewsEntryObserver observer, Ident id, int state, int errorcode)
		{
			// The unavailable callback receives the raw identifier, so the 32-bit id is unwrapped
			// here for observers that only work with ints.
			int newsEntryId = ((Ident32)id).getId32();
			observer.onNewsEntryUnavailable(newsEntryId, state, errorcode);
		}
	}
	
	private Observable _observable;
	
	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		getObservable().notifyOnStateChanged(state);
	}

	public static Observable load(int id)
	{
		ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
		// Relies on getModel returning a NewsEntry for NEWS_ENTRY; the result is dereferenced
		// without a null check.
		NewsEntry model = (NewsEntry)modelManager.getModel(ResourceId.NEWS_ENTRY, new Ident32(id));
		
		return model.getObservable();
	}
	
	public static void load(int id, NewsEntryObserver observer)
	{
		Observable valueObservable = load(id);
		// Passing true sets the notify flag, as on the instance addObserver, when attaching the
		// new observer.
		valueObservable.addObserver(observer, true);
	}
	
	public static List<Observable> load(int[] newsEntryIds)
	{
		ArrayList<Observable> observables = new ArrayList<Observable>();
		
		// A null or empty array yields an empty list without touching the manager.
		if (newsEntryIds != null && newsEntryIds.length > 0)
		{
			ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
			
			int count = newsEntryIds.length;
			ArrayList<Ident> idents = new ArrayList<Ident>(count);
			
			for (int i = 0;i < count;i++)
			{
				int newsEntryId = newsEntryIds[i];
				Ident ident = new Ident32(newsEntryId);
				
				idents.add(ident);
			}
			
			// All ids go to the manager in one getModels call; the returned models are then mapped
			// to their observables in the order getModels yields them.
			ResourceModelsLoad<NewsEntry> models = (ResourceModelsLoad<NewsEntry>)(ResourceModelsLoad)modelManager.getModels(ResourceId.NEWS_ENTRY, idents);
			
			for (NewsEntry model : models.getModels())
			{
				Observable observable = model.getObservable();
				observables.add(observable);
			}
		}
		
		return observables;
	}
	
	public void addObserver(NewsEntryObserver observer, boolean notify)
	{
		getObservable().addObserver(observer, notify);
	}
	
	public Action[] getActions()
	{
		return getInstance().getActions();
	}
	
	public Integer getIconId()
	{
		return getInstance().getIconId();
	}
	
	public Integer getImageId()
	{
		return getInstance().getImageId();
	}
	
	public String getLabel()
	{
		return getInstance().getLabel();
	}
	
	public Integer getLabelColor()
	{
		return getInstance().getLabelColor();
	}
	
	public int getNewsEntryId()
	{
		return ((Ident32)getId()).getId32();
	}
	
	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}
		
		return _observable;
	}
	
	public String getText()
	{
		return getInstance().getText();
	}
	
	public String getTitle()
	{
		return getInstance().getTitle();
	}
	
	public Icon.Observable loadIcon(ImageSize size, IconObserver observer)
	{
		Icon.Observable observable = null;
		// A null icon id means the entry has no icon, so no load starts and null is returned;
		// callers must handle a null observable.
		Integer iconId = getIconId();
		
		if (iconId != null)
		{
			observable = Icon.load(iconId, size, observer);
		}
		
		return observable;
	}
	
	public Image.Observable loadImage(ImageSize size, ImageObserver observer)
	{
		Image.Observable observable = null;
		// Same null handling as loadIcon: no image id, no load and a null result.
		Integer imageId = getImageId();
		
		if (imageId != null)
		{
			observable = Image.load(imageId, size, observer);
		}
		
		return observable;
	}
	
	public void removeObserver(NewsEntryObserver observer)
	{
		getObservable().removeObserver(observer);
	}
}
