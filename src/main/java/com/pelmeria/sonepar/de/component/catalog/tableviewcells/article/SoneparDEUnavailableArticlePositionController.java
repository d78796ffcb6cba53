package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.sonepar.de.resources.SoneparDEPositionFields;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.StringUtil;

public class SoneparDEUnavailableArticlePositionController
{

    private TextView _nameView;

    /**
     * c'tor to init object with given context and view (e.g. cell view)
     * @param context the context
     * @param view text view showing the article name
     */
    public SoneparDEUnavailableArticlePositionController(Context context, TextView view){
        IfxAssert.assertNotNull(view, "view must not be null");

        _nameView = view;
    }

    /**
     * Displays the given position in alternative cell
     * @param unavailablePosition position whose article is unavailable
     */
    public void setPosition(UnavailableArticlePosition unavailablePosition)
    {
        // The position's fields must be SoneparDEPositionFields, or this throws
        // ClassCastException.
        SoneparDEPositionFields fields = (SoneparDEPositionFields)unavailablePosition.getFields();

        String name = fields.getArticleName();

        if (StringUtil.isEmpty(name)) {
            // If both the name and the article number are empty, the view ends up with empty or
            // null text.
            name = unavailablePosition.getArticleNumber(); // try number as alternative
        }
        _nameView.setText(name);
    }
}
