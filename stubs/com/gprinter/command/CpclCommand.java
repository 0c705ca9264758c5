// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// Builds CPCL text commands as the CPCL language defines them.
package com.gprinter.command;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class CpclCommand {
    private final Vector<Byte> command = new Vector<>();

    public Vector<Byte> getCommand() {
        return command;
    }

    public void addUserCommand(String text) {
        addUserCommand(text.getBytes(StandardCharsets.US_ASCII));
    }

    public void addUserCommand(byte[] bytes) {
        for (byte b : bytes) command.add(b);
    }

    /** ! offset 200 200 height qty */
    public void addInitializePrinter(int height, int qty) {
        addUserCommand("! 0 200 200 " + height + " " + qty + "\r\n");
    }

    public void addPagewidth(int width) {
        addUserCommand("PAGE-WIDTH " + width + "\r\n");
    }

    /** EG widthBytes height x y hexdata: the bitmap scaled to [width] dots. */
    public void addEGraphics(int x, int y, int width, Bitmap bitmap) {
        Bitmap b = bitmap.getWidth() == width ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
        int wb = (b.getWidth() + 7) / 8;
        StringBuilder sb = new StringBuilder("EG " + wb + " " + b.getHeight() + " " + x + " " + y + " ");
        for (int row = 0; row < b.getHeight(); row++) {
            for (int i = 0; i < wb; i++) {
                int v = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = i * 8 + bit;
                    if (px < b.getWidth() && EscCommand.isDark(b.getPixel(px, row))) v |= 0x80 >> bit;
                }
                sb.append(String.format("%02X", v));
            }
        }
        sb.append("\r\n");
        addUserCommand(sb.toString());
    }

    public void addPrint() {
        addUserCommand("PRINT\r\n");
    }
}
