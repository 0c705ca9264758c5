// Stand-in for the Gprinter SDK (com.gprinter.*), written from the callers in module_thermal_printer.
// A port sends the commands to the printer; the command language is the one the devices set asks
// for, ESC when it leaves it open (the real SDK asks the printer).
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;

import java.util.Vector;

public abstract class PortManager {
    protected final PrinterDevices devices;

    protected PortManager(PrinterDevices devices) {
        this.devices = devices;
    }

    public abstract boolean openPort();

    public abstract void closePort();

    /** Sends the bytes as they are; true when all were sent. */
    public abstract boolean writeDataImmediately(byte[] data);

    protected abstract boolean isConnected();

    public boolean writeDataImmediately(Vector<Byte> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = data.get(i);
        return writeDataImmediately(bytes);
    }

    public Command getCommand() {
        return devices.getCommand();
    }

    /** 0 = normal, -1 = fail (not connected). */
    public int getPrinterStatus(Command command) {
        return isConnected() ? 0 : -1;
    }

    /** Asks the printer its model (ESC/POS GS I 67); the answer comes in onReceive. */
    public void getPrinterModel(Command command) {
        writeDataImmediately(new byte[]{0x1D, 0x49, 0x43});
    }

    protected void connected() {
        if (devices.getCommand() == null) devices.setCommand(Command.ESC);
        CallbackListener l = devices.getCallbackListener();
        if (l != null) {
            l.onCheckCommand();
            l.onSuccess(devices);
        }
    }

    protected void failed() {
        CallbackListener l = devices.getCallbackListener();
        if (l != null) l.onFailure();
    }
}
