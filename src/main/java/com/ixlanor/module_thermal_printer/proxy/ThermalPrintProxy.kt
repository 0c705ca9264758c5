/*
 * Turns a print request into a suspending call that returns a PrintResult. The work is handed as a
 * block to TPPrintTask.addTask. That block picks a concrete ILocalPrinter from the runtime subtype
 * of data.printer, runs its startPrint and resumes the caller with the outcome. Built-in printers
 * are detected on the device by AutoCheckBuiltInPrinter, which is given the context kept in the
 * shared PConstant.context while the job runs. A printer that cannot be matched gives a failed
 * result with ExceptionCode.DONT_SUPPORT_PRINTER instead of a print.
 */
package com.ixlanor.module_thermal_printer.proxy

import android.content.Context

import com.ixlanor.module_thermal_printer.core.device.base.ILocalPrinter
import com.ixlanor.module_thermal_printer.core.device.hanyin.HanYinBlueToothCPCLPrinter
import com.ixlanor.module_thermal_printer.core.device.lcprinter.LCBuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.rk3588.RK3588UsbPrinter
import com.ixlanor.module_thermal_printer.core.device.s_pda.SPDABuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.sunmi.SunmiBuiltInPrinter
import com.ixlanor.module_thermal_printer.core.device.usb_printer.USBPrinter
import com.ixlanor.module_thermal_printer.core.device.wifi_printer.WifiPrinter
import com.ixlanor.module_thermal_printer.core.pconstant.PConstant
import com.ixlanor.module_thermal_printer.exception.ExceptionCode
import com.ixlanor.module_thermal_printer.func.AutoCheckBuiltInPrinter
import com.ixlanor.module_thermal_printer.model.PrintResult
import com.ixlanor.module_thermal_printer.model.PrintSetDataBean
import com.ixlanor.module_thermal_printer.model.SupportedBuiltInPrinter
import com.ixlanor.module_thermal_printer.model.SupportedNormalPrinter
import com.ixlanor.module_thermal_printer.proxy.iprinter.IThermalPrint
import com.ixlanor.module_thermal_printer.task.TPPrintTask
import com.gprinter.utils.Command

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ThermalPrintProxy:IThermalPrint {
    /**
     * The caller stays suspended until the addTask block resumes it; if the caller is cancelled
     * first, the block still runs but its result is dropped.
     */
    suspend fun print(context:Context,data:PrintSetDataBean):PrintResult {
        return suspendCancellableCoroutine<PrintResult> { continuation ->
            TPPrintTask.addTask {
                //暂存context，打印结束后清除
                PConstant.context=context
                // Each branch passes data.data and the printer's own printPreferences, and only
                // the built-in branch can produce null.
                val currentPrinter:ILocalPrinter?=when(data.printer){
                    is SupportedNormalPrinter.GAINSCHA->{
                        // The closing else branch builds this same WifiPrinter, so any subtype not
                        // listed here also prints to printerIp.
                        WifiPrinter(data.printer.printerIp,data.data,printPreferences = data.printer.printPreferences)
                    }
                    is SupportedNormalPrinter.BuiltInPrinter->{
                        //判断内置打印机
                        when(AutoCheckBuiltInPrinter.autoSelectBuiltInPrinter(PConstant.context!!)){
                            // Only the LCPRINTER, SUNMI and SPDA detection results map to a
                            // printer; any other result falls to null.
                            SupportedBuiltInPrinter.LCPRINTER->{
                                LCBuiltInPrinter(data.data,data.printer.printPreferences)
                            }
                            SupportedBuiltInPrinter.SUNMI->{
                                SunmiBuiltInPrinter(data.data,data.printer.printPreferences)
                            }
                            SupportedBuiltInPrinter.SPDA->{
                                SPDABuiltInPrinter(data.data,data.printer.printPreferences)
                            }
                            else->{
                                null
                            }
                        }
                    }
                    is SupportedNormalPrinter.HPRTBluetoothPrinter->{
                        HanYinBlueToothCPCLPrinter(data.data,data.printer.printPreferences)
                    }
                    is SupportedNormalPrinter.USB_ESC_Printer->{
                        USBPrinter(data.data, Command.ESC,data.printer.printPreferences)
                    }
                    is SupportedNormalPrinter.USB_CPCL_Printer->{
                        USBPrinter(data.data, Command.CPCL,data.printer.printPreferences)
                    }
                    is SupportedNormalPrinter.USB_Printer->{
                        // No Command is passed, so USBPrinter uses its default command set.
                        USBPrinter(data.data, printPreferences = data.printer.printPreferences)
                    }
                    is SupportedNormalPrinter.RK3588Printer->{
                        RK3588UsbPrinter(data.data, data.printer.printPreferences)
                    }
                    else-> WifiPrinter(data.printer.printerIp,data.data,printPreferences = data.printer.printPreferences)

                }
                // A null printer means the built-in detection found no supported model.
                if (currentPrinter==null){
                    if (continuation.isActive){
                        continuation.resume(PrintResult(false, ExceptionCode.DONT_SUPPORT_PRINTER),)
                    }
                }else{
                    // The print runs inside the addTask block, so the stored context stays set
                    // until startPrint returns.
                    val result=currentPrinter.startPrint()
                    //取消context暂存
                    PConstant.context=null
                    if (continuation.isActive){
                        continuation.resume(result)
                    }
                }
            }
        }
    }
}
