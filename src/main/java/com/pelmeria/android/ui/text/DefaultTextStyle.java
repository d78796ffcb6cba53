/*
 * Holds the text appearance values that the factory hands to text components: gravity, colour,
 * size, typeface style, line limits, ellipsis and strike-through. assemble fills in defaults after
 * the base style's own assembly. The setters and getters then only store and return the fields, so
 * a caller can override any default after creation.
 */
package com.pelmeria.android.ui.text;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The annotation pairs this class with the TextStyle product id under the commerce path, which is
 * the id DefaultTextUI and DefaultImageTileStyle ask the factory for.
 */
@Product(path = "commerce", productId = TextStyle.class)
public class DefaultTextStyle extends StyleBase implements TextStyle {
    /**
     * Until assemble runs, these fields hold Java defaults (zero, false, null), not the text
     * defaults set below.
     */
    private int _gravity;
    private boolean _strikeThrough;
    private int _textColor;
    private int _textSize;
    private int _textStyle;
    private int _minLines;
    private int _maxLines;
    private TextUtils.TruncateAt _ellipsize;

    /*
        Assembly
     */

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        // The base assembly runs first; the assignments below then set this class's own fields.
        super.assemble(factory, assemblyContext);
        _gravity = Gravity.NO_GRAVITY;
        // 0xFF000000 is opaque black in ARGB form: the alpha byte is FF and red, green and blue
        // are all zero.
        _textColor = 0xFF000000;
        _textSize = AppTheme.getDefaultFontSize();
        _textStyle = Typeface.NORMAL;
        // With min and max both 1 and END ellipsizing, the text asks for a single line that is cut
        // with a trailing ellipsis when it is too long.
        _minLines = 1;
        _maxLines = 1;
        _ellipsize = TextUtils.TruncateAt.END;
        _strikeThrough = false;
    }

    /*
        Interface Implementation
     */

    @Override public void setGravity(int gravity) {
        // Setters store values as given with no range checks; for example minLines 3 with maxLines
        // 1 is kept as is.
        _gravity = gravity;
    }
    @Override public void setStrikeThrough(boolean strikeThrough) {
        _strikeThrough = strikeThrough;
    }
    @Override public void setTextColor(@ColorInt int textColor) {
        _textColor = textColor;
    }
    @Override public void setTextSize(int textSize) {
        _textSize = textSize;
    }
    @Override public void setTextStyle(int textStyle) {
        _textStyle = textStyle;
    }
    @Override public void setMinLines(int minLines) {
        _minLines = minLines;
    }
    @Override public void setMaxLines(int maxLines) {
        _maxLines = maxLines;
    }
    @Override public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        _ellipsize = ellipsize;
    }
    @Override public int getGravity() {
        return _gravity;
    }
    @Override public boolean getStrikeThrough() {
        return _strikeThrough;
    }
    @ColorInt
    @Override public int getTextColor() {
        return _textColor;
    }
    @Override public int getTextSize() {
        return _textSize;
    }
    @Override public int getTextStyle() {
        return _textStyle;
    }
    @Override public int getMinLines() {
        return _minLines;
    }
    @Override public int getMaxLines() {
        return _maxLines;
    }
    @Override public TextUtils.TruncateAt getEllipsize() {
        return _ellipsize;
    }
}
