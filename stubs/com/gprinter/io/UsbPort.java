// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A USB printer: the device given by setUsbDevice takes the bytes; they are kept as a .bin file
// (devicestub.PrinterOutput).
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;

import java.io.ByteArrayOutputStream;

import devicestub.PrinterOutput;

public class UsbPort extends PortManager {
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private String name;

    public UsbPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    public boolean openPort() {
        CallbackListener l = devices.getCallbackListener();
        if (l != null) l.onConnecting();
        name = devices.getUsbDevice() == null ? null : "usb_" + devices.getUsbDevice().getDeviceName().replaceAll("[^A-Za-z0-9]", "_");
        if (name == null) {
            failed();
            return false;
        }
        connected();
        return true;
    }

    @Override
    public void closePort() {
        if (name != null && sent.size() > 0) {
            PrinterOutput.INSTANCE.saveBytes(name, sent.toByteArray(), devices.getContext());
        }
        sent.reset();
        if (name != null) {
            name = null;
            CallbackListener l = devices.getCallbackListener();
            if (l != null) l.onDisconnect();
        }
    }

    @Override
    public synchronized boolean writeDataImmediately(byte[] data) {
        if (name == null) return false;
        sent.write(data, 0, data.length);
        return true;
    }

    @Override
    protected boolean isConnected() {
        return name != null;
    }
}
