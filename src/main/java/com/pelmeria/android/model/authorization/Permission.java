/*
 * Permission is a value object identified only by its name string. Equality and hashing use that
 * name alone, so a Permission built from a string equals the matching constant. That is what lets
 * roles built from strings by buildRole or deserialize answer hasPermission for the constants. The
 * constants below are the predefined names; any other string can be wrapped too.
 */
package com.pelmeria.android.model.authorization;

public class Permission {
    
    public static final Permission READ_GROSS_PRICE = new Permission("GROSSPRICE_READ_PERMISSION");
    public static final Permission READ_NET_PRICE = new Permission("NETPRICE_READ_PERMISSION");
    public static final Permission READ_ORDER = new Permission("ORDER_READ_PERMISSION");
    public static final Permission READ_STOCK = new Permission("STOCK_READ_PERMISSION");
    public static final Permission READ_BASKET = new Permission("BASKET_READ_PERMISSION");
    public static final Permission READ_ADDRESS = new Permission("ADDRESS_READ_PERMISSION");
    public static final Permission CREATE_ADDRESS = new Permission("ADDRESS_CREATE_PERMISSION");
    public static final Permission UPDATE_ADDRESS = new Permission("ADDRESS_UPDATE_PERMISSION");
    public static final Permission DELETE_ADDRESS = new Permission("ADDRESS_DELETE_PERMISSION");
    public static final Permission UPDATE_BASKET = new Permission("BASKET_UPDATE_PERMISSION");
    public static final Permission CONTRACT_CREATE_PERMISSION = new Permission("CONTRACT_CREATE_PERMISSION");
    public static final Permission CONTRACT_UPDATE_PERMISSION = new Permission("CONTRACT_UPDATE_PERMISSION");
    public static final Permission CONTRACT_DELETE_PERMISSION = new Permission("CONTRACT_DELETE_PERMISSION");
    public static final Permission CREATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_CREATE_PERMISSION");
    public static final Permission READ_SHOPPINGLIST = new Permission("SHOPPINGLIST_READ_PERMISSION");
    public static final Permission UPDATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_UPDATE_PERMISSION");
    public static final Permission UPDATE_SHOPPINGLIST_NAME = new Permission("SHOPPINGLIST_UPDATE_NAME_PERMISSION");
    public static final Permission POSITION_TEXT_PERMISSION = new Permission("POSITION_TEXT_PERMISSION");

    /**
     * The name may be null; equals and hashCode both treat a null name as a valid value.
     */
    public Permission(String name) {
        _name = name;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Starting at true means the result stays true when the names match or both are null. The
        // branches below only ever switch it to false.
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (getClass() != obj.getClass()) {
            result = false;
        } else {
            Permission other = (Permission) obj;
            // Two permissions whose names are both null count as equal.
            if (_name == null) {
                if (other._name != null) {
                    result = false;
                }
            } else if (!_name.equals(other._name)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // This follows equals: for a name "X" the result is 31 + "X".hashCode(), and a null name
        // gives 31. Equal permissions therefore land in the same HashSet bucket.
        result = prime * result + (_name == null ? 0 : _name.hashCode());
        return result;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // The raw name is returned, so this is null when the name is null.
        return _name;
    }

    /**
     * Returns the name of the {@link Permission}
     * @return the name.
     */
    public String getName() {
        return _name;
    }

    private String _name;   
}
