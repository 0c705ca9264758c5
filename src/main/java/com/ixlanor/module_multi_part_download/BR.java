/*
 * Binding id 0, named _all, for the download module.
 */
package com.ixlanor.module_multi_part_download;

public class BR {
  public static final int _all = 0;
}
