/*
 * Pairs a tab bar item with a content view controller and forwards lifecycle, back and reset calls
 * to that controller. assemble creates the tab item through the component factory, so it must run
 * before setTitle or configure. configure then sets the title and icon and stores the content
 * controller that getContent, onAppear, onDisappear and onDestroy all read.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.tab.TabUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = Tab.class, path = "commerce")
public class DefaultTab implements Tab, ComponentAssembly {

    private ViewController _contentController;
    private TabUI _tabItem;

    @Override
    public ViewController getContentController() {
        return _contentController;
    }

    @Override
    public ComponentUI getContent() {
        // Returns a new wrapper on each call whose root is read from the content controller only
        // when asked, so it follows whichever controller configure last stored.
        return new ComponentUI() {
            @Override
            public View getRoot() {
                return _contentController.getView();
            }
        };
    }

    @Override
    public TabUI getTabItem() {
        return _tabItem;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _tabItem = componentFactory.create(TabUI.class);
    }

    @Override
    public void reset() {
        // Only a navigation controller has a stack to reset; any other content controller is left
        // untouched, and so is a null one, since instanceof is false for null.
        if (_contentController instanceof NavigationController) {
            ((NavigationController) _contentController).reset();
        }
    }

    @Override
    public void setTitle(int resId) {
        _tabItem.setTitle(resId);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        _tabItem.setTitle(title);
    }

    @Override
    public void onDestroy() {
        _contentController.onDestroy();
    }

    @Override
    public void configure(int titleResId, int iconResId, ViewController contentController) {
        _tabItem.setTitle(titleResId);
        _tabItem.setIcon(iconResId);
        _contentController = contentController;
    }

    @Override
    public boolean onBackPressed() {
        boolean backPressHandled = false;

        // The back press is reported as unhandled while configure has not yet supplied a content
        // controller.
        if (_contentController != null) {
            backPressHandled = _contentController.onBackPressed();
        }

        return backPressHandled;
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _contentController.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _contentController.onDisappear(transition);
    }
}
