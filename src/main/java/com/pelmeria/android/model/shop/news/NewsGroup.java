/*
 * Models a news group resource, which carries a title, fields and the ids of its news entries, and
 * lets callers obtain one group by id or all groups at once through the app's resource model
 * manager. Observers are kept in an Observable created on first use that turns state changes into
 * NewsGroupObserver callbacks, unwrapping the 32-bit id when a group is unavailable.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.news.NewsGroupFields;

public class NewsGroup extends ResourceModel<com.pelmeria.android.resources.news.NewsGroup>
{
	public static class Observable extends ResourceModelObservable<NewsGroup, NewsGroupObserver>
	{
		public Observable(NewsGroup model)
		{
			super(model);
		}
		
		@Override
		public void notifyModelUpdated(NewsGroupObserver observer, NewsGroup newsGroup)
		{
			observer.onNewsGroupUpdated(newsGroup);
		}
		
		@Override
		protected void notifyModelUnavailable(NewsGroupObserver observer, Ident id, int state, int errorcode)
		{
			int newsGroupId = ((Ident32)id).getId32();
			observer.onNewsGroupUnavailable(newsGroupId, state, errorcode);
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
		// The cast assumes the manager returns a NewsGroup for NEWS_GROUP; the result is
		// dereferenced without a null check.
		NewsGroup model = (NewsGroup)modelManager.getModel(ResourceId.NEWS_GROUP, new Ident32(id));
		
		return model.getObservable();
	}
	
	public static void load(int id, NewsGroupObserver observer)
	{
		Observable valueObservable = load(id);
		// Attaches with the notify flag set to true, the same way NewsEntry.load does.
		valueObservable.addObserver(observer, true);
	}

	public static ResourceModelList<NewsGroup> loadAll()
	{
		// Returns the manager's list of all news groups, cast through the raw type so it can be
		// typed as NewsGroup.
		ResourceModelList<NewsGroup> model = (ResourceModelList<NewsGroup>)(ResourceModelList)App.getInstance().getResourceModelManager().getAllModels(ResourceId.NEWS_GROUP);
		
		return model;
	}
	
	public void addObserver(NewsGroupObserver observer, boolean notify)
	{
		getObservable().addObserver(observer, notify);
	}
	
	public NewsGroupFields getFields()
	{
		return getInstance().getFields();
	}
	
	public int[] getNewsEntryIds()
	{
		// NewsGroupEntityList passes this array straight to NewsEntry.load, so null here yields an
		// empty entry list.
		return getInstance().getNewsEntryIds();
	}
	
	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}
		
		return _observable;
	}
	
	public String getTitle()
	{
		return getInstance().getTitle();
	}
	
	public void removeObserver(NewsGroupObserver observer)
	{
		getObservable().removeObserver(observer);
	}
}
