package com.pelmeria.sonepar.de.component.catalog.articledetail.price;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.price.PickerHeaderPriceController;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;

/**
 * Restyles a TextStyle to 17 and white only when it is assembled under a
 * PickerHeaderPriceController; every other TextStyle is left unchanged.
 */
public class QuantityPickerHeaderPriceTextStylePatch implements ComponentPatch<TextStyle> {

    /**
     * This method is called on a Component in order to patch it.
     *
     * @param component      The Component to patch.
     * @param componentFactory the factory assembling the Component
     * @param assyCtx        the context the Component is assembled in
     */
    @Override
    public void applyTo(@NonNull TextStyle component, ComponentFactory componentFactory, AssemblyContext assyCtx) {

        // The same style patch reaches TextStyles everywhere, so this ancestor check keeps the
        // change inside the picker header.
        if(assyCtx.isChildOf(PickerHeaderPriceController.class)){
            component.setTextSize(17);
            component.setTextColor(Color.WHITE);
        }
    }
}
