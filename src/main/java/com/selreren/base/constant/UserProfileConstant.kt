/*
 * Stores the signed-in user and merchant profile in SavePool, one fixed key per property, with
 * each getter reading storage directly and most strings defaulting to empty. isBindedAccount ties
 * the pieces together: once it is true, the bindedId and bindedName setters ignore writes, and
 * saving an empty token clears it. A caller must therefore record the bound id and name before
 * raising the flag.
 */
package com.selreren.base.constant

import com.ixlanor.storage.SavePool

object UserProfileConstant {

    private const val AUTHORIZER = "AUTHORIZER"
    var authorizer: Boolean
        get() = SavePool.get(AUTHORIZER, false)
        set(value) = SavePool.put(AUTHORIZER, value)

    private const val TOKEN = "TOKEN"
    // An empty token also clears the bound-account flag
    var token: String
        get() = SavePool.get(TOKEN, "")
        set(value) {
            // The flag is cleared before the token is saved, which reopens bindedId and bindedName
            // for writing.
            if (value.isEmpty()) {
                isBindedAccount = false
            }
            SavePool.put(TOKEN, value)
        }

    private const val BINDED_ID = "BINDED_ID"
    /**
     * May be null when nothing is stored, unlike most string fields here, which default to empty.
     */
    var bindedId: String?
        get() = SavePool.getString(BINDED_ID)
        set(value) {
            // Writes are silently dropped once the account is bound, so the bound id stays fixed
            // until an empty token clears the flag.
            if (isBindedAccount) return
            SavePool.saveString(BINDED_ID, value)
        }

    private const val MERCHANT_COUNTRY = "MERCHANT_COUNTRY"
    /**
     * Each merchant address field defaults to an empty string and is written without any checks.
     */
    var merchantCountry: String
        get() = SavePool.get(MERCHANT_COUNTRY, "")
        set(value) {
            SavePool.put(MERCHANT_COUNTRY, value)
        }

    private const val MERCHANT_PROVINCE = "MERCHANT_PROVINCE"
    var merchantProvince: String
        get() = SavePool.get(MERCHANT_PROVINCE, "")
        set(value) {
            SavePool.put(MERCHANT_PROVINCE, value)
        }

    private const val MERCHANT_CITY = "MERCHANT_CITY"
    var merchantCity: String
        get() = SavePool.get(MERCHANT_CITY, "")
        set(value) {
            SavePool.put(MERCHANT_CITY, value)
        }

    private const val MERCHANT_ZIPCODE = "MERCHANT_ZIPCODE"
    var merchantZipcode: String
        get() = SavePool.get(MERCHANT_ZIPCODE, "")
        set(value) {
            SavePool.put(MERCHANT_ZIPCODE, value)
        }

    private const val MERCHANT_ADDRESS = "MERCHANT_ADDRESS"
    var merchantAddress: String
        get() = SavePool.get(MERCHANT_ADDRESS, "")
        set(value) {
            SavePool.put(MERCHANT_ADDRESS, value)
        }
    private const val MERCHANT_PHONE = "MERCHANT_PHONE"
    var merchantPhone: String
        get() = SavePool.get(MERCHANT_PHONE, "")
        set(value) {
            SavePool.put(MERCHANT_PHONE, value)
        }

    private const val MERCHANT_GENEAR_TAX_CODE = "MERCHANT_GENEAR_TAX_CODE"
    var merchantGeneralTaxNo: String
        get() = SavePool.get(MERCHANT_GENEAR_TAX_CODE, "")
        set(value) {
            SavePool.put(MERCHANT_GENEAR_TAX_CODE, value)
        }


    private const val MERCHANT_COMPANY_TAX_CODE = "MERCHANT_COMPANY_TAX_CODE"
    var merchantCompanyTaxNo: String
        get() = SavePool.get(MERCHANT_COMPANY_TAX_CODE, "")
        set(value) {
            SavePool.put(MERCHANT_COMPANY_TAX_CODE, value)
        }

    private const val MERCHANT_ID = "MERCHANT_ID"
    var merchantId: String
        get() = SavePool.get(MERCHANT_ID, "")
        set(value) {
            SavePool.saveString(MERCHANT_ID, value)
        }

    /**
     * Alias for merchantId with no setter; it reads the same stored value.
     */
    val adMerchantId: String
        get() = merchantId

    private const val USER_ID = "USER_ID"
    var userId: String
        get() = SavePool.get(USER_ID, "")
        set(value) {
            SavePool.put(USER_ID, value)
        }

    private const val MERCHANT_LOGO = "MERCHANT_LOGO"
    var merchantLogo: String
        get() = SavePool.get(MERCHANT_LOGO, "")
        set(value) {
            SavePool.saveString(MERCHANT_LOGO, value)
        }

    private const val MERCHANT_COMPANY_NAME = "MERCHANT_COMPANY_NAME"
    var merchantCompanyName: String
        get() = SavePool.get(MERCHANT_COMPANY_NAME, "")
        set(value) {
            SavePool.saveString(MERCHANT_COMPANY_NAME, value)
        }

    private const val USERNAME = "USERNAME"
    var userName: String
        get() {
            // Unlike the other strings here, the default is not empty, so callers cannot use
            // isEmpty to detect a missing name.
            return SavePool.get(USERNAME, "--")
        }
        set(value) {
            SavePool.put(USERNAME, value)
        }

    private const val IS_BINDED_ACCOUNT = "IS_BINDED_ACCOUNT"
    /**
     * Gates the bindedId and bindedName setters and is reset when an empty token is saved; nothing
     * in this object sets it to true.
     */
    var isBindedAccount: Boolean
        get() = SavePool.get(IS_BINDED_ACCOUNT, false)
        set(value) {
            SavePool.put(IS_BINDED_ACCOUNT, value)
        }

    private const val BINDED_NAME = "BINDED_NAME"
    var bindedName: String?
        get() {
            return SavePool.getString(BINDED_NAME)
        }
        set(value) {
            // Same guard as bindedId: a bound account keeps its stored name.
            if (isBindedAccount) return
            SavePool.put(BINDED_NAME, value)
        }
}
