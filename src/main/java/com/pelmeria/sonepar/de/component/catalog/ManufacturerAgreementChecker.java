/*
 * Tracks whether the current user holds the manufacturer agreement that an article requires, and
 * reports when that verdict changes. The constructor subscribes to the current user, whose updates
 * refill the agreement list. setArticle subscribes to one article observable, whose updates
 * replace or clear the held article. Every callback ends in updateValidity, which recomputes the
 * verdict from both and passes it to the optional listener only when it differs from the last one.
 * agreementValidityForArticle can also be called directly for any article, using whatever
 * agreement list was last received.
 */
package com.pelmeria.sonepar.de.component.catalog;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManufacturerAgreementChecker implements UserObserver, ArticleObserver {

    /**
     * Null while the agreements are unknown, which makes every standard article UNKNOWN. An
     * anonymous user gets an empty list, so any required agreement yields INVALID.
     */
    private List<String> _manufacturerAgreements;
    private Article _article;
    /**
     * Last reported verdict. It starts null, so the first updateValidity always notifies the
     * listener, even when the verdict is UNKNOWN.
     */
    private ManufacturerAgreementValidity _validity;
    private Article.Observable _articleObservable;
    private ManufacturerAgreementValidityListener _manufacturerAgreementValidityListener;

    public ManufacturerAgreementChecker() {
        this(null);
    }

    public ManufacturerAgreementChecker(ManufacturerAgreementValidityListener manufacturerAgreementValidityListener) {
        _manufacturerAgreementValidityListener = manufacturerAgreementValidityListener;
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addObserver(this, true);
    }

    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
        _article = null;
        updateValidity();
    }

    @Override
    public void onArticleUpdated(Article pModel) {
        _article = pModel;
        updateValidity();
    }

    @Override
    public void onUserUpdated(User model) {
        // Cleared first so that a signed-in user whose profile fields are null leaves the
        // agreements unknown, rather than keeping the previous user's list.
        _manufacturerAgreements = null;
        if(model.isAnonymous())
        {
            _manufacturerAgreements = new ArrayList<>();
        }
        else
        {
            SoneparDEProfileFields fields = (SoneparDEProfileFields) model.getFields();
            if(fields != null)
            {
                String[] manufacturerAgreements = fields.getActiveManufacturerAgreements();
                // contains later compares with equals, so an agreement matches only on the exact,
                // case-sensitive string.
                _manufacturerAgreements = Arrays.asList(manufacturerAgreements);
            }
        }
        updateValidity();
    }

    /**
     * Yields UNKNOWN for other non-standard articles or while the user's agreements are not yet
     * known. A config article requires no agreement of its own, and a null or empty required
     * agreement means no agreement is needed, so VALID. Otherwise VALID only if the user's list
     * contains the exact string.
     */
    public ManufacturerAgreementValidity agreementValidityForArticle(Article article)
    {
        ManufacturerAgreementValidity validity = ManufacturerAgreementValidity.UNKNOWN;
        boolean isStandardArticle = article instanceof  StandardArticle;
        boolean manufacturerAgreementsAvailable = _manufacturerAgreements != null;
        if(isStandardArticle && manufacturerAgreementsAvailable)
        {
            StandardArticle standardArticle = (StandardArticle)article;
            SoneparDEStandardArticleFields standardArticleFields = (SoneparDEStandardArticleFields)standardArticle.getFields();
            String requiredManufacturerAgreement = standardArticleFields.getRequiredManufacturerAgreement();
            boolean hasManufacturerAgreement = !(requiredManufacturerAgreement == null || requiredManufacturerAgreement.isEmpty());
            if (!hasManufacturerAgreement)
            {
                validity = ManufacturerAgreementValidity.VALID;
            }
            else
            {
                boolean agreementExists = _manufacturerAgreements.contains(requiredManufacturerAgreement);
                if(agreementExists)
                {
                    validity = ManufacturerAgreementValidity.VALID;
                }
                else
                {
                    validity = ManufacturerAgreementValidity.INVALID;
                }
            }
        }
        else if(article instanceof ConfigArticle)
        {
            validity = ManufacturerAgreementValidity.VALID;
        }

        return validity;
    }

    public void setArticle(Article.Observable articleObservable) {
        // Passing the same observable again does nothing, which avoids a second registration.
        // Otherwise the old observable is detached before the new one is attached, so only one
        // article feeds this checker. Passing null only detaches, and leaves _article and the
        // verdict as they were.
        if(_articleObservable != articleObservable)
        {
            if(_articleObservable != null)
            {
                _articleObservable.removeObserver(this);
            }
            _articleObservable = articleObservable;
            if(_articleObservable != null)
            {
                _articleObservable.addObserver(this, true);
            }
        }
    }

    private void updateValidity()
    {
        ManufacturerAgreementValidity validity;
        if(_article == null)
        {
            validity = ManufacturerAgreementValidity.UNKNOWN;
        }
        else
        {
            validity = agreementValidityForArticle(_article);
        }

        // Example: the user's agreements change but the article still needs none, so the verdict
        // stays VALID and the listener hears nothing.
        if(_validity != validity)
        {
            _validity = validity;
            if(_manufacturerAgreementValidityListener != null)
            {
                _manufacturerAgreementValidityListener.manufacturerAgreementValidityChanged(_validity);
            }
        }
    }


}
