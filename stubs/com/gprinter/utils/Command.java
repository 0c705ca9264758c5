// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
package com.gprinter.utils;

public enum Command { ESC, TSC, CPCL }
