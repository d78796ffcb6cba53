/*
 * Shows an article's icon in an inflated cell layout by turning article updates into icon loads
 * that are handed to an IconController. setArticle detaches from the old article, returns the icon
 * to its placeholder and subscribes to the new article. A null article leaves the placeholder in
 * place. Updates that carry an icon id load the icon at the size the app's image size manager
 * gives for article icons. Updates without an icon id revert to the placeholder.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.ifxshop.R;

public class ArticleIconController implements ArticleObserver {
	protected static final boolean LOG_DEBUG = false;
	protected App _app;
	protected Context _context;
	protected View _view;
	protected Article.Observable _articleObservable;
	protected IconController _iconController;

	public ArticleIconController(Context context, ViewGroup container) {
		_context = context;
		// When a container is given, the inflater attaches the layout and returns the container,
		// so getView hands back the container rather than the cell layout.
		_view = LayoutInflater.from(_context).inflate(R.layout.article_icon, container);

		ImageView imageView = (ImageView) _view.findViewById(R.id.icon);
		_iconController = new IconController(context, imageView);
	}

	// ------- ArticleObserver -------

	@Override
	public void onArticleUnavailable(int id, int state, int error) {

	}

	@Override
	public void onArticleUpdated(Article article) {
		Integer iconId = article.getIconId();
		if (iconId != null) {
			ImageSize iconSize = getIconSize();
			Icon.Observable iconObservable = Icon.load(iconId.intValue(), iconSize);
			_iconController.setIcon(iconObservable);
		} else {
			_iconController.setIcon(null);
		}
	}

	// ------- Interface -------

	public View getView() {
		return _view;
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		// Clearing the icon before subscribing keeps the old article's picture from showing while
		// the new article has not reported.
		_iconController.setIcon(null);
		_articleObservable = articleObservable;
		if (articleObservable != null) {
			articleObservable.addObserver(this, true);
		}
	}

	// ------- Helper methods -------

	protected Context getContext() {
		return _context;
	}

	private ImageSize getIconSize() {
		App app = App.getInstance();
		ImageSize imageSize = app.getImageSizeManager().getArticleIconSize(_context, 0);
		return imageSize;
	}
}
