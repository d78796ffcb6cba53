package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

/**
 * A class for managing the attribute header view, and transition between the various states.
 */
public class AttributeSearchHeaderViewManager {

	private static boolean LOG_DEBUG = false;

	public static final int STATE_FILTERS_COMPACT = 0;

	public static final int STATE_FILTERS_EXPANDED = 1;

	public static final int STATE_EDIT_ATTRIBUTE = 2;

	public static final int STATE_ATTRIBUTE_LIST = 3;

	private AttributeSearchHeaderViewStateChangedListener _listener;
	private Context _context;
	private View[] _views;
	private int _state = STATE_FILTERS_COMPACT;

	// animations
	private Animation _fadeInAnimation;
	private Animation _fadeOutAnimation;
	private Animation _pushLeftInAnimation;
	private Animation _pushLeftOutAnimation;
	private Animation _pushRightInAnimation;
	private Animation _pushRightOutAnimation;
	private Animation _pushDownInAnimation;
	private Animation _pushUpOutAnimation;

	/**
	 * @param context The context
	 * @param compactAttributeHeaderView A view with information on the current search
	 * @param expandedAttributeHeaderView A view with text searching options and triggers
	 * @param editViewContainer A container for the attribute edit view
	 * @param attributeListView The attribute list view
	 */
	public AttributeSearchHeaderViewManager(
			Context context,
			View compactAttributeHeaderView,
			View expandedAttributeHeaderView,
			View editViewContainer,
			View attributeListView) {

		_context = context;
		createAnimations(context);

		// Indexed by the STATE_ constants, so the constants must stay 0 to 3 and match this
		// array's size.
		_views = new View[4];
		_views[STATE_FILTERS_COMPACT] = compactAttributeHeaderView;
		_views[STATE_FILTERS_EXPANDED] = expandedAttributeHeaderView;
		_views[STATE_EDIT_ATTRIBUTE] = editViewContainer;
		_views[STATE_ATTRIBUTE_LIST] = attributeListView;
	}

	/**
	 * Compact the attribute view
	 */
	public void compact() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "AttributeSearchHeaderViewManager.compact()");
		}

		setState(STATE_FILTERS_COMPACT);
	}

	/**
	 * Expand the attribute view
	 */
	public void expand() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "AttributeSearchHeaderViewManager.expand()");
		}

		setState(STATE_FILTERS_EXPANDED);
	}

	/**
	 * @return The current state
	 */
	public int getState() {
		return _state;
	}

	/**
	 * @return true if the attribute view is in compact state
	 */
	public boolean isCompact() {
		return _state == STATE_FILTERS_COMPACT;
	}

	/**
	 * @return true if the attribute view is in editing state
	 */
	public boolean isEditing() {
		return _state == STATE_EDIT_ATTRIBUTE;
	}

	/**
	 * @return true if the attribute view is in expanded
	 */
	public boolean isExpanded() {
		return _state == STATE_FILTERS_EXPANDED;
	}

	/**
	 * Set the listener for when this class changes view state (compact/expanded/edit attribute/show
	 * attribute list)
	 *
	 * @param listener
	 */
	public void setListener(AttributeSearchHeaderViewStateChangedListener listener) {
		_listener = listener;
	}

	/**
	 * Show the attribute filter list
	 */
	public void showAttributeList() {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "AttributeSearchHeaderViewManager.showAttributeList()");
		}

		setState(STATE_ATTRIBUTE_LIST);
	}

	/**
	 * Show an edit view for the search attribute
	 *
	 * @param editAttributeView A view to edit the search attribute to edit
	 * @param title Name of the search attribute
	 */
	public void showEditAttributeView(View editAttributeView, String title) {
		// insert the clicked attribute view into inner view
		ViewGroup editViewContainer = (ViewGroup) _views[STATE_EDIT_ATTRIBUTE];
		editViewContainer.removeAllViews();
		editViewContainer.addView(editAttributeView);

		// set title - so that it can be retrieved when all sub views are detached
		editViewContainer.setTag(title);
		// show the inner edit view
		setState(STATE_EDIT_ATTRIBUTE);

	}

	private void createAnimations(Context context) {
		_fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		_fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		_pushLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		_pushLeftInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		_pushRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
		_pushRightInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		_pushDownInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
		_pushUpOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
	}

	/**
	 * Every caller passes a non-null view; a delayed hide lets the hide animation play before the
	 * view is set to GONE.
	 */
	private void hideView(final View view, Animation hideAnimation, boolean hideDelayed) {
		if (hideAnimation != null) {
			view.startAnimation(hideAnimation);
		}

		if (hideDelayed) {
			// The delay is taken from the shared navigation animation duration, so the view
			// disappears just as the transition ends.
			int delayMillis = _context.getResources().getInteger(R.integer.navigationAnimationDuration);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (view != _views[_state]) {
						view.setVisibility(View.GONE);
					}
				}
			}, delayMillis);
		}
		else {
			view.setVisibility(View.GONE);
		}

	}

	private void setState(int state) {
		// Setting the current state again is a no-op: no animation, no tracking commit and no
		// listener call.
		boolean hasChanged = _state != state;
		int previousState = _state;
		_state = state;

		if (hasChanged) {
			// commit any pending tracking
			App.getInstance().getTracker().commitPendingEvent();

			// show the correct view
			View viewToShow, viewToHide;
			viewToShow = _views[state];
			// The state is never -1 with the shown callers; this check only guards a state that is
			// never set here.
			if (previousState != -1) {
				viewToHide = _views[previousState];
			}
			else {
				viewToHide = null;
			}

			// determine animation to use
			Animation showAnimation, hideAnimation;
			boolean delayedHide = false;

			// List to edit slides left, and edit back to list slides right, so moving into and out
			// of an attribute reads as forward and back navigation.
			if (previousState == STATE_ATTRIBUTE_LIST
								&& _state == STATE_EDIT_ATTRIBUTE) {
				showAnimation = _pushLeftInAnimation;
				hideAnimation = _pushLeftOutAnimation;
			} else if (previousState == STATE_EDIT_ATTRIBUTE
								&& _state == STATE_ATTRIBUTE_LIST) {
				showAnimation = _pushRightInAnimation;
				hideAnimation = _pushRightOutAnimation;
				// The hidden edit view is kept visible until its push-out animation ends.
				delayedHide = true;
			} else if (_state == STATE_ATTRIBUTE_LIST) {
				// The list drops down over the header with no hide animation, and the header is
				// hidden only after the drop-down has finished.
				showAnimation = _pushDownInAnimation;
				hideAnimation = null;
				delayedHide = true;
			} else if (previousState == STATE_ATTRIBUTE_LIST) {
				// Leaving the list only animates the list away; the header underneath appears at
				// once.
				showAnimation = null;
				hideAnimation = _pushUpOutAnimation;
			} else {
				showAnimation = _fadeInAnimation;
				hideAnimation = _fadeOutAnimation;
			}

			// start animations
			if (viewToShow != null) {
				showView(viewToShow, showAnimation);
			}
			if (viewToHide != null) {
				hideView(viewToHide, hideAnimation, delayedHide);
			}

			// The listener is told after the views are switched, so it can read getState() and the
			// edit container's tag.
			if (_listener != null) {
				_listener.onHeaderViewStateChanged(_state);
			}
		}
	}

	private void showView(View view, Animation showAnimation) {
		if (showAnimation != null) {
			view.startAnimation(showAnimation);
		}
		view.setVisibility(View.VISIBLE);
	}
}
