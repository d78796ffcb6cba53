/*
 * Defines a component UI that takes a linear layout style and three child components: a top view,
 * a fast-access section and an assortment.
 */
package com.pelmeria.wholesale.component.world;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface WorldViewUI extends ComponentUI {

    void applyStyle(@NonNull LinearLayoutStyle style);

    void setTopView(ComponentUI topView);

    void setFastAccess(ComponentUI fastAccess);

    void setAssortment(ComponentUI assortment);
}
