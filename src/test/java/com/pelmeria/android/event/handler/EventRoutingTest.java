/*
 * Checks DefaultEventHandler's routing with two recording fakes: a NavigationController whose
 * addViewController stores each Intent it gets and whose reset sets a flag, and a parent
 * EventHandler that stores each event passed up and reports it handled. setUp builds a fresh
 * handler and fake controller for every test, and JUnit gives each test a new instance with empty
 * lists and a clear flag. Each test then reads what one handler did from _shown, _toParent and
 * _reset. Open events are expected to yield Intents only, while reset and unknown events are
 * expected to reach the parent.
 */
package com.pelmeria.android.event.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.service.analytics.DefaultTrackContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How the default event handler turns events into screens, and what it hands to its parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventRoutingTest {

    /**
     * Intents handed to the fake navigation controller, in call order, so tests index them by the
     * order of their handleEvent calls.
     */
    private final List<Intent> _shown = new ArrayList<Intent>();
    /**
     * Events the handler passed up to the fake parent, in the order they arrived.
     */
    private final List<Event> _toParent = new ArrayList<Event>();
    /**
     * Set only by the fake controller's reset, and false at the start of each test.
     */
    private boolean _reset;
    private DefaultEventHandler _handler;

    @Before
    public void setUp() {
        // The activity is built but not set up, so its lifecycle does not run and it only serves
        // as the handler's context.
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).get();
        NavigationController navController = new NavigationController() {
            @Override
            public ViewController addViewController(Intent intent) {
                _shown.add(intent);
                // The tests inspect only the Intent, so no controller needs to be returned.
                return null;
            }

            @Override
            public void reset() {
                _reset = true;
            }

            @Override
            public View onCreateView(LayoutInflater layoutInflater) {
                return null;
            }
        };
        EventHandler parent = new EventHandler() {
            @Override
            public boolean handleEvent(Event event) {
                _toParent.add(event);
                // The parent always reports true, so a handler that returns its parent's result
                // reports true for events it passes on.
                return true;
            }
        };
        _handler = new DefaultEventHandler(activity, navController, parent);
    }

    @Test
    public void openEventsReachTheirScreensWithTheTrackContext() {
        OpenOrdersEvent orders = new OpenOrdersEvent();
        orders.setTrackContext(DefaultTrackContext.Account);
        assertTrue(_handler.handleEvent(orders));
        assertTrue(_handler.handleEvent(new OpenShoppingListsEvent()));

        // Index 0 is the orders Intent because it was handled first; the component class name
        // tells which view controller the Intent opens.
        assertEquals(OrdersViewController.class.getName(), _shown.get(0).getComponent().getClassName());
        // The track context set on the event travels as the "trackContext" extra; the shopping
        // list event had none set, so its Intent has no such extra.
        assertEquals(DefaultTrackContext.Account, _shown.get(0).getSerializableExtra("trackContext"));
        assertEquals(ShoppingListViewController.class.getName(), _shown.get(1).getComponent().getClassName());
        assertNull(_shown.get(1).getSerializableExtra("trackContext"));
        // Opening screens is settled by the handler itself: nothing reaches the parent.
        assertTrue(_toParent.isEmpty());
    }

    @Test
    public void resetAndUnknownEventsGoOnToTheParent() {
        ResetEvent reset = new ResetEvent();
        // An anonymous Event subclass matches no event type the handler knows.
        Event unknown = new Event() {
        };
        assertTrue(_handler.handleEvent(reset));
        assertTrue(_handler.handleEvent(unknown));

        // Reset both resets the navigation controller and, as the next asserts show, is still
        // passed to the parent, ahead of the unknown event.
        assertTrue(_reset);
        assertFalse(_toParent.isEmpty());
        assertSame(reset, _toParent.get(0));
        assertSame(unknown, _toParent.get(1));
        // Neither event opened a screen.
        assertTrue(_shown.isEmpty());
    }
}
