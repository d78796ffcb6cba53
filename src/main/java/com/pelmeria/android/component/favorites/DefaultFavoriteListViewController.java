/*
 * Builds the favorites screen: a list backed by a CatalogCellAdapter whose cells come from a
 * CatalogCellFactory set up with the favorites list type and tracking. The controller observes the
 * current user's favorite list and, on each update, hands the list's article ids to the adapter.
 * onAppear records a favorites app view for analytics.
 */
package com.pelmeria.android.component.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.ArticleLongClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.favoritelist.FavoriteListObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = FavoriteListViewController.class, path="commerce")
public class DefaultFavoriteListViewController extends ViewControllerBase implements 
  FavoriteListObserver, FavoriteListViewController
{  
  private static final boolean LOG_DEBUG = false;

  private CatalogCellAdapter _adapter;
  
  @Override
  public String getTitle()
  {
    return getContext().getString(R.string.favorites);
  }

  @Override
  public boolean handleEvent(Event event)
  {
    // Adds nothing; every event goes to the base class.
    return super.handleEvent(event);
  }
  
  @Override
  public void onAppear()
  {
    // Tracking runs before the base class's onAppear.
    getApp().getTracker().trackAppView(DefaultTrackCategory.Favorites, DefaultTrackContext.Favorites);  
    super.onAppear();
  }
  
  @Override
  public View onCreateView(LayoutInflater layoutInflater)
  {
    View view = layoutInflater.inflate(R.layout.favorite_list_view, null);
    
    ListView listView = (ListView) view.findViewById(R.id.list);
    
    CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
    // The factory is initialised with the activity and this controller before its list type and
    // tracking info are set.
    cellFactory.init(getActivity(), this);
    // list type of the favorites list
    cellFactory.setListType(8);
    cellFactory.setTrackInfo(DefaultTrackCategory.Favorites, DefaultTrackContext.Favorites);
    
    _adapter = new CatalogCellAdapter(getContext());
    _adapter.setCellFactory(cellFactory);
    
    listView.setAdapter(_adapter);
    listView.setOnItemClickListener(new CatalogOnItemClickListener(this, DefaultTrackContext.Favorites));
    
    ArticleLongClickListener listener = Factory.instance.create(ArticleLongClickListener.class, getContext());
    listener.init(getContext());
    listView.setOnItemLongClickListener(listener);
    
    // Registration comes last, after _adapter exists, because onFavoriteListUpdated dereferences
    // it and could run as soon as the observer is added.
    getApp().getCurrentUser().getFavoriteList().addObserver(this, true);
    
    return view;
  }
  
  @Override
  public void onFavoriteListUpdated(FavoriteList favoriteList)
  {
    // No product ids are passed, so the adapter gets its data only from the list's article ids.
    int[] prodIds = {};    
    _adapter.setData(prodIds, favoriteList.getArticleIds());    
  }
}
