/*
 * Writes a position's own text into a TextView and hides the view when the position has no text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.common.ValidationUtil;

public class PositionTextController {

	private TextView _textView;

	public PositionTextController(Context context, TextView textView) {
		ValidationUtil.validateNotNull(textView, "textView");
		_textView = textView;
	}

	public void setPosition(Position position) {
		// The position must be non-null, because getText is called without a check.
		String errorText = position.getText();
		setText(errorText);
		
	}

	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////

	private void setText(String text) {
		_textView.setText(text);
		// Null text sets GONE, so the view also gives up its space. An empty string stays VISIBLE.
		_textView.setVisibility(text != null ? View.VISIBLE : View.GONE);
	}

}
