// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A port to a local device (USB, Bluetooth): the bytes it takes are kept as a .bin file
// (devicestub.PrinterOutput) under the device's name.
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;

import java.io.ByteArrayOutputStream;

import devicestub.PrinterOutput;

abstract class DeviceFilePort extends PortManager {
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private String name;

    DeviceFilePort(PrinterDevices devices) {
        super(devices);
    }

    /** The file name of the device the devices set names, null when it names none. */
    abstract String deviceName();

    @Override
    public boolean openPort() {
        CallbackListener l = devices.getCallbackListener();
        if (l != null) l.onConnecting();
        name = deviceName();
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
