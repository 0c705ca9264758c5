// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A LAN printer: the socket really connects to ip:port (9100) and the bytes really go there, so a
// test can listen on 127.0.0.1; bytes the printer sends back are handed to onReceive. With no
// command language set, the printer is asked (ESC/POS status DLE EOT 2, then CPCL status ESC h):
// the first it answers is its language, ESC when it answers neither.
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class EthernetPort extends PortManager {
    private Socket socket;
    private OutputStream out;

    public EthernetPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    public boolean openPort() {
        CallbackListener l = devices.getCallbackListener();
        if (l != null) l.onConnecting();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(devices.getIp(), devices.getPort() > 0 ? devices.getPort() : 9100), 3000);
            socket = s;
            out = s.getOutputStream();
            if (devices.getCommand() == null) devices.setCommand(askCommand(s));
            startReader(s);
            connected();
            return true;
        } catch (Exception e) {
            closePort();
            failed();
            return false;
        }
    }

    private Command askCommand(Socket s) throws IOException {
        s.setSoTimeout(500);
        Command found = answers(s, new byte[]{0x10, 0x04, 0x02}) ? Command.ESC
                : answers(s, new byte[]{0x1B, 0x68}) ? Command.CPCL : Command.ESC;
        s.setSoTimeout(0);
        return found;
    }

    private boolean answers(Socket s, byte[] query) throws IOException {
        out.write(query);
        out.flush();
        try {
            return s.getInputStream().read() >= 0;
        } catch (java.net.SocketTimeoutException e) {
            return false;
        }
    }

    private void startReader(final Socket s) {
        Thread t = new Thread(() -> {
            try {
                InputStream in = s.getInputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    CallbackListener l = devices.getCallbackListener();
                    if (l != null) l.onReceive(java.util.Arrays.copyOf(buf, n));
                }
            } catch (IOException ignored) {
            }
        }, "EthernetPort-reader");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void closePort() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            CallbackListener l = devices.getCallbackListener();
            if (l != null) l.onDisconnect();
        }
    }

    @Override
    public synchronized boolean writeDataImmediately(byte[] data) {
        if (out == null) return false;
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }
}
