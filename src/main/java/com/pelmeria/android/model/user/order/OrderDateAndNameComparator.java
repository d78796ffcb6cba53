package com.pelmeria.android.model.user.order;

import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered order comparator for the "commerce" path: newest orders come first.
 */
@Product(path = "commerce", productId = OrderComparator.class)
public class OrderDateAndNameComparator
    implements OrderComparator
{

    /**
     * Compares the given orders.
     * A given order o1 is less than another given order o2,
     * if o1 has a later order date than o2
     * or if o1 and o2 have the same order date,
     * if o1 has a greater order number / name than o2
     * (which means that orders with greater numbers are sorted before orders with smaller numbers).
     * @param o1 the first order to be compared.
     * @param o2 the second order to be compared.
     * @return a negative integer, zero, or a positive integer
     *     as the first argument is less than, equal to,
     *     or greater than the second.
     */
    public int compare(Order o1, Order o2) {
        int result = 0;
        DateTime date1 = o1.getOrderDate();
        DateTime date2 = o2.getOrderDate();
        // If either date is null the orders count as equal, so such orders keep no defined
        // position in a sort.
        if (date1 != null && date2 != null) {
            // Negated so later dates sort first, e.g. a March order before a February one.
            result = -date1.compareTo(date2);
            if (result == 0) {
                // order dates are equal
                // -> now compare order numbers / names
                String n1 = o1.getNumber();
                String n2 = o2.getNumber();
                if (n1 != null && n2 != null)
                    result = -n1.compareTo(n2);
            }
        }
        return result;
    }
}
