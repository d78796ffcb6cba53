/*
 * Holds the six sub-styles of the availability cell and sets their default layout in assemble. The
 * layout is a caret cell, a horizontal row holding a bold title and a vertical right column, and
 * two bold, end-aligned text styles for delivery and pickup. The setters replace a sub-style
 * outright, and the getters return the same instances. A caller that changes a returned style, as
 * the controller does with colors and visibility, therefore changes this style in place. A UI
 * picks up either kind of change only on its next applyStyle.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ArticleAvailabilityStyle.class)
public class DefaultArticleAvailabilityStyle implements ArticleAvailabilityStyle, ComponentAssembly {

    private CaretCellStyle _cellContainerStyle;
    private LinearLayoutStyle _textContainerStyle;
    private LinearLayoutStyle _rightColumnStyle;
    private TextStyle _titleStyle;
    private TextStyle _deliveryStyle;
    private TextStyle _pickupStyle;


    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _cellContainerStyle = componentFactory.create(CaretCellStyle.class);

        _textContainerStyle = componentFactory.create(LinearLayoutStyle.class);
        // A width of 0 with weight 1 makes the width come from the weight instead of the content,
        // the usual LinearLayout pattern.
        _textContainerStyle.setWidth(0);
        _textContainerStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _textContainerStyle.setWeight(1);
        _textContainerStyle.setOrientation(LinearLayout.HORIZONTAL);

        // The right column takes the row's leftover width beside the title, stacks its children
        // vertically and centers them.
        _rightColumnStyle = componentFactory.create(LinearLayoutStyle.class);
        _rightColumnStyle.setWidth(0);
        _rightColumnStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _rightColumnStyle.setWeight(1);
        _rightColumnStyle.setGravity(Gravity.CENTER);
        _rightColumnStyle.setOrientation(LinearLayout.VERTICAL);

        // The title fills the row height and is centered and bold. Its width is left to the
        // defaults of TextStyle.
        _titleStyle = componentFactory.create(TextStyle.class);
        _titleStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _titleStyle.setGravity(Gravity.CENTER);
        _titleStyle.setTextStyle(Typeface.BOLD);

        _deliveryStyle = componentFactory.create(TextStyle.class);
        // Delivery and pickup get identical settings but separate instances. This lets the
        // controller color or hide each one on its own.
        initializeRightTextStyle(_deliveryStyle);
        _pickupStyle = componentFactory.create(TextStyle.class);
        initializeRightTextStyle(_pickupStyle);

    }

    /**
     * Stores the given object without copying it. A replacement applies to a UI only when that
     * UI's applyStyle runs again.
     */
    @Override
    public void setCellContainerStyle(CaretCellStyle cellStyle) {
        _cellContainerStyle = cellStyle;
    }

    @Override
    public void setTextContainerStyle(LinearLayoutStyle layoutStyle) {
        _textContainerStyle = layoutStyle;
    }

    @Override
    public void setRightColumnStyle(LinearLayoutStyle layoutStyle) {
        _rightColumnStyle = layoutStyle;
    }

    @Override
    public CaretCellStyle getCellContainerStyle() {
        return _cellContainerStyle;
    }

    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public LinearLayoutStyle getRightColumnStyle() {
        return _rightColumnStyle;
    }

    @Override
    public void setTitleStyle(TextStyle textStyle) {
        _titleStyle = textStyle;
    }

    @Override
    public void setDeliveryStyle(TextStyle textStyle) {
        _deliveryStyle = textStyle;
    }

    @Override
    public void setPickupStyle(TextStyle textStyle) {
        _pickupStyle = textStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getDeliveryStyle() {
        return _deliveryStyle;
    }

    @Override
    public TextStyle getPickupStyle() {
        return _pickupStyle;
    }

    /**
     * Full width with end gravity puts the value text against the trailing edge of the right
     * column. The same padding on both sides keeps it off the borders.
     */
    private void initializeRightTextStyle(TextStyle textStyle) {
        textStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textStyle.setGravity(Gravity.END);
        textStyle.setPaddingLeft(6);
        textStyle.setPaddingRight(6);
        textStyle.setTextStyle(Typeface.BOLD);
    }
}
