/*
 * Builds the list row for one summary article position: name, number, quantity with unit, price
 * and a sub-list of fee lines. assemble inflates the layout and creates one controller per text
 * view. setCellModel then binds them to a SummaryArticlePositionModel. Standard positions feed all
 * three article controllers from one shared observable. Unavailable positions write fixed text
 * directly. assemble must run before setCellModel, which uses the controllers, the name and number
 * views and _view.
 */
package com.pelmeria.android.component.checkout.summary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.price.PriceController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.xml.types.SummaryArticlePosition;
import com.pelmeria.xml.types.SummaryFeePosition;

import java.util.List;

/**
 * Ties this class to the SummaryPositionCell product id under the commerce path. That is the id
 * DefaultSummaryPositionCellFactory passes to its component factory.
 */
@Product(path = "commerce", productId = SummaryPositionCell.class)
public class DefaultSummaryPositionCell implements SummaryPositionCell, ComponentAssembly {
    /**
     * Read by assemble and by every view the fee rows create, so it must be injected before
     * assemble runs.
     */
    @Inject
    protected Context _context;

    protected ArticleNameController _nameController;
    protected ArticleNumberController _numberController;
    private ArticleQuantityBaseUnitController _baseUnitController;
    protected PriceController _priceController;
    protected SummaryArticlePositionModel _model;

    protected View _view;
    private TextView _nameView;
    private TextView _numberView;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        // Inflated with no parent; the view is handed out later through getView and placed by the
        // list.
        View view = layoutInflater.inflate(R.layout.list_item_summary_position, null);

        _nameView = (TextView) view.findViewById(R.id.name);
        _numberView = (TextView) view.findViewById(R.id.number);
        TextView quantityUnitView = (TextView) view.findViewById(R.id.quantity);
        TextView priceView = (TextView) view.findViewById(R.id.quantity_price);

        _nameController = new ArticleNameController(_context, _nameView);
        // When the article turns out unavailable, the name view shows the invalid_position text
        // instead of a name.
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);
        _numberController = new ArticleNumberController(_context, _numberView);
        _baseUnitController = new ArticleQuantityBaseUnitController(_context, quantityUnitView);
        _priceController = new PriceController(_context, priceView);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // Any other model type is rejected up front, before any view is touched.
        if (!(model instanceof SummaryArticlePositionModel)) {
            throw new IllegalArgumentException("Unsupported model class: " +
                    model.getClass().getCanonicalName());
        }
        _model = (SummaryArticlePositionModel) model;

        Position position = _model.getPosition();
        // Only standard positions have an article observable. The base unit, name and number
        // controllers all subscribe to that same observable.
        if (position instanceof StandardArticlePosition) {
            Article.Observable articleObservable = _model.getArticleObservable();
            _baseUnitController.setArticle(articleObservable);
            _nameController.setArticle(articleObservable);
            _numberController.setArticle(articleObservable);
        } else if (position instanceof UnavailableArticlePosition) {
            final UnavailableArticlePosition unavailablePosition = (UnavailableArticlePosition) position;
            // Unavailable positions have no article to observe, so the name gets a fixed string
            // and the number comes straight from the position.
            _nameView.setText(R.string.article_unavailable);
            _numberView.setText(unavailablePosition.getArticleNumber());
        } else {
            // Other position types only trigger a debug failure; the method still goes on to fill
            // the fee rows, quantity and price.
            IfxAssert.debugFail("Unsupported position: " + position);
        }

        // Fee rows in article_fees are cleared and rebuilt for the current model each time.
        createFeePositions();

        // Runs after setArticle, because setArticle clears the quantity text; for unavailable
        // positions this sets the text from the quantity alone.
        _baseUnitController.setQuantity(position.getQuantity());

        Price price = _model.getPrice();
        // With no price in the model the controller is given null.
        if (price != null) {
            Price.Observable priceObservable = price.getObservable();
            _priceController.setPrice(priceObservable);
        } else {
            _priceController.setPrice(null);
        }
    }

    /**
     * Width 0 with weight 1 makes the name cell and the amount cell split each fee row evenly.
     * Long text stays on one line and is cut at the end. The size 12 passed to setTextSize is in
     * scaled pixels.
     */
    private TextView createFeePositionCell(String text, int gravity) {
        final int textSize = 12;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        TextView cell = new TextView(_context);
        cell.setTextSize(textSize);
        cell.setText(text);
        cell.setLayoutParams(params);
        cell.setGravity(gravity);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setSingleLine(true);

        return cell;
    }

    private void createFeePositions() {
        LinearLayout articleFeesLayout = (LinearLayout) getView().findViewById(R.id.article_fees);
        // Removing the old rows first keeps fees from piling up when the same cell is given
        // another model.
        articleFeesLayout.removeAllViews();

        SummaryArticlePosition summaryArticlePosition = _model.getSummaryArticlePosition();
        List<SummaryFeePosition> feePositionList = summaryArticlePosition.getFeePosition();
        // One horizontal row per fee; an empty fee list leaves article_fees with no children.
        for (SummaryFeePosition feePosition : feePositionList) {
            LinearLayout linearLayout = new LinearLayout(_context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            // Stays null when the fee has no amount, so the right column of that row is left
            // without text.
            String price = null;
            if (feePosition.getAmount() != null) {
                // Fee amounts are formatted with a vat value of 0.
                price = getFormattedPriceWithCurrency(feePosition, (short) 0);
            }
            TextView leftColumn = createFeePositionCell(feePosition.getName(), Gravity.LEFT);
            TextView rightColumn = createFeePositionCell(price, Gravity.RIGHT);

            linearLayout.addView(leftColumn);
            linearLayout.addView(rightColumn);
            articleFeesLayout.addView(linearLayout);
        }
    }

    /**
     * Formats through the app-wide PriceEngine, passing the given vat value and the fee's amount.
     */
    private String getFormattedPriceWithCurrency(SummaryFeePosition feePosition, short vat) {
        App app = App.getInstance();
        PriceEngine priceEngine = app.getPriceEngine();
        String priceString = priceEngine.formatPriceWithCurrency(vat, feePosition.getAmount());
        return priceString;
    }

    private void setView(View view) {
        _view = view;
    }
}
