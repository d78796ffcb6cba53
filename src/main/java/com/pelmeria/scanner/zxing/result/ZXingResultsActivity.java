/*
 * Shows the result of a scan. onCreate builds a navigation controller and uses its view as the
 * whole content view. It then wires in an event handler from the component factory and opens
 * either an article or a department, loaded from the id in the launching intent. Back, menu and
 * start/stop calls go to the controller first, and the activity's own behaviour runs only when the
 * controller does not take them. A CloseEvent passed to handleEvent finishes the activity.
 */
package com.pelmeria.scanner.zxing.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class ZXingResultsActivity extends ActivityBase implements EventHandler {

	protected NavigationController _navigationController;

	@Override
	public boolean handleEvent(Event event) {
		boolean eventHandled = false;
		
		if (event instanceof CloseEvent) {
			finish();
			eventHandled = true;
		}
		
		return eventHandled;
	}

	@Override
	public void onBackPressed() {
		// Back goes to the controller's own stack first; only when the controller reports nothing
		// to pop does the default back behaviour close the activity.
		if (_navigationController.onBackPressed() == false) {
			super.onBackPressed();	
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The controller gets the first chance at every menu item; if it declines, the home (up)
		// button finishes the activity and any other item goes to the superclass.
		boolean wasHandled = _navigationController.onOptionsItemSelected(menuItem);
		
		if (wasHandled == false) {
			switch (menuItem.getItemId()) {			
				case android.R.id.home:
					finish();
					wasHandled = true;
					break;
						
				default:
					wasHandled = super.onOptionsItemSelected(menuItem);			
			}
			
		}
		
		return wasHandled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared before the controller fills it, so items from an earlier preparation
		// do not pile up.
		menu.clear();
		_navigationController.onPrepareOptionsMenu(menu);
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The controller is created here, before any other callback uses it; onStart, onStop, back
		// and menu handling all assume this field is set.
		_navigationController = new DefaultNavigationController(false);
		
		View defaultView = _navigationController.create(this.getApp(), this, this);
		_navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
		
		EventHandlerFactory factory = Factory.instance.create(EventHandlerFactory.class);
		// The handler is built with the controller already created above, and is then attached to
		// it, so these steps must follow create().
		EventHandler eventHandler = factory.createEventHandler(this, _navigationController, this);
		_navigationController.setEventHandler(eventHandler);
		
		setContentView(defaultView);
		
		Intent intent = this.getIntent();
		
		// articleId is checked first: if both extras are present only the article opens, and if
		// neither is present the controller keeps its default view with nothing opened.
		if (intent.hasExtra("articleId")) {
			int articleId = intent.getIntExtra("articleId", 0);
			
			// The load runs inside onCreate, before the first frame is shown.
			Article article = Article.loadSynchronously(articleId);
			
			OpenArticleEvent openArticleEvent = new OpenArticleEvent(article);
			// Only the article event is tagged with the scanner track context; the department
			// event below carries none.
			openArticleEvent.setTrackContext(DefaultTrackContext.SoftwareScanner);
			_navigationController.handleEvent(openArticleEvent);
		}
		else if (intent.hasExtra("departmentId")) {
			int departmentId = intent.getIntExtra("departmentId", 0);
			
			Department department = Department.loadSynchronously(departmentId);
			
			OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(department);
			_navigationController.handleEvent(openDepartmentEvent);
		}
	}

	@Override
	protected void onStart() {
		// The controller is told it appears before super.onStart and that it disappears before
		// super.onStop.
		_navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		_navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		super.onStop();
	}

}
