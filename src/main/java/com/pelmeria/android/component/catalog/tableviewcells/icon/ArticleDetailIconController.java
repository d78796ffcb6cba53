/*
 * Drives the article icon on a detail screen and opens an image gallery when the icon is tapped.
 * One object observes an article, its detail and its icon at once. setArticle subscribes to an
 * article. Each article update shows a placeholder, asks the article to load its detail with this
 * object as observer, and starts an icon load when there is an icon id. The detail decides whether
 * the magnifier badge shows and supplies the image ids that a click sends to the event handler as
 * an OpenImagesEvent.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.ifxshop.R;

public class ArticleDetailIconController implements ArticleObserver,
		IconObserver, View.OnClickListener, ArticleDetailObserver {
	protected static final boolean LOG_DEBUG = false;
	protected App _app;
	protected Context _context;
	protected View _view;
	protected Article.Observable _articleObservable;
	protected Icon.Observable _iconObservable;
	protected ArticleDetail _articleDetail;
	protected ImageView _iconView;
	protected View _imageMagnifier;
	protected EventHandler _eventHandler;

	public ArticleDetailIconController(Context context,
			ViewGroup container, EventHandler eventHandler) {
		_context = context;
		// With a non-null container the inflater attaches the layout and returns the container
		// itself, so _view and the click listener below belong to the container.
		_view = LayoutInflater.from(_context).inflate(R.layout.article_detail_icon, container);
		_iconView = (ImageView) _view.findViewById(R.id.icon);
		_imageMagnifier = _view.findViewById(R.id.magnifier);
		_eventHandler = eventHandler;

		_view.setOnClickListener(this);
	}

	// ------- ArticleDetailObserver -------

	@Override
	public void onArticleDetailUnavailable(int id, int state, int error) {
		// Unsupported
	}

	@Override
	public void onArticleDetailUpdated(ArticleDetail articleDetail) {
		_articleDetail = articleDetail;

		// The magnifier appears only when the detail lists at least one image, matching onClick,
		// which sends nothing for an empty array.
		if (_articleDetail.getImageIds().length > 0) {
			_imageMagnifier.setVisibility(View.VISIBLE);
		} else {
			_imageMagnifier.setVisibility(View.GONE);
		}
	}

	// ------- ArticleObserver -------

	@Override
	public void onArticleUnavailable(int id, int state, int error) {

	}

	@Override
	public void onArticleUpdated(Article article) {
		// The placeholder goes first so the previous picture and magnifier do not linger while the
		// icon and detail load.
		setIconPlaceholder();
		Integer iconId = article.getIconId();

		article.loadArticleDetail(this);
		if (iconId != null) {
			loadIcon(article.getIconId());
		}

	}

	@Override
	public void onClick(View v) {

		// A null detail means none has arrived since the last reset, so the tap shows a no-network
		// message instead of opening images.
		if (_articleDetail == null) {
			Context context = getContext();
			String message = context.getString(R.string.no_network_connection);
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else {
			int[] imageIds = _articleDetail.getImageIds();

			if (imageIds.length > 0) {
				Event event = new OpenImagesEvent(imageIds, 2);
				_eventHandler.handleEvent(event);
			}
		}
	}

	@Override
	public void onIconUnavailable(int id, int state, int error) {

	}

	@Override
	public void onIconUpdated(Icon icon) {
		_iconView.setImageBitmap(icon.getBitmap());
	}

	// ------- Interface -------

	public View getView() {
		return _view;
	}

	public void setArticle(Article.Observable articleObservable) {
		if (_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		// reset unsubscribes from the current icon and clears the bitmap and cached detail, so the
		// previous article's picture and image ids are not carried over to the new one.
		reset();
		_articleObservable = articleObservable;
		articleObservable.addObserver(this, true);
	}

	// ------- Helper methods -------

	protected Context getContext() {
		return _context;
	}

	protected void loadIcon(int iconId) {
		ImageSize iconSize = getIconSize();
		// The icon is requested at the pixel size of the detail dimensions, and this object then
		// listens for its bitmap.
		_iconObservable = Icon.load(iconId, iconSize);
		_iconObservable.addObserver(this, true);
	}

	protected void reset() {
		if (_iconObservable != null) {
			_iconObservable.removeObserver(this);
		}
		_iconView.setImageBitmap(null);
		_articleDetail = null;
	}

	protected void setIconPlaceholder() {
		_iconView.setImageResource(R.drawable.placeholder);
		_imageMagnifier.setVisibility(View.GONE);
	}

	private ImageSize getIconSize() {
		Resources resources = _context.getResources();
		// getDimension returns pixels as a float, and the casts below truncate, so 120.7 px
		// becomes 120.
		float w = resources.getDimension(R.dimen.articleDetailIconWidth);
		float h = resources.getDimension(R.dimen.articleDetailIconHeight);
		ImageSize imageSize = new ImageSize((int) w, (int) h);
		return imageSize;
	}

}
