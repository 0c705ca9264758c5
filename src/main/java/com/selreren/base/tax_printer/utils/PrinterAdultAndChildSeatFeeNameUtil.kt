/*
 * Gives the text printed for each fee kind, picked from the merchant's country at each read. Every
 * getter checks Italy, then Germany, then France, and returns the first match, else a fallback.
 * Nothing is cached, so a change of merchant shows on the next read.
 */
package com.selreren.base.tax_printer.utils

/**
 * Each name is a top-level property getter, not a function, so Java callers reach it as
 * getGetPrintAdultFeeName on the file class.
 */
val getPrintAdultFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "MENU ADULT"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Menü für Erwachsene"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "成人费"
        } else {
            "成人费"
        }
    }

val getPrintChildFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "MENU CHILD"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Kindermenü"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "小孩费"
        } else {
            "小孩费"
        }
    }

/**
 * Delivery and packaging have a different text in each of the four branches, with English as the
 * fallback.
 */
val getPrintDeliveryFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "Consegna"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Lieferung"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "Livraison"
        } else {
            "Delivery"
        }
    }

val getPrintPackageFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "Imballo"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Verpackung"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "Emballage"
        } else {
            "Packaging"
        }
    }

/**
 * The child and adult seat labels differ only for Italy. Their German, French and fallback texts
 * are identical, so a receipt outside Italy prints the same word for both.
 */
val getPrintChildSeatFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "MENU CHILD SEAT"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Bedeckt"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "Couvert"
        } else {
            "座位费"
        }
    }

val getPrintAdultSeatFeeName: String
    get() {
        return if (com.selreren.base.business.locale.merchant.merchantIsItaly()) {
            "MENU ADULT SEAT"
        } else if (com.selreren.base.business.locale.merchant.merchantIsGermany()) {
            "Bedeckt"
        } else if (com.selreren.base.business.locale.merchant.merchantIsFrance()) {
            "Couvert"
        } else {
            "座位费"
        }
    }
