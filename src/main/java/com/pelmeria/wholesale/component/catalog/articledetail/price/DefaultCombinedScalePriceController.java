/*
 * Builds a vertical pair of labeled scale-price rows, net above gross, and hands both rows with
 * their styles to a NetAndGrossPriceViewController, which receives every price and best-price
 * flag. The unit label is kept on whichever row that controller reports as displayed. Every change
 * of price, unit or unit flag runs updateUnit, which reads shouldDisplayNetPrice and gives the
 * unit name to that row only. assemble must run before any setter, because each setter reaches
 * objects it creates.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

/**
 ** <p>Widget that displays net and gross price, prefixed by a label and an optional scale. If the net price is <code>null</code> or not available,
 ** the gross price is displayed instead.</p>
 ** <p>This is part of the product detail and pim list area and appears as follws:</p>
 ** <pre>
 **     Netto:       0,85 €
 **     Brutto:      0,92 €
 ** </pre>
 **
 **/
@Product(
	path = "commerce/wholesale",
	productId = CombinedScalePriceController.class
)
public class DefaultCombinedScalePriceController implements CombinedScalePriceController {

	// Inject members:
	// -----------------------------
	@Inject private Context _context;

	// UI:
	// -----------------------------
	private LinearLayoutUI _layoutUI;
	private @NonNull LabeledScalePriceView _netPriceView;
	private @NonNull LabeledScalePriceView _grossPriceView;

	// Privates:
	// -----------------------------
	private @NonNull NetAndGrossPriceViewController _priceViewController;
	/**
	 * Last unit and flag passed in, kept so that updateUnit can reapply them after a new price
	 * rebuilds the rows' entry lines.
	 */
	private Unit _unit;
	private boolean _showPriceUnit;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

		_layoutUI = componentFactory.create(LinearLayoutUI.class);

		_netPriceView = componentFactory.create(LabeledScalePriceView.class);
		_netPriceView.setLabel(R.string.price_net);
		_layoutUI.addElement(_netPriceView);

		_grossPriceView = componentFactory.create(LabeledScalePriceView.class);
		_grossPriceView.setLabel(R.string.price_gross);
		_layoutUI.addElement(_grossPriceView);

		LinearLayoutStyle priceControllerViewStyle = componentFactory.create(LinearLayoutStyle.class);
		// -1 equals LinearLayout.LayoutParams.MATCH_PARENT, so the layout fills its parent in both
		// directions.
		priceControllerViewStyle.setWidth(-1f);
		priceControllerViewStyle.setHeight(-1f);
		priceControllerViewStyle.setOrientation(LinearLayout.VERTICAL);
		// True unless this controller is assembled inside a PickerHeaderPriceController; only then
		// do the layout and the row styles get 6 dp vertical padding.
		boolean sizeRelevantForCombinedPriceController = !assemblyContext.isChildOf(PickerHeaderPriceController.class);
		if (sizeRelevantForCombinedPriceController) {
			priceControllerViewStyle.setPaddingBottom(6f);
			priceControllerViewStyle.setPaddingTop(6f);
		}
		_layoutUI.applyStyle(priceControllerViewStyle);

		// Two separate style instances are built with identical settings, one per row.
		LabeledPriceViewStyle grossPriceStyle = createLabeledPriceViewStyle(componentFactory, sizeRelevantForCombinedPriceController);
		LabeledPriceViewStyle netPriceStyle = createLabeledPriceViewStyle(componentFactory, sizeRelevantForCombinedPriceController);

		_priceViewController = new NetAndGrossPriceViewController(_grossPriceView, grossPriceStyle, _netPriceView, netPriceStyle);
	}

	@Override
	public View getRoot() {
		return _layoutUI.getRoot();
	}

	@Override
	public void setPrice(GrossNetPrice price) {
		_priceViewController.setPrice(price);
		// Runs after setPrice because setting a price recreates a scale row's entry lines, which
		// start without a unit, and the row that counts as displayed may change.
		updateUnit();
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		_unit = unit;
		updateUnit();
	}

	@Override
	public void showBestPriceOnly(boolean showBestPricesOnly) {
		_priceViewController.showBestPriceOnly(showBestPricesOnly);
	}

	@Override
	public void showPriceUnit(boolean showPriceUnit) {
		_showPriceUnit = showPriceUnit;
		updateUnit();
	}

	@NonNull
	private LabeledPriceViewStyle createLabeledPriceViewStyle(@NonNull ComponentFactory componentFactory, boolean sizeRelevantForCombinedPriceController) {
		LabeledPriceViewStyle style = componentFactory.create(LabeledPriceViewStyle.class);
		style.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		if (sizeRelevantForCombinedPriceController) {
			style.setVerticalPadding(6f);
		}
		return style;
	}

	private void updateUnit() {
		boolean shouldDisplayNet = _priceViewController.shouldDisplayNetPrice();
		// The unit name appears on at most one row. With _showPriceUnit true and net displayed,
		// the net row gets true and the gross row false; with _showPriceUnit false, neither row
		// shows it. Both rows still receive the unit for their entry lines.
		_netPriceView.setPriceDisplayUnit(_unit, _showPriceUnit && shouldDisplayNet);
		_grossPriceView.setPriceDisplayUnit(_unit, _showPriceUnit && !shouldDisplayNet);
	}
}
