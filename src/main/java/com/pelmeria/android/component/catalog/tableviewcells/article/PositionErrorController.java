/*
 * Chooses one message for a position and writes it to a TextView. It starts from the unknown error
 * text and narrows it by the position's runtime type. A StandardArticlePosition without an article
 * reads "not available", and one that is not VALID reads "invalid". A ConfigArticlePosition that
 * is not VALID reads "invalid", and an EmptyPosition always reads "invalid". Example: a valid
 * StandardArticlePosition that has an article matches no override, so it keeps the unknown error
 * text.
 */
package com.pelmeria.android.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.EmptyPosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;

public class PositionErrorController {

	private Context _context;
	private TextView _textView;

	public PositionErrorController(Context context, TextView textView) {
		ValidationUtil.validateNotNull(textView, "textView");
		_context = context;
		_textView = textView;
	}

	public void setPosition(Position position) {
		// The default for any unmatched case, including a null position and the valid branches
		// below.
		String message = _context.getString(R.string.unknown_error);
		if (position instanceof StandardArticlePosition) {
			StandardArticlePosition standardArticlePosition = (StandardArticlePosition) position;
			Article article = standardArticlePosition.getArticle();
			// A missing article is checked before validity, so it wins even when the position is
			// also invalid.
			if (article == null) {
				message = _context.getString(R.string.mobile_not_available);
			} else {
				PositionValidity positionValidity = standardArticlePosition.getValidity();
				if (positionValidity != PositionValidity.VALID) {
					message = _context.getString(R.string.invalid_position);
				}
			}
		} else if (position instanceof ConfigArticlePosition) {
			ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;
			PositionValidity positionValidity = configArticlePosition.getValidity();
			if (positionValidity != PositionValidity.VALID) {
				message = _context.getString(R.string.invalid_position);
			}
		} else if (position instanceof EmptyPosition) {
			// An empty position is always reported as invalid, whatever its state.
			message = _context.getString(R.string.invalid_position);
		}

		setText(message);
	}

	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////
	/////////////////Private methods////////////////////

	private void setText(String text) {
		_textView.setText(text);
	}

}
