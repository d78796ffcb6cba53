/*
 * Supplies the height, width, padding and divider width of the horizontal list, filled in when the
 * component factory assembles this style. The divider width stays 0 until assemble runs, and
 * setDividerWidth can overwrite it afterwards.
 */
package com.pelmeria.android.component.list;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=HorizontalListStyle.class)
public class DefaultHorizontalListStyle extends StyleBase implements HorizontalListStyle, ComponentAssembly {

    @Override
    public void assemble(@NonNull ComponentFactory assembler, @NonNull AssemblyContext assemblyContext) {
        // Runs the base assembly first, so the assignments below replace anything it set for these
        // fields.
        super.assemble(assembler, assemblyContext);
        final float scale = StyleUtil.getFactor(320,768);

        // Each pair of values goes to StyleUtil.getValueForDevice, which returns the one this
        // style uses.
        _height = StyleUtil.getValueForDevice(74,104);
        _width = -1f;

        _paddingTop = StyleUtil.getValueForDevice(9,16);
        _paddingBottom = StyleUtil.getValueForDevice(9,16);
        _paddingLeft = StyleUtil.getValueForDevice(28,24);
        _paddingRight = StyleUtil.getValueForDevice(28,24);

        // The second value is 56 scaled by the StyleUtil factor and truncated by the int cast,
        // e.g. a factor of 1.5 gives 84.
        _dividerWidth = StyleUtil.getValueForDevice(42,(int)(56f * scale));


    }

    @Dp
    private float _dividerWidth;
    @Override
    @Dp
    public float getDividerWidth() {
        return _dividerWidth;
    }

    @Override
    public void setDividerWidth(@Dp float dividerWidth) {
        _dividerWidth = dividerWidth;
    }
}
