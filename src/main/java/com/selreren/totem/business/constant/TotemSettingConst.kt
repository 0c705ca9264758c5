/*
 * Persists the tax method and a token in SavePool, and every read goes back to storage.
 */
package com.selreren.totem.business.constant

import com.ixlanor.storage.SavePool

object TotemSettingConst {
    private const val TAX_METHOD="TAX_METHOD"
    private const val FOREVER_TOKEN="FOREVER_TOKEN"

    enum class TaxMethod{
        TaxSystem,
        TaxPrinter
    }

    var taxMethod: TaxMethod
        get() {
            val saved = SavePool.get(TAX_METHOD,TaxMethod.TaxSystem.name)
            // The method is stored by enum name and defaults to TaxSystem when absent; a stored
            // string that matches no entry makes first throw NoSuchElementException.
            return TaxMethod.entries.first { it.name==saved }
        }
        set(value) {
            SavePool.put(TAX_METHOD,value.name)
        }

    /**
     * Reads back an empty string until a token is saved.
     */
    var foreverToken:String
        get() = SavePool.get(FOREVER_TOKEN,"")
        set(value) {
            SavePool.put(FOREVER_TOKEN,value)
        }
}
