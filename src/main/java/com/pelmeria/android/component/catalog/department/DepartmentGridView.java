/*
 * GridView that shows a department's entries through a DepartmentAdapter, whose cells come from a
 * CatalogCellFactory built with layout type 1. init creates the cell factory and adapter, so it
 * must run before setDepartment, which passes the department's observable to that adapter.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class DepartmentGridView extends GridView {

  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------
  private DepartmentAdapter _adapter;
  /**
   * Kept from init and passed to the cell factory.
   */
  private int _listType;

  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------
  public DepartmentGridView(Context context) {
    // Both shorter constructors delegate, with a null attribute set and a default style of 0.
    this(context, null);
  }
  public DepartmentGridView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public DepartmentGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  //----------------------------------------------------------------------------
  // Initialization
  //----------------------------------------------------------------------------
  public void init(ActivityBase activity, EventHandler eventHandler, int listType) {
    _listType = listType;
    
    // Grid cell layout
    CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
    // The given handler is what the cells report their events to.
    cellFactory.init(activity, eventHandler);
    // Layout type 1 here, where the list view uses 0.
    cellFactory.setLayoutType(1);
    cellFactory.setListType(_listType);
    // Tracking info is fixed to Department and Assortment, whatever the caller's own tracking
    // values are.
    cellFactory.setTrackInfo(DefaultTrackCategory.Department, DefaultTrackContext.Assortment);
    _adapter = new DepartmentAdapter(activity, cellFactory);
    // The adapter starts with no department; its content arrives through setDepartment.
    setAdapter(_adapter);
  }

  //----------------------------------------------------------------------------
  // Set Model
  //----------------------------------------------------------------------------
  public void setDepartment(Department.Observable observable) {
    // Passing null is allowed here and is how the controller clears the grid.
    _adapter.setDepartment(observable);
  }

}
