/*
 * Lists the checkout states, each carrying an int code that value() returns: the 1xx codes are
 * checkout steps, 2xx are requests, 3xx are syncs and 400 loads the basket positions. The nested
 * Ordinal interface repeats the codes as compile-time constants so they can be used as switch case
 * labels. The two lists have to be kept in step by hand. Declaration order differs from code
 * order, so a state is identified by its code, not by ordinal(). Two Ordinal names also differ
 * from their enum names: PARTIAL_PICKUP and ADDRESS_VALIDATION_REQUEST.
 */
package com.pelmeria.sonepar.de.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutState;

public enum SoneparDECheckoutState implements CheckoutState
{
    CONTRACT(100),
    NEW_CONTRACT(101),
    DELIVERY_METHOD(107),
    DELIVERY_ADDRESS(103),
    PICK_UP_STORE(104),
    ONE_OFF_ADDRESS(105),
    DELIVERY_DATE(106),
    PARTIAL_DELIVERY(102),
    PARTIAL_PICK_UP(112),
    SHORTCUT(109),
    SUMMARY(110),
    REMARK(108),
    RETURNS_LIST(113),
    RETURNS_ADDRESS(114),
    ORDER_ACKNOWLEDGE(111),

    CHECKOUT_INFO_REQUEST(200),
    PING_REQUEST(202),
    SUMMARY_REQUEST(201),
    PLACE_ORDER_REQUEST(203),
    PLACE_PARKING_REQUEST(204),
    ADDRESS_VALIDATION(205),

    SYNC_ON_START(300),
    SYNC_BEFORE_SUMMARY(301),
    SYNC_AFTER_ORDER(302),
    SYNC_AFTER_CONCURRENT_MODIFICATION(303),

    LOAD_BASKET_POSITIONS(400);

    SoneparDECheckoutState(int value)
    {
        _value = value;
    }

    @Override
    public final int value()
    {
        return _value;
    }

    private final int _value;

    public static interface Ordinal
    {
        int CONTRACT = 100;
        int NEW_CONTRACT = 101;
        int PARTIAL_DELIVERY = 102;
        int DELIVERY_ADDRESS = 103;
        int PICK_UP_STORE = 104;
        int ONE_OFF_ADDRESS = 105;
        int DELIVERY_DATE = 106;
        int DELIVERY_METHOD = 107;
        int REMARK = 108;
        int SHORTCUT = 109;
        int SUMMARY = 110;
        int ORDER_ACKNOWLEDGE = 111;
        int PARTIAL_PICKUP = 112;
        int RETURNS_LIST = 113;
        int RETURNS_ADDRESS = 114;

        int CHECKOUT_INFO_REQUEST = 200;
        int SUMMARY_REQUEST = 201;
        int PING_REQUEST = 202;
        int PLACE_ORDER_REQUEST = 203;
        int PLACE_PARKING_REQUEST = 204;
        int ADDRESS_VALIDATION_REQUEST = 205;

        int SYNC_ON_START = 300;
        int SYNC_BEFORE_SUMMARY = 301;
        int SYNC_AFTER_ORDER = 302;
        int SYNC_AFTER_CONCURRENT_MODIFICATION = 303;

        int LOAD_BASKET_POSITIONS = 400;

    }
}
