package com.selreren.base.model.login

/**
 * Answer of a login: the session token and the account that logged in.
 */
class CloudLoginBean {
    var token: String = ""
    var account: AccountDTO = AccountDTO()

    class AccountDTO {
        var id: String? = null
        var name: String? = null
        /** account type, 102 = customer (totem) account */
        var type: Int = 0
    }
}
