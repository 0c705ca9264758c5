// Stand-in for the Epson ePOS2 SDK (com.epson.epos2.*), written from the caller EpsonTM82IIPrinter.
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    private final int connection;
    private final int paper;

    PrinterStatusInfo(int connection, int paper) {
        this.connection = connection;
        this.paper = paper;
    }

    /** 1 = connected, 0 = not. */
    public int getConnection() {
        return connection;
    }

    /** 0 = paper OK. */
    public int getPaper() {
        return paper;
    }
}
