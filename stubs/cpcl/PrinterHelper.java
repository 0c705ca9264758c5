// Stand-in for the HPRT CPCL SDK class cpcl.PrinterHelper, written from its callers
// (HanYinBlueToothCPCLPrinter, RK3588UsbPrinter, PrinterFuns). The Bluetooth printer at the
// address given to portOpenBT takes the bitmaps; each is kept as a PNG file
// (devicestub.PrinterOutput). Status answers 0 (ready).
package cpcl;

import android.content.Context;
import android.graphics.Bitmap;

import devicestub.PrinterOutput;

public class PrinterHelper {
    private static String address;
    private static Context context;
    private static boolean endStatus;
    private static int paperType;

    /** 0 = opened, -1 = failed. */
    public static synchronized int portOpenBT(Context ctx, String mac) {
        if (mac == null || mac.isEmpty()) return -1;
        context = ctx;
        address = mac;
        return 0;
    }

    public static synchronized boolean portClose() {
        boolean was = address != null;
        address = null;
        return was;
    }

    /** 0 = ready, -1 = not connected. */
    public static int getstatus() {
        return address != null ? 0 : -1;
    }

    public static void openEndStatic(boolean open) {
        endStatus = open;
    }

    /** 0 = continuous receipt paper. */
    public static void papertype_CPCL(int type) {
        paperType = type;
    }

    /** Prints the bitmap at (x, y); 0 on success, -1 when not connected. */
    public static synchronized int printBitmap(int x, int y, int type, Bitmap bitmap, int compressType,
                                               boolean isForm, int segments) {
        if (address == null || bitmap == null) return -1;
        PrinterOutput.INSTANCE.saveBitmap("hprt_" + address.replace(":", ""), bitmap, context);
        return 0;
    }

    /** The print-end status after a job; 0 = finished normally. */
    public static int getEndStatus(int timeoutSeconds) {
        return address != null ? 0 : -1;
    }
}
