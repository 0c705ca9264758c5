// Stand-in for the Epson ePOS2 SDK (com.epson.epos2.*), written from the caller EpsonTM82IIPrinter.
// The TM printer on the LAN: connect("TCP:ip") opens a socket to ip:9100, the buffered commands
// go there as ESC/POS bytes on sendData (so a test can listen on 127.0.0.1), and the receive
// listener gets code 0 once they are sent.
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

public class Printer {
    public static final int PARAM_DEFAULT = -2;
    public static final int CUT_FEED = 1;
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final int PAPER_OK = 0;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_NOT_FOUND = 7;

    public interface ReceiveListener {
        void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId);
    }

    private final int series;
    private final int lang;
    private final Context context;
    private Socket socket;
    private EscCommand buffer = new EscCommand();
    private ReceiveListener listener;

    public Printer(int series, int lang, Context context) {
        this.series = series;
        this.lang = lang;
        this.context = context;
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public void connect(String target, int timeout) throws Epos2Exception {
        if (target == null || !target.startsWith("TCP:")) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        if (socket != null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        String host = target.substring(4);
        int port = 9100;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), timeout == PARAM_DEFAULT ? 15000 : timeout);
            socket = s;
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
    }

    public void disconnect() throws Epos2Exception {
        if (socket == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    public void clearCommandBuffer() {
        buffer = new EscCommand();
    }

    /**
     * Paper is always reported OK here, unlike the SDK, which reads the printer's paper state.
     */
    public PrinterStatusInfo getStatus() {
        boolean on = socket != null && socket.isConnected() && !socket.isClosed();
        return new PrinterStatusInfo(on ? TRUE : FALSE, PAPER_OK);
    }

    /**
     * Color, mode, halftone, brightness and compress are ignored here, while the SDK applies them.
     */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        if (data == null) throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        Bitmap part = (x == 0 && y == 0 && width == data.getWidth() && height == data.getHeight())
                ? data : Bitmap.createBitmap(data, x, y, width, height);
        buffer.drawImage(part);
    }

    /**
     * The cut type is ignored here, while the SDK honours it: each call feeds one line and cuts.
     */
    public void addCut(int type) {
        buffer.addPrintAndLineFeed();
        buffer.addCutPaper();
    }

    public void addPulse(int drawer, int time) {
        buffer.addGeneratePlus(drawer == 1 ? LabelCommand.FOOT.F5 : LabelCommand.FOOT.F2, (byte) 0x19, (byte) 0xFA);
    }

    /**
     * The timeout is ignored, and the listener hears success as soon as the bytes are written,
     * while the SDK waits for the printer.
     */
    public void sendData(int timeout) throws Epos2Exception {
        if (socket == null) throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        Vector<Byte> cmd = buffer.getCommand();
        byte[] bytes = new byte[cmd.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = cmd.get(i);
        try {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw new Epos2Exception(Epos2Exception.ERR_DISCONNECT);
        }
        final ReceiveListener l = listener;
        if (l != null) {
            new Thread(() -> l.onPtrReceive(this, CODE_SUCCESS, getStatus(), "")).start();
        }
    }
}
