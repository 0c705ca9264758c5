package com.selreren.base.constant

object MerchantConfig {
    /**
     * The merchant id kept across logins (the remote config's user id).
     */
    val merchantIdForLongTerm: String
        get() = UserProfileConstant.merchantId
}
