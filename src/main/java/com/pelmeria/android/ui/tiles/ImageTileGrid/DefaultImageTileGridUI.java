/*
 * Grid view for image tiles. Assembly builds the parent grid, then asks the component factory for
 * the registered ImageTileGridStyle and applies it. Tiles are added and cleared through the grid's
 * element methods.
 */
package com.pelmeria.android.ui.tiles.ImageTileGrid;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.grid.DefaultGridLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ImageTileGridUI.class)
public class DefaultImageTileGridUI extends DefaultGridLayoutUI implements ImageTileGridUI, ComponentAssembly
{

// COMPONENT ASSEMBLY===========================

  @Override
  public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
    super.assemble(componentFactory, assemblyContext);
    // The style comes from the factory, so whichever class is registered for ImageTileGridStyle
    // decides the look.
    ImageTileGridStyle style = componentFactory.create(ImageTileGridStyle.class);
    applyStyle(style);
  }


  @Override
  public void addTile(ComponentUI tile) {
    addElement(tile);
  }

  @Override
  public void removeAllTiles(){
    removeAllElements();
  }

  /**
   * Adds nothing to the parent grid's style handling.
   */
  @Override
  public void applyStyle(ImageTileGridStyle style) {
    super.applyStyle(style);

  }
}
