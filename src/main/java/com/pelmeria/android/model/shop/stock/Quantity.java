/*
 * Mutable int counter used to sum and compare stock quantities, in which Stock.UNLIMITED acts as
 * an infinite value that an addition never leaves.
 */
package com.pelmeria.android.model.shop.stock;

public class Quantity {

    private int value;

    public Quantity() {
        value = 0;
    }

    public Quantity(int quantity) {
        value = quantity;
    }

    public String toString() {
        return "Quantity(" + value + ")";
    }
    
    /**
     * On a tie the first argument is returned. Both max and min return one of the given objects,
     * not a new one.
     */
    public static Quantity max(Quantity quantity1, Quantity quantity2) {
        return (quantity1.getValue() < quantity2.getValue()) ? quantity2 : quantity1;
    }

    public static Quantity min(Quantity quantity1, Quantity quantity2) {
        return (quantity1.getValue() > quantity2.getValue()) ? quantity2 : quantity1;
    }

    public void add(Quantity quantity) {
        add(quantity.getValue());
    }

    /**
     * Example: value 3 plus 4 gives 7, while value UNLIMITED plus 4 stays UNLIMITED.
     */
    public void add(int quantity) {
        int value = getValue();
        // an unlimited operand makes the sum unlimited
        if (quantity != Stock.UNLIMITED && value != Stock.UNLIMITED) {
            value += quantity;
        }
        else {
            value = Stock.UNLIMITED;
        }

        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public boolean isUnlimited() {
        return value == Stock.UNLIMITED;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
