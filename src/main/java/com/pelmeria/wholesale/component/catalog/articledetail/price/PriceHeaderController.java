/*
 * Inflates the article price header layout into a given parent and keeps its unit and left-title
 * text views, so callers can set their text later. All setters depend on the constructor having
 * found both views.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.wholesale.R;

public class PriceHeaderController {

	private TextView _unitView;

	private TextView _leftTitleView;

	public PriceHeaderController(Context context, ViewGroup root) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Passing root as the parent attaches the header to it and returns root itself, so the
		// lookups below search the whole parent.
		View headerView = layoutInflater.inflate(R.layout.article_detail_price_header, root);

		_unitView = (TextView) headerView.findViewById(R.id.unit);
		_leftTitleView = (TextView) headerView.findViewById(R.id.left_title);
	}

	public void setLeftTitle(String title) {
		_leftTitleView.setText(title);
	}

	public void setLeftTitle(@StringRes int title) {
		_leftTitleView.setText(title);
	}


	public void setUnit(String unit) {
		_unitView.setText(unit);
	}
}
