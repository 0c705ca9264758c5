/*
 * Times in milliseconds: touchDelayed is 480000 (8 min), and screenProtectPageInternal starts at
 * 30000 (30 s) but can be changed.
 */
package com.selreren.totem.business.constant

object ScreenProtectConst {
    val touchDelayed get() = 8L*60L*1000L
    var screenProtectPageInternal=3L*10L*1000L
}
