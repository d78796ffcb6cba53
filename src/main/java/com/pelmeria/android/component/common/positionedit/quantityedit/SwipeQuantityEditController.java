/*
 * Shows several quantity editors as swipeable pages with a circle indicator. Config, callback and
 * quantity are passed to every page's controller. Each page change then gives the page being left
 * null and gives the selected page the stored Quantity. A numeric-pad page is also marked to reset
 * on its next input whenever it is selected.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.ifxshop.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SwipeQuantityEditController implements QuantityEditController,
		ViewPager.OnPageChangeListener {
	private Context _context;
	private View _view;
	private Quantity _quantity;
	private ViewPager _viewPager;
	private QuantityEditPagerAdapter _pagerAdapter;
	private QuantityEditController _previousController;

	public SwipeQuantityEditController(Context context) {
		_context = context;

		LayoutInflater layout_inflater = LayoutInflater.from(context);
		_view = layout_inflater.inflate(R.layout.position_edit_view_pager, null);

		_viewPager = (ViewPager) _view.findViewById(R.id.viewpager);

		List<QuantityEditController> controllers = new ArrayList<QuantityEditController>();
		createControllers(controllers);

		_pagerAdapter = new QuantityEditPagerAdapter(controllers);
		_viewPager.setAdapter(_pagerAdapter);

		// This runs before any Quantity is set, so page 0 receives null and becomes the previous
		// controller.
		connectQuantityToController(0);

		CirclePageIndicator flowIndicator = (CirclePageIndicator) _view
				.findViewById(R.id.circleIndicator);
		flowIndicator.setViewPager(_viewPager, 0);

		// Page changes are received through the indicator, which was bound to the pager on the
		// line above.
		flowIndicator.setOnPageChangeListener(this);
	}

	// QuantityEditController

	@Override
	public Quantity getQuantity() {
		return _quantity;
	}

	@Override
	public View getView() {
		return _view;
	}

	// OnPageChangeListener

	@Override
	public void onPageScrollStateChanged(int state_) {

	}

	@Override
	public void onPageScrolled(int position_, float positionOffset_,
			int positionOffsetPixels_) {

	}

	@Override
	public void onPageSelected(int position) {
		connectQuantityToController(position);
	}

	// QuantityEditController

	@Override
	public void setCallback(Callback callback) {
		// Callback and config go to every controller, not only the visible page, so each page is
		// configured before it is shown.
		List<QuantityEditController> controllers = _pagerAdapter
				.getControllers();

		for (QuantityEditController controller : controllers) {
			controller.setCallback(callback);
		}
	}

	@Override
	public void setConfig(QuantityEditConfig config) {
		List<QuantityEditController> controllers = _pagerAdapter
				.getControllers();

		for (QuantityEditController controller : controllers) {
			controller.setConfig(config);
		}
	}

	@Override
	public void setQuantity(Quantity quantity) {
		// Stored so that later page changes can attach it to the newly selected controller.
		_quantity = quantity;
		List<QuantityEditController> controllers = _pagerAdapter
				.getControllers();

		for (QuantityEditController controller : controllers) {
			controller.setQuantity(quantity);
		}
	}

	// Public methods

	public Context getContext() {
		return _context;
	}

	// Internal methods

	/**
	 * Override this method to add or remove QuantityEditControllers.
	 */
	protected void createControllers(List<QuantityEditController> controllers) {
		// List order is page order, so the number-picker editor is page 0, the page selected at
		// construction.
		Context context = getContext();

		controllers.add(new NumberPickerQuantityEditController(context));
		controllers.add(new NumPadQuantityEditController(context));
	}

	private void connectQuantityToController(int position) {
		if (_previousController != null) {
			_previousController.setQuantity(null);
		}

		QuantityEditController controller = _pagerAdapter.getControllers().get(
				position);
		controller.setQuantity(_quantity);

		if (controller instanceof NumPadQuantityEditController) {
			((NumPadQuantityEditController) controller).setResetOnNextInput();
		}

		_previousController = controller;
	}

	private class QuantityEditPagerAdapter extends PagerAdapter {
		private List<QuantityEditController> _controllers;

		public QuantityEditPagerAdapter(List<QuantityEditController> controllers) {
			_controllers = controllers;
		}

		@Override
		public void destroyItem(ViewGroup container_, int position_,
				Object object) {
			// The item object is the controller itself, as returned by instantiateItem, so its
			// view is looked up in order to remove it.
			if (object instanceof QuantityEditController) {
				View view = ((QuantityEditController) object).getView();

				container_.removeView(view);
			}
		}

		@Override
		public int getCount() {
			return _controllers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Controllers own their views, so swiping back re-adds the same view instead of
			// inflating a new one.
			QuantityEditController controller = _controllers.get(position);

			container.addView(controller.getView());

			return controller;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches a page view to its controller by identity.
			return view == ((QuantityEditController) object).getView();
		}

		public List<QuantityEditController> getControllers() {
			return _controllers;
		}
	}
}
