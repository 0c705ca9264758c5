/*
 * Declares an empty interface, implemented by ThermalPrintProxy, that requires no members.
 */
package com.ixlanor.module_thermal_printer.proxy.iprinter

interface IThermalPrint {
}
