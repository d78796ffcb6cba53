package com.pelmeria.android.component.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.model.user.order.OrderWithDetail;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's orders are listed, an order's detail shows its positions, and the pending
 * deliveries lead to a delivery's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class OrdersJobTest {

    private ShopServer _server;

    @Before
    public void startServer() throws Exception {
        _server = AppHost.startShopServer();
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    public void ordersOrderDetailPendingDeliveriesAndDeliveryDetail() throws Exception {
        Activity main = BasketJobTest.logIn();
        // the home screen's fast access to the orders (the account tab's row of that name is off screen)
        BasketJobTest.tap(SyncJobTest.navController(main, "catalog").getCurrentViewController().getView(), "Orders");
        List<String> orders = shownTexts(main);
        // the pending order in the pending deliveries' list, the closed one among the orders
        assertTrue(orders.toString(), orders.containsAll(Arrays.asList("Pending deliveries", "O-1002", "O-1001")));

        BasketJobTest.tap(main.getWindow().getDecorView(), "O-1002");
        List<String> detail = shownTexts(main);
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("In transit", "AD-Wandler 1", "3")));

        BasketJobTest.tap(main.getWindow().getDecorView(), "O-1002-1");
        assertTrue(shownTexts(main).toString(), shownTexts(main).contains("Karton O-1002-P1"));

        // the pending deliveries' orders with their details, filtered anew when the filter changes
        OrdersWithDetailModel model = new OrdersWithDetailModel(order -> order.getOrderState() == OrderState.PENDING);
        final List<String> numbers = new ArrayList<>();
        OrdersWithDetailModel.Observer observer = withDetails -> {
            numbers.clear();
            for (OrderWithDetail order : withDetails) {
                numbers.add(order.getOrder().getNumber());
            }
        };
        model.addObserver(observer, false);
        model.setFilter(order -> order.getOrderState() == OrderState.CLOSED);
        AppHost.settle();
        assertEquals(Arrays.asList("O-1001"), numbers);
        model.removeObserver(observer);
    }

    private static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
