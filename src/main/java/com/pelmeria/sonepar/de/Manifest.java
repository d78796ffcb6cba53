/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.pelmeria.sonepar.de;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.pelmeria.sonepar.de.permission.C2D_MESSAGE";
  }
}
