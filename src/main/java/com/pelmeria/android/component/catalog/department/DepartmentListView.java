/*
 * OverScrollListView that shows a department's entries through a DepartmentAdapter whose cells
 * come from a CatalogCellFactory built with layout type 0. A ListViewItemActivator keeps track of
 * which item is active, and tablets use single-choice mode. init creates the adapter and the
 * activator, so setActivatedId and setDepartment can only be used after init.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewItemActivator;
import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class DepartmentListView extends OverScrollListView {

  /**
   * Created in init; setDepartment uses it without a null check.
   */
  private DepartmentAdapter       _originalAdapter;
  private ListViewItemActivator _listViewItemActivator;
  /**
   * Stays Assortment until init or setTrackContext replaces it.
   */
  private TrackContext _trackContext = DefaultTrackContext.Assortment;

  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------
  public DepartmentListView(Context context) {
    super(context);
  }

  public DepartmentListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DepartmentListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  //----------------------------------------------------------------------------
  // Public methods
  //----------------------------------------------------------------------------

  @Override
  public void setAdapter(ListAdapter pChildAdapter) {
    super.setAdapter(pChildAdapter);

    // Override method to also set the adapter on the item activator
    if (_listViewItemActivator != null) {
      // The first setAdapter call, from init, happens before the activator exists, so this step
      // only applies to later adapter changes.
      _listViewItemActivator.setAdapter(pChildAdapter);
    }
  }

  public TrackContext getTrackContext() {
    return _trackContext;
  }

  public void init(ActivityBase activity, EventHandler selectionHandler, int listType, Integer activatedId, TrackCategory category, TrackContext context) {
    _trackContext = context;

    // Set up adapter
    CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
    cellFactory.init(activity, selectionHandler);
    // Layout type 0 here, where the grid view uses 1.
    cellFactory.setLayoutType(0);
    cellFactory.setListType(listType);
    cellFactory.setTrackInfo(category, _trackContext);
    _originalAdapter = new DepartmentAdapter(activity, cellFactory);
    setAdapter(_originalAdapter);

    if(App.getInstance().isTablet()) {
      // Single-choice mode is set only on tablets, so phones get no checked-item state from this
      // method.
      setChoiceMode(CHOICE_MODE_SINGLE);
    }

    // Set up list view item activator
    _listViewItemActivator = new ListViewItemActivator(this);
    // A null id leaves the activator's default active item in place; callers that pass an int
    // never hit this case.
    if(activatedId != null) {
      _listViewItemActivator.setActiveId(activatedId);
    }
  }

  public void setActivatedId(Integer activatedId)  {
    // A null id is ignored, so the current active item stays as it is.
    if(activatedId != null) {
      _listViewItemActivator.setActiveId(activatedId);
    }
  }

  public void setDepartment(Department.Observable departmentObservable) {
    // The observable goes straight to the adapter created in init.
    _originalAdapter.setDepartment(departmentObservable);
  }
  
  public void setTrackContext(TrackContext context) {
    _trackContext = context;
  }
}
