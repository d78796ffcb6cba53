/*
 * Keeps a badge frame in sync with an observed article. The controller registers as an observer on
 * the article observable, and every update or unavailability notification re-renders. The badge
 * component is created on the first available article and added to the given frame. The frame then
 * shows the article's energy efficiency badge, or is hidden when no article is present.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;
import com.pelmeria.sonepar.de.ui.badge.BadgeUI;
import com.pelmeria.utils.componentfactory.Factory;

public class EnergyEfficiencyController implements ArticleObserver
{

    private Context _context;

    private FrameLayout _badgeView;
    private BadgeUI _badgeUI;

    private Article.Observable  _articleObservable;
    private StandardArticle     _standardArticle;

    public EnergyEfficiencyController(Context context, FrameLayout badgeView)
    {
        _context = context;
        _badgeView = badgeView;
    }

    @Override
    public void onArticleUnavailable(int id, int state, int error)
    {
        // Clearing the article makes updateView hide the frame while keeping the badge component
        // for reuse.
        _standardArticle = null;

        updateView();
    }

    @Override
    public void onArticleUpdated(Article article)
    {

        // The cast assumes every observed article is a standard article; any other subtype throws.
        _standardArticle = (StandardArticle) article;

        updateView();
    }

    /**
     * Unregisters from the previous observable first so the old article stops driving this view;
     * passing null just detaches.
     */
    public void setArticle(Article.Observable articleObservable)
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

    private void createEnergyBadge()
    {
        _badgeUI = Factory.instance.create(BadgeUI.class, _context);

        _badgeView.addView(_badgeUI.getRoot());
    }

    private void updateEnergyBadge()
    {

        // Assumes the fields object is the subtype that carries the energy efficiency badge.
        SoneparDEStandardArticleFields articleFields = (SoneparDEStandardArticleFields) _standardArticle.getFields();
        Badge energyBadge = articleFields.getEnergyEfficiencyBadge();

        _badgeUI.setBadge(energyBadge);
    }

    private void updateView() {

        int visibility = View.GONE;

        if(_standardArticle != null)
        {
            visibility = View.VISIBLE;

            // Creating the badge only once keeps repeated updates from stacking duplicate badge
            // views in the frame.
            if(_badgeUI == null)
            {
                createEnergyBadge();
            }

            updateEnergyBadge();
        }

        _badgeView.setVisibility(visibility);
    }
}
