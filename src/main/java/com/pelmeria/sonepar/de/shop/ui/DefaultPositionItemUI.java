/*
 * Builds and fills one list cell for an article position. assemble creates every view through the
 * component factory and adds them to a relative layout in a fixed order. applyStyle pushes style
 * values into those views and reapplies PositionItemLayout, which places the seven children by
 * their index. setModel then writes texts, images, colours and visibility from a
 * PositionItemModel; a non-null selection model shows a checkbox and makes a tap anywhere on the
 * cell toggle the selection. assemble must run before any other method, because they all use the
 * views and styles it creates.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.basket.QuoteBasketPositionItem;
import com.pelmeria.sonepar.de.ui.badge.BadgeUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/wholesale/de/shop", productId = PositionItemUI.class)
public class DefaultPositionItemUI implements PositionItemUI, ComponentAssembly {

    @Inject
    private Context _context;

    private RelativeLayoutUI _relativeLayoutUI;
    private RelativeLayoutStyle _relativeLayoutStyle;

    private FrameLayoutUI _checkboxFrame;
    private FrameLayoutStyle _checkboxStyle;

    private CheckBox _checkbox;
    private CheckBoxController _checkBoxController;

    private ImageUI _icon;

    private TextUI _name;
    private TextUI _number;

    private ImageUI _basket;

    private LinearLayoutUI _unitAndPrice;
    private TextUI _unit;
    private TextUI _price;

    private TextUI _quantity;
    private TextUI _basketPrice;

    /**
     * Created once in assemble; setModel reads the unit and price styles from this object, not
     * from a style later passed to applyStyle.
     */
    private PositionItemStyle _style;

    private PositionItemLayout _positionItemLayout;

    /**
     * Quantity style taken from the last applyStyle call; setModel changes its text colour for
     * each model and reapplies it.
     */
    private TextStyle _quantityStyle;

    /**
     * Read by the whole-cell click listener at click time, so a newer model's selection model is
     * the one toggled.
     */
    private SelectionModel<?> _selectionModel;

    private BadgeUI _badgeUI;

    @Override
    @NonNull
    public View getRoot() {
        return _relativeLayoutUI.getRoot();
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _relativeLayoutUI = componentFactory.create(RelativeLayoutUI.class);
        _relativeLayoutStyle = componentFactory.create(RelativeLayoutStyle.class);

        // Cells shown inside a QuoteBasketPositionItem use a fixed height and let children draw
        // into the padding, which the badge needs when it is shifted left by a negative margin.
        boolean addToBasketView = context.isChildOf(QuoteBasketPositionItem.class);
        float height;
        if (addToBasketView) {
            height = 60;
            _relativeLayoutStyle.setClipToPadding(false);
        } else {
            // getDimension returns pixels, so dividing by density turns the value back into dp;
            // for example, 144 px at density 2 gives 72.
            height = _context.getResources().getDimension(R.dimen.articleCellHeight) / _context.getResources().getDisplayMetrics().density;
        }
        _relativeLayoutStyle.setHeight(height);

        _relativeLayoutUI.applyStyle(_relativeLayoutStyle);

        _checkboxFrame = componentFactory.create(FrameLayoutUI.class);
        _checkboxStyle = componentFactory.create(FrameLayoutStyle.class);
        _checkboxStyle.setWidth(-2);
        _checkboxStyle.setPaddingLeft(4);
        _checkboxStyle.setPaddingRight(8);
        _checkboxFrame.applyStyle(_checkboxStyle);

        // The checkbox is looked up only after the CheckBoxController has been built on this
        // frame.
        _checkBoxController = new CheckBoxController(_context, (FrameLayout) _checkboxFrame.getRoot());

        _checkbox = (CheckBox) _checkboxFrame.getRoot().findViewById(R.id.checkbox);
        // Children must be added in this order (checkbox frame, icon, badge, content, basket,
        // quantity, basket price) because PositionItemLayout picks them by index 0 to 6 and throws
        // unless there are exactly seven.
        _relativeLayoutUI.addComponent(_checkboxFrame);

        _icon = componentFactory.create(ImageUI.class);
        _relativeLayoutUI.addComponent(_icon);

        _badgeUI = componentFactory.create(BadgeUI.class);
        _relativeLayoutUI.addComponent(_badgeUI);

        // Vertical column holding name, number and the unit/price row; it becomes child 3, placed
        // between the icon and the basket.
        LinearLayoutUI contentUI = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle contentStyle = componentFactory.create(LinearLayoutStyle.class);
        contentStyle.setOrientation(LinearLayout.VERTICAL);
        contentUI.applyStyle(contentStyle);
        _relativeLayoutUI.addComponent(contentUI);

        _name = componentFactory.create(TextUI.class);
        contentUI.addElement(_name);

        _number = componentFactory.create(TextUI.class);
        contentUI.addElement(_number);

        _unitAndPrice = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle unitAndPriceStyle = componentFactory.create(LinearLayoutStyle.class);
        unitAndPriceStyle.setOrientation(LinearLayout.HORIZONTAL);
        unitAndPriceStyle.setWidth(-1);
        _unitAndPrice.applyStyle(unitAndPriceStyle);

        _unit = componentFactory.create(TextUI.class);
        _unitAndPrice.addElement(_unit);

        _price = componentFactory.create(TextUI.class);
        _unitAndPrice.addElement(_price);

        contentUI.addElement(_unitAndPrice);

        _basket = componentFactory.create(ImageUI.class);
        _relativeLayoutUI.addComponent(_basket);

        _quantity = componentFactory.create(TextUI.class);
        _relativeLayoutUI.addComponent(_quantity);

        _basketPrice = componentFactory.create(TextUI.class);
        _relativeLayoutUI.addComponent(_basketPrice);

        // The layout is created before the first applyStyle so that call already attaches it; the
        // null check in applyStyle covers the case where it does not exist yet.
        _positionItemLayout = new PositionItemLayout();
        if (addToBasketView) {
            // Align the badge with the start of the cell, outside its padding
            _positionItemLayout.setAlignBadgeStart(true);
        }

        // Default style from the factory, applied at once so the cell is styled even if no caller
        // ever calls applyStyle.
        _style = componentFactory.create(PositionItemStyle.class);
        applyStyle(_style);

    }

    @Override
    public void applyStyle(PositionItemStyle style) {

        // Vertical padding goes to both top and bottom, and horizontal padding to both left and
        // right.
        _relativeLayoutStyle.setPaddingBottom(style.getItemPaddingVertical());
        _relativeLayoutStyle.setPaddingTop(style.getItemPaddingVertical());
        _relativeLayoutStyle.setPaddingLeft(style.getItemPaddingHorizontal());
        _relativeLayoutStyle.setPaddingRight(style.getItemPaddingHorizontal());
        _relativeLayoutStyle.setBackgroundDrawable(style.getBackground());
        _relativeLayoutStyle.setForegroundDrawable(style.getForeground());
        _relativeLayoutUI.applyStyle(_relativeLayoutStyle);

        _icon.applyStyle(style.getIconStyle());

        _name.applyStyle(style.getNameStyle());
        _number.applyStyle(style.getNumberStyle());

        _unit.applyStyle(style.getUnitStyle());
        _price.applyStyle(style.getPriceStyle());

        _basketPrice.applyStyle(style.getBasketPriceStyle());

        _quantityStyle = style.getQuantityStyle();
        _quantity.applyStyle(_quantityStyle);

        // Handing the style to the layout before reapplying it lets the badge offset follow the
        // current horizontal padding.
        if (_positionItemLayout != null) {
            _positionItemLayout.setStyle(style);
            _relativeLayoutUI.applyLayout(_positionItemLayout);
        }
    }

    /**
     * Replaces everything shown by the cell; any field left null or empty in the model hides or
     * resets its view instead of keeping the previous value.
     */
    @Override
    public void setModel(PositionItemModel model) {
        _name.setText(model.name);
        _number.setText(model.number);

        _basket.setImageDrawable(model.basketDrawable);

        // The colour comes from the model, so the stored style is changed and reapplied on every
        // call.
        _quantity.setText(model.quantity);
        _quantityStyle.setTextColor(model.quantityColor);
        _quantity.applyStyle(_quantityStyle);

        _unit.setText(model.unit);
        _price.setText(model.price);

        // The unit/price row is hidden only when both are empty; for example, unit "m" with an
        // empty price keeps the row visible.
        int visibility = View.VISIBLE;
        if (TextUtils.isEmpty(model.unit) && TextUtils.isEmpty(model.price)) {
            visibility = View.GONE;
        }
        _unitAndPrice.getRoot().setVisibility(visibility);

        // The same visibility is also written into each text style, so reapplying these styles
        // keeps the texts in step with their row.
        TextStyle unitTextStyle = _style.getUnitStyle();
        unitTextStyle.setVisibility(visibility);
        _unit.applyStyle(unitTextStyle);

        TextStyle priceTextStyle = _style.getPriceStyle();
        priceTextStyle.setVisibility(visibility);
        _price.applyStyle(priceTextStyle);

        // An empty basket price hides its view completely instead of showing an empty text.
        if (TextUtils.isEmpty(model.basketPrice)) {
            _basketPrice.getRoot().setVisibility(View.GONE);
        } else {
            _basketPrice.setText(model.basketPrice);
            _basketPrice.getRoot().setVisibility(View.VISIBLE);
        }

        // A missing bitmap falls back to the placeholder drawable, so an icon from an earlier
        // model does not stay visible.
        if (model.icon != null) {
            _icon.setImageBitmap(model.icon);
        } else {
            _icon.setImageResourceId(R.drawable.placeholder);
        }

        // Both the unchecked and the checked state map to the same colour, so the checkbox tint
        // does not change when it is toggled. With no selection model the tint is left as it is,
        // because the checkbox frame is hidden.
        if (model.selectionModel != null) {
            int[][] states = {
                    {-android.R.attr.state_checked},
                    {android.R.attr.state_checked},
            };
            int[] colors = {
                    model.checkboxColor,
                    model.checkboxColor
            };
            ColorStateList checkBoxColor = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(_checkbox, checkBoxColor);
        }

        // Always called, so a null selection model hides the checkbox and removes the cell's click
        // listener.
        setSelectionModel(model.selectionModel);

        _badgeUI.setBadge(model.badge);
    }

    @Override
    public void setBasketIconClickListener(View.OnClickListener basketClickListener) {
        _basket.getRoot().setOnClickListener(basketClickListener);
    }

    /**
     * Shows the checkbox frame and makes the whole cell a toggle when a selection model is given;
     * with null it hides the frame and clears the cell's click listener.
     */
    private void setSelectionModel(SelectionModel<?> selectionModel) {
        _selectionModel = selectionModel;

        _checkBoxController.setSelectionModel(_selectionModel);

        int visible = View.GONE;
        if (_selectionModel != null) {
            visible = View.VISIBLE;
        }
        _checkboxStyle.setVisibility(visible);
        _checkboxFrame.applyStyle(_checkboxStyle);

        //de-/activate clickListener for the whole cell
        if (_selectionModel != null) {
            // A tap anywhere on the cell toggles the selection through the stored field, not only
            // a tap on the checkbox.
            _relativeLayoutUI.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _selectionModel.toggleSelection();
                }
            });
        } else {
            _relativeLayoutUI.getRoot().setOnClickListener(null);
        }
    }

}
