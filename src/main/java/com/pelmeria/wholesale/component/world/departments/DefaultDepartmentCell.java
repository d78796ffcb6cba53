/*
 * A table-view cell that shows a department's icon and hyphenated name from an inflated layout.
 * assemble inflates the view, connects name and icon controllers to its text and image views, and
 * applies a freshly created default style. setCellModel later binds both controllers to the
 * department's observable, and applyStyle can replace the style at any time. Both of those methods
 * use the view, so assemble must run first.
 */
package com.pelmeria.wholesale.component.world.departments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

/**
 * 
 * Implementation for a Department default cell with an icon and the
 * department name.
 * 
 */

@Product(path = "commerce/wholesale", productId = DepartmentCell.class)
public class DefaultDepartmentCell implements
        ComponentAssembly, DepartmentCell {

    @Inject
    @NonNull
    private Context _context;

    protected static final boolean LOG_DEBUG = false;
    protected DepartmentCellStyle _style;
    protected View _view;
    private DepartmentNameHyphenedController _departmentNameController;
    private DepartmentIconController _departmentIconController;

    protected Department _model;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        _style = factory.create(DepartmentCellStyle.class);

        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        // Inflated with no parent, so the layout attributes of the XML root are not applied at
        // this point.
        View view = layoutInflater.inflate(R.layout.list_item_department_wh_world, null);

        ImageView iconView = (ImageView) view.findViewById(com.pelmeria.ifxshop.R.id.icon);
        TextView textView = (TextView) view.findViewById(com.pelmeria.ifxshop.R.id.text);
        _departmentNameController = new DepartmentNameHyphenedController(_context, textView);
        _departmentIconController = new DepartmentIconController(_context, iconView, 1);
        _departmentIconController.setPlaceHolderResId(R.drawable.department_grid_placeholder);

        _view = view;
        applyStyle(_style);
    }

    @Override
    public void setCellModel(Object model) {
        // model must be a non-null Department. Passing the same instance again leaves the
        // controllers bound as they are.
        if (model != _model) {
            _model = (Department) model;

            Department.Observable departmentObservable = _model.getObservable();
            _departmentIconController.setDepartment(departmentObservable);
            _departmentNameController.setDepartment(departmentObservable);
        }
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Applies style to Department cell
     */
    @Override
    public void applyStyle(@NonNull DepartmentCellStyle style) {
        _style = style;
        // The views are looked up again by id, because only the controllers keep references to
        // them.
        ImageView image = (ImageView) _view.findViewById(com.pelmeria.ifxshop.R.id.icon);
        int iconWidth = StyleUtil.dpToPixel(_style.getIconWidth());
        int iconHeight = StyleUtil.dpToPixel(_style.getIconHeight());
        // New LinearLayout params replace the image's existing ones, sized from the style after
        // dpToPixel.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        image.setLayoutParams(layoutParams);

        TextView text = (TextView) _view.findViewById(com.pelmeria.ifxshop.R.id.text);
        text.setTextColor(_style.getTextColor());
        // TextView.setTextSize with one argument uses scaled pixels, so the style's int value is
        // applied as sp.
        text.setTextSize(_style.getTextSize());
    }
}
