/*
 * Holds a department id and the view type that a recycler list uses to pick an item class. The
 * one-argument constructor uses view type 0.
 */
package com.pelmeria.wholesale.component.world.assortment;

import com.pelmeria.android.ui.recycler.ItemModel;

public class DepartmentIdModel implements ItemModel {

    private int _viewType;

    private int _departmentId;

    public DepartmentIdModel(final int departmentId) {
        this(departmentId, 0);
    }

    public DepartmentIdModel(final int departmentId, final int viewType) {
        _viewType = viewType;
        _departmentId = departmentId;
    }

    public int getItemType() {
        return _viewType;
    }

    public int getDepartmentId() {
        return _departmentId;
    }

}
