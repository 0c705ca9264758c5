// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A Bluetooth printer: the paired device at setMacAddress takes the bytes (kept by DeviceFilePort).
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;

public class BluetoothPort extends DeviceFilePort {
    public BluetoothPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    String deviceName() {
        return devices.getMacAddress() == null ? null : "bt_" + devices.getMacAddress().replace(":", "");
    }
}
