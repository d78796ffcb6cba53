package com.pelmeria.android.model.shop.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The total of several prices, as the basket and configured articles show it.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalPriceTest {

    @Test
    public void sumsAvailablePrices() {
        TotalPrice total = new TotalPrice();
        total.setPrices(Arrays.asList(StandardPrice.build(450).getObservable(), StandardPrice.build(850).getObservable()));

        assertTrue(total.isAvailable());
        assertEquals(0, total.getError());
        assertEquals(1300, total.getValue().getRawValue());
    }

    @Test
    public void isNotAvailableWithoutANormalPriceEvenWhenNested() {
        TotalPrice onlyNoPrice = new TotalPrice();
        onlyNoPrice.setPrices(Arrays.asList(new NoPrice().getObservable()));
        assertFalse(onlyNoPrice.isAvailable());
        assertEquals(8, onlyNoPrice.getError());

        // A wrapper counts by the price it wraps.
        TotalPrice nested = new TotalPrice();
        nested.setPrices(Arrays.asList(new Wrapper(new NoPrice()).getObservable()));
        assertFalse(nested.isAvailable());

        TotalPrice nestedNormal = new TotalPrice();
        nestedNormal.setPrices(Arrays.asList(new Wrapper(StandardPrice.build(100)).getObservable()));
        assertTrue(nestedNormal.isAvailable());
    }

    /** A price that wraps another, as position and proxy prices do. */
    private static class Wrapper extends NoPrice implements NestedPrice {

        private final Price _basePrice;

        Wrapper(Price basePrice) {
            _basePrice = basePrice;
        }

        @Override
        public Price getBasePrice() {
            return _basePrice;
        }
    }
}
