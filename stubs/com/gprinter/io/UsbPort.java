// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A USB printer: the device given by setUsbDevice takes the bytes (kept by DeviceFilePort).
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;

public class UsbPort extends DeviceFilePort {
    public UsbPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    String deviceName() {
        return devices.getUsbDevice() == null ? null : "usb_" + devices.getUsbDevice().getDeviceName().replaceAll("[^A-Za-z0-9]", "_");
    }
}
