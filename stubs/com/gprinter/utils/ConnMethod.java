// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
package com.gprinter.utils;

public enum ConnMethod { BLUETOOTH, USB, WIFI, SERIALPORT }
