/*
 * Shows a department as a grid and tracks views of it. onCreate calls updateView, which reads list
 * type and tracking data from the intent and subscribes to the department's observable.
 * onDepartmentUpdated stores the department, tracks it, pushes it to the grid and sets the title.
 * onCreateView inflates the root once and builds the grid, pushing whatever department is already
 * known, because the department may arrive before the view exists. onAppear tracks the view again
 * each time the screen appears.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentGridViewController extends ViewControllerBase
                                          implements DepartmentViewController,
                                                     DepartmentObserver {

  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------

  private Department          _department;
  /**
   * Null until onCreateView builds the grid; setDepartmentOnGridView checks for this.
   */
  private DepartmentGridView  _gridView;
  private int                 _listType;
  private TrackContext        _trackContext;
  private TrackCategory       _trackCategory;

    //----------------------------------------------------------------------------
  // Public properties
  //----------------------------------------------------------------------------
  
  public Department getDepartment() {
    return _department;
  }
  
  public TrackContext getTrackContext() {
    return _trackContext;
  }

  //----------------------------------------------------------------------------
  // Lifecycle
  //----------------------------------------------------------------------------

  @Override
  public void onAppear() {
    // Does nothing until a department has arrived.
    trackDepartmentView();

    super.onAppear();
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Reads the intent and subscribes after the base class has been created.
    updateView();
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    View view;

    // Inflates and builds the grid only on the first call; later calls return the view that
    // already exists.
    view = getView();
    if (view == null) {
      view = layoutInflater.inflate(R.layout.department_rootview, null);
      createGridView(layoutInflater, (ViewGroup)view);
    }

    // The inflated root is returned; createGridView has already added the grid to the root's
    // content container.
    return view;
  }

  @Override
  public void onDepartmentUnavailable(int departmentId, int state, int error) {
  }

  @Override
  public void onDepartmentUpdated(Department department) {
    // Only a new instance is tracked and pushed to the grid.
    if (_department != department) {
      _department = department;
      trackDepartmentView();

      setDepartmentOnGridView();
    }

    // The title is refreshed on every notification, including repeats for the same instance, so a
    // change of name on that instance still shows.
    setTitle(department.getName());
  }

  @Override
  public void setActivatedIndexAndId(int activatedId) {
  }

  //----------------------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------------------

  public int getListType() {
    return _listType;
  }

  public TrackCategory getTrackCategory() {
    return _trackCategory;
  }

  //----------------------------------------------------------------------------
  // Update view and view model
  //----------------------------------------------------------------------------

  public void updateView() {
    DepartmentViewControllerExtrasExtractor extrasExtractor;

    extrasExtractor = new DepartmentViewControllerExtrasExtractor(getIntent());

    // Must run before createGridView, which passes _listType and _trackContext to the grid.
    _listType = extrasExtractor.getListType();
    _trackContext = extrasExtractor.getTrackContext();
    _trackCategory = extrasExtractor.getTrackCategory();

    setDepartmentObservable(extrasExtractor.getDepartment());
  }

  //----------------------------------------------------------------------------
  // Tracking
  //----------------------------------------------------------------------------

  protected void trackDepartmentView() {
    if (_department != null) {
      if (_department.isAdHocDepartment()) {
        // Ad hoc departments are tracked by their title in parentheses, for example a title of
        // "Sale" gives "(Sale)"; all others are tracked by department id.
        getApp().getTracker().trackAppView(_trackCategory, _trackContext, "(" + getTitle() + ")");
      }
      else {
        getApp().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext, _department.getDepartmentId());
      }
    }
  }

  //----------------------------------------------------------------------------
  // Helpers
  //----------------------------------------------------------------------------

  private void setDepartmentObservable(Department.Observable departmentObservable) {
    // Subscribes when no department is known yet, or when the incoming observable differs from the
    // current department's observable.
    if ( (_department == null) || (_department.getObservable() != departmentObservable) ) {
      if ( _department != null ) {
        // The old department is unsubscribed before the new observable is subscribed.
        _department.removeObserver(this);
      }

      // The department field is only set later, when onDepartmentUpdated runs.
      departmentObservable.addObserver(this, true);
    }
  }

  private void createGridView(LayoutInflater layoutInflater, ViewGroup root) {
    View gridViewContainer;
    ViewGroup contentView;

    // Passing root with false gives the inflated view layout parameters from the root without
    // attaching it to the root.
    gridViewContainer = layoutInflater.inflate(R.layout.department_gridview, root, false);

    // Create the gridView
    _gridView = (DepartmentGridView)gridViewContainer.findViewById(R.id.list);
    // This controller is passed as the event handler for the grid cells.
    _gridView.init(getActivity(), this, _listType);
    _gridView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));

    // Set department on the grid view
    setDepartmentOnGridView();

    // Add the gridView to the content view
    contentView = (ViewGroup)root.findViewById(R.id.content);
    contentView.addView(_gridView);
  }

  private void setDepartmentOnGridView() {
    // Does nothing before the grid exists; createGridView repeats this step once the grid has been
    // built.
    if (_gridView != null) {
      if (_department != null) {
        _gridView.setDepartment(_department.getObservable());
      }
      else {
        // A null department clears the grid's adapter instead of leaving the old content.
        _gridView.setDepartment(null);
      }
    }
  }

}
