/*
 * Tests DefaultNavigationController inside an activity that Robolectric builds, with Screen
 * controllers that count how often they appear and are destroyed. setUp creates the controller
 * without a navigation bar, gives it an event handler that counts CloseEvents, and makes it appear
 * before any test pushes a screen. Each test pushes screens, either as instances or by intents
 * that name their class, and then checks the current controller, the screens' counters and the
 * number of child views in the navigation view. The tests expect that number to track the stack's
 * size.
 */
package com.pelmeria.android.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The navigation stack: pushing, going back, clearing to a controller already on the stack and
 * closing from the root, with the view stack and the appear calls kept in step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationStackTest {

    /**
     * A controller with a plain view that counts its onAppear and onDestroy calls, so a test can
     * tell which screens were shown again and which were torn down.
     */
    public static class Screen extends ViewControllerBase {
        int appeared;
        int destroyed;

        @Override
        public View onCreateView(LayoutInflater layoutInflater) {
            return new View(getContext());
        }

        @Override
        public void onAppear() {
            appeared++;
        }

        @Override
        public void onDestroy() {
            destroyed++;
            // Calls the base class so that its own teardown still runs after the count.
            super.onDestroy();
        }
    }

    /**
     * OtherScreen and ThirdScreen add nothing. Being distinct classes lets an intent pick out one
     * controller on the stack by its class.
     */
    public static class OtherScreen extends Screen {
    }

    public static class ThirdScreen extends Screen {
    }

    private ActivityBase _activity;
    private DefaultNavigationController _navController;
    /**
     * Counts the CloseEvents that reach the handler, which backAtRootAsksOwnerToClose reads.
     */
    private int _closeEvents;

    @Before
    public void setUp() {
        _activity = Robolectric.buildActivity(ActivityBase.class).create().get();
        _navController = new DefaultNavigationController(false);
        _navController.setHasNavigationBar(false);
        _navController.create(null, _activity, _activity);
        _navController.setEventHandler(new EventHandler() {
            @Override
            public boolean handleEvent(Event event) {
                if (event instanceof CloseEvent) {
                    _closeEvents++;
                }
                // Reports every event as handled, a CloseEvent or not.
                return true;
            }
        });
        _navController.onAppear(ViewControllerTransition.ACTIVITY_START);
    }

    @Test
    public void backPopsTopAndShowsTheOneBelow() {
        Screen a = new Screen();
        Screen b = new Screen();
        Screen c = new Screen();
        _navController.addViewController(a);
        _navController.addViewController(b);
        _navController.addViewController(c);
        // Three pushes give three child views, so a controller's view stays in the navigation view
        // while others are pushed above it.
        assertEquals(3, childViewCount());

        _navController.back();

        assertSame(b, _navController.getCurrentViewController());
        assertEquals(1, c.destroyed);
        // b counts two appearances: one when it was pushed and one when back uncovered it.
        assertEquals(2, b.appeared);
        assertEquals(2, childViewCount());
    }

    @Test
    public void clearTopReturnsControllerAlreadyOnStack() {
        // The controller built from an intent's class is returned, so the cast holds because all
        // three classes extend Screen.
        Screen root = (Screen) _navController.addViewController(new Intent(_activity, Screen.class));
        Screen second = (Screen) _navController.addViewController(new Intent(_activity, OtherScreen.class));
        Screen third = (Screen) _navController.addViewController(new Intent(_activity, ThirdScreen.class));

        Intent intent = new Intent(_activity, OtherScreen.class);
        // The stack is Screen, OtherScreen, ThirdScreen. Clearing to OtherScreen must return the
        // instance already there rather than a new one, destroy only ThirdScreen and shrink the
        // stack and the views from 3 to 2.
        intent.setFlags(NavigationController.FLAG_CLEAR_TOP);
        assertSame(second, _navController.addViewController(intent));
        assertEquals(2, _navController.getViewControllers().size());
        assertEquals(2, childViewCount());
        assertEquals(1, third.destroyed);
        assertEquals(0, root.destroyed);
    }

    @Test
    public void backAtRootAsksOwnerToClose() {
        Screen root = new Screen();
        _navController.addViewController(root);

        // With one screen left, back is consumed, the handler gets one CloseEvent and the root
        // stays current instead of being popped.
        boolean consumed = _navController.onBackPressed();

        assertEquals(true, consumed);
        assertEquals(1, _closeEvents);
        assertSame(root, _navController.getCurrentViewController());
    }

    /**
     * Casts the navigation view to a ViewGroup and reads its child count.
     */
    private int childViewCount() {
        return ((ViewGroup) _navController.getNavigationView()).getChildCount();
    }
}
