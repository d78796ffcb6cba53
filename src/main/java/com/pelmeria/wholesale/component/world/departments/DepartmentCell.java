package com.pelmeria.wholesale.component.world.departments;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * 
 * Interface that defines the basic methods every implementation of a
 * Department cell of a table view has to offer. The expected model of this cell
 * is a Department
 * 
 */
@ProductId
public interface DepartmentCell extends Cell {

	/**
	 * Applies a style on the cell.
	 * 
	 * @param style the style to apply
	 */
	void applyStyle(@NonNull DepartmentCellStyle style);
}
