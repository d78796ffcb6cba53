/*
 * Screen that lists article groups for one configuration slot and opens the group that is tapped.
 * The list view is built in onCreateView, and setArticleGroups, which must come after it, builds
 * the adapter and attaches it. A tap sends an OpenArticleGroupEvent carrying the group and slot up
 * through handleEvent. Tracking uses the category and context passed to setTrackInfo when the
 * screen appears.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class ArticleGroupListController extends ViewControllerBase implements AdapterView.OnItemClickListener
{
	private EntityList<ArticleGroup> _articleGroupList;
	private ConfigArticlePositionSlot _slot;
	/**
	 * Stays null until setArticleGroups, so clicks before then have no adapter.
	 */
	private ArticleGroupListAdapter _adapter;
	private ListView _listView;
	private TrackCategory _trackCategory;
	private TrackContext _trackContext;

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.article_groups_title);
	}

	@Override
	public void onAppear()
	{
		super.onAppear();
		// Reports whatever setTrackInfo stored, and null values if it was never called.
		getApp().getTracker().trackAppView(_trackCategory, _trackContext);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater)
	{
		View view = layoutInflater.inflate(R.layout.list_view, null);
		_listView = (ListView)view.findViewById(R.id.list);
		_listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView< ? > adapterView, View view, int position, long id)
	{
		// The group comes from the adapter by list position.
		ArticleGroup articleGroup = _adapter.getItem(position);
		OpenArticleGroupEvent event = new OpenArticleGroupEvent(articleGroup, _slot);
		// DefaultArticleConfigurationController turns this event into an ArticleGroupController
		// for the group.
		handleEvent(event);		
	}

	public void setArticleGroups(EntityList<ArticleGroup> articleGroupList, ConfigArticlePositionSlot slot)
	{
		_articleGroupList = articleGroupList;
		_slot = slot;
		_adapter = new ArticleGroupListAdapter(getContext(), _articleGroupList);
		// Needs the list view from onCreateView, so this call only works once the view exists.
		_listView.setAdapter(_adapter);
	}

	public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext)
	{
		_trackCategory = trackCategory;
		_trackContext = trackContext;
	}
}
