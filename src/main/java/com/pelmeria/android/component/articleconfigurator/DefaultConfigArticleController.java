/*
 * Drives a list screen for configuring a configurable article. The caller first hands over the
 * article observable, and optionally an existing position, via setConfigArticle. onCreateView then
 * builds the list and adapter and starts observing the article. Each article update sets the
 * title, creates a position if none was handed in, observes that position and feeds it to the slot
 * adapter. Position updates decide whether the "next" menu item is enabled, and "next" raises an
 * event to open the quantity dialog for the position. A locked article or an invalid position
 * raises a close event instead.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DefaultConfigArticleController extends ViewControllerBase implements ArticleObserver, PositionObserver {

	private Article.Observable _articleObservable;
	private ConfigArticle _configArticle;
	private ConfigArticlePosition _position;
	private ConfigArticleSlotAdapter _adapter;
	private ListView _listView;
	private static final boolean LOG_DEBUG = false;
	
	protected static final int MENU_NEXT = 100; 

	/**
	 * Cached so that onPrepareOptionsMenu can apply the last computed state, even when the
	 * position reported before the menu existed.
	 */
	private boolean _nextItemEnabled; 
	private MenuItem _nextItem;
	
	@Override
	public void onArticleUnavailable(int articleId, int state, int error) {
		// ignored
	}

	@Override
	public void onArticleUpdated(Article article) {
		// A locked article closes the screen at once, and the title, position and adapter are left
		// as they were.
		if (article.isLocked()) {
			close();
		}
		else if (article instanceof ConfigArticle) {
			_configArticle = (ConfigArticle)article;
			setTitle(_configArticle.getName());
			// Built only when setConfigArticle received no position, so a position that was handed
			// in is kept across later article updates.
			if (_position == null) {
				_position = ConfigArticlePositionUtil.createPosition(_configArticle);				
			}
			_position.addObserver(this, true);
			_adapter.setConfigArticlePosition(_position);
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		_listView = (ListView)(view.findViewById(R.id.list));
		_adapter = new ConfigArticleSlotAdapter(getActivity(), this);
		    
		 _listView.setAdapter(_adapter);
		
		 ListItemClickListener clickListener = new ListItemClickListener();
		 _listView.setOnItemClickListener(clickListener);
		 _listView.setOnItemLongClickListener(clickListener);
		// Observed once the adapter exists, since an article already loaded is delivered at once.
		_articleObservable.addObserver(this, true);
		 return view;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MENU_NEXT is handled here but still passed on to the superclass, and the superclass's
		// return value is what the caller gets.
		if (item.getItemId() == MENU_NEXT){
			showQuantityDialog();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPositionUnavailable(Ident positionId, int state, int error) {
		// ignored
	}

	@Override
	public void onPositionUpdated(Position position) {
		ConfigArticlePosition configArticlePosition = (ConfigArticlePosition)position;
		
		PositionValidity validity = configArticlePosition.getValidity();
		// Next is enabled only for a VALID position that is not read-only; for example, a valid
		// read-only position leaves it disabled.
		_nextItemEnabled = (validity == PositionValidity.VALID) && !position.isReadOnly();
		
		// The menu item is null until onPrepareOptionsMenu has run, which can be after the first
		// position update.
		if (_nextItem != null) {
			_nextItem.setEnabled(_nextItemEnabled);
		}
		
		if (validity == PositionValidity.INVALID) {
			close();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_nextItem = menu.add(0, MENU_NEXT, 0, R.string.next);
		_nextItem.setEnabled(_nextItemEnabled);
		MenuItemCompat.setShowAsAction(_nextItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	public void setConfigArticle(Article.Observable configArticleObservable, ConfigArticlePosition position) {
		_articleObservable = configArticleObservable;
		if (position != null) {
			// Later edits go to the object returned by copyForEditing, not to the position passed
			// in.
			_position = (ConfigArticlePosition)position.copyForEditing();
		}
		// Observed from onCreateView on, when the position is set and the adapter exists.
	}

	public void setTrackContext(TrackContext trackContext) {
	}
	
	private void close() {
		Event event = new CloseConfigArticleEvent();
		handleEvent(event);
	}
	
	private void showQuantityDialog() {
		Event event = new OpenQuantityDialogEvent(_position);
		handleEvent(event);
	}

}
