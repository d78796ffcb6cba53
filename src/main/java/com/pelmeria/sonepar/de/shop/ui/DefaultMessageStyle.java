/*
 * Holds the styles for a centred message block: one container style plus a normal and an error
 * variant for both the image and the text. Every getter returns null until assemble has run,
 * because assemble is the only place the fields are set. Each error variant comes from the same
 * helper as its normal counterpart and then has a single colour overridden. As a result, normal
 * and error styles differ only in image tint or text colour. This relies on factory.create
 * returning a distinct object on each call; otherwise the error override would also change the
 * normal style.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de/shop", productId = MessageStyle.class)
public class DefaultMessageStyle implements MessageStyle, ComponentAssembly {

    private LinearLayoutStyle _containerStyle;
    private TextStyle _textStyle;
    private TextStyle _errorTextStyle;
    private ImageStyle _imageStyle;
    private ImageStyle _errorImageStyle;

    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public ImageStyle getImageStyle() {
        return _imageStyle;
    }

    @Override
    public TextStyle getErrorTextStyle() {
        return _errorTextStyle;
    }

    @Override
    public ImageStyle getErrorImageStyle() {
        return _errorImageStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        createContainerStyle(factory);

        _imageStyle = createImageStyle(factory);

        _errorImageStyle = createImageStyle(factory);
        // Replaces the base tint 0xffe3e3e3 set in createImageStyle, leaving height and width the
        // same as the normal image style.
        _errorImageStyle.setTint(0xffe39898);

        _textStyle = createTextStyle(factory);

        _errorTextStyle = createTextStyle(factory);
        // Overrides only the colour; size, gravity, line limit and top padding stay as in the
        // normal text style.
        _errorTextStyle.setTextColor(0xffb39898);
    }

    private TextStyle createTextStyle(@NonNull ComponentFactory factory) {
        TextStyle textStyle = factory.create(TextStyle.class);
        textStyle.setWidth(LayoutParams.MATCH_PARENT);
        textStyle.setTextColor(0xffb3b3b3);
        textStyle.setTextSize(AppTheme.getLargeFontSize());
        textStyle.setGravity(Gravity.CENTER);
        // Integer.MAX_VALUE removes the line cap, so a long message wraps over as many lines as it
        // needs instead of being cut off.
        textStyle.setMaxLines(Integer.MAX_VALUE);
        // The top padding separates the text from the image placed above it.
        textStyle.setPaddingTop(32);
        return textStyle;
    }

    private ImageStyle createImageStyle(@NonNull ComponentFactory factory) {
        ImageStyle imageStyle = factory.create(ImageStyle.class);
        imageStyle.setTint(0xffe3e3e3);
        imageStyle.setHeight(120);
        imageStyle.setWidth(LayoutParams.MATCH_PARENT);
        return imageStyle;
    }

    private void createContainerStyle(@NonNull ComponentFactory factory) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(200);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        // With both dimensions set to wrap content and a centred layout gravity, the block is
        // sized to its content and sits in the middle of its parent.
        _containerStyle.setWidth(LayoutParams.WRAP_CONTENT);
        _containerStyle.setHeight(LayoutParams.WRAP_CONTENT);
        _containerStyle.setPaddingLeft(24);
        _containerStyle.setPaddingTop(24);
        _containerStyle.setPaddingRight(24);
        _containerStyle.setPaddingBottom(24);
        _containerStyle.setLayoutGravity(Gravity.CENTER);
    }
}
