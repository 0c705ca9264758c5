/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ixlanor.module_resource.color;

public class DColor {
}
