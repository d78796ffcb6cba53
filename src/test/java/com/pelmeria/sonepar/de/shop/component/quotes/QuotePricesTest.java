/*
 * Unit tests of quote pricing with no server. Each QuotePosition model is built from a resource
 * whose private fields are filled in by reflection. setUp starts the App and takes the current
 * user's role, and each test adds the price permissions that decide which price is visible. The
 * basket test registers an observer that keeps the last value delivered. Every change is followed
 * by idling the main looper, so the calculator's update reaches that observer before the assertion
 * reads it.
 */
package com.pelmeria.sonepar.de.shop.component.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.android.resources.price.StandardPrice;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.basket.QuoteValueCalculator;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.positionedit.StaticStandardArticlePosition;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A quote's prices are the fixed gross and net prices it was made with: a position costs the
 * visible one of them times its quantity, and the quote basket shows the sum of its positions.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePricesTest {

    /**
     * Permissions added here control visibility: both net and gross in the basket test, gross only
     * in the edit test, none in the last test.
     */
    private Role _role;
    /**
     * This is the last value handed to the observer, and it stays null until the first update
     * arrives.
     */
    private PriceValue _basketValue;

    @Before
    public void setUp() {
        App.getInstance().start();
        // Idling runs what the start posted to the main looper before the current user's role is
        // read.
        ShadowLooper.idleMainLooper();
        _role = App.getInstance().getCurrentUser().getRole();
    }

    @Test
    public void basketTotalIsTheSumOfNetPricesTimesQuantitiesAndFollowsAQuantityChange() throws Exception {
        _role.addPermission(Permission.READ_GROSS_PRICE);
        _role.addPermission(Permission.READ_NET_PRICE);
        QuotePosition cable = quotePosition(1250, 1000, 3);
        QuotePosition lamp = quotePosition(5000, 4200, 1);

        QuoteValueCalculator calculator = new QuoteValueCalculator();
        calculator.addBasketValueObserver(new BasketValueObserver() {
            @Override
            public void onBasketValueUpdated(PriceValue value) {
                _basketValue = value;
            }
        }, false);
        calculator.setPositions(Arrays.asList(cable, lamp));
        ShadowLooper.idleMainLooper();
        // With both prices visible, the net price counts: 3 × 1000 + 4200 = 7200, not the gross 3
        // × 1250 + 5000 = 8750.
        assertEquals(3 * 1000 + 4200, _basketValue.getRawValue());

        // Only the position's quantity changes here, yet after idling the total is 5 × 1000 + 4200
        // = 9200. So the calculator follows quantity changes of positions it was given.
        cable.setQuantity(5);
        ShadowLooper.idleMainLooper();
        assertEquals(5 * 1000 + 4200, _basketValue.getRawValue());
    }

    @Test
    public void anEditedPositionUsesTheGrossPriceWhenOnlyThatIsVisible() throws Exception {
        _role.addPermission(Permission.READ_GROSS_PRICE);
        QuotePosition cable = quotePosition(1250, 1000, 3);

        StaticStandardArticlePosition position = new StaticStandardArticlePosition(cable);
        // With only gross visible, the price is 3 × 1250 = 3750.
        assertEquals(3 * 1250, position.getPrice().getModel().getValue().getRawValue());

        // The edit changes the position's quantity and price, not the quote's until it is confirmed.
        position.setQuantity(4);
        assertEquals(4 * 1250, position.getPrice().getModel().getValue().getRawValue());
        // The edit's quantity of 4 (4 × 1250 = 5000) leaves the quote position at 3.
        assertEquals(3, cable.getQuantity());
    }

    @Test
    public void withoutPricePermissionsNoPriceIsShown() throws Exception {
        StaticStandardArticlePosition position = new StaticStandardArticlePosition(quotePosition(1250, 1000, 3));

        // No permission is added in this test, so the price is not visible and its raw value is 0
        // instead of 3750 or 3000.
        assertFalse(position.getPrice().getModel().isVisible());
        assertEquals(0, position.getPrice().getModel().getValue().getRawValue());
    }

    /**
     * A quote position as the server sends it; its resource has no setters.
     */
    private static QuotePosition quotePosition(long grossPrice, long netPrice, long defaultPerOrder) throws Exception {
        SoneparDEPrice price = new SoneparDEPrice();
        set(price, "_grossPrice", StandardPrice.build(grossPrice));
        set(price, "_netPrice", StandardPrice.build(netPrice));
        // The fully qualified name keeps this resource class apart from the QuotePosition model
        // with the same simple name.
        com.pelmeria.sonepar.de.shop.resources.QuotePosition instance = new com.pelmeria.sonepar.de.shop.resources.QuotePosition();
        set(instance, "_article", new com.pelmeria.android.resources.article.StandardArticle());
        set(instance, "_price", price);
        set(instance, "_defaultPerOrder", defaultPerOrder);
        QuotePosition quotePosition = new QuotePosition();
        quotePosition.setResourceInstance(instance, false);
        return quotePosition;
    }

    private static void set(Object object, String field, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException. setAccessible makes private fields writable.
        Field declaredField = object.getClass().getDeclaredField(field);
        declaredField.setAccessible(true);
        declaredField.set(object, value);
    }
}
