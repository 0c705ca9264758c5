// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
package com.gprinter.bean;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

/**
 * Holds a printer's connection settings, set through the chained Build setters. Each build call
 * returns the same instance, so a setter called on that Build afterwards also changes the devices
 * already built.
 */
public class PrinterDevices {
    private Context context;
    private ConnMethod connMethod;
    private String ip;
    private int port;
    private String macAddress;
    private UsbDevice usbDevice;
    private Command command;
    private CallbackListener callbackListener;

    public Context getContext() { return context; }
    public ConnMethod getConnMethod() { return connMethod; }
    public String getIp() { return ip; }
    public int getPort() { return port; }
    public String getMacAddress() { return macAddress; }
    public UsbDevice getUsbDevice() { return usbDevice; }
    public Command getCommand() { return command; }
    public void setCommand(Command command) { this.command = command; }
    public CallbackListener getCallbackListener() { return callbackListener; }

    @Override
    public String toString() {
        return "PrinterDevices{" + connMethod + ", ip=" + ip + ":" + port + ", mac=" + macAddress + ", command=" + command + "}";
    }

    public static class Build {
        private final PrinterDevices d = new PrinterDevices();

        public Build setContext(Context context) { d.context = context; return this; }
        public Build setConnMethod(ConnMethod connMethod) { d.connMethod = connMethod; return this; }
        public Build setIp(String ip) { d.ip = ip; return this; }
        public Build setPort(int port) { d.port = port; return this; }
        public Build setMacAddress(String macAddress) { d.macAddress = macAddress; return this; }
        public Build setUsbDevice(UsbDevice usbDevice) { d.usbDevice = usbDevice; return this; }
        public Build setCommand(Command command) { d.command = command; return this; }
        public Build setCallbackListener(CallbackListener listener) { d.callbackListener = listener; return this; }
        public PrinterDevices build() { return d; }
    }
}
