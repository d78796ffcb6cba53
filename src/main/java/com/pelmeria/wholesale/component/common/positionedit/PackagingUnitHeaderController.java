/*
 * Shows an article's packaging unit as a label/value list row that hides itself when there is
 * nothing to show. The constructor inflates the row and sets its fixed label. setArticle moves
 * observation to a new article observable, and onArticleUpdated then fills the value and switches
 * visibility. getView hands the row to the list that contains it.
 */
package com.pelmeria.wholesale.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.wholesale.R;

public class PackagingUnitHeaderController implements ArticleObserver {

	private ViewGroup _view;
	private TextView _valueView;
	
	private Article.Observable _articleObservable;
	
	@SuppressLint("InflateParams")
	public PackagingUnitHeaderController(Context context, ViewGroup list) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with the list as parent but not attached, so layout params come from the list
		// while the list stays responsible for adding the row.
		_view = (ViewGroup) inflater.inflate(R.layout.list_item_label_value, list, false);
		
		_valueView = (TextView) _view.findViewById(R.id.value);
		TextView labelView = (TextView) _view.findViewById(R.id.label);
		labelView.setText(R.string.packaging_unit);
		// Tagging the row with its controller lets code that holds only the view get back to this
		// object through getTag.
		_view.setTag(this);
	}

	@Override
	public void onArticleUpdated(Article article) {
		// The row becomes visible only for a StandardArticle with a non-null packaging unit; any
		// other article type or a null unit leaves it GONE.
		boolean visible = false;
		if(article instanceof StandardArticle) {
			Unit pu = ((StandardArticle)article).getPackagingUnit();
			if(pu != null) {
				_valueView.setText(pu.getName());
				visible = true;
			}
			else {
				_valueView.setText(null);
			}
		}
		_view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onArticleUnavailable(int articleId, int state,
			int error) {
		
	}

	public View getView() {
		return _view;
	}

	public void setArticle(Article.Observable articleObservable) {
		// Unregisters from the previous observable first, so a reused row stops reacting to an
		// article it no longer shows; the new observable must be non-null because addObserver is
		// called on it.
		if(_articleObservable != null) {
			_articleObservable.removeObserver(this);
		}
		_articleObservable = articleObservable;
		_articleObservable.addObserver(this, true);
	}

}
