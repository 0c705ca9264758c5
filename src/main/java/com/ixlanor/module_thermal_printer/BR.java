/*
 * Holds the single binding-variable id _all, fixed at 0.
 */
package com.ixlanor.module_thermal_printer;

public class BR {
  public static final int _all = 0;
}
