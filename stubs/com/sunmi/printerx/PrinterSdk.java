// Stand-in for the Sunmi printerx SDK entry (com.sunmi.printerx.PrinterSdk), written from the
// callers in module_thermal_printer. It stands in for a Sunmi device's built-in printer service:
// present when devicestub.PrinterOutput.builtInPresent("sunmi"); otherwise getPrinter throws as
// on a device without the service. Printed bitmaps are kept as PNG files (see PrinterOutput).
package com.sunmi.printerx;

import android.content.Context;

import com.sunmi.printerx.api.CanvasApi;
import com.sunmi.printerx.api.CashDrawerApi;
import com.sunmi.printerx.api.LineApi;
import com.sunmi.printerx.api.QueryApi;

import java.util.Collections;
import java.util.List;

import devicestub.PrinterOutput;

public class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    /** Binds the printer service and reports the default printer, then the list. */
    public void getPrinter(Context context, PrinterListen listen) {
        if (!PrinterOutput.INSTANCE.builtInPresent("sunmi")) {
            throw new IllegalStateException("Sunmi printer service not found");
        }
        Printer printer = new Printer(context);
        listen.onDefPrinter(printer);
        listen.onPrinters(Collections.singletonList(printer));
    }

    /** Unbinds the service. */
    public void destroy() {
    }

    public static class Printer {
        private final QueryApi queryApi = new QueryApi();
        private final LineApi lineApi;
        private final CanvasApi canvasApi;
        private final CashDrawerApi cashDrawerApi;

        Printer(Context context) {
            lineApi = new LineApi(context);
            canvasApi = new CanvasApi(context);
            cashDrawerApi = new CashDrawerApi(context);
        }

        public QueryApi queryApi() {
            return queryApi;
        }

        public LineApi lineApi() {
            return lineApi;
        }

        public CanvasApi canvasApi() {
            return canvasApi;
        }

        public CashDrawerApi cashDrawerApi() {
            return cashDrawerApi;
        }
    }
}
