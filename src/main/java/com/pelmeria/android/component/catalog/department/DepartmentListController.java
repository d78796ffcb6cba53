/*
 * Builds the department list view when it is constructed and keeps it in step with one department,
 * for use by the attribute search view controllers. The constructor inflates the list, sets it up
 * with the list type, activated id and tracking data, and attaches a click listener that sends
 * events to the given handler. setDepartment passes each new department's observable to the list,
 * and trackView records a view for the current department.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListController {

  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------
  private ActivityBase        _activity;
  private Department          _department;
  private int                 _listType;
  private EventHandler        _eventHandler;
  private DepartmentListView  _listView;
  private TrackCategory       _trackCategory;
  private TrackContext        _trackContext;
  private int                 _activatedId;

  //----------------------------------------------------------------------------
  // Lifecycle
  //----------------------------------------------------------------------------
  public DepartmentListController(ActivityBase activity, int listType, EventHandler eventHandler, TrackCategory trackCategory, TrackContext trackContext) {
    // The activated id defaults to 0 when the caller does not give one.
    this(activity, listType, eventHandler, 0, trackCategory, trackContext);
  }

  public DepartmentListController(ActivityBase activity, int listType, EventHandler eventHandler, int activatedId, TrackCategory trackCategory, TrackContext trackContext) {
    _activity = activity;
    _listType = listType;
    _trackCategory = trackCategory;
    _trackContext = trackContext;
    _eventHandler = eventHandler;
    _activatedId = activatedId; 
    // The list is built here, so getView returns the same list view for the whole life of the
    // controller.
    createListView();
  }

  //----------------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------------

  public Department getDepartment() {
    return _department;
  }

  public int getListType() {
    return _listType;
  }

  public DepartmentListView getView() {
    return _listView;
  }
  
  //----------------------------------------------------------------------------
  // Public properties
  //----------------------------------------------------------------------------

  public void setActivatedIndexAndId(int activatedId) {
    // Only the activated item changes; the department and the adapter stay as they are.
    _listView.setActivatedId(activatedId);
  }

  public void setDepartment(Department department) {
    // Identity check, so setting the same instance again does not reload the list.
    if (_department != department) {
      _department = department;
      setDepartmentOnListView();
    }
  }

  //----------------------------------------------------------------------------
  // Tracking
  //----------------------------------------------------------------------------

  public void trackView() {
    if (_department != null) {
      if (_department.isAdHocDepartment()) {
        // Ad hoc departments are tracked by their name in parentheses, for example "Sale" gives
        // "(Sale)"; all others are tracked by department id.
        App.getInstance().getTracker().trackAppView(_trackCategory, _trackContext, "(" + _department.getName() + ")");
      }
      else {
        App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext, _department.getDepartmentId());
      }
    }
  }

  //----------------------------------------------------------------------------
  // Helpers
  //----------------------------------------------------------------------------

  @SuppressLint("InflateParams")
  private void createListView() {
    // Inflated without a parent; only the inner list view is kept.
    View listViewContainer = LayoutInflater.from(_activity).inflate(R.layout.department_listview, null);

    // Create the listView and add the items
    _listView = (DepartmentListView)listViewContainer.findViewById(R.id.list);
    _listView.init(_activity, _eventHandler, _listType, _activatedId, _trackCategory, _trackContext);

    // During construction no department is set yet, so this does nothing until setDepartment is
    // called.
    setDepartmentOnListView();

    // Set the item click listener
    _listView.setOnItemClickListener(new CatalogOnItemClickListener(_eventHandler, _trackContext));
  }

  private void setDepartmentOnListView() {
    // Setting a null department is not passed on, so the list keeps showing the previous
    // department's content.
    if ( (_listView != null) && (_department != null) ) {
      _listView.setDepartment(_department.getObservable());
    }
  }
}
