package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the view controllers: keeps app, activity, context, intent, title and view, forwards
 * events to its event handler and the options menu to its options menu controller.
 */
public abstract class ViewControllerBase implements ViewController {

	private ActivityBase _activity;
	private App _app;
	/**
	 * Holds LifecycleListener and ViewController entries only; the loops tell them apart by
	 * instanceof and cast everything that is not a LifecycleListener to ViewController.
	 */
	private List<Object> _appearanceListeners = new ArrayList<Object>();
	private boolean _appeared;
	private View _bottomBar;
	/**
	 * What onCreateView returned; _view is the container around it when there is a bottom bar,
	 * else the same view.
	 */
	private View _contentView;
	private Context _context;
	private EventHandler _eventHandler;
	private Intent _intent;
	private NavigationController _navigationController;
	private OptionsMenuController _optionsMenuController;
	private String _title;
	private View _view;

	public ViewControllerBase() {
	}

	/**
	 * A lifecycle listener is told when this controller appears, disappears, is destroyed or its
	 * configuration changes.
	 */
	@Override
	public void addOnAppearanceListener(LifecycleListener listener) {
		_appearanceListeners.add(listener);
	}

	/**
	 * A view controller shown by this one (such as a tab's content) is told its configuration
	 * changes; its appearing and destruction stay with its own container.
	 */
	@Override
	public void addOnAppearanceListener(ViewController viewController) {
		_appearanceListeners.add(viewController);
	}

	/**
	 * Runs onCreate, then onCreateView and onCreateBottomBar; a bottom bar is placed below the
	 * content view.
	 */
	@Override
	public View create(App app, ActivityBase activity, Context context) {
		setApp(app);
		setActivity(activity);
		setContext(context);

		// onCreate runs before onCreateView, with app, activity and context already set, so the
		// view can rely on what it prepares.
		onCreate();

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = onCreateView(layoutInflater);
		// A null view is rejected at once, naming the subclass, instead of leaving getView null.
		if (view == null) {
			throw new RuntimeException("onCreateView() returned null in class " + getClass().getName());
		}
		_contentView = view;
		View bottomBar = onCreateBottomBar(layoutInflater);
		_bottomBar = bottomBar;
		if (bottomBar != null) {
			LinearLayout containerView = new LinearLayout(context);
			containerView.setOrientation(LinearLayout.VERTICAL);
			// The content fills a frame of its own: a content view whose style binding writes its
			// size and weight into its layout params writes them there, and the bar keeps its height.
			FrameLayout contentFrame = new FrameLayout(context);
			contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Height 0 with weight 1: the frame takes all the height the bar leaves.
			containerView.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			containerView.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			view = containerView;
		}
		setView(view);
		return view;
	}

	@Override
	public ActivityBase getActivity() {
		return _activity;
	}

	@Override
	public App getApp() {
		return _app;
	}

	/**
	 * The bar that onCreateBottomBar made, or null.
	 */
	public View getBottomBar() {
		return _bottomBar;
	}

	@Override
	public Context getContext() {
		return _context;
	}

	@Override
	public EventHandler getEventHandler() {
		return _eventHandler;
	}

	@Override
	public Intent getIntent() {
		return _intent;
	}

	/**
	 * The toolbar of the navigation controller this controller is shown in.
	 */
	@Override
	public Toolbar getNavigationBar() {
		return (_navigationController != null) ? _navigationController.getNavigationBar() : null;
	}

	@Override
	public NavigationController getNavigationController() {
		return _navigationController;
	}

	@Override
	public String getTitle() {
		return _title;
	}

	@Override
	public View getView() {
		return _view;
	}

	/**
	 * Events go to the event handler; without one they are not consumed.
	 */
	@Override
	public boolean handleEvent(Event event) {
		return (_eventHandler != null) && _eventHandler.handleEvent(event);
	}

	@Override
	public void invalidateOptionsMenu() {
		// With a navigation controller it owns the toolbar menu; otherwise the activity's menu is
		// rebuilt, and with neither nothing happens.
		if (_navigationController != null) {
			_navigationController.invalidateOptionsMenu();
		} else if (_activity != null) {
			_activity.supportInvalidateOptionsMenu();
		}
	}

	public boolean isAppeared() {
		return _appeared;
	}

	public void onAppear() {
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		// Set before onAppear and the listeners run, so they already see isAppeared() as true.
		_appeared = true;
		onAppear();
		// Iterates over a copy, so a listener may add or remove listeners while being told; the
		// other loops below do the same.
		for (Object listener : new ArrayList<Object>(_appearanceListeners)) {
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).onAppear();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Child controllers added as ViewController entries get this call and no other.
		for (Object listener : new ArrayList<Object>(_appearanceListeners)) {
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).onConfigurationChanged(newConfig);
			} else {
				((ViewController) listener).onConfigurationChanged(newConfig);
			}
		}
	}

	@Override
	public void onCreate() {
	}

	public View onCreateBottomBar(LayoutInflater layoutInflater) {
		return null;
	}

	public abstract View onCreateView(LayoutInflater layoutInflater);

	@Override
	public void onDestroy() {
		for (Object listener : new ArrayList<Object>(_appearanceListeners)) {
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).onDestroy();
			}
		}
	}

	public void onDisappear() {
	}

	@Override
	public void onDisappear(ViewControllerTransition transition) {
		_appeared = false;
		onDisappear();
		for (Object listener : new ArrayList<Object>(_appearanceListeners)) {
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).onDisappear();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Without an options menu controller no item is consumed.
		return (_optionsMenuController != null) && _optionsMenuController.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Without an options menu controller the menu is still shown.
		return (_optionsMenuController == null) || _optionsMenuController.onPrepareOptionsMenu(menu);
	}

	@Override
	public void removeOnAppearanceListener(LifecycleListener listener) {
		_appearanceListeners.remove(listener);
	}

	@Override
	public void removeOnAppearanceListener(ViewController viewController) {
		_appearanceListeners.remove(viewController);
	}

	public void setActivity(ActivityBase activity) {
		_activity = activity;
	}

	public void setApp(App app) {
		_app = app;
	}

	/**
	 * Replaces the view made by onCreateView with another, in the same place; the bottom bar
	 * stays.
	 */
	public void setContentView(View view) {
		View oldView = _contentView;
		_contentView = view;
		// Only a view that is already in a parent is swapped in place, at the same index and with
		// the old layout params; otherwise just the field changes.
		if (oldView != null && oldView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) oldView.getParent();
			int index = parent.indexOfChild(oldView);
			parent.removeViewAt(index);
			parent.addView(view, index, oldView.getLayoutParams());
		}
		// Without a bottom bar _view is the content view itself and follows the swap; with one,
		// _view stays the container.
		if (_view == oldView) {
			_view = view;
		}
	}

	public void setContext(Context context) {
		_context = context;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void setIntent(Intent intent) {
		_intent = intent;
	}

	@Override
	public void setNavigationController(NavigationController navigationController) {
		_navigationController = navigationController;
	}

	public void setOptionsMenuController(OptionsMenuController optionsMenuController) {
		_optionsMenuController = optionsMenuController;
	}

	/**
	 * Sets the title; the toolbar shows it at once while this controller is on top. While its view
	 * is being created, the navigation controller shows it once the view is there.
	 */
	@Override
	public void setTitle(String title) {
		_title = title;
		// Only the controller on top, once its view is built, has the toolbar redrawn; otherwise
		// the title is just stored.
		if (_view != null && _navigationController != null && _navigationController.getCurrentViewController() == this) {
			_navigationController.invalidateOptionsMenu();
		}
	}

	public void setView(View view) {
		_view = view;
	}

	/**
	 * Shows the view controller in a fullscreen dialog over the activity; its events come to this
	 * controller.
	 */
	public void showFullscreen(ViewController viewController) {
		// Requires create to have set the activity first.
		FullscreenViewControllerDialog dialog = FullscreenViewControllerDialog.build(_activity, this, viewController);
		_activity.showDialog(dialog);
	}
}
