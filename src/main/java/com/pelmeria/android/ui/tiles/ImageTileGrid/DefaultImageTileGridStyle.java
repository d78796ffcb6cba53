/*
 * Sets the visual defaults for the commerce image tile grid. It inherits the generic grid layout
 * style and, during assembly, overrides its height, background, padding and spacing.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import android.support.annotation.NonNull;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.grid.DefaultGridLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageTileGridStyle.class)
public class DefaultImageTileGridStyle extends DefaultGridLayoutStyle implements ImageTileGridStyle
{

  //COMPONENT ASSEMBLY=================================================
  @Override
  public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
    // Runs the parent assembly first, so the values set below replace the inherited grid defaults
    // instead of being overwritten by them.
    super.assemble(componentFactory, assemblyContext);
    setHeight(LayoutParams.MATCH_PARENT);
    setBackgroundColor(AppTheme.getDepartmentsColor());
    // Each padding and spacing value is one of two amounts that StyleUtil picks for the current
    // device, e.g. 16 or 40 for the top padding.
    setPaddingTop(StyleUtil.getValueForDevice(16, 40));
    setPaddingBottom(StyleUtil.getValueForDevice(16, 40));
    setPaddingLeft(StyleUtil.getValueForDevice(10, 24));
    setPaddingRight(StyleUtil.getValueForDevice(10, 24));
    setHorizontalSpacing(StyleUtil.getValueForDevice(10, 24));
    setVerticalSpacing(StyleUtil.getValueForDevice(16, 24));
  }

}
