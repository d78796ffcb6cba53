/*
 * Shows a quantity followed by the article's base unit in a single TextView. The quantity comes
 * from setQuantity and the unit from article updates; each of them rebuilds the whole text, so
 * they may arrive in either order.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.article;

import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;

public class WHQuantityUnitController implements ArticleObserver {

    private Article.Observable _articleObservable;
    private String _unit = "";
    private Integer _quantity;
    private TextView _textView;

    public WHQuantityUnitController(TextView textView) {
        _textView = textView;
    }


    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    }


    @Override
    public void onArticleUpdated(Article article) {
        _unit = article.getBaseUnit();
        updateText();
    }


    public void setArticle(Article.Observable articleObservable) {

        if ( _articleObservable != null ) {
            _articleObservable.removeObserver(this);
        }

        // The unit is cleared before switching so the text never pairs the quantity with the
        // previous article's unit.
        _unit = "";

        _articleObservable = articleObservable;

        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
        updateText();

    }



    public void setQuantity(Integer quantity) {

        _quantity = quantity;
        updateText();
    }

    /**
     * For quantity 5 and unit "kg" the text becomes "5 kg"; a null unit leaves just "5".
     */
    private void updateText() {

        String text = String.valueOf(_quantity);

        if ( _unit != null ) {
            text += " "+_unit;
        }

        _textView.setText(text);
    }
}
