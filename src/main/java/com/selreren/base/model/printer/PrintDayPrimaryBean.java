/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.selreren.base.model.printer;

public class PrintDayPrimaryBean {
}
