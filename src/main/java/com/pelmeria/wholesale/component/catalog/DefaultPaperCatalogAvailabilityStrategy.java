/*
 * Wholesale availability strategy that treats every paper catalog as available, so init and the
 * unavailable-click handler have nothing to do.
 */
package com.pelmeria.wholesale.component.catalog;

import android.content.Context;

import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = PaperCatalogAvailabilityStrategy.class)
public class DefaultPaperCatalogAvailabilityStrategy implements PaperCatalogAvailabilityStrategy {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isPaperCatalogAvailable(PaperCatalogInfo info) {
        // Returns true for any info, so this strategy never reports a catalog as unavailable.
        return true;
    }

    @Override
    public void unavailablePaperCatalogClicked() {
    }
}
