/*
 * A tab host item whose content is a navigation controller built in the constructor, with an event
 * handler made through EventHandlerFactory from the item's own handler. The content view is
 * produced when the tab host asks for it. If setInitialViewControllerClass was called before that,
 * a controller of that class is added as the first entry. Clicks on the indicator switch to this
 * tab, or reset its navigation stack when it is already current.
 */
package com.pelmeria.android.common.tabbar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.tabs.TabHost;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.common.CompatibilityUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class NavigationControllerTabBarItem extends TabBarItemBase implements View.OnClickListener {

    private Class<? extends ViewController> _initialViewControllerClass;
    private NavigationController _navController;

    public NavigationControllerTabBarItem(ActivityBase activity, String id, int titleResId,
                                          int iconResId, EventHandler eventHandler) {
        this(activity, id, activity.getString(titleResId),
                CompatibilityUtil.getDrawable(activity, iconResId), eventHandler);
    }

    public NavigationControllerTabBarItem(ActivityBase activity, String id, String title,
                                          Drawable icon, EventHandler eventHandler) {

        super(activity, id, title, icon, eventHandler);
        // super(...) has already stored the activity and event handler that
        // createNavigationController reads; an override of that method runs before the subclass's
        // own fields are initialized.
        _navController = createNavigationController();
    }

    @Override
    public View addTo(TabHost tabHost) {
        View indicatorView = super.addTo(tabHost);
        // Taking over the indicator's click lets onClick choose between switching tabs and
        // resetting the stack.
        indicatorView.setOnClickListener(this);
        return indicatorView;
    }

    @Override
    public View createTabContent(String tag) {
        NavigationController navController = getNavigationController();
        // The class is read only here, so it has to be set before the tab host requests the
        // content.
        if (_initialViewControllerClass != null) {
            Intent intent = new Intent(getActivity(), _initialViewControllerClass);
            navController.addViewController(intent);
        }
        return navController.getView();
    }

    @Override
    public ViewController getViewController() {
        return _navController;
    }

    @Override
    public void onClick(View view) {
        // Clicking the already selected tab resets its navigation stack
        String selectedItem = getTabHost().getCurrentTabTag();
        if (selectedItem.equals(getId())) {
            _navController.reset();
        } else {
            getTabHost().setCurrentTabByTag(getId());
        }
    }

    @Override
    public void reset() {
        _navController.reset();
    }

    public NavigationController getNavigationController() {
        return _navController;
    }

    public void setInitialViewControllerClass(Class<? extends ViewController> viewControllerClass) {
        _initialViewControllerClass = viewControllerClass;
    }

    protected NavigationController createNavigationController() {
        App app = App.getInstance();
        ActivityBase activity = getActivity();
        NavigationController navController = new DefaultNavigationController(false);
        navController.create(app, activity, activity);

        EventHandlerFactory factory = Factory.instance.create(EventHandlerFactory.class, activity);
        // The handler is built for the new navigation controller, with this item's handler passed
        // in, and is then attached to that controller.
        EventHandler eventHandler = factory.createEventHandler(activity, navController, 
        		getEventHandler());
        
        navController.setEventHandler(eventHandler);
        return navController;
    }
}
