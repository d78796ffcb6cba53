/*
 * Long-click handler for position rows; PositionListView builds it via Factory, calls init, then
 * installs it.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionLongClickListener extends AdapterView.OnItemLongClickListener {

	/**
	 * PositionListView passes its own context here before registering the listener.
	 */
	void init(Context context);

}
