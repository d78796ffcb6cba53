/*
 * Fills one summary table row for an article position. The value column shows the quantity, plus
 * the formatted amount on a second line when the summary carries one. The label column shows the
 * article name. For a standard article reference, the row passes itself as ArticleObserver to
 * Article.load and takes the loaded article's name, falling back to the position fields' name if
 * the article is unavailable. Other references use the position fields' name directly. init must
 * be called first, because it inflates the row and finds the views the other methods write to.
 */
package com.pelmeria.sonepar.de.component.checkout.summary;

import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.sonepar.de.types.SoneparDEPositionFields;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.Reference;
import com.pelmeria.xml.types.StandardArticleReference;
import com.pelmeria.xml.types.SummaryArticlePosition;

/**
 * Registered with the component factory as the ArticleSummaryListTableRow product for this path,
 * which is how SoneparDEArticleSummaryListItem obtains its rows.
 */
@Product(path = "commerce/wholesale/de", productId = ArticleSummaryListTableRow.class)
public class SoneparDEArticleSummaryListTableRow implements ArticleSummaryListTableRow, ArticleObserver {

	private Article _article;
    private TableRow _tableRow;
    private TextView _labelView;
    private TextView _valueView;
    private SoneparDEPositionFields _positionFields;
    
	@Override
	public void init(LayoutInflater layoutInflater, SummaryArticlePosition summaryArticlePosition) {
		_tableRow = (TableRow)layoutInflater.inflate(R.layout.table_row_article_summary, null);
		_labelView = (TextView)_tableRow.findViewById(R.id.label);
		_valueView = (TextView)_tableRow.findViewById(R.id.value);
		createTableRow(summaryArticlePosition);
	}

	
    @Override
    public void onArticleUnavailable(int articleId, int state, int error) {
    	updateLabelWithPositionFields();
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        String articleLabel = _article.getName();
        _labelView.setText(articleLabel);
    }
    
    @Override
    public TableRow getTableRow() {
    	return _tableRow;
    }
    
    
	protected String getFormattedPrice(long value) {
		PriceValue priceValue = getPriceValue(value);
		return priceValue.getFormattedValueWithCurrency();
	}
    
	private void createTableRow(SummaryArticlePosition summaryPosition) {
		Position articlePosition = summaryPosition.getArticlePosition();
		int quantity = articlePosition.getQuantity();

		// Example: quantity 3 with an amount gives "3" and then the currency-formatted amount on
		// the next line; with no amount the text is just "3".
		Long amount = summaryPosition.getAmount();
		String valueLabel = String.valueOf(quantity);
		if (amount != null) {
			String amountLabel = getFormattedPrice(amount);
			valueLabel = valueLabel + "\n" + amountLabel;
		}
		_valueView.setText(valueLabel);
		// The position fields are stored before any article load so that onArticleUnavailable can
		// fall back to their article name.
		_positionFields = (SoneparDEPositionFields)articlePosition.getPositionFields();

        Reference reference = articlePosition.getReference();
        
        if (reference instanceof StandardArticleReference) {
        	StandardArticleReference standardArticleReference = (StandardArticleReference)reference;
            Ident32 ident = new Ident32(standardArticleReference.getArticleId());
            Article.load(ident.getId32(), this);
		} 
        else {
        	updateLabelWithPositionFields();
        }
	}

	private void updateLabelWithPositionFields() {
    	String articleLabel = _positionFields.getArticleName();
        _labelView.setText(articleLabel);
	}

    
	/**
	 * Wraps the raw long value with the app's price engine so that getFormattedPrice can render it
	 * with its currency.
	 */
	private PriceValue getPriceValue(long value) {
		App app = App.getInstance();
		PriceEngine priceEngine = app.getPriceEngine();
		PriceValue priceValue = new DefaultPriceValue(priceEngine, value);
		return priceValue;
	}
}
