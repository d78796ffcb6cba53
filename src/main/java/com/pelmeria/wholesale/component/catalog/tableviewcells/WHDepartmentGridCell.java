/*
 * Shows one department as a grid tile. The constructor inflates the grid layout once and binds its
 * icon and text views to an icon controller and a name controller. setCellModel then hands both
 * controllers the same observable of the department it is given.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class WHDepartmentGridCell implements Cell {

    protected View _view;
    protected Department _model;
   
    protected static final boolean LOG_DEBUG = false;
    
    private DepartmentIconController _departmentIconController;
    private DepartmentNameHyphenedController _departmentNameController;
    private Context _context;
	private EventHandler _eventHandler;
    
    /**
     * Inflates the view tree without a parent, so getView returns a detached root for the caller
     * to attach. The icon shows the wholesale department placeholder drawable until a department
     * is bound.
     */
    public WHDepartmentGridCell(Context context, EventHandler eventHandler,CellConfiguration config) {
    	_context = context;
    	_eventHandler = eventHandler;
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_department_type_grid, null);
        
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView nameTextView = (TextView) view.findViewById(R.id.text);
        
        _departmentNameController = new DepartmentNameHyphenedController(context, nameTextView);
        _departmentIconController = new DepartmentIconController(context, iconView, 1);
        _departmentIconController.setPlaceHolderResId(com.pelmeria.wholesale.R.drawable.department_grid_placeholder);
        setView(view);
    }
    
    public void setView(View view) {
        _view = view;
    }
    
    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // Passing the same instance again, compared by reference, skips rebinding. Any other
        // object must be a non-null Department, or the cast or the getObservable call fails.
        if(model != _model) {
            _model = (Department) model;
            Department.Observable observable = _model.getObservable();
            _departmentIconController.setDepartment(observable);
            _departmentNameController.setDepartment(observable);
        }
    }
}
