/*
 * Shows or hides a fixed manufacturer-agreement notice for an article. setArticle passes the
 * article to a ManufacturerAgreementChecker, which was created with this controller as its
 * listener. The checker reports back through manufacturerAgreementValidityChanged, which sets the
 * text view's visibility.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementChecker;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementValidity;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementValidityListener;
import com.pelmeria.sonepar.de.lib.R;

public class SoneparDEManufacturerAgreementController implements ManufacturerAgreementValidityListener
{
    private TextView _textView;

    private final ManufacturerAgreementChecker _manufacturerAgreementChecker;

    public SoneparDEManufacturerAgreementController(@NonNull TextView textView)
    {
        _textView = textView;
        // The text is set once here; later calls only change visibility, never the text.
        _textView.setText(R.string.manufacturer_agreement_required_cell_text);
        _manufacturerAgreementChecker = new ManufacturerAgreementChecker(this);
    }

    @Override
    public void manufacturerAgreementValidityChanged(ManufacturerAgreementValidity manufacturerAgreementValidity)
    {
        // Only INVALID shows the notice. Every other validity hides it with INVISIBLE, which keeps
        // the view's space in the layout so the row does not shift.
        if (manufacturerAgreementValidity == ManufacturerAgreementValidity.INVALID)
        {
            _textView.setVisibility(View.VISIBLE);
        }
        else
        {
            _textView.setVisibility(View.INVISIBLE);
        }
    }

    public void setArticle(Article.Observable article)
    {
        _manufacturerAgreementChecker.setArticle(article);
    }
}
