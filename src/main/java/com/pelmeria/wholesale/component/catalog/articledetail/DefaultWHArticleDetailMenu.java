/*
 * Builds the wholesale article-detail toolbar menu and opens an export dialog from it. The creator
 * passes in the event handler, track context, toolbar, article and article-detail observables and
 * the pdf-catalog flag through setters, which only store them. onPrepareOptionsMenu adds an export
 * action when the app configuration enables it. onOptionsItemSelected routes that item's id to
 * showExportDialog, where createExportDialog reads the current article and detail models and hands
 * them, with the stored handler and flag, to a newly created dialog. The article, detail and
 * toolbar setters must therefore have run before the menu is prepared or the item selected.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.FavoriteMenuItemController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.export.WHArticleExportDialog;

@Product(path = "commerce/wholesale", productId = WHArticleDetailMenu.class)
public class DefaultWHArticleDetailMenu implements WHArticleDetailMenu {
	
	@Inject
	private ComponentFactory _factory;
	
	@Inject
	private Context _context;

	private EventHandler _eventHandler;
	private Toolbar _toolbar;
	private Article.Observable _articleObservable;
	private ArticleDetail.Observable _articleDetailObservable;
	/**
	 * True when the article came from a pdf catalog; it is forwarded unchanged to every export
	 * dialog this menu creates.
	 */
	private boolean _openedFromPdfCatalog;
	
	// Menu item ids
	protected static final int MENU_EXPORT = 202;

	private FavoriteMenuItemController _favoriteMenuItemController;
	
	private TrackContext _trackContext;
	
	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void setOpenedFromPdfCatalog(boolean openedFromPdfCatalog) {
		_openedFromPdfCatalog = openedFromPdfCatalog;
	}
	
	@Override
	public void setToolbar(@Nullable Toolbar toolbar) {
		_toolbar = toolbar;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Only MENU_EXPORT is handled here; any other id triggers a debug assertion and returns
		// false, reporting the selection as not consumed.
		switch (item.getItemId()) {
		case MENU_EXPORT:
			showExportDialog();
			result = true;
			break;
		default:
			IfxAssert.debugFail("invalid menu item id: " + item.getItemId());
			result = false;
			break;
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		App app = App.getInstance();
		// The export item is added only when the hasExportArticleButton config flag is true, but
		// true is returned either way so the menu is still shown.
		if (app.getConfigBool(R.bool.hasExportArticleButton)) {
			// The icon is tinted using the toolbar's context, so setToolbar must have received a
			// toolbar before this runs.
			Drawable exportIcon = ActionBarUtil.getTintedActionMenuIcon(_toolbar.getContext(), R.drawable.export);
			MenuItem exportItem = menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.export).setIcon(exportIcon);
			// SHOW_AS_ACTION_ALWAYS keeps the export action on the toolbar itself instead of in
			// the overflow menu.
			MenuItemCompat.setShowAsAction(exportItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		}
		return true;
	}

	@Override
	public void setArticle(Article.Observable articleObservable) {
		_articleObservable = articleObservable;
	}
	
	@Override
	public void setArticleDetail(ArticleDetail.Observable articleDetailObservable) {
		_articleDetailObservable = articleDetailObservable;
	}
	
	protected void showExportDialog() {
		final WHArticleExportDialog dialog = createExportDialog();
		dialog.show();
	}

	@NonNull
	protected WHArticleExportDialog createExportDialog() {
		// The models are read when the dialog is built, so the dialog gets whatever the
		// observables hold at click time, not values captured when the setters ran.
		Article article = _articleObservable.getModel();
		ArticleDetail articleDetail = _articleDetailObservable.getModel();
		// A fresh dialog is created from the injected factory on each call; none is cached between
		// clicks.
		WHArticleExportDialog dialog = _factory.create(WHArticleExportDialog.class);
		dialog.setEventHandler(_eventHandler);
		dialog.setArticle(article);
		dialog.setArticleDetail(articleDetail);
		dialog.setOpenedFromPdfCatalog(_openedFromPdfCatalog);
		return dialog;
	}
	
}
