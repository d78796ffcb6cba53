/*
 * Shows a header row with a label and a unit name, followed by one line per scale-price entry,
 * each drawn by its own ScalePriceEntryLineController. setPrice turns the incoming price into a
 * list of entries, and setScalePriceEntries replaces the previous lines with new controllers.
 * These are tracked in _controllerList so a later unit change can reach them. The header is always
 * child 0 of the outer vertical layout, and entry lines follow in list order. assemble must run
 * first, since it creates the layouts, the text views and the style applied to them.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

/**
 ** Widget that displays a <code>Price</code>, prefixed by a label and an optional scale.
 **
 **/
@Product(
	path = "commerce/wholesale",
	productId = LabeledScalePriceView.class
)
public class DefaultLabeledScalePriceView implements LabeledScalePriceView {

	// Inject member:
	// -----------------------------
	@Inject private Context _context;
	@Inject private ComponentFactory _componentFactory;

	// UI:
	// -----------------------------
	private LinearLayoutUI _layoutUI;
	/**
	 * Kept so applyStyle can rewrite visibility, width and padding and reapply them to the outer
	 * layout.
	 */
	private LinearLayoutStyle _layoutStyle;
	private TextUI _labelUI;
	private TextUI _unitUI;

	// Private:
	// -----------------------------
	private List<ScalePriceEntryLineController> _controllerList;

	@Override
	public void applyStyle(@NonNull LabeledPriceViewStyle style) {
		// Vertical padding from the style is applied to both top and bottom; the label and unit
		// text styles go to their own views.
		_layoutStyle.setVisibility(style.getVisibility());
		_layoutStyle.setWidth(style.getWidth());
		_layoutStyle.setPaddingTop(style.getVerticalPadding());
		_layoutStyle.setPaddingBottom(style.getVerticalPadding());
		_layoutUI.applyStyle(_layoutStyle);

		_labelUI.applyStyle(style.getLabelStyle());
		_unitUI.applyStyle(style.getUnitStyle());
	}

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

		_layoutUI = createLayoutUI(componentFactory);

		LinearLayoutUI headerUI = createHeaderUI(componentFactory, assemblyContext);
		_layoutUI.addElement(headerUI);

		LabeledPriceViewStyle style = componentFactory.create(LabeledPriceViewStyle.class);
		applyStyle(style);
	}

	// LabeledPriceView:
	// -----------------------------
	@Override
	public @NonNull View getRoot() {
		return _layoutUI.getRoot();
	}

	@Override
	public void setPrice(Price.Observable price) {
		Price p = null;

		if (price != null) {
			p = price.getUnsafeModel();
		}

		// A null price, a price that is not a ScalePrice, or an unavailable one is shown as a
		// single entry wrapping it. An unavailable ScalePrice with three tiers still yields one
		// line, and a null observable yields one entry holding null.
		if (!(p instanceof ScalePrice) || !p.isAvailable()) {
			ScalePriceEntry scalePriceEntry = new ScalePriceEntry(p, 1);
			List<ScalePriceEntry> entries = new ArrayList<>();
			entries.add(scalePriceEntry);
			setScalePriceEntries(entries);
		}
		else {
			setScalePriceEntries(((ScalePrice) p).getScalePriceEntries());
		}
	}

	@Override
	public void setLabel(String label) {
		_labelUI.setText(label);
	}

	@Override
	public void setLabel(int labelId) {
		_labelUI.setText(labelId);
	}

	@Override
	public void setPriceDisplayUnit(Unit unit, boolean showPriceUnit) {
		String priceLabel = null;
		// The header shows the unit name only when a unit is given and showPriceUnit is true,
		// otherwise its text is cleared; the entry lines receive the unit either way.
		if ((unit != null) && showPriceUnit) {
			priceLabel = unit.getName();
		}
		_unitUI.setText(priceLabel);

		// _controllerList is null until the first price arrives, and lines created by a later
		// setPrice start without this unit.
		if (_controllerList != null) {
			for (ScalePriceEntryLineController controller : _controllerList) {
				controller.setPriceDisplayUnit(unit);
			}
		}
	}

	@Override
	public void setPriceDisplayUnit(Unit unit) {
		setPriceDisplayUnit(unit, true);
	}

	// Private:
	// -----------------------------
	private LinearLayoutUI createHeaderUI(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
		LinearLayoutUI layoutUI = componentFactory.create(LinearLayoutUI.class);
		LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
		layoutStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		layoutStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Horizontal so the label and unit text sit side by side, label first.
		layoutStyle.setOrientation(LinearLayout.HORIZONTAL);
		layoutUI.applyStyle(layoutStyle);

		_labelUI = componentFactory.create(TextUI.class);
		layoutUI.addElement(_labelUI);

		_unitUI = componentFactory.create(TextUI.class);
		layoutUI.addElement(_unitUI);

		return layoutUI;
	}

	private LinearLayoutUI createLayoutUI(@NonNull ComponentFactory componentFactory) {
		_layoutStyle = componentFactory.create(LinearLayoutStyle.class);
		_layoutStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		_layoutStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		_layoutStyle.setOrientation(LinearLayout.VERTICAL);
		_layoutStyle.setPaddingTop(10f);

		LinearLayoutUI layoutUI = componentFactory.create(LinearLayoutUI.class);
		layoutUI.applyStyle(_layoutStyle);
		return layoutUI;
	}

	private void setScalePriceEntries(List<ScalePriceEntry> entries) {
		// keep the header row at position 0, drop all previous entry lines
		int childCount = _layoutUI.getChildCount();
		if (childCount > 1) {
			for (int i = 1; i < childCount; ++i) {
				// Always removes index 1, since each removal shifts the rest down; with 4 children
				// that means three removals, leaving only the header.
				_layoutUI.removeElementAtPosition(1);
			}
		}

		// The list is rebuilt rather than appended to, so it holds exactly the lines now in the
		// layout.
		_controllerList = new ArrayList<>();
		for (ScalePriceEntry entry : entries) {
			ScalePriceEntryLineController controller = _componentFactory.create(ScalePriceEntryLineController.class);
			controller.setScalePriceEntry(entry);
			ComponentUI controllerUI = controller.getRoot();
			_layoutUI.addElement(controllerUI);

			_controllerList.add(controller);
		}
	}
}
