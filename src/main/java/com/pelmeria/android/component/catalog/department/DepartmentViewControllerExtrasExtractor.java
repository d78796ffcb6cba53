/*
 * Reads the department screen's launch parameters from an Intent via IntentUtil, with each getter
 * applying its own default when the extra is missing. The department either comes from loading by
 * id or is an ad hoc department assembled from article ids, department ids and a title.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

public class DepartmentViewControllerExtrasExtractor {
	
	private Intent _intent;
	
	public DepartmentViewControllerExtrasExtractor(Intent intent) {
		_intent = intent;
	}
	
	public int getActivatedId() {
		return IntentUtil.getInt(_intent, DepartmentViewController.EXTRA_ACTIVATED_ID, 0);		
	}

	public Department.Observable getDepartment() {
		int departmentId = IntentUtil.getInt(_intent, DepartmentViewController.EXTRA_DEPARTMENT_ID, -1);
		// With no department id the default of -1 fails this test, so an intent carrying only
		// article ids and a title builds a new ad hoc department. Each call builds a fresh one, so
		// callers should fetch it once.
		return departmentId >= 0 ? getDepartmentById(departmentId) : createAdHocDepartment();		
	}
	
	public int getListType() {
		return IntentUtil.getInt(_intent, DepartmentViewController.EXTRA_LIST_TYPE, 4);
	}

	public TrackCategory getTrackCategory() {
		return IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_TRACK_CATEGORY, DefaultTrackCategory.Department);
	}

	public TrackContext getTrackContext() {
		return IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);		
	}
	
	private Department.Observable createAdHocDepartment() {
		int[] articleIds = IntentUtil.getIntArray(_intent, DepartmentViewController.EXTRA_ARTICLE_IDS);
		int[] departmentIds = IntentUtil.getIntArray(_intent, DepartmentViewController.EXTRA_DEPARTMENT_IDS);
		String title = IntentUtil.getString(_intent, DepartmentViewController.EXTRA_TITLE);
		// A missing title becomes an empty string before the department is created.
		return Department.createAdHocDepartment(title != null ? title : "", articleIds, departmentIds).getObservable();
	}

	private Department.Observable getDepartmentById(int departmentId) {
		return Department.load(departmentId);
	}
	
}
