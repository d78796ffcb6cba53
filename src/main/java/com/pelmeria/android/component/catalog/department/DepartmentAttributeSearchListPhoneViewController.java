/*
 * Shows a department's list on phones and wires attribute search around it: an adapter switcher, a
 * header plugin and a footer plugin, all fed the same AttributeSearchModel. onCreate reads
 * tracking data, list type, activated id and the department from the intent, builds the list
 * controller and switcher, and only then registers as the department's observer. Each new
 * department replaces the model and pushes it to the list controller, header, switcher and footer.
 * The header and footer only exist once onCreateView has run, so a department may arrive before or
 * after them, and the update helpers check for null to cover both orders.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchAdapterSwitcher;
import com.pelmeria.android.component.search.plugin.DepartmentAttributeSearchHeaderPlugin;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered with the component factory as the DepartmentViewController product under "commerce"
 * with no qualifier; the tablet class registers the same product with the "TABLET" qualifier.
 */
@Product(path = "commerce", productId = DepartmentViewController.class)
public class DepartmentAttributeSearchListPhoneViewController  extends ViewControllerBase
                                                               implements DepartmentObserver,
                                                                          DepartmentViewController,
                                                                          TextSearchResultConfiguration {

  //----------------------------------------------------------------------------
  // Member Variables
  //----------------------------------------------------------------------------
  private DepartmentAttributeSearchAdapterSwitcher  _searchAdapterSwitcher;
  /**
   * Null until the first department update; replaced by a new instance on every later department
   * change.
   */
  private AttributeSearchModel                      _attributeSearchModel;
  /**
   * Created in onCreateView, so it is null before the view exists; onBackPressed and the menu
   * callbacks use it without a check.
   */
  private DepartmentAttributeSearchHeaderPlugin     _searchHeaderPlugin;
  private Department                                _department;
  private DepartmentListController                  _departmentListController;
  /**
   * Also created in onCreateView; updateChildren skips it while it is null.
   */
  private AttributeSearchListViewFooterPlugin       _listViewFooterPlugin;
  private TrackCategory                             _trackCategory;
  private TrackContext                              _trackContext;
  /**
   * Kept so it can be applied to models that updateChildren creates after this content was set.
   */
  private TextSearchResultContent                   _textSearchResultContent;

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
  public boolean onBackPressed() {
    boolean handled;

    // The header plugin gets the first chance; the base class only sees the press when the plugin
    // returns false.
    handled = _searchHeaderPlugin.onBackPressed();
    return handled || super.onBackPressed();
  }

  @Override
  public void onCreate() {
    DepartmentViewControllerExtrasExtractor trackExtrasExtractor;

    trackExtrasExtractor = new DepartmentViewControllerExtrasExtractor(getIntent());
    _trackCategory = trackExtrasExtractor.getTrackCategory();
    _trackContext = trackExtrasExtractor.getTrackContext();
    // This controller is passed as the event handler, so events from the list cells come back
    // here.
    _departmentListController = new DepartmentListController(getActivity(),
                                                            trackExtrasExtractor.getListType(),
                                                            this,
                                                            trackExtrasExtractor.getActivatedId(),
                                                            _trackCategory,
                                                            _trackContext);
    // The switcher is built around the list view created just above; it only receives a model
    // later, in updateChildren.
    _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(getActivity(), this, 4, _departmentListController.getView());

    // Registering comes last because onDepartmentUpdated reaches updateChildren, which needs the
    // list controller and the switcher to exist already.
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
    // The list view was built in onCreate, so onCreate must run before this method.
    listViewContainer.addView(_departmentListController.getView());

    // Create the footer
    _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListController.getView());
    // The model is still null here if no department has arrived yet; updateChildren sets it once
    // one does.
    _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);

    // Setup the action bar
    _searchHeaderPlugin = new DepartmentAttributeSearchHeaderPlugin(getActivity(),
                                                   _departmentListController.getView(),
                                                   rootView,
                                                   this,
                                                   DefaultTrackContext.Assortment,
                                                   this);
    // Catches up the header with a model and department that may have arrived before the view was
    // created.
    updateSearchHeaderPlugin();

    return rootView;
  }

  @Override
  public void onDepartmentUnavailable(int departmentId, int state, int error) {
    // NO-OP
  }

  @Override
  public void onDepartmentUpdated(Department department) {
    // Identity check: a repeat notification with the same instance builds no new model.
    if (_department != department) {
      if (_department != null) {
        // Stops observing the previous department before switching to the new one.
        _department.removeObserver(this);
      }

      _department = department;
      updateChildren();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;

    handled = _searchHeaderPlugin.onOptionsItemSelected(item);
    return handled || super.onOptionsItemSelected(item);
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    _searchHeaderPlugin.onPrepareOptionsMenu(menu);
    // The base class's result is returned whatever the plugin did with the menu.
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void setActivatedIndexAndId(int activatedId) {
    _departmentListController.setActivatedIndexAndId(activatedId);
  }

  @Override
  public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
    // Stored even when there is no model yet, so updateChildren can apply it later.
    _textSearchResultContent = textSearchResultContent;
    
    if(_attributeSearchModel != null) {
      _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
    }

  }

  //----------------------------------------------------------------------------
  // Helpers
  //----------------------------------------------------------------------------

  private void updateChildren() {
    // Update search model
    _departmentListController.setDepartment(_department);
    // Each department gets a fresh model; the stored text search content is the only value copied
    // over from before.
    _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
    _attributeSearchModel.setDepartment(_department);
    
    if(_textSearchResultContent != null) {
      _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
    }

    updateSearchHeaderPlugin();

    // Update searcher adapter
    _searchAdapterSwitcher.setAttributeSearchModel(_attributeSearchModel);

    // Update footer
    if (_listViewFooterPlugin != null) {
      // Null until onCreateView; onCreateView then gives the footer whatever model exists at that
      // point.
      _listViewFooterPlugin.setAttributeSearchModel(_attributeSearchModel);
    }
  }

  private void updateSearchHeaderPlugin() {
    // Null before onCreateView, which calls this method again once the header exists.
    if (_searchHeaderPlugin != null) {
      _searchHeaderPlugin.setAttributeSearchModel(_attributeSearchModel);

      // Only ad hoc departments are passed on to the header plugin
      if (_department != null) {
        // A department that is not ad hoc is never passed on, so the header keeps whatever
        // department it was given earlier.
        if (_department.isAdHocDepartment() == true)  {
          _searchHeaderPlugin.setDepartment(_department);
        }
      }
    }
  }
}
