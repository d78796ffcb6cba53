/*
 * Holds the size, color and text settings for one fast-access cell. assemble sets the defaults,
 * and the setters can replace any value afterwards. Width, height and corner radius are in dp, per
 * the Dp annotation. DefaultFastAccessCellUI turns width and height into pixels when it lays out a
 * cell.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = FastAccessCellStyle.class)
public class DefaultFastAccessCellStyle implements FastAccessCellStyle, ComponentAssembly {

    /**
     * All fields stay zero until assemble runs.
     */
    private float _height;
    private float _width;
    private float _cornerRadius;
    private int _textColor;
    private int _textSize;
    private int _imageTint;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Width and height get the same pair of values, so the default cell is square.
        // getValueForDevice picks one value from each pair, as it also does for the text size
        // below.
        _width = StyleUtil.getValueForDevice(40, 48);
        _height = StyleUtil.getValueForDevice(40, 48);
        // Icon tint and text color both take AppTheme's fast-access contrast color, so by default
        // they match.
        _imageTint =
                AppTheme.getFastAccessContrastColor();
        _textColor =
                AppTheme.getFastAccessContrastColor();
        _textSize = StyleUtil.getValueForDevice(12, 16);
        // No rounding by default; the controller's fresh style objects start from this value too.
        _cornerRadius = 0f;
    }

    @Override
    @Dp
    public float getCornerRadius() {
        return _cornerRadius;
    }

    @Override
    @Dp
    public float getHeight() {
        return _height;
    }

    @Override
    public int getImageTint() {
        return _imageTint;
    }

    @Override
    public int getTextColor() {
        return _textColor;
    }

    @Override
    public int getTextSize() {
        return _textSize;
    }

    @Override
    @Dp
    public float getWidth() {
        return _width;
    }

    @Override
    public void setCornerRadius(@Dp float cornerRadius) {
        _cornerRadius = cornerRadius;
    }

    @Override
    public void setHeight(@Dp  float height) {
        _height = height;
    }

    @Override
    public void setImageTint(int color) {
        _imageTint = color;
    }

    @Override
    public void setTextColor(int color) {
        _textColor = color;
    }

    @Override
    public void setTextSize(int textSize) {
        _textSize = textSize;
    }

    @Override
    public void setWidth(@Dp  float width) {
        _width = width;
    }
}
