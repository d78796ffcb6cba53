/*
 * Checks how quantities are edited against a fixed config of steps of 6, a minimum of 1 and a
 * maximum of 20. The picker tests build their own NumberPickerQuantityEditController. They compare
 * the picker's index, which counts steps, with the value written into the Quantity. The number pad
 * tests share one NumPadQuantityEditController and one Quantity, both rebuilt before every test.
 * Every key is then followed by the value the controller wrote into that Quantity. Each test
 * leaves the controller's Quantity with a value that is always a whole step within the range.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.pelmeria.android.component.common.positionedit.PositionDialogArgs;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Editing a quantity: the picker counts whole steps and the number pad aligns a typed number to
 * the config (at least one step, at most the maximum, whole steps); a change from elsewhere
 * starts a new typed number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuantityEditRulesTest {

    /** Steps of 6 up to 20. */
    static class Config6To20 implements QuantityEditConfig {
        /**
         * When notify is true, it calls the observer back at once with this config, before
         * returning. An observer therefore sees the values without waiting for a change.
         */
        @Override public void addObserver(QuantityEditConfigObserver observer, boolean notify) {
            if (notify) {
                observer.onQuantityEditConfigUpdated(this);
            }
        }
        /**
         * Nothing is kept when observers are added, so there is nothing to detach; the config
         * never changes.
         */
        @Override public void removeObserver(QuantityEditConfigObserver observer) {}
        @Override public String getText(int quantity) { return String.valueOf(quantity); }
        /**
         * Every quantity gets the same opaque colour, so no test depends on colouring.
         */
        @Override public int getColor(int quantity) { return 0xff000000; }
        @Override public int getMinValue() { return 1; }
        @Override public int getMaxValue() { return 20; }
        @Override public int getStep() { return 6; }
        @Override public boolean isDeletable() { return false; }
        @Override public void setDeletable(boolean deletable) {}
        @Override public void init(Context context, Position position, PositionDialogArgs args) {}
        @Override public Unit getPackagingUnit() { return null; }
        @Override public boolean isPackagingUnitVisible() { return false; }
        /**
         * Ignored, so the step stays 6 whatever a controller sets.
         */
        @Override public void setStep(int step) {}
    }

    /**
     * Both fields are recreated in setUp, so typed digits never carry over from one test to the
     * next.
     */
    private NumPadQuantityEditController _controller;
    private Quantity _quantity;

    @Before
    public void setUp() {
        _controller = new NumPadQuantityEditController(RuntimeEnvironment.getApplication());
        _controller.setConfig(new Config6To20());
        _quantity = new Quantity(6);
        // The starting quantity 6 is exactly one step, so it is already valid before any key.
        _controller.setQuantity(_quantity);
        // Without this, the first key would be appended to the digits of the starting 6 instead of
        // starting a new number.
        _controller.setResetOnNextInput();
    }

    @Test
    public void pickerOffersWholeStepsAndWritesTheirQuantity() {
        NumberPickerQuantityEditController picker = new NumberPickerQuantityEditController(RuntimeEnvironment.getApplication());
        picker.setConfig(new Config6To20());
        Quantity quantity = new Quantity(13);
        // 13 is not a whole step, so setting it rounds the Quantity up: 13 / 6 needs 3 steps,
        // giving 18.
        picker.setQuantity(quantity);

        IfxNumberPicker view = (IfxNumberPicker) picker.getView().findViewById(R.id.number_picker);
        assertEquals(18, quantity.getValue());
        // The picker shows step counts, not quantities: 18 / 6 = 3.
        assertEquals(3, view.getValue());

        // The picker offers one step (6) up to the last whole step below 20 (18)
        view.setValue(0);
        // Out-of-range indexes are clamped to 1..3, because 4 steps (24) would exceed the maximum
        // 20.
        assertEquals(1, view.getValue());
        view.setValue(10);
        assertEquals(3, view.getValue());

        // The new index 2 is written back as 2 × 6 = 12; the old index 3 plays no part in the
        // result.
        picker.onValueChange(view, 3, 2);
        assertEquals(12, quantity.getValue());
    }

    @Test
    public void pickerOffersNoStepBelowAMinimumBetweenSteps() {
        NumberPickerQuantityEditController picker = new NumberPickerQuantityEditController(RuntimeEnvironment.getApplication());
        picker.setConfig(new Config6To20() {
            // Only the minimum changes; the step 6 and the maximum 20 stay.
            @Override public int getMinValue() { return 8; }
        });
        Quantity quantity = new Quantity(12);
        picker.setQuantity(quantity);

        // 6 is below the minimum 8, so the lowest choice is 12
        IfxNumberPicker view = (IfxNumberPicker) picker.getView().findViewById(R.id.number_picker);
        view.setValue(0);
        // The lowest index is ceil(8 / 6) = 2, i.e. 12.
        assertEquals(2, view.getValue());
    }

    @Test
    public void typedNumberIsRoundedUpToAWholeStepWithinTheMaximum() {
        _controller.onKey("1");
        // The typed 1 is below one step, so it is raised to the first step, 6.
        assertEquals(6, _quantity.getValue());

        _controller.onKey("3");
        // The digits now read 13, which rounds up to 3 steps, 18, and that is still within 20.
        assertEquals(18, _quantity.getValue());

        // 139 is above the maximum 20, which is no whole step, so the last step below it is taken
        _controller.onKey("9");
        // The digits read 139; rounding up would pass 20, so the value is capped at floor(20 / 6)
        // × 6 = 18.
        assertEquals(18, _quantity.getValue());
    }

    @Test
    public void clearingKeepsTheQuantityAndDeletingADigitTakesTheShorterNumber() {
        _controller.onKey("1");
        _controller.onKey("2");
        // 12 is exactly two steps, so it is kept as typed.
        assertEquals(12, _quantity.getValue());

        // This key string removes the last digit, leaving 1, which rounds up to 6.
        _controller.onKey("\u232b");
        assertEquals(6, _quantity.getValue());

        // Clearing empties the typed digits but writes nothing into the Quantity.
        _controller.onKey("C");
        assertEquals(6, _quantity.getValue());
    }

    @Test
    public void aChangeFromAnotherEditorStartsANewNumber() {
        _controller.onKey("1");
        _controller.onKey("2");
        // This write comes from outside the controller, so the digits "12" it holds no longer
        // match the Quantity.
        _quantity.setValue(18);

        _controller.onKey("6");
        // Because of that mismatch, "6" starts a new number instead of making 126.
        assertEquals(6, _quantity.getValue());
    }
}
