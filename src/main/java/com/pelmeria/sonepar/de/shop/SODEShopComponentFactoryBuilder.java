/*
 * Adds the shop's product registrations on top of the Sonepar DE base builder. The constructor
 * passes the shop path and a device type string to the base builder. registerProducts runs the
 * base registrations first. It then binds the assortment and fast-access controller contracts to
 * their legacy implementations under the shop path, and registers a style patch for horizontal
 * lists.
 */
package com.pelmeria.sonepar.de.shop;

import com.pelmeria.android.App;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.sonepar.de.SoneparDEComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.wholesale.component.world.assortment.LegacyAssortmentController;
import com.pelmeria.wholesale.component.world.assortment.LegacyAssortmentStylePatch;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.legacy.LegacyFastAccessController;

public class SODEShopComponentFactoryBuilder extends SoneparDEComponentFactoryBuilder {

    public SODEShopComponentFactoryBuilder() {
        // The device type string is "TABLET" or "PHONE", chosen by App.isTablet().
        super(SODEShopProducts.PATH, App.getInstance().isTablet() ? "TABLET" : "PHONE");
    }

    @Override
    protected void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, ComponentPatchRegistryImpl patchRegistry) {
        // Base registrations are added first, so the two entries below are added after them.
        super.registerProducts(repositoryBuilder, patchRegistry);

        repositoryBuilder.add(
                SODEShopProducts.PRODUCT_PATH,
                AssortmentController.class,
                new DefaultProductFactory(LegacyAssortmentController.class));

        repositoryBuilder.add(
                SODEShopProducts.PRODUCT_PATH,
                FastAccessController.class,
                new DefaultProductFactory(LegacyFastAccessController.class));

        // register horizontal list style at class level
        float icon_height = StyleUtil.getValueForDevice(9, 16);
        // The same spacing value is passed as both of the first two arguments of the style patch.
        int spacing = StyleUtil.getValueForDevice(18, 24);
        LegacyAssortmentStylePatch style = new LegacyAssortmentStylePatch(spacing, spacing, icon_height);
        // The patch is registered against the HorizontalListStyle class, not against a single
        // product.
        patchRegistry.add(HorizontalListStyle.class, style);
    }
}
