package com.pelmeria.android.common.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Base for controllers that host a stack of child view controllers inside a vertical container: an
 * optional toolbar on top and a NavigationView below. The stack and the NavigationView's children
 * are kept index-aligned, so index i in _controllerStack is the view at position i.
 */
public abstract class NavigationController extends ViewControllerBase {

	private static final boolean LOG_DEBUG = false;

	/* Flags to control new view controller behavior */
	public static final int FLAG_CLEAR_TOP = 1;

	/* Back navigation modes */
	public static final int BACK_NAVIGATION_ICON_DISABLED = 0; // Back arrow disabled and hidden
	public static final int BACK_NAVIGATION_ICON_ENABLED = 1; // Back arrow enabled and visible
	public static final int BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2 = 2; // Back arrow visible from level 2 (default)
	public static final int BACK_NAVIGATION_ICON_ENABLED_WITH_X = 3; // 'X' mode. The root view controller shows 'X' instead of the back arrow
	public static final int BACK_NAVIGATION_ICON_CUSTOM = 4; // The navigation icon is left untouched by the navigation controller
	/**
	 * Equals BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2, the initial value of
	 * _backNavigationIconMode.
	 */
	public static final int BACK_NAVIGATION_ICON_DEFAULT = 2;

	/* Categories, similar to Android Intent categories, that can be used to describe a view */
	public static final String CATEGORY_VIEW = "com.pelmeria.intent.category.VIEW";

	/* Reusable component factory */
	@Inject
	private ComponentFactory _factory = Factory.instance;

	/*
	 * Use a stack (last in first out) to provide the core navigation functionality.
	 */
	protected Stack<ViewController> _controllerStack = new Stack<ViewController>();

	/*
	 * Default back and clear icons
	 */
	protected int _backIconResId = R.drawable.toolbar_back_arrow;
	protected int _clearIconResId = R.drawable.abc_ic_clear_material;

	/* Flag to indicate whether this navigation controller is currently visible */
	protected boolean _appeared;

	/* Optional navigation bar */
	protected Toolbar _toolbar;


	/* Navigation view used to display navigation hierarchy */
	protected NavigationView _navigationView;

	/* Design back navigation. Default is android navigation back arrow only if navigation controller is at the second level or higher */
	protected int _backNavigationIconMode = BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2;

	/* Design flag. Set to false so that no navigation bar is created */
	protected boolean _hasNavigationBar = true;

	@Override
	public View create(App app, ActivityBase activity, Context context) {
		// App, activity and context are set before the toolbar and onCreateView run, because those
		// hooks read them through getContext() and friends.
		setApp(app);
		setActivity(activity);
		setContext(context);
		
		View toolbar = null;
		if (_hasNavigationBar) {
			// Building the toolbar also stores it in _toolbar, so updateNavigationBar stays a
			// no-op when _hasNavigationBar is false.
			toolbar = onCreateNavigationBar(context);
		}
		
		onCreate();
		
		// Container
		LinearLayout containerView = new LinearLayout(activity);
		containerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		containerView.setOrientation(LinearLayout.VERTICAL);
		
		if (toolbar != null) {
			containerView.addView(toolbar);
		}

		// Our navigation view
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// Subclasses must call setNavigationView here; every push and pop goes through
		// _navigationView and fails if it is unset.
		View navigationView = onCreateView(layoutInflater);
		if (navigationView == null) {
			throw new RuntimeException("onCreateView() returned null in class " + getClass().getName());
		}
		// The container, not the navigation view, becomes this controller's view, so the toolbar
		// moves with it.
		setView(containerView);

		
		navigationView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		containerView.addView(navigationView);
		return containerView;
	}

	@Override
	public Toolbar getNavigationBar() {
		return _toolbar;
	}

	@Override
	public void invalidateOptionsMenu() {
		// Only the current view controller should have the right to manipulate the menu
		updateNavigationBar(getCurrentViewController());
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		super.onAppear(transition);
		// Children are told first, then _appeared flips; while children appear, pushes still see
		// the old flag.
		doOnAppear(transition);
		_appeared = true;
	}

	@Override
	public boolean onBackPressed() {
		boolean isBackEventConsumed = false;
		int childCount = _controllerStack.size();
		if (childCount > 0) {
			// The top child gets the first chance to consume back.
			isBackEventConsumed = _controllerStack.peek().onBackPressed();
		}
		if (!isBackEventConsumed) {
			// With two or more children, back pops one level; with one or none, a CloseEvent asks
			// the owner to close this controller.
			if (childCount > 1) {
				back();
				isBackEventConsumed = true;
			} else {
				isBackEventConsumed = handleEvent(new CloseEvent());
			}
		}
		return isBackEventConsumed;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Propagate to all view controllers
		for (ViewController viewController : _controllerStack) {
			viewController.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate() {}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recursively destroy children
		while (_controllerStack.size() > 0) {
			ViewController viewController = _controllerStack.pop();
			viewController.onDestroy();
		}
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		super.onDisappear(transition);
		doOnDisappear(transition);
		_appeared = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The toolbar home/up item is treated exactly like the back key.
		if (item.getItemId() == android.R.id.home) {
			result = onBackPressed();
		} else if (_controllerStack.size() > 0) {
			result = _controllerStack.peek().onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Default should be to allow this if no view controller is on stack
		boolean result = true;
		if (_controllerStack.size() > 0) {
			result = _controllerStack.peek().onPrepareOptionsMenu(menu);
		}
		return result;
	}

	/**
	 * Adds a new view controller to the top of the navigation hierarchy (to the right, and animated) based on the intent specified. Flags are passed as the intent flags.
	 * 
	 * @param intent Intent resolving to a view controller
	 */
	public ViewController addViewController(Intent intent) {
		return addViewController(intent, true);
	}

	/**
	 * Adds a view controller to the top of the navigation hierarchy (to the right, and animated).
	 * 
	 * @param viewController View controller to add
	 */
	public void addViewController(ViewController viewController) {
		addViewController(viewController, true);
	}

	/**
	 * Adds a new view controller to the top of the navigation hierarchy based on the intent specified. Flags are passed as the intent flags.
	 * 
	 * @param intent Intent resolving to a view controller
	 * @param animated Animate the view transition
	 */
	public ViewController addViewController(Intent intent, boolean animated) {
		ViewController viewController = null;
		boolean shouldAdd = true;
		// FLAG_CLEAR_TOP reuses an existing controller instead of adding a new one. Example: stack
		// [A, B, C, D], intent for B: the scan from the top passes D and C, nToRemove is 2,
		// back(2) leaves [A, B] and B is returned.
		if ((intent.getFlags() & FLAG_CLEAR_TOP) != 0) {

			/*
			 * Get the intent class and find element in stack:
			 * 
			 * 1. Get the intent class name
			 * 2. Look for a class with the same (or assignable) class type in the stack
			 * 
			 * If found, pop everything above that view controller and return it instead of adding a new one
			 */ 
			String className = intent.getComponent().getClassName();
			// The component must be set; getComponent() is not null-checked on this path, unlike
			// instantiateViewController.
			Class<?> addControllerClass;
			try {
				addControllerClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("Could not find view controller class: " + className + ": " + e.getMessage(), e);
			}

			int n = _controllerStack.size();
			int nToRemove = 0;
			for (int i = n - 1; i >= 0; i--) {
				viewController = _controllerStack.get(i);
				// If view controller exists in stack, remove elements above it
				if (addControllerClass.isAssignableFrom(viewController.getClass())) {
					// With nToRemove 0 the match is already on top and back(0) does nothing.
					back(nToRemove);
					shouldAdd = false;
					break;
				}
				nToRemove++;
			}
		}

		if (shouldAdd) {
			viewController = instantiateViewController(intent);
			addViewController(viewController, animated);
		}

		// Without a match, viewController ends as the bottom element checked and is then
		// overwritten by the new instance.
		return viewController;
	}

	/**
	 * Adds a view controller to the top of the navigation hierarchy.
	 * 
	 * @param viewController View controller to add
	 * @param animated Animate the view transition
	 */
	public void addViewController(ViewController viewController, boolean animated) {
		// Signal the top controller is no longer on top
		if (!_controllerStack.isEmpty() && _appeared) {
			// The old top only gets disappear while this controller is visible, keeping
			// appear/disappear calls paired.
			_controllerStack.peek().onDisappear(ViewControllerTransition.COVERING);

		}

		// Push new controller onto stack
		_controllerStack.push(viewController);

		// Create content view and add it to the navigation view
		View childView = createView(viewController);
		// A reused view may still be attached elsewhere; a view can have only one parent, so it is
		// detached before being pushed.
		removeFromParent(childView);
		
		updateNavigationBar(viewController);
		_navigationView.pushView(childView, animated);

		// Signal the new controller is now active
		if (_appeared) {
			viewController.onAppear(ViewControllerTransition.ADDING);
		}
	}

	/**
	 * Adds a new view controller on top of the navigation hierarchy based on the intent specified, and returns it. The child view is switched to and animated into place.
	 * 
	 * @param parentViewController Reference to the parent view controller to add this one to
	 * @param intent Intent to use to create a view controller
	 */
	public ViewController addViewController(ViewController parentViewController, Intent intent) {
		return addViewController(parentViewController, intent, true);
	}

	/**
	 * Adds a new view controller on top of the view controller specified and returns it, based on the intent specified.
	 * 
	 * @param parentViewController Reference to the parent view controller to add this one to
	 * @param intent Intent to use to create a view controller
	 * @param animated Animate the view transition
	 */
	public ViewController addViewController(ViewController parentViewController, Intent intent, boolean animated) {
		ViewController viewController = instantiateViewController(intent);
		addViewController(parentViewController, viewController, animated);
		return viewController;
	}

	/**
	 * Adds the view controller specified on top of parentViewController in the navigation hierarchy, replacing any view controllers above the parent.
	 * 
	 * @param parentViewController Reference to the parent view controller to add this one to
	 * @param viewController The view controller instance to add
	 * @param animated Animate if true
	 */
	public void addViewController(ViewController parentViewController, ViewController viewController, boolean animated) {
		List<ViewController> viewControllers = new ArrayList<ViewController>();
		viewControllers.add(viewController);
		addViewControllersInternally(parentViewController, viewControllers, animated);
	}

	/** 
	 * Creates one or multiple new view controllers based on intents, and adds them to the top of the navigation hierarchy of the currently active view controller.
	 * The child view is switched to and animated into place.
	 * 
	 * @param intents Intents resolving to view controllers
	 */
	public void addViewControllers(List<Intent> intents) {
		for (Intent intent : intents) {
			addViewController(intent);
		}
	}

	/**
	 * Creates one or multiple new view controllers based on intents, and adds them to the top of the navigation hierarchy specified for viewController. The child view is switched
	 * to and animated into place.
	 * 
	 * @param parentViewController Reference to the parent view controller to add this one to
	 * @param intents Intents resolving to view controllers
	 */
	public void addViewControllers(ViewController parentViewController, List<Intent> intents) {
		List<ViewController> viewControllers = new ArrayList<ViewController>();
		for (Intent intent : intents) {
			ViewController viewController = instantiateViewController(intent);
			viewControllers.add(viewController);
		}
		addViewControllersInternally(parentViewController, viewControllers, true);
	}

	/**
	 * Removes the top view controller and returns to the previous one.
	 */
	public void back() {
		back(true);
	}

	/**
	 * Removes the top view controller and returns to the previous one.
	 * 
	 * @param animated Animated transition from top view controller to previous one
	 */
	public void back(boolean animated) {
		// Also runs when only one child remains: that child is told it disappears, then a
		// CloseEvent is sent without popping it.
		_controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);

		if (_controllerStack.size() > 1) {
			// TODO: If children are views, animate them? Otherwise replaceView()
			_navigationView.popView(animated);

			// Destroy the unbound stack element
			_controllerStack.pop().onDestroy();

			// Make the new top view controller visible
			ViewController viewController = _controllerStack.peek();
			viewController.onAppear(ViewControllerTransition.UNCOVERING);
			updateNavigationBar(viewController);
		} else {
			handleEvent(new CloseEvent());
		}
	}

	/**
	 * Removes n view controllers from the top of the navigation stack
	 * 
	 * @param n Number of view controllers to pop
	 */
	public void back(int n) {
		// n <= 0 does nothing. Pops past an empty stack are skipped, and an emptied stack sends a
		// CloseEvent.
		if (n > 0) {
			// Only the current top is told it disappears; the ones under it were covered and
			// already disappeared.
			_controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);

			for (int i = 0; i < n; i++) {
				if (_controllerStack.size() > 0) {
					// TODO: If children are views, animate them? Otherwise replaceView()
					_navigationView.popView(true);

					// Destroy the unbound stack element
					_controllerStack.pop().onDestroy();
				}
			}
			if (_controllerStack.size() > 0) {
				ViewController viewController = _controllerStack.peek();
				viewController.onAppear(ViewControllerTransition.UNCOVERING);
				updateNavigationBar(viewController);
			} else {
				handleEvent(new CloseEvent());
			}
		}
	}

	public int getBackNavigationIconMode() {
		return _backNavigationIconMode;
	}

	/**
	 * Returns the currently active view controller at the top of the navigation stack.
	 */
	public ViewController getCurrentViewController() {
		// Null when the stack is empty.
		return (_controllerStack == null) || _controllerStack.isEmpty() ? null : _controllerStack.peek();
	}

	public NavigationView getNavigationView() {
		return _navigationView;
	}

	/**
	 * Returns the view controller stack.
	 */
	public Stack<ViewController> getViewControllers() {
		// Returns the live stack; changes made through it bypass the view and lifecycle handling.
		return _controllerStack;
	}

	public boolean isMultiViewMode() {
		return false;
	}

	/**
	 * Leave the navigation controller.
	 */
	public void leave() {
		int depth = _controllerStack.size();
		// Need to notify top view controller first
		if (depth > 0) {
			// Only the top is told it disappears, then all children are destroyed, and the owner
			// is asked to close even when the stack was empty.
			_controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);
			while (_controllerStack.size() > 0) {
				_controllerStack.pop().onDestroy();
			}
		}

		handleEvent(new CloseEvent());
	}

	/**
	 * Removes the view controller specified from the navigation stack.
	 * 
	 * @param viewController View controller to remove
	 */
	public void removeViewController(ViewController viewController) {
		int position = _controllerStack.indexOf(viewController);
		int controllerCount = _controllerStack.size();
		if (position >= 0) {
			// Removing the top uses back() so the controller below reappears. Lower entries are
			// dropped from stack and view at the same index without any appear or disappear calls.
			if (position == controllerCount - 1) {
				back();
			} else {
				_controllerStack.remove(position);
				_navigationView.removeView(position);
				viewController.onDestroy();
			}
		}
	}

	/**
	 * Replaces the current view controller by one on the intent specified and returns it.
	 * 
	 * @param intent Intent used to create the view
	 * @param animated Animated transition for replacing the view controller
	 */
	public ViewController replaceViewController(Intent intent, boolean animated) {
		ViewController viewController = instantiateViewController(intent);
		replaceViewController(viewController, animated);
		return viewController;
	}

	/**
	 * Replaces the current view controller by the one specified.
	 * 
	 * @param viewController View controller to use
	 * @param animated Animated transition for replacing the view controller
	 */
	public void replaceViewController(ViewController viewController, boolean animated) {
		List<ViewController> viewControllers = new ArrayList<ViewController>();
		int size = _controllerStack.size();
		// The parent is the element under the top; with zero or one children it is null, indexOf
		// returns -1, and every existing child is replaced from index 0.
		ViewController parent = (size > 1 ? _controllerStack.elementAt(size - 2) : null);
		viewControllers.add(viewController);
		addViewControllersInternally(parent, viewControllers, animated);
	}

	/** Pops all view controllers until only the root view controller remains and switches to the root view controller. */
	public void reset() {
		int size = _controllerStack.size();
		if (size > 1) {
			// Hide top controller
			if (_appeared) {
				// Disappear and appear are only sent while visible, so calls stay paired across
				// hidden periods.
				_controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);
			}

			// Pop off and destroy all top controllers
			while (_controllerStack.size() > 1) {
				_controllerStack.pop().onDestroy();
			}

			// Pops views after the controllers so both end with just the root; animation only when
			// visible.
			_navigationView.popToFirstView(_appeared);

			if (_appeared) {
				// Show root controller
				ViewController viewController = _controllerStack.peek();
				viewController.onAppear(ViewControllerTransition.UNCOVERING);
				updateNavigationBar(viewController);
			}
		}
	}

	public void setBackIcon(int resId) {
		_backIconResId = resId;
	}

	public void setBackNavigationIconMode(int mode) {
		// Re-applies the icon at once so the toolbar shows the new mode without waiting for
		// navigation.
		_backNavigationIconMode = mode;
		ViewController viewController = getCurrentViewController();
		if (viewController != null) {
			updateNavigationBar(viewController);
		}
	}

	public void setClearIcon(int iconResId) {
		_clearIconResId = iconResId;
	}

	public void setHasNavigationBar(boolean hasNavigationBar) {
		_hasNavigationBar = hasNavigationBar;
	}

	/**
	 * Shows a view controller matching the intent specified in fullscreen.
	 * 
	 * @param intent Intent resolving to a view controller
	 */
	public void showFullscreen(Intent intent) {
		ViewController viewController = instantiateViewController(intent);
		showFullscreen(viewController);
	}

	/**
	 * Adds a list of view controller instances on top of the parent view controller specified
	 * 
	 * @param parentViewController Parent view controller
	 * @param viewControllers View controllers to add
	 * @param animated Boolean indicating if a transition will be animated or not
	 */
	protected void addViewControllersInternally(ViewController parentViewController, List<ViewController> viewControllers, boolean animated) {
		// If parent is last, add incrementally normally
		int parentIndex = _controllerStack.indexOf(parentViewController);
		// When the parent is the top, this is a plain push. If the parent is absent and the stack
		// is empty, -1 equals size - 1 and the controllers are pushed normally.
		if (parentIndex == _controllerStack.size() - 1) {
			for (ViewController viewController : viewControllers) {
				addViewController(viewController, animated);
			}
		} else {
			// Signal the current controller is no longer on top
			if (_appeared) {
				_controllerStack.peek().onDisappear(ViewControllerTransition.COVERING);
			}

			/*
			 * Remove the view controllers above the parent
			 */
			int nToRemove = _controllerStack.size() - parentIndex - 1;
			for (int i = 0; i < nToRemove; i++) {
				ViewController removeController = _controllerStack.pop();
				removeController.onDestroy();
			}

			boolean isFirst = true;
			for (ViewController viewController : viewControllers) {
				View childView = createView(viewController);
				removeFromParent(childView);
				_controllerStack.push(viewController);

				// The first controller takes the position right after the parent, the rest are pushed on top
				if (isFirst) {
					// The first new view goes in at parentIndex + 1, which makes the
					// NavigationView drop its stale views from there on, so view indexes match the
					// stack again.
					_navigationView.pushView(childView, parentIndex + 1, animated);
					isFirst = false;
				} else {
					_navigationView.pushView(childView, animated);
				}

				// Signal the new controller is now active
				if (_appeared) {
					viewController.onAppear(ViewControllerTransition.ADDING);
				}
			}
			updateNavigationBar(getCurrentViewController());
		}

	}

	/**
	 * Creates and returns a view corresponding to the view controller specified.
	 */
	protected View createView(ViewController viewController) {
		viewController.setEventHandler(getEventHandler(viewController));
		viewController.setNavigationController(this);
		// Event handler and navigation controller are set before create so the child can use them
		// while building its view.
		View view = viewController.create(getApp(), getActivity(), getContext());
		return view;
	}

	protected void doOnAppear(ViewControllerTransition transition) {
		if (!_controllerStack.isEmpty()) {
			ViewController viewController = _controllerStack.peek();
			viewController.onAppear(transition);
		}
	}

	protected void doOnDisappear(ViewControllerTransition transition) {
		if (!_controllerStack.isEmpty()) {
			ViewController viewController = _controllerStack.peek();
			viewController.onDisappear(transition);
		}
	}

	/**
	 * Returns the event handler to be used by the view controller specified.
	 */
	protected EventHandler getEventHandler(ViewController viewController) {
		// By default children send events straight to this controller; subclasses can wrap each
		// child.
		return this;
	}

	/**
	 * Instantiates a view controller from an intent that references a view controller.
	 * 
	 * @param intent Intent resolving to a view controller
	 */
	protected ViewController instantiateViewController(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			throw new IllegalArgumentException("Could not instantiate view controlle. Component not specified");
		}
		String className = component.getClassName();
		try {
			Class<?> viewControllerClass = Class.forName(className);
			ViewController viewController;

			// Interfaces go through the component factory; concrete classes need a public
			// no-argument constructor.
			if (viewControllerClass.isInterface()) {
				viewController = (ViewController)_factory.create(viewControllerClass, getContext());
			} else {
				viewController = (ViewController)viewControllerClass.newInstance();
			}
			viewController.setIntent(intent);
			return viewController;

		} catch (Exception e) {
			// Every failure, including a class that is not a ViewController, becomes
			// IllegalArgumentException with the class name.
			throw new IllegalArgumentException("Could not instantiate view controller: " + className + ": " + e.getMessage(), e);
		}

	}

	protected View onCreateNavigationBar(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent; the caller adds the returned root to the container.
		View toolbarView = layoutInflater.inflate(R.layout.navigation_toolbar, null);
		Toolbar toolbar = (Toolbar)toolbarView.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(_backIconResId);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return onOptionsItemSelected(item);
			}
		});
		_toolbar = toolbar;
		return toolbarView;
	}

	protected void setNavigationView(NavigationView navigationView) {
		_navigationView = navigationView;
	}

	protected void updateNavigationBar(ViewController viewController) {
		Toolbar toolbar = _toolbar;
		if (toolbar != null) {

			// Update navigation icon based on current level and backNavigationIcon mode
			if (_backNavigationIconMode != BACK_NAVIGATION_ICON_CUSTOM) {
				int controllerCount = _controllerStack.size();
				// X mode shows the clear icon only at the root; deeper levels get the back arrow.
				// Example: FROM_LEVEL_2 with one child hides the icon, with two shows the arrow.
				if (controllerCount == 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X) {
					toolbar.setNavigationIcon(_clearIconResId);
				} else if ((controllerCount > 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2) || _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED ||
						_backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X) {
					toolbar.setNavigationIcon(_backIconResId);
				} else {
					toolbar.setNavigationIcon(null);
				}
			}

			// Update options menu and title
			if (viewController != null) {
				toolbar.setTitle(viewController.getTitle());
			}
			Menu menu = toolbar.getMenu();
			// The menu is rebuilt from scratch so items left by the previous top controller
			// disappear.
			menu.clear();
			onPrepareOptionsMenu(menu);
		}
	}

	private void removeFromParent(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup)parent).removeView(view);
		}
	}
}
