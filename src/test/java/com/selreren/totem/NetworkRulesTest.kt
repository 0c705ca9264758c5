/*
 * Checks how netRequest sorts the outcome of a login call into its callbacks: success, business
 * error, HTTP failure and an unreachable server. Each test records in call order which callbacks
 * fired and with what, then compares the list.
 */
package com.selreren.totem

import android.provider.Settings
import com.ixlanor.module_venom.model.NetGoErrorCode
import com.ixlanor.module_venom.requester.netRequest
import com.ixlanor.module_venom.utils.EmptyRequester
import com.selreren.base.constant.Constant
import com.selreren.totem.business.internet.Rc
import com.selreren.totem.business.internet.getApiV3
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The network layer's rules, through the app's own Retrofit client against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    /** What reached each kind of callback. */
    private val seen = mutableListOf<String>()

    /**
     * Sets ANDROID_ID, points Constant's ip and port at the given local port and sends the login
     * with snack bar and loading off, so only the callbacks act; one idle lets the reply arrive.
     */
    private fun login(port: Int, account: String, password: String) {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d0c9e3b7f2468")
        Constant.ip = "127.0.0.1"
        Constant.port = port.toString()
        EmptyRequester().netRequest(
            Rc.getApiV1.login(getApiV3() + "login", mapOf("account" to account, "password" to password)),
            onSuccess = { seen += "success ${it.account.type}" },
            error = { code, msg -> seen += "error $code $msg" },
            onFail = { seen += "fail" },
            onBizError = { seen += "business" },
            showErrorSnackBar = false,
            showLoading = false
        )
        Kiosk.idle(1)
    }

    @Test
    fun successGivesTheDataAndABusinessErrorTheServersMessage() {
        val backend = Kiosk.backend()
        login(backend.port, "kiosk", "1234")
        assertEquals(listOf("success 102"), seen)
        seen.clear()
        login(backend.port, "kiosk", "0000")
        // A rejected password fires error with the server's code and message, then fail, then
        // business, in that order.
        assertEquals(listOf("error 40002 Wrong account or password", "fail", "business"), seen)
        backend.stop()
    }

    @Test
    fun httpFailureAndAnUnreachableServerGoToTheFailureCallbacksOnly() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 500 with no body (length -1), so error gets an empty message and
        // business never fires.
        server.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        server.start()
        login(server.address.port, "kiosk", "1234")
        server.stop(0)
        assertEquals(listOf("error 500 ", "fail"), seen)
        seen.clear()
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there.
        val closed = ServerSocket(0).use { it.localPort }
        login(closed, "kiosk", "1234")
        // Only the code is compared: the rest of the message for a refused connection is not
        // fixed.
        assertEquals(listOf("error ${NetGoErrorCode.CANT_CONNECT_SERVICE.code}", "fail"), seen.map { it.split(" ").take(2).joinToString(" ") })
    }
}
