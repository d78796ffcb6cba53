/*
 * Contract for the department screens: the intent extra keys used to launch them, plus access to
 * the analytics context, the shown department and the activated list entry.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentViewController extends ViewController {
	
	/**
	 * Key under which the extractor reads the department id: a value of 0 or more selects a stored
	 * department, while a missing or negative value selects an ad hoc department.
	 */
	public final static String EXTRA_DEPARTMENT_ID = "departmentId";
	public final static String EXTRA_DEPARTMENT_IDS = "departmentIds";
	public final static String EXTRA_ARTICLE_IDS = "articleIds";
	public final static String EXTRA_TITLE = "title";
	public final static String EXTRA_SUPPLIER_ID = "supplierId";
	public final static String EXTRA_LIST_TYPE = "listType";
	public final static String EXTRA_ACTIVATED_ID = "activatedId";
	public final static String EXTRA_TRACK_CATEGORY = "trackCategory";
	public final static String EXTRA_TRACK_CONTEXT = "trackContext";
	public final static String EXTRA_PAGE = "page";
	
	public TrackContext getTrackContext();
	
	public void setActivatedIndexAndId(int activatedIndex);
	
	public Department getDepartment();
}
