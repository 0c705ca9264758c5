// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A LAN printer: the socket really connects to ip:port (9100) and the bytes really go there, so a
// test can listen on 127.0.0.1; bytes the printer sends back are handed to onReceive.
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;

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
            startReader(s);
            connected();
            return true;
        } catch (Exception e) {
            closePort();
            failed();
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
