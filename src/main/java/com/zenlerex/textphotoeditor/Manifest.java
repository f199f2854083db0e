/*
 * Exposes the package's custom C2D_MESSAGE permission name as a string constant that code can
 * refer to.
 */
package com.zenlerex.textphotoeditor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zenlerex.textphotoeditor.permission.C2D_MESSAGE";
  }
}
