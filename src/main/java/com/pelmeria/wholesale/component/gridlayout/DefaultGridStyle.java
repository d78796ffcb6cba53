/*
 * Supplies the wholesale grid's default style: a column count, four paddings and the horizontal
 * and vertical spacing between cells, the last two in dp. The component factory calls assemble to
 * fill these defaults, and callers may then change the count and spacings through the setters.
 */
package com.pelmeria.wholesale.component.gridlayout;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale",
        productId = GridStyle.class
)
public class DefaultGridStyle extends StyleBase implements GridStyle, ComponentAssembly {

    /**
     * Starts at 1 from assemble, and setColumnCount stores any int as given, without checking it.
     */
    private int _columnCount;
    @Dp private float _horizontalSpacing;
    @Dp private float _verticalSpacing;

    /**
     * Runs super.assemble first, so the values below replace any padding the base step may have
     * set.
     */
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        super.assemble(componentFactory, context);

        _columnCount = 1;

        // Each padding and spacing takes one of two candidate dp values, chosen by
        // StyleUtil.getValueForDevice.
        _paddingTop = StyleUtil.getValueForDevice(16, 40);
        _paddingBottom = StyleUtil.getValueForDevice(16, 40);
        _paddingLeft = StyleUtil.getValueForDevice(10, 24);
        _paddingRight = StyleUtil.getValueForDevice(10, 24);
        _horizontalSpacing = StyleUtil.getValueForDevice(10, 24);
        _verticalSpacing = StyleUtil.getValueForDevice(16, 24);
    }

    @Override
    public int getColumnCount() {
        return _columnCount;
    }

    @Override
    @Dp
    public float getHorizontalSpacing() {
        return _horizontalSpacing;
    }

    @Override
    @Dp
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public void setColumnCount(int columnCount) {
        _columnCount = columnCount;
    }

    @Override
    public void setHorizontalSpacing(@Dp float horizontalSpacing) {
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setVerticalSpacing(@Dp float verticalSpacing) {
        _verticalSpacing = verticalSpacing;
    }

}
