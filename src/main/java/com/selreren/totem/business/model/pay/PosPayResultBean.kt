package com.selreren.totem.business.model.pay

/**
 * A trade's state, a TotemPayStateEnum code.
 */
data class PosPayResultBean(var state: Int = 0)
