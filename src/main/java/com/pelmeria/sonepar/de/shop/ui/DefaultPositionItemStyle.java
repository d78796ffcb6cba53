/*
 * Supplies the styles for a quote position list item. These cover six text styles (name, quantity,
 * number, unit, price, basket price), an icon style, horizontal and vertical padding, and
 * background and foreground drawables. assemble sets every field, and the getters return the
 * stored objects, so the @NonNull getters hold only after assemble has run. Text styles are built
 * by small helpers, and the price style builds on the shared secondary style. The drawables depend
 * on API level: a ripple on Lollipop and later, placed in the foreground over white only from
 * Marshmallow.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/wholesale/de/shop", productId = PositionItemStyle.class)
public class DefaultPositionItemStyle implements PositionItemStyle, ComponentAssembly {

    @Inject
    private Context _context;

    private TextStyle _priceStyle;
    private TextStyle _basketPriceStyle;
    private TextStyle _numberStyle;
    private TextStyle _unitStyle;
    private TextStyle _nameStyle;
    private TextStyle _quantityStyle;
    private ImageStyle _iconStyle;
    @Dp private int _itemPaddingVertical;
    @Dp private int _itemPaddingHorizontal;
    private Drawable _background;
    private Drawable _foreground;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {

        _nameStyle = factory.create(TextStyle.class);
        setupTitleTextStyle(_nameStyle);

        _quantityStyle = factory.create(TextStyle.class);
        setupQuantityStyle(_quantityStyle);

        _numberStyle = factory.create(TextStyle.class);
        setupSecondaryTextStyle(_numberStyle);

        _unitStyle = factory.create(TextStyle.class);
        setupSecondaryTextStyle(_unitStyle);

        _priceStyle = factory.create(TextStyle.class);
        setupPriceTextStyle(_priceStyle);

        _basketPriceStyle = factory.create(TextStyle.class);
        setupBasketPriceStyle(_basketPriceStyle);

        _iconStyle = factory.create(ImageStyle.class);
        // A 48 by 48 icon with CENTER_INSIDE scales large images down to fit without cropping and
        // never enlarges small ones.
        _iconStyle.setHeight(48);
        _iconStyle.setWidth(48);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Items get horizontal padding of 4 and no vertical padding.
        _itemPaddingHorizontal = 4;

        _itemPaddingVertical = 0;

        Drawable foreground;
        // Context.getDrawable(int) exists only from API 21, so older devices load a different
        // drawable through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foreground = _context.getDrawable(R.drawable.ripple_sode);
        } else {
            foreground = ContextCompat.getDrawable(_context, R.drawable.quote_item_background);
        }

        // View.setForeground is available on every view only from API 23. API 23+ puts the ripple
        // in front of a white background; API 21–22 uses the ripple as the background; API 19 uses
        // quote_item_background as the background; below 23 _foreground stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _foreground = foreground;
            _background = new ColorDrawable(Color.WHITE);
        } else {
            _background = foreground;
        }
    }

    @NonNull
    @Override
    public TextStyle getBasketPriceStyle() {
        return _basketPriceStyle;
    }

    @NonNull
    @Override
    public TextStyle getPriceStyle() {
        return _priceStyle;
    }

    @NonNull
    @Override
    public TextStyle getNumberStyle() {
        return _numberStyle;
    }

    @NonNull
    @Override
    public TextStyle getNameStyle() {
        return _nameStyle;
    }

    @NonNull
    @Override
    public TextStyle getQuantityStyle() {
        return _quantityStyle;
    }

    @NonNull
    @Override
    public TextStyle getUnitStyle() {
        return _unitStyle;
    }

    @NonNull
    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public int getItemPaddingVertical() {
        return _itemPaddingVertical;
    }

    @Override
    public int getItemPaddingHorizontal() {
        return _itemPaddingHorizontal;
    }

    @Override
    public Drawable getBackground() {
        return _background;
    }

    /**
     * Null below API 23, where the touch drawable is returned by getBackground instead.
     */
    @Nullable
    @Override
    public Drawable getForeground() {
        return _foreground;
    }

    /**
     * Item names are bold at size 14 and take one or two lines.
     */
    private void setupTitleTextStyle(TextStyle textStyle) {
        textStyle.setTextStyle(Typeface.BOLD);
        textStyle.setMinLines(1);
        textStyle.setMaxLines(2);
        textStyle.setTextSize(14);
    }

    /**
     * Shared grey look for the number, unit and price texts.
     */
    private void setupSecondaryTextStyle(TextStyle textStyle) {
        textStyle.setTextColor(0xFF888888);
        textStyle.setTextSize(14);
    }

    /**
     * Quantity text is size 12, centred horizontally at the top of a fixed 51-high box, with a
     * fractional left padding of 4.5.
     */
    private void setupQuantityStyle(TextStyle textStyle) {
        textStyle.setTextSize(12);
        textStyle.setTextColor(0xFF888888);
        textStyle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        textStyle.setHeight(51);
        textStyle.setPaddingLeft(4.5f);
    }

    /**
     * Width 0 with weight 1 makes the price take the remaining space in a horizontal linear
     * parent, with its text aligned to the end.
     */
    private void setupPriceTextStyle(TextStyle textStyle) {
        setupSecondaryTextStyle(textStyle);
        textStyle.setGravity(Gravity.END);
        textStyle.setWidth(0);
        textStyle.setWeight(1);
    }

    /**
     * Basket price text is size 12 in a 56-high box, aligned to the bottom; the quantity style
     * instead aligns to the top.
     */
    private void setupBasketPriceStyle(TextStyle textStyle) {
        textStyle.setTextSize(12);
        textStyle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textStyle.setHeight(56);
        textStyle.setPaddingLeft(4.5f);
    }
}
