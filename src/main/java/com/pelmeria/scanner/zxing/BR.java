/*
 * Data-binding variable ids used by this module's generated bindings, with 0 meaning all
 * variables.
 */
package com.pelmeria.scanner.zxing;

public class BR {
    public static final int _all = 0;

    public static final int actionStyle = 1;

    public static final int chevronStyle = 2;

    public static final int model = 3;

    public static final int style = 4;

    public static final int titleStyle = 5;
}
