package com.pelmeria.sonepar.de.component.catalog.articledetail.price;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.catalog.articledetail.price.ScalePriceEntryLineController;

/**
 * Gives scale price entry labels white, size 17 text only inside a PickerHeaderPriceController,
 * matching the other picker header patches.
 */
public class QuantityPickerScalePriceEntryTextStylePatch implements ComponentPatch<ScalePriceEntryLineController> {
    /**
     * This method is called on a Component in order to patch it.
     *
     * @param component The Component to patch.
     * @param componentFactory the factory assembling the Component
     * @param assyCtx the context the Component is assembled in
     */
    @Override
    public void applyTo(@NonNull ScalePriceEntryLineController component, ComponentFactory componentFactory, AssemblyContext assyCtx) {

        if(assyCtx.isChildOf(PickerHeaderPriceController.class)) {
            component.setLabelColor(Color.WHITE);
            component.setLabelSize(17);
        }
    }
}
