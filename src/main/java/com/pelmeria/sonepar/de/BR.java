/*
 * Assigns consecutive integer identifiers, starting at zero with _all, to six named binding
 * variables.
 */
package com.pelmeria.sonepar.de;

public class BR {
  public static final int _all = 0;

  public static final int actionStyle = 1;

  public static final int chevronStyle = 2;

  public static final int model = 3;

  public static final int style = 4;

  public static final int titleStyle = 5;
}
