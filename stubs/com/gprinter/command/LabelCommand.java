// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
package com.gprinter.command;

public class LabelCommand {
    /** Cash drawer kick pins. */
    public enum FOOT { F2, F5 }
}
