/*
 * Tablet version of the department screen: it hosts the same list controller but uses one
 * DepartmentAttributeSearchTabletPlugin in place of the phone's separate header, footer and
 * switcher. onCreate reads tracking data, list type, activated id and the department from the
 * intent, builds the list controller and registers as the department's observer. onCreateView adds
 * the list to the root view and builds the plugin, then passes it any text search content and
 * department that arrived earlier. Department updates go to the list controller, to the plugin
 * once it exists, and to the screen title. Entity list updates go to an optional result listener,
 * along with this controller.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchTabletPlugin;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Chosen by the component factory when the "TABLET" qualifier applies; otherwise the phone class
 * is the product for the same interface.
 */
@Product(path = "commerce", productId = DepartmentViewController.class, qualifier = "TABLET")
public class DepartmentAttributeSearchListTabletViewController  extends ViewControllerBase
                                                                implements DepartmentViewController,
                                                                           DepartmentObserver,
                                                                           EntityListObserver<ResourceModel<?>>,
                                                                           TextSearchResultConfiguration {

  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------
  private Department                                _department;
  private DepartmentListController                  _departmentListController;
  /**
   * Created in onCreateView; every method that uses it outside that method checks for null first.
   */
  private DepartmentAttributeSearchTabletPlugin     _attributeSearchPlugin;
  private TrackCategory                             _trackCategory;
  private TrackContext                              _trackContext;
  /**
   * Stored so a plugin created after this content was set still receives it.
   */
  private TextSearchResultContent                   _textSearchResultContent;
  /**
   * Optional; when it is not set, entity list updates are dropped.
   */
  private DepartmentSearchResultListener            _departmentSearchResultListener;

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
    // Tracks nothing until a department has reached the list controller.
    _departmentListController.trackView();

    super.onAppear();
  }

  @Override
  public void onCreate() {
    DepartmentViewControllerExtrasExtractor trackExtrasExtractor;

    trackExtrasExtractor = new DepartmentViewControllerExtrasExtractor(getIntent());
    _trackCategory = trackExtrasExtractor.getTrackCategory();
    _trackContext = trackExtrasExtractor.getTrackContext();
    _departmentListController = new DepartmentListController(getActivity(),
                                                            trackExtrasExtractor.getListType(),
                                                            this,
                                                            trackExtrasExtractor.getActivatedId(),
                                                            _trackCategory,
                                                            _trackContext);

    // Registered last, after the list controller exists, because onDepartmentUpdated passes the
    // department to it.
    trackExtrasExtractor.getDepartment().addObserver(this, true);
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater layoutInflater) {
    TouchEventRelativeLayout rootView;

    // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
    rootView = (TouchEventRelativeLayout)layoutInflater.inflate(R.layout.department_rootview, null);

    // Add the department list to the root view
    ViewGroup listViewContainer = (ViewGroup)rootView.findViewById(R.id.content);
    // Depends on onCreate having already built the list controller.
    listViewContainer.addView(_departmentListController.getView());

    // Setup the action bar
     _attributeSearchPlugin = new DepartmentAttributeSearchTabletPlugin(getActivity(), this, _departmentListController.getView(), rootView, _departmentListController.getListType(), _trackCategory, _trackContext, this);

		// Replays text search content that was set before the plugin existed.
		if(_textSearchResultContent != null) {
			_attributeSearchPlugin.setTextSearchResultContent(_textSearchResultContent);
    }

    // _department may still be null here if no update has arrived; onDepartmentUpdated passes it
    // to the plugin later.
    _attributeSearchPlugin.setDepartment(_department);

    return rootView;
  }

  @Override
  public void onDepartmentUnavailable(int departmentId, int state, int error) {
    // NO-OP
  }

  @Override
  public void onDepartmentUpdated(Department department) {
    // Identity check, so repeat notifications for the same instance do not reset the list or the
    // plugin.
    if (_department != department) {
      if (_department != null) {
        // Stops observing the previous department before switching to the new one.
        _department.removeObserver(this);
      }

      _department = department;
      _departmentListController.setDepartment(_department);

      // Null before onCreateView; onCreateView then passes the current department itself.
      if (_attributeSearchPlugin != null) {
        _attributeSearchPlugin.setDepartment(_department);
      }
      // The title follows every department change, including the change to null.
      updateTitle();
    }
  }
  
  @Override
  public void onEntityListUpdated(EntityList<ResourceModel<?>> entityList) {
    if(_departmentSearchResultListener != null) {
      // This controller is passed along with the list so the listener can tell which screen
      // produced it.
      _departmentSearchResultListener.onContentUpdated(entityList, this);
    }
  }

  @Override
  public void setActivatedIndexAndId(int activatedId) {
    _departmentListController.setActivatedIndexAndId(activatedId);
  }
  
  @Override
  public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
    _textSearchResultContent = textSearchResultContent;
    
    // Before onCreateView only the stored field is updated, and onCreateView applies it later.
    if(_attributeSearchPlugin != null) {
      _attributeSearchPlugin.setTextSearchResultContent(_textSearchResultContent);
    }
  }
  
  public void setDepartmentSearchResultListener(DepartmentSearchResultListener handler) {
    _departmentSearchResultListener = handler;
  }

  public void showSoftKeyboardIfNecessary() {
    // Does nothing before the view has been created.
    if( _attributeSearchPlugin != null ) {
      _attributeSearchPlugin.showSoftKeyboard();
    }
  }

  //----------------------------------------------------------------------------
  // Helpers
  //----------------------------------------------------------------------------

  private void updateTitle() {
    if (_department != null) {
      setTitle(_department.getName());
    }
    else {
      // A null department gives an empty title, so the previous department's name is not left
      // showing.
      setTitle("");
    }
  }
}
