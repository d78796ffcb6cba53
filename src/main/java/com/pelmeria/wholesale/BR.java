/*
 * Fixed integer ids for data binding variables, numbered from _all at 0 up to titleStyle at 5.
 */
package com.pelmeria.wholesale;

/**
 * Data binding variable ids.
 */
public class BR {
    public static final int _all = 0;
    public static final int actionStyle = 1;
    public static final int chevronStyle = 2;
    public static final int model = 3;
    public static final int style = 4;
    public static final int titleStyle = 5;
}
