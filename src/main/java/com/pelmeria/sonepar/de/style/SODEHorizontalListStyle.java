/*
 * Sizes a horizontal list for this product. After the base style has assembled, assemble
 * overwrites height, padding and divider width, each chosen from two values depending on the
 * device.
 */
package com.pelmeria.sonepar.de.style;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.list.HorizontalListStyle;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = HorizontalListStyle.class)
public class SODEHorizontalListStyle extends StyleBase implements HorizontalListStyle, ComponentAssembly {


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        // The base assembly must run first, or it could overwrite the values set below.
        super.assemble(factory, assemblyContext);

        _height = StyleUtil.getValueForDevice(150, 180);
        // match parent
        _width = -1.0f;

        _paddingTop = StyleUtil.getValueForDevice(9, 16);
        _paddingBottom = StyleUtil.getValueForDevice(9, 16);
        _paddingLeft = StyleUtil.getValueForDevice(18, 24);
        _paddingRight = StyleUtil.getValueForDevice(18, 24);

        _dividerWidth = StyleUtil.getValueForDevice(18, 24);
    }

    /**
     * Divider width in dp. It is set in assemble and can later be changed only through the setter.
     */
    @Dp
    private float _dividerWidth;

    @Dp
    @Override
    public float getDividerWidth() { return _dividerWidth; }

    @Override
    public void setDividerWidth(@Dp final float dividerWidth) { _dividerWidth = dividerWidth; }

}
