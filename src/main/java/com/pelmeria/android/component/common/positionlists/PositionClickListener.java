/*
 * Routes taps on rows of a PositionListView. In edit mode a tap only toggles that row's selection
 * in the list's selection model. Otherwise the tapped position is opened through the navigation
 * controller: standard article positions open the article and configurable article positions open
 * the configurator. Both need an article that is present and not locked, on a position whose
 * validity is VALID. The navigation controller and tracking context can be swapped by the setters
 * after construction, and each event carries the tracking context that is current at click time.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * This class handles clicks on positions in `PositionListView`.
 * 
 */
public class PositionClickListener implements AdapterView.OnItemClickListener {

	private final static boolean LOG_DEBUG = false;

	protected App _app;
	protected Context _context;
	protected NavigationController _navController;
	protected TrackContext _trackContext;

	public PositionClickListener(App app, Context context, NavigationController navController, TrackContext trackContext) {
		_app = app;
		_context = context;
		_navController = navController;
		_trackContext = trackContext;
	}

	/*** @see AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long) */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The cast assumes this listener is attached only to a PositionListView; on any other
		// AdapterView it throws ClassCastException.
		PositionListView positionListView = (PositionListView) parent;
		// Clicks on an empty list do nothing.
		if (!positionListView.isEmpty()) {
			boolean editMode = positionListView.isEditMode();
			Position position = positionListView.getPosition(pos);
			PositionListSelectionModel selectionModel = positionListView.getSelectionModel();

			// A null position makes the click a no-op.
			if (position != null) {
				// Edit mode takes precedence: it toggles selection and never navigates, whatever
				// the position type.
				if (editMode) {
					Ident positionId = position.getId();
					selectionModel.toggleSelection(positionId);
				}
				else if (position instanceof StandardArticlePosition) {
					handleArticlePositionClick((StandardArticlePosition) position, editMode, selectionModel);
				}
				else if (position instanceof ConfigArticlePosition) {
					// Positions of any other type do nothing outside edit mode.
					handleConfigArticlePositionClick((ConfigArticlePosition) position, editMode, selectionModel);
				}
			}
		}
	}

	public void setNavigationController(NavigationController navController) {
		_navController = navController;
	}
	
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}
	
	protected void handleArticlePositionClick(StandardArticlePosition position, boolean editMode, PositionListSelectionModel selectionModel) {
		Article article = position.getArticle();
		// By operator precedence this reads (article present and error-free) or editMode, and only
		// its failure shows the toast. A position that passes here but is locked or not VALID
		// below is ignored without any message.
		if (article != null && !article.hasError() || editMode) {
			if (article != null && !article.isLocked() && position.getValidity() == PositionValidity.VALID) {
				OpenArticleEvent event = new OpenArticleEvent(article);
				event.setTrackContext(_trackContext);
				_navController.handleEvent(event);
			}
		}
		else {
			Toast.makeText(_context, R.string.article_no_longer_available, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void handleConfigArticlePositionClick(ConfigArticlePosition position, boolean editMode, PositionListSelectionModel selectionModel) {
		// Unlike the standard case there is no error check and no toast: a missing, locked or
		// invalid configured article just makes the click a no-op.
		Article article = position.getConfigArticle().getModel();
		if (article != null && !article.isLocked() && position.getValidity() == PositionValidity.VALID) {
			// Open configArticle
			EditConfigArticlePositionEvent event = new EditConfigArticlePositionEvent(position);
			event.setTrackContext(_trackContext);
			_navController.handleEvent(event);
		}
	}
}
