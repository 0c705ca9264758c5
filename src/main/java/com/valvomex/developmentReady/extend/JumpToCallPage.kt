/*
 * Opens the dialer with the number filled in. ACTION_DIAL leaves placing the call to the user.
 */
package com.valvomex.developmentReady.extend

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.jumpToCallPage(telphone: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telphone"))
    startActivity(intent)
}
