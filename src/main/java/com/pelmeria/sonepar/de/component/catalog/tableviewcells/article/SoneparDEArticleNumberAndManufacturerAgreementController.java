/*
 * Groups two row parts found in the same parent view: the article number text, driven by
 * ArticleNumberController, and the manufacturer-agreement notice, driven by
 * SoneparDEManufacturerAgreementController. setArticle passes one article observable to both, so
 * callers bind them with a single call.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.sonepar.de.lib.R;

/**
 * Controller for article number and manufacturer agreement required
 */
public class SoneparDEArticleNumberAndManufacturerAgreementController
{
    private ArticleNumberController _articleNumberController;

    private SoneparDEManufacturerAgreementController _manufacturerAgreementController;

    //=========================================================================
    // C'Tor
    //=========================================================================

    public SoneparDEArticleNumberAndManufacturerAgreementController(Context context, View view)
    {
        // Both ids must exist in the given view as TextViews; findViewById returns null for a
        // missing id, and a view of another type fails the cast.
        TextView number = (TextView) view.findViewById(R.id.number);
        TextView manufacturerAgreement = (TextView) view.findViewById(R.id.manufacturer_agreement);

        _articleNumberController = new ArticleNumberController(context, number);
        _manufacturerAgreementController = new SoneparDEManufacturerAgreementController(manufacturerAgreement);
    }

    //=========================================================================
    // Public Methods
    //=========================================================================

    /**
     * set the active article
     */
    public void setArticle(Article.Observable article)
    {
        _manufacturerAgreementController.setArticle(article);
        _articleNumberController.setArticle(article);
    }
}
