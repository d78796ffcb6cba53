/*
 * Adapter that shows one department's child departments and articles. It observes a
 * Department.Observable; each update turns the department's child and article ids into a new
 * catalog list, and an unavailable department clears the display.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ArrayUtil;

public class DepartmentAdapter
    extends CatalogCellAdapter
    implements DepartmentObserver
{

    private Department.Observable _department;
    
    public DepartmentAdapter(Context context, CellFactory cellFactory) {
        super(context);
        setCellFactory(cellFactory);
    }
    
    @Override
    public void onDepartmentUnavailable(int departmentId, int state, int error) {
        // Empty arrays produce an empty list instead of keeping the previous rows.
        setData(new int[0], new int[0]);
    }
    
    @Override
    public void onDepartmentUpdated(Department department) {
        // Null id arrays become empty, so a department without children or articles shows no rows
        // for that part.
        int[] departmentIds = ArrayUtil.emptyArrayIfNull(department.getChildrenIds());
        int[] articleIds = ArrayUtil.emptyArrayIfNull(department.getArticleIds());
        setData(departmentIds, articleIds);
    }
    
    public void setDepartment(Department.Observable department) {
        // Detaches from the previous department; the new one must be non-null, since it is
        // registered with unconditionally.
        if (_department != null) {
            _department.removeObserver(this);
        }
        _department = department;
        _department.addObserver(this, true);
    }
}
