/*
 * Holds the size, colors and text size of a fast access cell. The component factory fills every
 * field once in assemble, and the getters and setters afterwards read and overwrite those same
 * fields. The injected context must be set before assemble runs, because assemble reads its
 * resources.
 */
package com.pelmeria.sonepar.de.style;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellStyle;

/**
 * Specify the FastAccessCellStyle for this product.
 */
@Product(path = "commerce/wholesale/de", productId = FastAccessCellStyle.class)
public class SODEFastAccessCellStyle implements FastAccessCellStyle, ComponentAssembly
{
    private float _cornerRadius;

    private float _height;

    private int _imageTint;

    /**
     * Filled by the component factory through injection; assemble dereferences it, so it must not
     * be null by then.
     */
    @Inject
    private Context _context;

    private int _textColor;

    private int _textSize;

    private float _width;


    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory,
                         @NonNull final AssemblyContext assemblyContext)
    {
        final Resources res = _context.getResources();
        // getDimension returns pixels, and dividing by density turns that back into dp to match
        // the @Dp getters. For example, 144 px at density 2.0 gives 72 dp.
        _width = (res.getDimension(R.dimen.fast_access_image_width) / res.getDisplayMetrics().density);
        _height = (res.getDimension(R.dimen.fast_access_image_height) / res.getDisplayMetrics().density);
        // Both colors are read from AppTheme only here, at assembly; after that, only the setters
        // change them.
        _imageTint = AppTheme.getFastAccessColor();
        _textColor = AppTheme.getFastAccessContrastColor();
        // Chooses 14 or 16 as the text size, depending on the device.
        _textSize = StyleUtil.getValueForDevice(14, 16);
        // A zero radius gives square corners until setCornerRadius is called.
        _cornerRadius = 0;
    }


    @Dp
    @Override
    public float getCornerRadius()
    {
        return _cornerRadius;
    }


    @Dp
    @Override
    public float getHeight()
    {
        return _height;
    }


    @Override
    public int getImageTint()
    {
        return _imageTint;
    }


    @Override
    public int getTextColor()
    {
        return _textColor;
    }


    @Override
    public int getTextSize()
    {
        return _textSize;
    }


    @Dp
    @Override
    public float getWidth()
    {
        return _width;
    }


    @Override
    public void setCornerRadius(@Dp final float cornerRadius)
    {
        _cornerRadius = cornerRadius;
    }


    @Override
    public void setHeight(@Dp final float height)
    {
        _height = height;
    }


    @Override
    public void setImageTint(final int imageTint)
    {
        _imageTint = imageTint;
    }


    @Override
    public void setTextColor(final int textColor)
    {
        _textColor = textColor;
    }


    @Override
    public void setTextSize(final int textSize)
    {
        _textSize = textSize;
    }


    @Override
    public void setWidth(@Dp final float width)
    {
        _width = width;
    }
}
