/*
 * Shows a price and a struck-out old price next to each other in a layout assembled through the
 * component factory. setPrice attaches to a Price.Observable. Each update, color change or display
 * unit change runs updateView, which clears both texts, passes the current price and unit to the
 * factory-made PriceFormatter and shows its two strings. The main price uses the rebate color
 * whenever an old price exists. Visibility, size and color are set on shared TextStyle objects,
 * which are then reapplied to their TextUI.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.price;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedScalePriceController;
import com.pelmeria.wholesale.component.catalog.articledetail.price.CombinedSimplePriceController;

@Product(path = "commerce/wholesale", productId = SimplePriceController.class)
public class DefaultSimplePriceController implements SimplePriceController {

    private static final boolean    LOG_DEBUG   = false;


    @Inject
    private Context             _context;


    private LinearLayoutUI      _layoutUI;
    /**
     * Formatter whose results are read right after each update call in updateView.
     */
    private PriceFormatter      _priceTransformer;

    private TextStyle           _priceStyle;
    private TextUI              _priceUI;
    private TextStyle           _oldPriceStyle;
    private TextUI              _oldPriceUI;

    /**
     * Color of the main price while an old price is shown; _priceColor is used otherwise and also
     * for the old price text.
     */
    private int                 _rebatePriceColor;
    private int                 _priceColor;
    private Unit                _priceDisplayUnit;

    private Price.Observable    _priceObservable;
    /**
     * Last price reported by the observable, or null while loading or after it became unavailable.
     */
    private Price               _price;
    private String              _formattedPrice;


    /**
     * Must run before any other method, since every UI and style field is created here.
     */
    @Override
    public void assemble( @NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext ) {

        final App app = App.getInstance();
        final User user = app.getCurrentUser();

        _layoutUI           = factory.create( LinearLayoutUI.class );
        _priceTransformer   = factory.create( PriceFormatter.class );
        _priceUI            = factory.create( TextUI.class );
        _oldPriceUI         = factory.create( TextUI.class );
        _priceStyle         = factory.create( TextStyle.class );
        _oldPriceStyle      = factory.create( TextStyle.class );

        _oldPriceStyle.setStrikeThrough( true );

        // Inside a combined scale or simple price controller, the old price gets 16 of right
        // padding to separate it from the price.
        if ( assemblyContext.isChildOf( CombinedScalePriceController.class ) ||
            assemblyContext.isChildOf( CombinedSimplePriceController.class ) ) {
            _oldPriceStyle.setPaddingRight( 16 );
        }

        final LinearLayoutStyle itemLayoutStyle = factory.create( LinearLayoutStyle.class );
        itemLayoutStyle.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
        itemLayoutStyle.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
        itemLayoutStyle.setOrientation( LinearLayout.HORIZONTAL );

        // The adding order puts the old price ahead of the price within the layout.
        _layoutUI.addElement( _oldPriceUI );
        _layoutUI.addElement( _priceUI );

        Context context = _context;

        _priceColor = ContextCompat.getColor( context, R.color.price_color );
        _rebatePriceColor = ContextCompat.getColor( context, R.color.rebate_price_price_color );

        setTextSize( 14 );

        updateOldPriceColor();

        user.addPriceVisibilityListener( this, true );
    }


    @Override
    public ComponentUI getRoot() {
        return _layoutUI;
    }


/***********************************************************************************************************************
 * PriceObserver
 */

    @Override
    public void onPriceUnavailable( int priceId, int state, int error ) {
        // Clearing _price means that a later updateView, such as one triggered by a color change,
        // no longer shows the previous value.
        _price = null;
        _priceUI.setText( R.string.resource_unavailable_placeholder );
        setOldPriceText( null );
    }


    /**
     * The price is stored so that color and unit changes can reformat it without a new
     * notification.
     */
    @Override
    public void onPriceUpdated( Price price ) {
        _price = price;
        updateView();
    }


    @Override
    public String getFormattedPrice() {
        return _formattedPrice;
    }


/***********************************************************************************************************************
 * PriceVisibilityListener
 */
    @Override
    public void onPriceVisibilityChanged( final boolean grossPriceVisible, final boolean netPriceVisible ) {

        // The prices show if either gross or net prices are visible to the user; otherwise both
        // texts are GONE.
        final boolean priceVisible = grossPriceVisible || netPriceVisible;
        final int visibility = priceVisible ? View.VISIBLE : View.GONE;
        _priceStyle.setVisibility( visibility );
        _priceUI.applyStyle( _priceStyle );
        _oldPriceStyle.setVisibility( visibility );
        _oldPriceUI.applyStyle( _oldPriceStyle );
    }


/***********************************************************************************************************************
 * SimplePriceController
 */
    @Override
    public void setOldPriceView(@Nullable TextView oldPrice) {
        // A null view keeps the internal old price view where it is.
        switchViews(oldPrice, _oldPriceUI.getRoot(), _oldPriceStyle);
    }

    @Override
    public void setPriceView( @NonNull final TextView priceView ) {
        // The given view's position, layout params, text size and bold or italic style are passed
        // on to the internal price view and _priceStyle.
        switchViews(priceView, _priceUI.getRoot(), _priceStyle);
    }


    /**
     * The previous observable is detached before clearing, so only the new observable reports here
     * afterwards. The loading placeholder stays until that observable reports, and a null
     * observable leaves the placeholder showing.
     */
    @Override
    public void setPrice( @Nullable final Price.Observable priceObservable ) {

        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        reset();
        _price = null;

        _priceUI.setText(R.string.resource_loading_placeholder);

        _priceObservable = priceObservable;

        if ( _priceObservable != null ) {
            _priceObservable.addObserver( this, true );
        }
    }


    /**
     * The old price text shares this color, so both styles are refreshed.
     */
    @Override
    public void setPriceColor( @ColorInt int priceColor ) {

        _priceColor = priceColor;
        updateOldPriceColor();
        updateView();
    }


    @Override
    public void setRebatePriceColor( @ColorInt int rebatePriceColor ) {
        _rebatePriceColor = rebatePriceColor;
        updateView();
    }


    @Override
    public void setTextSize( int textSize ) {
        _priceStyle.setTextSize( textSize );
        _priceUI.applyStyle( _priceStyle );
        _oldPriceStyle.setTextSize( textSize );
        _oldPriceUI.applyStyle( _oldPriceStyle );
    }


    /**
     * Reformats at once; for example, a unit with quantity 10 shows the total for 10 items, unless
     * the price is a QuantityPrice or a scale price.
     */
    @Override
    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        _priceDisplayUnit = priceDisplayUnit;
        updateView();
    }


    /***********************************************************************************************************************
     * private methods
     */

    private void switchViews(@Nullable View needle, @NonNull View replacement, @NonNull TextStyle textStyle) {

        // Replaces needle in its parent with replacement at the same child index, which keeps the
        // layout's order. A null needle, or one without a ViewGroup parent, changes nothing.
        if ( needle != null ) {
            final ViewParent viewParent = needle.getParent();
            if ( viewParent instanceof ViewGroup ) {
                final ViewGroup.LayoutParams layoutParams = needle.getLayoutParams();
                final int index = ((ViewGroup)viewParent).indexOfChild( needle );
                ((ViewGroup)viewParent).removeViewAt( index );
                // A view can have only one parent, so replacement is detached from any earlier
                // parent before addView.
                final ViewParent replacementParent = replacement.getParent();
                if ( replacementParent instanceof ViewGroup ) {
                    ((ViewGroup)replacementParent).removeView( replacement );
                }
                ((ViewGroup)viewParent).addView( replacement, index );
                replacement.setLayoutParams( layoutParams );
                if ( needle instanceof TextView ) {
                    final TextView tv = (TextView)needle;
                    // The text size comes back in pixels; it is converted to dp and truncated to
                    // an int for the style.
                    final float textSizePixel = tv.getTextSize();
                    final float textSizeDp = StyleUtil.pixelToDp( textSizePixel );
                    textStyle.setTextSize( (int) textSizeDp );
                    final Typeface typeface = tv.getTypeface();
                    final int textFont;
                    // Maps the typeface flags to one Typeface style constant; a null typeface
                    // counts as NORMAL.
                    if ( typeface != null && (typeface.isBold() || typeface.isItalic() ) ) {
                        if ( typeface.isBold() && typeface.isItalic() ) {
                            textFont = Typeface.BOLD_ITALIC;
                        } else if ( typeface.isBold() ) {
                            textFont = Typeface.BOLD;
                        } else {
                            textFont = Typeface.ITALIC;
                        }
                    } else {
                        textFont = Typeface.NORMAL;
                    }
                    textStyle.setTextStyle( textFont );
                }
            }
        }
    }


    private void updateOldPriceColor() {
        _oldPriceStyle.setTextColor( _priceColor );
        _oldPriceUI.applyStyle( _oldPriceStyle );
    }


    private void reset() {
        setOldPriceText( null );
        _priceUI.setText( null );
    }


    /**
     * A null text hides the old price view entirely instead of leaving an empty gap.
     */
    private void setOldPriceText(String text) {
        _oldPriceUI.setText(text);
        _oldPriceStyle.setVisibility(text != null ? View.VISIBLE : View.GONE);
        _oldPriceUI.applyStyle( _oldPriceStyle );
    }



    private void updateOldPrice(String oldPriceText) {

        setOldPriceText(oldPriceText);

        // A shown old price switches the current price to the rebate color; otherwise the price
        // returns to the normal price color.
        if (oldPriceText != null) {
            _priceStyle.setTextColor(_rebatePriceColor);
        } else {
            _priceStyle.setTextColor(_priceColor);
        }
        _priceUI.applyStyle( _priceStyle );
    }


    private void updateView() {

        // Both texts are cleared first, so a change from a rebate to a plain price does not leave
        // the old price visible.
        reset();

        if ( _price != null ) {

            _priceTransformer.update(_price, _priceDisplayUnit);

            _formattedPrice = _priceTransformer.getFormattedPrice();
            _priceUI.setText( _formattedPrice );

            updateOldPrice( _priceTransformer.getFormattedOldPrice() );
        } else {

            // Without a price, the loading placeholder is shown only while the observable reports
            // loading; otherwise the view stays empty.
            final boolean priceIsLoading = _priceObservable != null && _priceObservable.getState().isLoading();
            if ( priceIsLoading ) {
                _priceUI.setText( R.string.resource_loading_placeholder );
            }
        }
    }
}
