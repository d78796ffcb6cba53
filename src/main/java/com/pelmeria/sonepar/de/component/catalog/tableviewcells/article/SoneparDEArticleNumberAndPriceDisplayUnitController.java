/*
 * Fills one text view with an article number. While the current user may see prices, the number is
 * extended with the price display unit and an optional trailing slash. When the article is
 * unavailable, the text falls back to a position's text. Article updates arrive through
 * onArticleUpdated and price visibility changes through onPriceVisibilityChanged, and both end in
 * updateView. onArticleUnavailable and setPosition both go through updateUnavailableView, which
 * only acts once the observable reports an unavailable state.
 */
package com.pelmeria.sonepar.de.component.catalog.tableviewcells.article;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.sonepar.de.lib.R;

/**
 * adapted version of article number controller: shows article number and price display unit
 */
public class SoneparDEArticleNumberAndPriceDisplayUnitController implements ArticleObserver, PriceVisibilityListener
{
    private static final boolean LOG_DEBUG = false;

    //=========================================================================
    // Member variables
    //=========================================================================
    private Context _context;

    private TextView _textView;

    private Article.Observable _articleObservable;
    private StandardArticle _standardArticle;
    private Position _position;
    /**
     * Read only in updateView, so a change takes effect at the next article update or price
     * visibility change, not at once.
     */
    private boolean _appendSlash=false;

    //=========================================================================
    // C'Tor
    //=========================================================================

    public SoneparDEArticleNumberAndPriceDisplayUnitController(Context context, TextView textView)
    {
        _context = context;
        _textView = textView;

        // The listener is added once, on the user fetched here, for as long as this controller
        // exists.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, false);
    }

    //=========================================================================
    // PriceVisibilityListener Implementation
    //=========================================================================

    @Override
    public void onPriceVisibilityChanged(boolean isGrossPriceVisible, boolean isNetPriceVisible)
    {
        updateView();
    }

    //=========================================================================
    // Public Methods
    //=========================================================================

    /**
     * append a trailing slash to the text while prices are visible
     */
    public void setAppendSlash(boolean appendSlash){
        _appendSlash=appendSlash;
    }

    public void setArticle(Article.Observable article)
    {
        // Detaches from the old observable first, so a reused row no longer reacts to the article
        // it showed before.
        if (_articleObservable != null)
        {
            _articleObservable.removeObserver(this);
        }
        reset();
        _articleObservable = article;
        _articleObservable.addObserver(this, true);
    }

    /**
     * set related position to get back alternate text in case article is not available
     * @param position order position referring to this article
     */
    public void setPosition(Position position) {
        // Stored so that an unavailable state reported later can use it too. The call right after
        // only shows the fallback if an observable is already set and reports unavailable.
        _position = position;
        updateUnavailableView();
    }

    //=========================================================================
    // ArticleObserver Implementation
    //=========================================================================
    @Override
    public void onArticleUpdated(Article article)
    {
        // The cast assumes every updated article is a StandardArticle; any other subtype throws a
        // ClassCastException here.
        _standardArticle = (StandardArticle)article;
        updateView();
    }

    @Override
    public void onArticleUnavailable(int articleId, int state, int error)
    {
        updateUnavailableView();
    }

    //=========================================================================
    // Private Methods
    //=========================================================================

    private void reset()
    {
        setText(null);
    }

    private void setText(String text)
    {
        _textView.setText(text);
    }

    private void updateUnavailableView(){
        // Does nothing while no observable is set or its state is not unavailable, so in those
        // cases the number text is left alone.
        if (_articleObservable != null && _articleObservable.getState().isUnavailable()) {
            _articleObservable.getArticleId();
            // The text is cleared first, so without a position text the row stays empty rather
            // than keeping a stale number.
            reset();

            if (_position != null && _position.getText() != null) {
                String eNumber = _position.getText();
                setText(eNumber);
            }
        }
    }

    /**
     * Example with prices visible, number 4711, label resource text L, unit U and _appendSlash
     * true: "4711 / L: U /". Without a unit the result is "4711 /", and with prices hidden it is
     * just "4711", because both extras are skipped. With no stored article the text is cleared.
     */
    private void updateView()
    {
        if (_standardArticle != null){
            Unit priceDisplayUnit = _standardArticle.getPriceDisplayUnit();
            String articleNumber = _standardArticle.getNumber();
            User user = App.getInstance().getCurrentUser();

            if (user.isPriceVisible()) {
                if (priceDisplayUnit != null) {
                    String priceDisplayUnitStr = _context.getString(R.string.price_display_unit_short);
                    articleNumber = articleNumber + " / " + priceDisplayUnitStr +": "+priceDisplayUnit;
                }
                if(_appendSlash){
                    articleNumber = articleNumber + " /";
                }
            }
            setText(articleNumber);
        }else{
            reset();
        }
    }
}
