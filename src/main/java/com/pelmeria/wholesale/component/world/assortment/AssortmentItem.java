/*
 * Marks the recycler item product that shows a DepartmentIdModel.
 */
package com.pelmeria.wholesale.component.world.assortment;

import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AssortmentItem extends Item<DepartmentIdModel> {

}
