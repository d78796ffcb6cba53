/*
 * Supplies the fixed look of a quote row: a bold title text style, three smaller gray text styles,
 * icon padding, row padding and the row's background and foreground drawables. assemble must run
 * before any getter, because every field starts null or zero and is only filled there. The
 * injected Context must already be set, as assemble loads the drawables through it. The getters
 * just return what assemble built, so every caller shares the same style objects.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce/wholesale/de/shop",
        productId = QuoteItemStyle.class)
public class DefaultQuoteItemStyle implements QuoteItemStyle, ComponentAssembly {

    @Inject
    private Context _context;

    private TextStyle _titleStyle;
    private TextStyle _numberStyle;
    private TextStyle _dateStyle;
    private TextStyle _expirationDateStyle;
    private ImageStyle _imageStyle;
    @Dp
    private int _itemPaddingVertical;
    @Dp
    private int _itemPaddingHorizontal;

    private Drawable _background;

    private Drawable _foreground;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _titleStyle = factory.create(TextStyle.class);
        setupTitleTextStyle(_titleStyle);

        _numberStyle = factory.create(TextStyle.class);
        // Number, date and expiration styles are separate objects with the same settings, so one
        // can be changed without affecting the others.
        setupSecondaryTextStyle(_numberStyle);

        _dateStyle = factory.create(TextStyle.class);
        setupSecondaryTextStyle(_dateStyle);

        _expirationDateStyle = factory.create(TextStyle.class);
        setupSecondaryTextStyle(_expirationDateStyle);

        _imageStyle = factory.create(ImageStyle.class);
        // 12 on each side of the icon; the row padding below is 2 horizontally and 4 vertically.
        _imageStyle.setPaddingLeft(12);
        _imageStyle.setPaddingRight(12);

        _itemPaddingHorizontal = 2;
        _itemPaddingVertical = 4;

        Drawable foreground;

        // Context.getDrawable exists only from API 21, so older versions load the fallback
        // drawable through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foreground = _context.getDrawable(R.drawable.ripple_sode);
        } else {
            foreground = ContextCompat.getDrawable(_context, R.drawable.quote_item_background);
        }

        // on android 6 and later the drawable is applied as foreground
        // over an opaque background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _foreground = foreground;
            _background = new ColorDrawable(Color.WHITE);
        } else {
            // Below API 23 the drawable becomes the background itself and _foreground stays null,
            // which getForeground allows. For example, on API 22 the ripple is the background with
            // no foreground, and on API 19 the fallback drawable is the background.
            _background = foreground;
        }
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getNumberStyle() {
        return _numberStyle;
    }

    @Override
    public TextStyle getDateStyle() {
        return _dateStyle;
    }

    @Override
    public TextStyle getExpirationDateStyle() {
        return _expirationDateStyle;
    }

    @Override
    public ImageStyle getImageStyle() {
        return _imageStyle;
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

    @Nullable
    @Override
    public Drawable getForeground() {
        // Null below API 23, as set in assemble.
        return _foreground;
    }

    private void setupTitleTextStyle(TextStyle style) {
        // Title uses the default font size in bold; the secondary lines below use the small size
        // in gray.
        style.setTextSize(AppTheme.getDefaultFontSize());
        style.setTextStyle(Typeface.BOLD);
    }

    private void setupSecondaryTextStyle(TextStyle style) {
        style.setTextSize(AppTheme.getSmallFontSize());
        style.setTextColor(Color.GRAY);
    }
}
