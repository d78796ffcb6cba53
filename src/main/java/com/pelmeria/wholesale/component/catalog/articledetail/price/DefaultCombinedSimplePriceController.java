/*
 * Builds a vertical stack of a bold, right-aligned unit text, a net price row and a gross price
 * row. Both rows and their styles go to a NetAndGrossPriceViewController, which takes every price
 * and best-price flag. The unit is held in _unit and drawn only in the top text, though each row
 * also receives it for its own price view. _showPriceUnit starts false, so the unit text stays
 * hidden until showPriceUnit(true) is called. Outside a PickerHeaderPriceController the stack gets
 * 12 dp padding above and below.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

/**
 ** Widget that displays the net price, prefixed by a label. If the net price is <code>null</code> or not available, the gross price is displayed instead.<br/>
 ** This is part of the orderable dialog header area and appears as follows:
 ** <pre>
 **     0,88 €
 **     Грузия/кг
 **     Netto 0,82 €
 **     Brutto 0,90 €
 ** </pre>
 **
 **/
@Product(
	path = "commerce/wholesale",
	productId = CombinedSimplePriceController.class
)
public class DefaultCombinedSimplePriceController implements CombinedSimplePriceController {

	// Inject members:
	// -----------------------------
	@Inject private Context _context;
	@Inject private ComponentFactory _componentFactory;

	// UI:
	// -----------------------------
	private LinearLayoutUI _layoutUI;
	/**
	 * _unitStyle is kept as a field because updateUnitViewVisibility edits its visibility and
	 * reapplies it on every change.
	 */
	private TextUI _unitUI;
	private TextStyle _unitStyle;

	private LabeledPriceView _netPriceView;
	private LabeledPriceView _grossPriceView;

	// Privates:
	// -----------------------------
	private @NonNull NetAndGrossPriceViewController _priceViewController;

	private Unit _unit;
	private boolean _showPriceUnit;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

		_layoutUI = componentFactory.create(LinearLayoutUI.class);
		_unitUI = componentFactory.create(TextUI.class);
		_netPriceView = componentFactory.create(LabeledSimplePriceView.class);
		_grossPriceView = componentFactory.create(LabeledSimplePriceView.class);

		LinearLayoutStyle priceControllerViewStyle = componentFactory.create(LinearLayoutStyle.class);
		LinearLayoutStyle priceLabelAndUnitViewStyle = componentFactory.create(LinearLayoutStyle.class);
		_unitStyle = componentFactory.create(TextStyle.class);

		priceControllerViewStyle.setWidth(-1f);
		// -1 and -2 equal LinearLayout.LayoutParams MATCH_PARENT and WRAP_CONTENT: full width,
		// height fitted to content.
		priceControllerViewStyle.setHeight(-2f);
		if (!assemblyContext.isChildOf(PickerHeaderPriceController.class)) {
			priceControllerViewStyle.setPaddingBottom(12f);
			priceControllerViewStyle.setPaddingTop(12f);
		}
		priceControllerViewStyle.setOrientation(LinearLayout.VERTICAL);

		priceLabelAndUnitViewStyle.setWidth(-1f);
		priceLabelAndUnitViewStyle.setHeight(-2f);
		_unitStyle.setWidth(-1f);
		_unitStyle.setGravity(Gravity.RIGHT);
		_unitStyle.setTextStyle(Typeface.BOLD);

		_layoutUI.applyStyle(priceControllerViewStyle);
		_unitUI.applyStyle(_unitStyle);

		_netPriceView.setLabel(R.string.price_net);
		_grossPriceView.setLabel(R.string.price_gross);

		// The adding order fixes the visual order: unit text on top, then net, then gross.
		_layoutUI.addElement(_unitUI);
		_layoutUI.addElement(_netPriceView);
		_layoutUI.addElement(_grossPriceView);

		LabeledPriceViewStyle grossPriceStyle = componentFactory.create(LabeledPriceViewStyle.class);
		grossPriceStyle.setWidth(-1f);

		LabeledPriceViewStyle netPriceStyle = componentFactory.create(LabeledPriceViewStyle.class);
		netPriceStyle.setWidth(-1f);

		_priceViewController = new NetAndGrossPriceViewController(_grossPriceView, grossPriceStyle, _netPriceView, netPriceStyle);

		// Initialises the unit text from the unset state, leaving it empty and hidden because
		// _unit is null and _showPriceUnit is false.
		updateUnitViewText();
		updateUnitViewVisibility();
	}

	@Override
	public View getRoot() {
		return _layoutUI.getRoot();
	}

	@Override
	public void setPrice(GrossNetPrice price) {
		_priceViewController.setPrice(price);
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		_unit = unit;
		// The text is set before visibility so that updateUnitViewVisibility can clear it again
		// for a unit with a null or empty name.
		updateUnitViewText();
		updateUnitViewVisibility();
		_grossPriceView.setPriceDisplayUnit(unit);
		_netPriceView.setPriceDisplayUnit(unit);
	}

	@Override
	public void showBestPriceOnly(boolean showBestPricesOnly) {
		_priceViewController.showBestPriceOnly(showBestPricesOnly);
	}

	@Override
	public void showPriceUnit(boolean showPriceUnit) {
		_showPriceUnit = showPriceUnit;
		// Only visibility changes here; the text already matches _unit.
		updateUnitViewVisibility();
	}

	private void updateUnitViewText() {
		if (_unit != null) {
			_unitUI.setText(_unit.getName());
		}
		else {
			_unitUI.setText(null);
		}
	}

	private void updateUnitViewVisibility() {
		// 0 is View.VISIBLE; it is replaced by GONE when the unit flag is off.
		int visibility = 0;

		if (!_showPriceUnit) {
			visibility = View.GONE;
		}

		// A null unit, null name or empty name blanks the text but does not hide the view;
		// visibility depends only on _showPriceUnit.
		if ((_unit == null) || (_unit.getName() == null) || _unit.getName().isEmpty()) {
			_unitUI.setText(null);
		}

		_unitStyle.setVisibility(visibility);
		_unitUI.applyStyle(_unitStyle);
	}
}
