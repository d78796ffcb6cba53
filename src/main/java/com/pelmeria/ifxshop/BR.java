/*
 * Integer ids for data-binding variables; setVariable switches on these, and style is 4.
 */
package com.pelmeria.ifxshop;

public class BR {
  public static final int _all = 0;

  public static final int actionStyle = 1;

  public static final int chevronStyle = 2;

  public static final int model = 3;

  public static final int style = 4;

  public static final int titleStyle = 5;
}
