package com.selreren.totem.business.model.pay

/**
 * A card terminal from trade/terminal/selector; type is a TotemPaymentEnum code (POS or STRIPE).
 */
data class TerminalBean(var id: String = "", var name: String = "", var type: Int = 0)
