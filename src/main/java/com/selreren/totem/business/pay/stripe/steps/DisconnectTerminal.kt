/*
 * Asks the Terminal singleton to disconnect the current reader without waiting; both callbacks are
 * empty, so the outcome is ignored.
 */
package com.selreren.totem.business.pay.stripe.steps

import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

class DisconnectTerminal {
    fun disconnectTerminal() {
        Terminal.getInstance().disconnectReader(object : Callback {
            override fun onSuccess() { }
            override fun onFailure(e: TerminalException) { }
        })
    }
}
