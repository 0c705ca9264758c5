package com.selreren.base.constant

object CrashReportConst {
    /**
     * The crash reporting service's app key per app. The key is the service's to give: none is set here.
     */
    enum class AppKey(val value: String) {
        Totem("")
    }
}
