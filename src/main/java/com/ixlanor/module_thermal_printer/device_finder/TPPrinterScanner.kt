/*
 * Finds thermal printers on the local IPv4 networks by probing every host address in each subnet
 * the device is attached to. scanAllNetworks resets the shared counters and starts a background
 * coroutine. That coroutine gets the distinct subnets from getAllSubnets and hands each one to
 * scanSubnet. scanSubnet launches one probe per address and port. Each probe opens a connection
 * through the gprinter EthernetPort, asks for the model, and resolves it to a
 * SupportedNormalPrinter. A shared atomic counter detects when the last probe of the whole scan
 * finishes, and only then is the collected list delivered once on the main thread.
 */
package com.ixlanor.module_thermal_printer.device_finder

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.util.Log
import com.ixlanor.module_thermal_printer.model.SupportedNormalPrinter
import com.ixlanor.module_thermal_printer.model.printerBrand
import com.ixlanor.module_thermal_printer.model.getPrinterByModel
import com.gprinter.bean.PrinterDevices
import com.gprinter.io.EthernetPort
import com.gprinter.utils.CallbackListener
import com.gprinter.utils.ConnMethod
import java.net.Inet4Address
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TPPrinterScanner(private val context: Context, val ignoreIps: List<String>) {
    /**
     * onScanResult is invoked on Dispatchers.Main, while log is called straight from IO threads,
     * so implementations must not touch UI inside log without switching threads.
     */
    interface ScanResultCallback {
        fun onScanResult(result: List<SupportedNormalPrinter>)
        fun log(msg: String)
    }

    /**
     * Wall-clock start of the current scan, used only to report total elapsed seconds in log
     * lines.
     */
    private var totalTime = 0L

    /**
     * Every extra port multiplies the probe count and the expected total in totolTestSize.
     */
    private val supportedPorts = listOf(9100)

    private var totolTestSize = 0

    /**
     * Counts finished probes across all subnets, whether they found a printer, failed, timed out
     * or were skipped.
     */
    private val readySize = AtomicInteger(0)

    /**
     * Synchronized because many IO coroutines add to it concurrently.
     */
    private val foundPrinters: MutableList<SupportedNormalPrinter> =
        Collections.synchronizedList(ArrayList())

    /**
     * Returns immediately; results arrive later through the callback. Reset of the counter and
     * list must happen before launching, since probes compare against them.
     */
    fun scanAllNetworks(scanResultCallback: ScanResultCallback) {
        totalTime = System.currentTimeMillis()
        readySize.set(0)
        foundPrinters.clear()
        GlobalScope.launch(Dispatchers.IO) {
            val list = getAllSubnets()
            // For example, 2 subnets and 1 port give 2 * 256 * 1 = 512 probes, so the result fires
            // when readySize reaches 512.
            totolTestSize = list.size * 256 * supportedPorts.size
            if (totolTestSize == 0) {
                scanResultCallback.log("没有发现可用的网关")
                withContext(Dispatchers.Main) {
                    scanResultCallback.onScanResult(emptyList())
                }
                return@launch
            }
            // scanSubnet suspends until all of its probes finish, so subnets are scanned one after
            // another, not in parallel.
            list.forEach { subnet ->
                scanResultCallback.log("网关:$subnet")
                scanSubnet(subnet, scanResultCallback)
            }
        }
    }

    private fun getAllSubnets(): ArrayList<String> {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        val subnetList = ArrayList<String>()
        // Iterate over all available networks
        for (network in connectivityManager.allNetworks) {
            // Networks without link properties contribute no subnet.
            val linkProperties = connectivityManager.getLinkProperties(network) ?: continue

            // Iterate over all link addresses for each network
            for (linkAddress in linkProperties.linkAddresses) {
                val inetAddress = linkAddress.address
                if (inetAddress is Inet4Address) {  // Ensure it's an IPv4 address
                    val ipString = inetAddress.hostAddress
                    val subnet = getSubnetFromAddress(ipString, linkAddress)
                    // Two interfaces on the same /24 prefix would otherwise double the probes and
                    // the expected total.
                    if (!subnetList.contains(subnet)) {
                        subnetList.add(subnet)
                    }
                }
            }
        }
        return subnetList
    }

    private fun getSubnetFromAddress(
        ipString: String, linkAddress: LinkAddress
    ): String {
        val prefixLength = linkAddress.prefixLength
        // hostAddress of an Inet4Address is dotted decimal, so exactly four numeric parts are
        // expected.
        val octets = ipString.split(".").map { it.toInt() }
        val ipLong = (octets[0] shl 24) or (octets[1] shl 16) or (octets[2] shl 8) or octets[3]
        // Shift as a Long so that a prefix length of 0 yields an all-zero mask
        val subnetMask = (0xFFFFFFFFL shl (32 - prefixLength)).toInt()
        val subnetLong = ipLong and subnetMask
        // The last octet is dropped because scanSubnet appends .0 to .255 itself, so every subnet
        // is probed as 256 hosts whatever its prefix.
        return listOf(
            (subnetLong shr 24) and 0xFF,
            (subnetLong shr 16) and 0xFF,
            (subnetLong shr 8) and 0xFF
        ).joinToString(".")
    }

    private suspend fun scanSubnet(subnet: String, scanResultCallback: ScanResultCallback) {

        coroutineScope {
            // Probes add directly to the shared list, so printers from earlier subnets stay in it.
            val localResult = foundPrinters
            for (i in 0..255) {
                val ip = "$subnet.$i"
                for (port in supportedPorts) {
                    launch(Dispatchers.IO) {
                        val printerBean =
                            isPrinterOnlineAndModel(ip, port, scanResultCallback)
                        if (printerBean != null) {
                            localResult.add(printerBean)
                        }
                        // Incremented after the add, so by the time the final count is reached
                        // every found printer is already in the list.
                        val done = readySize.incrementAndGet()
                        Log.d("dd","发现热敏打印机: 进度:${done}/${totolTestSize}")

                        // incrementAndGet returns each value once, so exactly one probe, the last
                        // to finish, delivers the result.
                        if (done == totolTestSize) {
                            withContext(Dispatchers.Main) {
                                // A copy is passed so later changes to foundPrinters do not affect
                                // the caller's list.
                                scanResultCallback.onScanResult(ArrayList(localResult))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the printer for ip:port, or null when the address is ignored, unreachable,
     * unrecognised or too slow.
     */
    private suspend fun isPrinterOnlineAndModel(
        ip: String, port: Int, scanResultCallback: ScanResultCallback
    ): SupportedNormalPrinter? {
        if (ip in ignoreIps){
            return null
        }
        val start=System.currentTimeMillis()
        // Written by the probe thread and read by the callbacks and the finally block, so the port
        // can be closed whichever way the probe ends.
        var portManager: EthernetPort? = null
        try {
            // After 4 s withTimeout cancels the suspension and throws
            // TimeoutCancellationException, which is caught below as an Exception, giving null.
            return withTimeout(4000L) {
                val printer = suspendCancellableCoroutine<SupportedNormalPrinter?> { continuation ->
                    thread {
                        try {



                            val callbackListener = object : CallbackListener {
                                override fun onSuccess(devices: PrinterDevices) {
                                    // Once connected, the model query is sent; the answer comes
                                    // back later through onReceive.
                                    GlobalScope.launch(Dispatchers.IO) {
                                        try {
                                            portManager?.getPrinterModel(portManager?.command)
                                        } catch (e: Exception) {
                                            // Resuming a continuation that is already resumed or
                                            // cancelled throws, so every resume is guarded by
                                            // isActive.
                                            if (continuation.isActive) {
                                                continuation.resumeWithException(e)
                                            }
                                        }
                                    }
                                }

                                override fun onReceive(receive: ByteArray?) {
                                    if (receive != null && continuation.isActive) {
                                        // NUL characters are removed before the model lookup so
                                        // padded replies still match.
                                        val model =
                                            String(receive, 0, receive.size).replace("\u0000", "")

                                            Log.d(
                                                "dd",
                                                "发现热敏打印机: 发现可用设备 modelmodel=$model: $ip:$port,耗时:${(System.currentTimeMillis() - start) / 1000}秒,总耗时:${(System.currentTimeMillis() - totalTime) / 1000}秒"
                                            )
                                            continuation.resume(SupportedNormalPrinter.getPrinterByModel(model, ip))
                                    }
                                }

                                // A failed connection becomes an exception, so the probe ends at
                                // once instead of waiting for the timeout.
                                override fun onFailure() {
                                    if (continuation.isActive) {
                                        continuation.resumeWithException(NullPointerException("device is null"))
                                    }
                                }

                                override fun onCheckCommand() {
                                }

                                override fun onConnecting() {
                                }

                                override fun onDisconnect() {
                                }

                            }

                            // 初始化打印机设备信息
                            val printerDevices = PrinterDevices.Build()
                                .setContext(context)
                                .setConnMethod(ConnMethod.WIFI)  // 使用 WiFi 连接
                                .setIp(ip)  // 设置 IP 地址
                                .setPort(port)  // 设置端口
                                .setCallbackListener(callbackListener)
                                .build()

                            // Assigned before openPort so that onSuccess can reach the port to
                            // send the model query.
                            portManager = EthernetPort(printerDevices)
                            portManager?.openPort()


                        } catch (e: Exception) {
                            if (continuation.isActive) {
                                continuation.resumeWithException(e)
                            }
                        }
                    }
                }
                scanResultCallback.log(
                    "发现可用设备打印机,品牌: $ip:$port,耗时:${(System.currentTimeMillis() - start) / 1000}秒,总耗时:${(System.currentTimeMillis() - totalTime) / 1000}秒,品牌=${printer?.brand}"
                )
                Log.d(
                    "dd",
                    "发现热敏打印机: 发现可用设备 获取品牌: $ip:$port,耗时:${(System.currentTimeMillis() - start) / 1000}秒,总耗时:${(System.currentTimeMillis() - totalTime) / 1000}秒,品牌=${printer?.printerBrand}"
                )
                printer
            }

        } catch (e: Exception) {
            Log.d(
                "dd",
                "发现热敏打印机: 发现可用设备 异常: $ip:$port,原因=${e.message},耗时:${(System.currentTimeMillis() - start) / 1000}秒,总耗时:${(System.currentTimeMillis() - totalTime) / 1000}秒"
            )
            scanResultCallback.log(
                "发现热敏打印机: 发现可用设备 异常: $ip:$port,原因=${e.message}" +
                        ",耗时:${(System.currentTimeMillis() - start) / 1000}秒,总耗时:${(System.currentTimeMillis() - totalTime) / 1000}秒"
            )
        } finally {
            // Runs on success, failure and timeout alike, releasing the connection opened by the
            // probe thread.
            portManager?.closePort()
        }
        // Reached only after an exception; the successful path returns from inside withTimeout.
        return null
    }

}
