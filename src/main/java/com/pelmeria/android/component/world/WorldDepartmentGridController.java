/*
 * Connects a grid view to departments supplied by a DepartmentAdapter: the constructor configures
 * a catalog cell factory, wraps it in the adapter and listens for grid clicks, while setDepartment
 * hands the observed department to the adapter. Clicking a department item sends an
 * OpenDepartmentEvent, tagged with the Assortment track context, to the parent view controller,
 * which serves as the event handler.
 */
package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class WorldDepartmentGridController {
    private DepartmentAdapter _adapter;
    private EventHandler _eventHandler;

    public WorldDepartmentGridController(Context context, GridView gridView, ViewController parentViewController) {
        _eventHandler = parentViewController;

        // The factory is set up for this grid with numeric layout and list types and with
        // department tracking in the Assortment context.
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, context);
        factory.init(context, parentViewController);
        factory.setLayoutType(1);
        factory.setListType(4);
        factory.setTrackInfo(DefaultTrackCategory.Department, DefaultTrackContext.Assortment);

        _adapter = new DepartmentAdapter(context, factory);
        gridView.setAdapter(_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions holding a Department open it; any other item is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Department)
                    onDepartmentClicked((Department)item);
            }
        });
    }

    public void setDepartment(Department.Observable department) {
        _adapter.setDepartment(department);
    }

    private void onDepartmentClicked(Department department) {
        if (department != null) {
            OpenDepartmentEvent event = new OpenDepartmentEvent(department);
            event.setTrackContext(DefaultTrackContext.Assortment);
            _eventHandler.handleEvent(event);
        }
        else {
            Log.w("IFXShop", "DepartmentViewController.onItemClick(): department is null");
        }
    }
}
