package com.pelmeria.android.component.catalog.tableviewcells.position;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.utils.common.ValidationUtil;

/**
 * Populates a name view with information
 * from an {@link UnavailableArticlePosition}.
 */
public class UnavailableArticlePositionController
{
    /**
     * Creates a controller for use in a cell.
     */
    public UnavailableArticlePositionController(Context context, TextView nameView)
    {
        // The view is checked once here, so setPosition may use it without a null check; the
        // context is not kept.
        ValidationUtil.validateNotNull(nameView, "nameView");

        _nameView = nameView;
    }

    public void setPosition(UnavailableArticlePosition position)
    {
        // Only the article number is shown, as no name is available for an unavailable article.
        _nameView.setText(position.getArticleNumber());
    }

    // fields
    private TextView _nameView;
}
