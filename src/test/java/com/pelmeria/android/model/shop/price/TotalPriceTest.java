/*
 * Checks how TotalPrice sums observable prices and when it counts as available, how a quantity
 * price follows its base price once that base becomes a rebate price, and that a consignment
 * loader hands back the same net price observable after net prices were hidden and shown again.
 * Tests build resource instances directly and set private fields through reflection where they
 * need particular values. ShadowLooper.idleMainLooper runs the main looper's pending work so
 * observers' updates have happened before results are read.
 */
package com.pelmeria.android.model.shop.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.model.shop.price.WHCombinedPrice;
import com.pelmeria.wholesale.model.shop.price.WHConsignmentPriceLoader;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The total of several prices, as the basket and configured articles show it.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalPriceTest {

    @Test
    public void sumsAvailablePrices() throws Exception {
        TotalPrice total = new TotalPrice();
        // The raw values add up: 450 + 850 = 1300.
        total.setPrices(Arrays.asList(StandardPrice.build(450).getObservable(), StandardPrice.build(850).getObservable()));

        assertTrue(total.isAvailable());
        // An error of 0 goes with a total whose prices are all available.
        assertEquals(0, total.getError());
        assertEquals(1300, total.getValue().getRawValue());

        // a scale price, as a configured set's slot article may have, counts with its first tier
        com.pelmeria.android.resources.price.ScalePriceEntry one = new com.pelmeria.android.resources.price.ScalePriceEntry();
        // A single tier from a limit of 1 at 800, placed into the scale's private _scalePrices
        // array through reflection.
        one.setLimit(1);
        one.setPrice(com.pelmeria.android.resources.price.StandardPrice.build(800));
        com.pelmeria.android.resources.price.ScalePrice tiers = new com.pelmeria.android.resources.price.ScalePrice();
        Field entries = tiers.getClass().getDeclaredField("_scalePrices");
        entries.setAccessible(true);
        entries.set(tiers, new com.pelmeria.android.resources.price.ScalePriceEntry[]{one});
        ScalePrice scale = new ScalePrice();
        scale.setResourceInstance(tiers, false);
        // The scale price counts with its first tier, so the total becomes 450 + 800 = 1250.
        total.setPrices(Arrays.asList(StandardPrice.build(450).getObservable(), scale.getObservable()));
        assertEquals(1250, total.getValue().getRawValue());
    }

    @Test
    public void isNotAvailableWithoutANormalPriceEvenWhenNested() {
        TotalPrice onlyNoPrice = new TotalPrice();
        // A total holding only a NoPrice is not available and carries a nonzero error.
        onlyNoPrice.setPrices(Arrays.asList(new NoPrice().getObservable()));
        assertFalse(onlyNoPrice.isAvailable());
        assertEquals(8, onlyNoPrice.getError());

        // A wrapper counts by the price it wraps.
        TotalPrice nested = new TotalPrice();
        // Wrapper is itself a NoPrice, so the result comes from the wrapped price: a NoPrice
        // inside stays unavailable, while a price of 100 inside makes the total available.
        nested.setPrices(Arrays.asList(new Wrapper(new NoPrice()).getObservable()));
        assertFalse(nested.isAvailable());

        TotalPrice nestedNormal = new TotalPrice();
        nestedNormal.setPrices(Arrays.asList(new Wrapper(StandardPrice.build(100)).getObservable()));
        assertTrue(nestedNormal.isAvailable());
    }

    @Test
    public void aQuantityPriceTurnsIntoARebateQuantityPriceOnce() {
        StandardPrice base = StandardPrice.build(450);
        // A quantity of 2 on the base price of 450.
        QuantityPriceObservable quantity = QuantityPrice.load(base.getObservable(), 2);
        // held to the end, so that only its listening could keep the replaced model at work
        Price replaced = quantity.getModel();
        // the base turns into a rebate price, as the manager swaps a model whose type changed
        RebatePrice rebate = new RebatePrice();
        // The rebate takes over the base's observers, so the quantity observable now hears from
        // the rebate price.
        rebate.adoptObservers(base);
        rebate.setResourceInstance(com.pelmeria.android.resources.price.RebatePrice.build(400, 500), false);
        // Running the main looper lets the quantity observable react to the new type and swap its
        // model.
        ShadowLooper.idleMainLooper();
        Price adopted = quantity.getModel();

        // A second rebate update must change the adopted model rather than create another one: 2 ×
        // 380 = 760.
        rebate.setResourceInstance(com.pelmeria.android.resources.price.RebatePrice.build(380, 500), false);
        ShadowLooper.idleMainLooper();
        assertTrue(quantity.getModel() == adopted);
        assertEquals(760, quantity.getModel().getValue().getRawValue());
        // The model held from before stays a QuantityPrice, while the one in use is a
        // QuantityRebatePrice.
        assertTrue(replaced instanceof QuantityPrice && adopted instanceof QuantityRebatePrice);
    }

    @Test
    public void aConsignmentContractShowsItsNetPriceAgainWhenNetPricesAreShownAgain() throws Exception {
        App.getInstance().start();
        JobSiteContractFields fields = new JobSiteContractFields();
        Field objectId = JobSiteContractFields.class.getDeclaredField("_objectId");
        objectId.setAccessible(true);
        // The job site's contract is built from fields whose private _objectId is set through
        // reflection.
        objectId.set(fields, "B-7");
        com.pelmeria.android.resources.contract.Contract instance = new com.pelmeria.android.resources.contract.Contract();
        instance.setContractFields(fields);
        Contract jobSite = new Contract();
        jobSite.setResourceInstance(instance, false);

        WHConsignmentPriceLoader loader = new WHConsignmentPriceLoader(1);
        WHCombinedPrice combined = (WHCombinedPrice) loader.load().getUnsafeModel();
        loader.onPriceVisibilityChanged(false, true);
        loader.onContractUpdated(jobSite);
        // The net price observable as it is for the job site, kept to compare against after the
        // round of changes.
        Price.Observable jobSitePrice = combined.getNetPriceObservable();
        // net prices hidden, another contract chosen, net prices shown and the job site chosen again
        loader.onPriceVisibilityChanged(false, false);
        loader.onContractUpdated(null);
        loader.onPriceVisibilityChanged(false, true);
        loader.onContractUpdated(jobSite);
        // The same observable must come back, not a new one, and it must be visible again.
        assertSame(jobSitePrice, combined.getNetPriceObservable());
        assertTrue(combined.getNetPriceObservable().isVisible());
    }

    /** A price that wraps another, as position and proxy prices do. */
    private static class Wrapper extends NoPrice implements NestedPrice {

        /**
         * The price getBasePrice returns, fixed when the wrapper is built.
         */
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
