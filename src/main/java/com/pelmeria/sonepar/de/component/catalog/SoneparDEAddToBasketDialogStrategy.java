/*
 * Intercepts add-to-basket clicks and shows an explanatory dialog instead when the current user
 * lacks the article's required manufacturer agreement. VALID and UNKNOWN verdicts fall through to
 * the inherited behaviour.
 */
package com.pelmeria.sonepar.de.component.catalog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.sonepar.de.lib.R;

public class SoneparDEAddToBasketDialogStrategy extends AddToBasketDialogStrategy {

    private ManufacturerAgreementChecker _manufacturerAgreementChecker;

    public SoneparDEAddToBasketDialogStrategy()
    {
        // Created without a listener and queried on each click. Until the user's agreements arrive
        // the verdict is UNKNOWN, so the click is not blocked.
        _manufacturerAgreementChecker = new ManufacturerAgreementChecker();
    }


    @Override
    public void onClick(Context context, Article article, Position position) {

        ManufacturerAgreementValidity agreementValidity = _manufacturerAgreementChecker.agreementValidityForArticle(article);
        if(agreementValidity == ManufacturerAgreementValidity.INVALID)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.manufacturer_agreement_required_message)
                    .setTitle(R.string.manufacturer_agreement_required_title);

            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else
        {
            super.onClick(context, article, position);
        }

    }
}
