/*
 * Screen that lists the articles of one article group so the user can pick one for a configuration
 * slot. setArticleGroup subscribes it to the group's observable, and each update replaces the
 * adapter's entity list and the title. Every row is an ArticleSelectionCell bound to the slot, and
 * taps go to a catalog click listener built around this controller. onCreateView must run before
 * setArticleGroup, because only it creates the adapter.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.cells.ArticleSelectionCell;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.ArticleGroupObserver;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.ifxshop.R;

public class ArticleGroupController extends ViewControllerBase implements ArticleGroupObserver
{
	/**
	 * Kept so a later setArticleGroup can unsubscribe from it.
	 */
	private ArticleGroup.Observable _articleGroupObservable;
	private ConfigArticlePositionSlot _slot;
	private CatalogCellAdapter _adapter;
	private ListView _listView;

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater layoutInflater)
	{
		View view = layoutInflater.inflate(R.layout.list_view, null);
		_listView = (ListView)view.findViewById(R.id.list);
		_adapter = new CatalogCellAdapter(getContext());
		_listView.setAdapter(_adapter);
		// Row taps are handled by the catalog listener, which is given this controller rather than
		// the adapter.
		_listView.setOnItemClickListener(new CatalogOnItemClickListener(this));
		return view;
	}

	/**
	 * Unavailable groups are ignored, so the list keeps whatever it showed before.
	 */
	@Override
	public void onArticleGroupUnavailable(int id, int state, int error)
	{
	}

	@Override
	public void onArticleGroupUpdated(ArticleGroup articleGroup)
	{
		EntityList<Article> articleList = articleGroup.getArticleList();
		_adapter.setEntityList(articleList);
		setTitle(articleGroup.getName());
	}

	public void setArticleGroup(ArticleGroup.Observable articleGroupObservable, ConfigArticlePositionSlot slot)
	{
		// Leaves the old group first, so updates from only one group reach the adapter.
		if (_articleGroupObservable != null)
		{
			_articleGroupObservable.removeObserver(this);
		}
		_articleGroupObservable = articleGroupObservable;
		_slot = slot;
		// One configuration object is shared by every cell this factory creates.
		final CellConfiguration config = new CellConfiguration();
		CellFactory cellFactory = new CellFactoryBase()
		{
			@SuppressLint("InflateParams")
			@Override
			public Cell createCell(int viewType)
			{
				ArticleSelectionCell cell = new ArticleSelectionCell(ArticleGroupController.this.getContext(), ArticleGroupController.this.getNavigationController(), config,
						_slot);
				return cell;
			}
		};
		_adapter.setCellFactory(cellFactory);
		// The factory is set before subscribing, so rows built from the first update already use
		// these cells.
		articleGroupObservable.addObserver(this, true);
	}
}
