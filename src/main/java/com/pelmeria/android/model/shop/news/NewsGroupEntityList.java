/*
 * Keeps an entity list of news entries in step with one news group: it observes the group, reloads
 * the entries from the group's entry ids on every update, and clears the list when the group
 * becomes unavailable. Switching groups detaches from the old group before attaching to the new
 * one, so updates from the previous group stop arriving.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.Collections;
import java.util.List;

public class NewsGroupEntityList extends ResourceModelEntityList<NewsEntry> implements NewsGroupObserver
{
	private NewsGroup.Observable _newsGroupObservable;
	
	public NewsGroupEntityList(int newsGroupId)
	{
		setNewsGroupId(newsGroupId);
	}
	
	@Override
	public void onNewsGroupUnavailable(int newsGroupId, int state, int error)
	{
		setEntitiesObservables(Collections.<NewsEntry.Observable> emptyList());
	}
	
	@Override
	public void onNewsGroupUpdated(NewsGroup newsGroup)
	{
		int[] newsEntryIds = newsGroup.getNewsEntryIds();
		List<NewsEntry.Observable> observables = NewsEntry.load(newsEntryIds);
		
		setEntitiesObservables(observables);
	}
	
	public void setNewsGroupId(int newsGroupId)
	{
		if (_newsGroupObservable != null)
		{
			_newsGroupObservable.removeObserver(this);
		}
		
		_newsGroupObservable = NewsGroup.load(newsGroupId);
		_newsGroupObservable.addObserver(this, true);
	}
}
