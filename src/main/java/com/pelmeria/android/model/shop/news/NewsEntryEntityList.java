/*
 * Holds the news entries for an array of ids as an entity list, replacing its contents with a
 * fresh batch of observables on each setNewsEntryIds call; a null or empty array leaves it empty.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class NewsEntryEntityList extends ResourceModelEntityList<NewsEntry>
{
	public NewsEntryEntityList(int[] newsEntryIds)
	{
		setNewsEntryIds(newsEntryIds);
	}
	
	public void setNewsEntryIds(int[] newsEntryIds)
	{
		List<NewsEntry.Observable> observables = NewsEntry.load(newsEntryIds);
		setEntitiesObservables(observables);
	}
}
