// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// Builds ESC/POS bytes as the standard defines them.
package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Vector;

public class EscCommand {
    private final Vector<Byte> command = new Vector<>();

    public Vector<Byte> getCommand() {
        return command;
    }

    private void add(int... bytes) {
        for (int b : bytes) command.add((byte) b);
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(0x1B, 0x40);
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    /** GS V 1: cut. */
    public void addCutPaper() {
        add(0x1D, 0x56, 0x01);
    }

    /** ESC p m t1 t2: drawer pulse on pin 2 (m=0) or pin 5 (m=1), on/off times t1, t2. */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) {
        add(0x1B, 0x70, foot == LabelCommand.FOOT.F5 ? 1 : 0, t1 & 0xFF, t2 & 0xFF);
    }

    /** GS v 0 raster image, a dot where the pixel is dark. */
    public void drawImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wb = (w + 7) / 8;
        add(0x1D, 0x76, 0x30, 0x00, wb & 0xFF, (wb >> 8) & 0xFF, h & 0xFF, (h >> 8) & 0xFF);
        byte[] row = new byte[wb];
        for (int y = 0; y < h; y++) {
            java.util.Arrays.fill(row, (byte) 0);
            for (int x = 0; x < w; x++) {
                if (isDark(bitmap.getPixel(x, y))) row[x / 8] |= (byte) (0x80 >> (x % 8));
            }
            for (byte b : row) command.add(b);
        }
    }

    static boolean isDark(int p) {
        int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
        return Color.alpha(p) > 127 && lum < 128;
    }
}
