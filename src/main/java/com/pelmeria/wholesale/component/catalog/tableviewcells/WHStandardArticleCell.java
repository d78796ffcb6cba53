/*
 * Shows one catalog article as a row with icon, name, number, price display unit, price and an
 * add-to-basket button. The constructor inflates the article row layout and creates one controller
 * per view. setCellModel then registers the cell as an observer of the new StandardArticle and
 * gives every controller the article's observable, loading stock and price through it. Article
 * updates come back through onArticleUpdated and onArticleUnavailable, which set or clear the
 * price display unit on the price controller.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.DefaultArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.article.WHArticleNumberController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

public class WHStandardArticleCell implements Cell, ArticleObserver {
	private StandardArticle _model;

    private View _view;
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private PriceDisplayUnitController _priceDisplayUnitController;
    private ArticleButton _articleButton;
    private final WHArticleNumberController _articleNumberController;
    private SimplePriceController _priceController;

    /**
     * The mode in the config is not read here. Every instance uses the default button with the
     * add-to-basket dialog strategy, and the config only supplies that strategy's tracking
     * category and context.
     */
    @SuppressLint("InflateParams")
	public WHStandardArticleCell(Context context, EventHandler eventHandler,CellConfiguration config) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_article, null);

        ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        TextView priceTextView = (TextView) view.findViewById(R.id.price);
        TextView oldPriceTextView = (TextView) view.findViewById(R.id.old_price);
        TextView nameTextView = (TextView) view.findViewById(R.id.name);
        TextView numberTextView = (TextView) view.findViewById(R.id.number);
        TextView priceDisplayUnitTextView = (TextView) view.findViewById(R.id.price_display_unit);
        
        _iconController = new ArticleIconController(context, iconFrame);
        _nameController = new ArticleNameController(context, nameTextView);
        _articleNumberController = new WHArticleNumberController(numberTextView);
        _priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
        _priceDisplayUnitController.setTextView(priceDisplayUnitTextView);
        
        _articleButton = new DefaultArticleButton(context, buttonFrame);
        ArticleButtonClickStrategy clickStrategy = new AddToBasketDialogStrategy();
        clickStrategy.setTrackInfo(config.getTrackCategory(), config.getTrackContext());
        _articleButton.setClickStrategy(clickStrategy);
        
        // Both the current and the old price views go to one price controller, which also receives
        // the price display unit from the observer callbacks below.
        _priceController = Factory.instance.create(SimplePriceController.class, context);
        _priceController.setPriceView(priceTextView);
      	_priceController.setOldPriceView(oldPriceTextView);

        setView(view);
    }

    private void setView(View view) {
        _view = view;
    }
    
    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // A repeated reference leaves everything as it is. For a new article the cell first stops
        // observing the previous one, if any, so a reused cell no longer receives updates for an
        // article it has stopped showing. A null model fails at addObserver.
        if(_model != model) {
        	if (_model != null) {
            	_model.removeObserver(this);
            }
            _model = (StandardArticle) model;
            // The cell observes the model itself rather than its observable, and the
            // removeObserver call above undoes exactly this registration.
            _model.addObserver(this, true);

            Article.Observable observable = _model.getObservable();
            _iconController.setArticle(observable);
            _nameController.setArticle(observable);
            _articleButton.setArticle(observable);
            _articleButton.setStock(observable.loadStock());
            _priceDisplayUnitController.setArticle(observable);
            _articleNumberController.setArticle(observable);
            
            // Price, like stock, is loaded from the article observable on every rebind, so a
            // reused cell shows the new article's price.
            final Price.Observable price = observable.loadPrice();
			_priceController.setPrice(price);

        }
    }

	@Override
	public void onArticleUpdated(Article article) {
		// Articles that are not standard are ignored, leaving the unit as last set.
		if (article instanceof StandardArticle){
			_priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
		}
	}

	@Override
	public void onArticleUnavailable(int id, int state, int error) {
		// Clears the unit with null whatever id, state and error values are reported.
		_priceController.setPriceDisplayUnit(null);
	} 

}
