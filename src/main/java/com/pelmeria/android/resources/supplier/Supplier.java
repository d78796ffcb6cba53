/*
 * Describes a supplier by name, an optional Page description and an array of department ids, tied
 * to annotation positions 0 to 2 and read back through getters. NameComparator sorts suppliers by
 * name without regard to case.
 */
package com.pelmeria.android.resources.supplier;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class Supplier implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    protected String _name;

    @SerializableField(optional = true, position = 1, type = 22)
    protected Page _description;

    @SerializableField(position = 2, lengthType = 2, type = 18)
    private int[] _departmentIds;

    @Override
    public String toString() {
        return "Supplier: name=" + _name + ", description=" + _description
                + ", _departmentIds=" + Arrays.toString(_departmentIds);
    }

    /**
     * Returns the stored array itself, not a copy, so changes made to it by a caller affect this
     * supplier.
     */
    public int[] getDepartmentIds() {
        return _departmentIds;
    }

    public Page getDescription() {
        return _description;
    }

    public String getName() {
        return _name;
    }

    public static class NameComparator implements Comparator<Supplier> {
        /**
         * Compares two {@link Supplier} objects based on their {@link String} names, ignoring case.
         * Returns 0 if either name is null.
         */
        @Override
        public int compare(Supplier supplier1, Supplier supplier2) {
            int ret;
            String n1 = supplier1.getName();
            String n2 = supplier2.getName();
            if (n1 != null && n2 != null) {
                // Case is ignored, so "apple" sorts before "Bakery" here, the reverse of what a
                // plain compareTo gives.
                ret = n1.compareToIgnoreCase(n2);
            } else {
                ret = 0;
            }
            return ret;
        }
    }
}
