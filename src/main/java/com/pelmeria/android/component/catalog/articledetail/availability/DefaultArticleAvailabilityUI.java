/*
 * Builds the view tree of the availability cell. The tree is a caret cell holding a row, with a
 * title on one side and a column with the delivery and pickup texts on the other. assemble creates
 * and nests the elements, fills the title from a string resource, and applies a freshly created
 * default style. Callers then push texts through setDelivery and setPickup and restyle through
 * applyStyle, and all of these need assemble to have run.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.cell.caret.CaretCellUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ArticleAvailabilityUI.class)
public class DefaultArticleAvailabilityUI implements ArticleAvailabilityUI, ComponentAssembly {
    /**
     * Used only to read the title string in assemble.
     */
    @Inject private @NonNull Context _context;
    private CaretCellUI _cellContainer;
    private LinearLayoutUI _textContainer;
    private LinearLayoutUI _rightColumnContainer;
    private TextUI _title;
    private TextUI _delivery;
    private TextUI _pickup;

    @Override
    public View getRoot() {
        // The caret cell is the outermost element, so its root is the root of the whole cell.
        return _cellContainer.getRoot();
    }

    @Override
    public void setDelivery(String value) {
        _delivery.setText(value);
    }

    @Override
    public void setPickup(String value) {
        _pickup.setText(value);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _cellContainer = componentFactory.create(CaretCellUI.class);
        _textContainer = componentFactory.create(LinearLayoutUI.class);
        _cellContainer.setContent(_textContainer);
        _title = componentFactory.create(TextUI.class);
        _title.setText(_context.getString(R.string.availability));
        _textContainer.addElement(_title);
        _rightColumnContainer = componentFactory.create(LinearLayoutUI.class);
        _textContainer.addElement(_rightColumnContainer);
        _delivery = componentFactory.create(TextUI.class);
        _pickup = componentFactory.create(TextUI.class);
        // Delivery is added first, so it sits above pickup in the vertical right column.
        _rightColumnContainer.addElement(_delivery);
        _rightColumnContainer.addElement(_pickup);

        // A default style of its own means the cell is laid out even before a controller applies
        // its style. A later applyStyle call replaces it.
        ArticleAvailabilityStyle style = componentFactory.create(ArticleAvailabilityStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(ArticleAvailabilityStyle style) {
        _cellContainer.applyStyle(style.getCellContainerStyle());
        _textContainer.applyStyle(style.getTextContainerStyle());
        _rightColumnContainer.applyStyle(style.getRightColumnStyle());
        _title.applyStyle(style.getTitleStyle());
        _delivery.applyStyle(style.getDeliveryStyle());
        _pickup.applyStyle(style.getPickupStyle());
    }

}
