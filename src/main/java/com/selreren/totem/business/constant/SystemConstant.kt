package com.selreren.totem.business.constant

import com.ixlanor.storage.SavePool
import com.ixlanor.storage.getObject
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.selreren.base.model.printer.PrinterBean
import com.selreren.totem.business.model.pay.TerminalBean

object SystemConstant {
    private const val SELECTED_NORMAL_PRINTER = "SELECTED_NORMAL_PRINTER"
    /**
     * This string is the stored key. Changing its spelling makes previously saved terminals
     * unreadable.
     */
    private const val TERMIANL = "TERMIANL"

    /**
     * null while no terminal is chosen: a null mmkv or an empty stored string parses to null.
     * Every read parses anew, so changes to the returned object persist only when it is assigned
     * back.
     */
    var selectedTermianl: TerminalBean?
        get() {
            val termianl =
                SavePool.mmkv?.decodeString(
                    TERMIANL,
                    ""
                )
            // The getter decodes the raw mmkv string as JSON, so it depends on SavePool.put
            // storing this value as JSON under the same key.
            return GsonBuilder()
                .create().fromJson(
                    termianl, object : TypeToken<TerminalBean>() {}.type
                )
        }
        set(value) {
            SavePool.put(
                TERMIANL,
                value
            )
        }


    /**
     * A fresh parse on each read, as selectedTermianl, but with a getObject fallback when nothing
     * is stored, where selectedTermianl gives null.
     */
    var savedNormalPrinter: PrinterBean?
        get() {
            val selectBeanNormalPrinter =
                SavePool.mmkv?.decodeString(
                    SELECTED_NORMAL_PRINTER,
                    ""
                )
            return GsonBuilder()
                .create().fromJson(
                    selectBeanNormalPrinter, object : TypeToken<PrinterBean>() {}.type
                ) ?: getObject(PrinterBean::class.java)
        }
        set(value) {
            SavePool.put(
                SELECTED_NORMAL_PRINTER,
                value
            )
        }
}
