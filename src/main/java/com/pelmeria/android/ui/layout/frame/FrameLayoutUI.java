/*
 * Contract for a component UI that hosts child components in a frame and can be restyled after
 * creation.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FrameLayoutUI extends ComponentUI
{

	void applyStyle(FrameLayoutStyle style);

	void addChild(ComponentUI childComponent);

	void removeChild(ComponentUI childComponent);
}
