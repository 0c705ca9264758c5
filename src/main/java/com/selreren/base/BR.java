package com.selreren.base;

/**
 * DATABINDING: DATA BINDING CLASS REFERENCE
 *
 * Auto-generated class listing the variable IDs defined in data binding layouts.
 * Use this reference to associate layout variables with hardcoded values in Java.
 */
public class BR {
  public static final int _all = 0;
}
