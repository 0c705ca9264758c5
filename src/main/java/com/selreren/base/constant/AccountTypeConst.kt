package com.selreren.base.constant

import com.ixlanor.storage.SavePool

/**
 * The type (com.selreren.base.model.account.AccountType) of the account that logged in last.
 */
object AccountTypeConst {
    private const val ACCOUNT_TYPE = "ACCOUNT_TYPE"
    var accountType: Int
        get() = SavePool.get(ACCOUNT_TYPE, 0)
        set(value) = SavePool.put(ACCOUNT_TYPE, value)
}
