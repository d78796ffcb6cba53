/*
 * Shows a department's icon in a supplied ImageView, delegating placeholder handling and icon
 * observation to an IconController. setDepartment unsubscribes from the previous department,
 * resets the icon to its placeholder and subscribes to the new department. Each department update
 * loads the icon at a size chosen from the department type. When the department has no icon id,
 * the view falls back to the placeholder.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.icon.Icon;

public class DepartmentIconController implements DepartmentObserver {
	protected static final boolean LOG_DEBUG = false;
	protected App _app;
	protected Context _context;
	/**
	 * Passed to the image size manager to pick the icon size, and fixed once the object is
	 * constructed.
	 */
	protected int _departmentType;
	protected View _view;
	protected Department.Observable _departmentObservable;
	protected IconController _iconController;

	
	/**
	 * Construct new instance of {@link DepartmentIconController}
	 */
	public DepartmentIconController(Context context, ImageView iconView, int departmentType) {
		_context = context;
		_departmentType = departmentType;
		_iconController = new IconController(context, iconView);
	}

	// ------- DepartmentObserver -------

	@Override
	public void onDepartmentUnavailable(int id, int state, int error) {

	}

	@Override
	public void onDepartmentUpdated(Department department) {
		Integer iconId = department.getIconId();
		if (iconId != null) {
			ImageSize iconSize = getIconSize();
			Icon.Observable iconObservable = Icon.load(iconId.intValue(), iconSize);
			_iconController.setIcon(iconObservable);
		} else {
			_iconController.setIcon(null);
		}
	}

	// ------- Interface -------

	public View getView() {
		return _view;
	}

	public void setDepartment(Department.Observable departmentObservable) {
		if (_departmentObservable != null) {
			_departmentObservable.removeObserver(this);
		}
		_iconController.setIcon(null);
		_departmentObservable = departmentObservable;
		// The observable must not be null, because it is dereferenced here without a check.
		departmentObservable.addObserver(this, true);
	}

	/**
	 * The new placeholder is shown only on later resets; the picture already on screen is not
	 * changed.
	 */
	public void setPlaceHolderResId(int placeHolderResId) {
		_iconController.setPlaceHolderResId(placeHolderResId);
	}

	// ------- Helper methods -------

	protected Context getContext() {
		return _context;
	}


	private ImageSize getIconSize() {
		App app = App.getInstance();
		ImageSize imageSize = app.getImageSizeManager().getDepartmentIconSize(getContext(), _departmentType);
		return imageSize;
	}
}
