package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * One screen of the app: it builds its view in create, is told when it appears and disappears, and
 * sends the events of its user to its event handler.
 */
public interface ViewController extends Transitionable, EventHandler {

	void addOnAppearanceListener(LifecycleListener listener);

	/**
	 * A controller added here gets only configuration changes from ViewControllerBase, never
	 * appear, disappear or destroy calls.
	 */
	void addOnAppearanceListener(ViewController viewController);

	/**
	 * Builds and returns the view of this controller. App, activity and context are kept for the
	 * getters below.
	 */
	View create(App app, ActivityBase activity, Context context);

	ActivityBase getActivity();

	App getApp();

	Context getContext();

	EventHandler getEventHandler();

	Intent getIntent();

	/**
	 * Returns the toolbar that shows this controller's title and menu, or null.
	 */
	Toolbar getNavigationBar();

	NavigationController getNavigationController();

	String getTitle();

	View getView();

	void invalidateOptionsMenu();

	boolean onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	/**
	 * Called by create after app, activity and context are set and before the view is built.
	 */
	void onCreate();

	void onDestroy();

	boolean onOptionsItemSelected(MenuItem item);

	boolean onPrepareOptionsMenu(Menu menu);

	void removeOnAppearanceListener(LifecycleListener listener);

	void removeOnAppearanceListener(ViewController viewController);

	/**
	 * ViewControllerBase forwards every event here; with none set, handleEvent returns false.
	 */
	void setEventHandler(EventHandler eventHandler);

	void setIntent(Intent intent);

	void setNavigationController(NavigationController navigationController);

	void setTitle(String title);
}
