/*
 * Robolectric tests that build a remark step with one mandatory text comment, wired to a manager
 * that only records calls. They drive the step through its options menu, back key and cancel
 * button, and check the recorded calls. The step is created and then its options menu is prepared
 * in setUp, and the tests look up the next item in that prepared menu. A separate test covers
 * CheckoutId on its own.
 */
package com.pelmeria.android.component.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.checkout.remark.OrderComment;
import com.pelmeria.android.component.checkout.remark.OrderCommentType;
import com.pelmeria.android.component.checkout.remark.RemarkModel;
import com.pelmeria.android.component.checkout.remark.RemarkViewController;
import com.pelmeria.android.component.checkout.util.CheckoutId;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.ifxshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A checkout step hands next, back and cancel to the checkout manager, and a form step moves on
 * only once its input is valid; a checkout id is kept until the checkout is reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutStepRulesTest {

    /** Records the calls a step makes to its manager. */
    static class RecordingManager implements CheckoutManager {
        /**
         * Each recorded call is a string: "next <state value>", "back <state value>" or "abort",
         * in call order. Calls to init, start and handleError leave no trace here.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * This is the transition passed to the latest next call, and it stays null until next is
         * called.
         */
        CheckoutTransition transition;

        @Override public void init(DefaultCheckoutActivity checkoutActivity) {}
        @Override public void start() {}
        @Override public void back(CheckoutStep from) { calls.add("back " + from.getState().value()); }
        @Override public void next(CheckoutStep from, CheckoutTransition transition) {
            calls.add("next " + from.getState().value());
            this.transition = transition;
        }
        @Override public void abort() { calls.add("abort"); }
        @Override public void handleError(CheckoutStep checkoutStep, Exception e) {}
    }

    /**
     * Its value 108 is what the recorded strings carry, as in "next 108".
     */
    private static final CheckoutState REMARK = new CheckoutState() {
        @Override public int value() { return 108; }
    };

    /**
     * setUp runs before each test, so every test gets a fresh manager, step and menu.
     */
    private RecordingManager _manager;
    private RemarkViewController _step;
    private RoboMenu _menu;

    @Before
    public void setUp() {
        // The created activity is passed as both of create's last two arguments.
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).create().get();
        // This is the step's only comment, and it is mandatory. The first test shows that an empty
        // field keeps next from reaching the manager.
        OrderComment reference = new OrderComment();
        reference.setName("Reference");
        reference.setType(OrderCommentType.TEXT_FIELD);
        reference.setInputType(InputType.TYPE_CLASS_TEXT);
        reference.setMandatory(true);
        final List<OrderComment> comments = new ArrayList<>(Collections.singletonList(reference));

        _manager = new RecordingManager();
        // The model hands out the same list each time and discards whatever is set on it.
        _step = new RemarkViewController(_manager, REMARK, new RemarkModel() {
            @Override public List<OrderComment> getOrderComments() { return comments; }
            @Override public void setOrderComments(List<OrderComment> orderComments) {}
        });
        _step.create(null, activity, activity);
        _menu = new RoboMenu(activity);
        // This fills _menu with the step's items, so findItem(MENU_NEXT) can return the next item.
        _step.onPrepareOptionsMenu(_menu);
    }

    @Test
    public void nextMovesOnOnlyWithValidInput() {
        // With the mandatory field still empty, selecting next records nothing.
        _step.onOptionsItemSelected(_menu.findItem(CheckoutViewController.MENU_NEXT));
        assertEquals(Collections.emptyList(), _manager.calls);

        // Once the field holds text, next records "next 108" with the NEXT transition, whose value
        // is 0.
        findEditText(_step.getView()).setText("PO-4711");
        _step.onOptionsItemSelected(_menu.findItem(CheckoutViewController.MENU_NEXT));
        assertEquals(Collections.singletonList("next 108"), _manager.calls);
        assertSame(CheckoutTransition.NEXT, _manager.transition);
        assertEquals(0, _manager.transition.value());
    }

    @Test
    public void backAndCancelGoToTheManager() {
        // The expected order is "back 108" from the back key first, then "abort" from the bottom
        // bar's cancel button.
        _step.onBackPressed();
        _step.getBottomBar().findViewById(R.id.cancel_button).performClick();
        assertEquals(java.util.Arrays.asList("back 108", "abort"), _manager.calls);
    }

    @Test
    public void checkoutIdIsKeptUntilReset() {
        // getId returns the same id on repeated calls, and after reset it returns a different one.
        CheckoutId checkoutId = new CheckoutId();
        String id = checkoutId.getId();
        assertEquals(id, checkoutId.getId());
        checkoutId.reset();
        assertNotEquals(id, checkoutId.getId());
    }

    /**
     * This searches depth first, checking a view before its children, and returns the first
     * EditText it finds. The loop condition stops at the first hit. It returns null when there is
     * no EditText.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        EditText result = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && result == null; i++) {
                result = findEditText(group.getChildAt(i));
            }
        }
        return result;
    }
}
